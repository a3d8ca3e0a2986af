/*
 * Contract for objects that write their own data into a target object of type T via copyTo.
 */
package pl.bridavik.zamawiaj24.services.rest.utils;

public interface EntityData<T> {
    
    void copyTo(T t);
}
