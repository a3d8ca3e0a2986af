/*
 * Wraps a possibly null value so a chain of getters can walk through it; each step yields a new
 * wrapper, which holds null once any earlier link was null. n skips its getter on null, nt also
 * catches anything the getter throws, cast filters by type, and val ends the chain with an
 * optional fallback. action, nullAction and buffer act on the current value and return the same
 * wrapper.
 */
package com.zenlenia.autils;

import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;
import com.zenlenia.autils.function.FunctionT;

/**
 * NS (null safe), sposób na bezpieczne gettowanie wartości nullowalnych (np inputy z bazy danych itp.)
 * Daje możliwość bezpiecznego gettowania wartosci poprzez lambda expressions
 */
public class NS<T> {
    private final T value;

    public static<T> NS<T> of(T value){
        return new NS<>(value);
    }

    public NS(T value) {
        this.value = value;
    }

    public <V> NS<V> cast(Class<V> castClass) {
        // Yields an empty wrapper both when the value is null and when its runtime class is not
        // assignable to castClass.
        return value != null && castClass.isAssignableFrom(this.value.getClass()) ? new NS<>(castClass.cast(this.value)) : new NS<>(null);
    }
    public <V> V castVal(Class<V> castClass){return cast(castClass).val();}
    /**
     * onIncorrect runs whenever the result is null, which covers a null starting value as well as
     * a failed cast.
     */
    public <V> V castVal(Class<V> castClass, Runnable onIncorrect){
        V result = cast(castClass).val();
        if (result == null && onIncorrect != null) onIncorrect.run();
        return result;
    }

    public <V> NS<V> n(Function<T, V> valueGetter) {
        return n(valueGetter, null);
    }

    public <V> NS<V> n(Function<T, V> valueGetter, V nullResolve) {
        // nullResolve is used only when the current value is null; a getter that itself returns
        // null still gives an empty wrapper.
        V ret = value != null ? valueGetter.apply(value) : nullResolve;
        return new NS<>(ret);
    }

    public <V> NS<V> nt(final FunctionT<T, V> valueGetter) {
        return nt(valueGetter, null, null);
    }

    public <V> NS<V> nt(final FunctionT<T, V> valueGetter, V defaultValue) {
        return nt(valueGetter, defaultValue, null);
    }

    public <V> NS<V> nt(final FunctionT<T, V> valueGetter, Consumer<Throwable> onError) {
        return nt(valueGetter, null, onError);
    }

    /**
     * Unlike n, this calls the getter even when the held value is null. A Throwable from the
     * getter goes to onError when one is given, and defaultValue takes the result's place.
     */
    public <V> NS<V> nt(final FunctionT<T, V> valueGetter, V defaultValue, Consumer<Throwable> onError) {
        V ret = new Function<T, V>(){
            @Override
            public V apply(T val) {
                try {
                    V result = valueGetter.apply(val);
                    return result;
                } catch (Throwable e) {
                    if(onError != null) onError.accept(e);
                    return defaultValue;
                }
            }
        }.apply(value);
        return new NS<>(ret);
    }

    public T val() {
        return value;
    }

    public T val(T defaultValue){
        return value != null ? value : defaultValue;
    }

    public boolean isNull(){
        return value == null;
    }

    public boolean isNonNull(){
        return value != null;
    }

    @SuppressWarnings("unchecked")
    public NS<T> buffer(Buffer buffer){
        buffer.setValue(this.value);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public NS<T> action(Consumer<T> editor) {
        if (value != null) editor.accept(value);
        return this;
    }

    public NS<T> nullAction(Runnable action){
        if(this.value == null) {
            action.run();
        }
        return this;
    }

    /**
     * A mutable holder filled by buffer; it holds null until set.
     */
    public static class Buffer<T>{
        private T value;

        public T val(){return value;}
        public void setValue(T value) {
            this.value = value;
        }
    }
}
