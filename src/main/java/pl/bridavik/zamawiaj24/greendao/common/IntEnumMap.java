/*
 * Indexes the given objects by their getValue result in a SparseArray and returns them by Integer
 * key. A null or unknown key gives null, or the default the caller supplies.
 */
package pl.bridavik.zamawiaj24.greendao.common;

import android.util.SparseArray;

public class IntEnumMap<T extends IntEnumMap.ValueEnumMapGetter> {

    private final SparseArray<T> map = new SparseArray<>();

    public IntEnumMap(T[] getters) {
        fillMap(getters);
    }

    private void fillMap(T[] getters) {
        for (T getter : getters) {
            // Duplicate values overwrite earlier entries, so the later getter in the array wins.
            map.put(getter.getValue(), getter);
        }
    }

    /**
     * @return enum T
     */
    public T get(Integer key) {
        return key == null ? null : map.get(key);
    }

    /**
     * @return enum T or defaultValue
     */
    public T get(Integer key, T defaultGetter) {
        if (key == null) return defaultGetter;
        T getter = map.get(key);
        return getter != null ? getter : defaultGetter;
    }

    public interface ValueEnumMapGetter {
        int getValue();
    }

}
