package pl.bridavik.zamawiaj24.helpers;

import com.zenlenia.autils.function.Function;

import java.util.HashMap;
import java.util.Map;

import pl.bridavik.zamawiaj24.utils.Common;

/***
 * Buforowane mapowanie T->V
 * @param <T> - klucz i parameter mapowania
 * @param <V> - wyliczona wartość
 */
abstract public class MapBuffer<T,V> {
    /**
     * Bufor przeliczonych wartości mapowań dla kluczy
     */
    private final Map<T,V> bufferMap = new HashMap<>();

    /***
     * Zwraca wartość mapowania dla klucza
     * @param key - klucz
     */
    public V getValue(T key){
        // A null result is never kept as cached, so a key whose mapping returns null is computed
        // again on every call.
        V value = bufferMap.get(key);
        if (value == null){
            value = map(key);
            bufferMap.put(key, value);
        }
        return value;
    }

    /***
     * Wykonywanie mapowania
     * @param key - klucz
     * @return - wyliczona wartość
     */
    protected abstract V map(T key);

    /***
     * Mapowanie - łańcuch do małych liter
     */
    public static class StrStrLowerCase extends MapBuffer<String,String>{
        @Override
        protected String map(String key) {
            // toLowerCase() without arguments follows the device default locale.
            return Common.valNotNull(key).toLowerCase();
        }
    }

    /***
     * Mapowanie za pomocą funkcji lambda
     */
    public static class Lambda<T,V> extends MapBuffer<T,V>{
        private final Function<T,V> function;

        public Lambda(Function<T, V> function) {
            this.function = function;
        }

        @Override
        protected V map(T key) {
            // The function runs at most once per key while it returns non-null, because the buffer
            // is never cleared.
            return function.apply(key);
        }
    }
}
