/*
 * Comparator that orders objects by a string key, run through the inherited getValue. The order is
 * ascending unless a subclass overrides SortAscending to return false.
 */
package pl.bridavik.zamawiaj24.helpers;

import java.util.Comparator;

abstract public class ComparatorLowerCaseHelper<T> extends MapBuffer.StrStrLowerCase implements Comparator<T> {

    public abstract String getString(T object);

    @Override
    final public int compare(T object0, T object1) {
        String s0 = getValue(getString(object0));
        String s1 = getValue(getString(object1));
        if (SortAscending())
            return s0.compareTo(s1);
        else return s1.compareTo(s0); //na odwrót
    }

    /**
     * Read on every compare call, so an override may change the order between sorts.
     */
    public boolean SortAscending() {
        return true;
    }
}
