/*
 * Generic factory contract that returns a fresh instance of T on each call to newInstance.
 */
package pl.bridavik.zamawiaj24.services.rest.utils;

public interface EntityCreatorInstance<T> {
    
    T newInstance();
}
