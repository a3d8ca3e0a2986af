/*
 * Small helpers over collections: mapping, searching by predicate, comparing element by element,
 * summing and building maps, plus size checks that accept null. Searches take the one-method
 * Comparator declared at the end. It is a yes/no test on one element rather than an ordering.
 */
package com.zenlenia.autils;

import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ListUtils {
    /**
     * Maps a collection to a list of another type
     *
     * @param from - input collection
     * @param to   - mapping function
     * @param <T>  - type of input collection elements
     * @param <K>  - type of output list elements
     * @return list of mapped elements
     */
    public static <T, K> List<K> map(Collection<T> from, Function<T, K> to) {
        // The output keeps the input's iteration order and has one entry per element.
        List<K> ret = new ArrayList<>();
        for (T el : from) {
            ret.add(to.apply(el));
        }
        return ret;
    }

    /**
     * Returns the index of the first element the test accepts, or -1 if none does, which includes
     * an empty list.
     */
    public static <T> int findId(List<T> list, Comparator<T> cmp) {
        int id = 0;
        for (T elem : list) {
            if (cmp.compare(elem))
                return id;
            ++id;
        }
        return -1;
    }

    public static <T> int findId(T[] list, Comparator<T> cmp) {
        int len = list.length;
        for (int id = 0; id < len; ++id) {
            if(cmp.compare(list[id]))
                return id;
        }
        return -1;
    }

    /**
     * A null result means either that nothing matched or that a null element matched.
     */
    public static <T> T find(List<T> list, Comparator<T> cmp) {
        int search = findId(list, cmp);
        return search > -1 ?  list.get(search) : null;
    }

    public static <T> boolean has(List<T> list, Comparator<T> cmp) {
        for (T elem : list) {
            if (cmp.compare(elem)) return true;
        }
        return false;
    }

    /**
     * Check if two lists has same elements with same order
     */
    public static <T> boolean same(List<T> l1, List<T> l2){
        // Null and empty lists both count as size 0, so they compare equal to each other. At each
        // position, the first list's element is compared with equals.
        int l1Size = isNullOrEmpty(l1) ? 0 : l1.size(), l2Size = isNullOrEmpty(l2) ? 0 : l2.size();
        if(l1Size != l2Size) return false;
        else{
            for(int i = 0; i < l1Size; ++i){
                T v1 = l1.get(i), v2 = l2.get(i);
                if(!v1.equals(v2)) return false;
            }
        }
        return true;
    }

    /**
     * Sums the values for each element; an empty list gives 0.
     */
    public static <T> float calcFloat(List<T> list, Function<T, Float> calculate){
        float ret = 0f;
        for (T elem : list) {
            ret += calculate.apply(elem);
        }
        return ret;
    }

    public static int size(Collection<?> data){
        return data == null ? 0 : data.size();
    }

    public static boolean isNullOrEmpty(Collection<?> data){
        return data == null || data.isEmpty();
    }

    public static boolean containsIndex(Collection<?> data, int id){
        // True for indices 0 to size-1; data must not be null.
        return id >= 0 && data.size() > id;
    }

    public static <T> void forEach(Consumer<T> c, T... list){
        for(int i = 0; i < list.length; ++i) c.accept(list[i]);
    }

    /**
     * When keys repeat, the later element's value overwrites the earlier one, leaving one entry
     * per distinct key.
     */
    public static <T, K, V> HashMap<K, V> toUniqueHashMap(Collection<T> list, Function<T, K> keyGetter, Function<T, V> valueGetter){
        HashMap<K, V> map = new HashMap<>();
        for (T t : list) {
            K key = keyGetter.apply(t);
            V value = valueGetter.apply(t);
            map.put(key, value);
        }
        return map;
    }

    /**
     * A test on a single element; it has nothing to do with ordering as in java.util.Comparator.
     */
    public interface Comparator<T> {
        boolean compare(T elem);
    }
}
