/*
 * Comparator that orders objects by a string key in descending order; subclasses supply the key,
 * and each key passes through the inherited getValue before comparing.
 */
package pl.bridavik.zamawiaj24.helpers;

import java.util.Comparator;

abstract public class ComparatorLowerCaseDescHelper<T> extends MapBuffer.StrStrLowerCase implements Comparator<T> {

    public abstract String getString(T object);

    @Override
    final public int compare(T object0, T object1) {
        String s0 = getValue(getString(object0));
        String s1 = getValue(getString(object1));
        return s1.compareTo(s0); //na odwrót
    }
}
