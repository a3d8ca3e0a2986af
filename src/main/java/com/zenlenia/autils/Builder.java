/*
 * Wraps an existing object so setup lambdas can be chained on it, and hands back the same instance
 * at the end.
 */
package com.zenlenia.autils;

import com.zenlenia.autils.function.Consumer;

public class Builder<T> {
    private final T value;
    public Builder<T> set(Consumer<T> consumer){
        consumer.accept(value);
        return this;
    }
    public T build(Consumer<T> consumer){
        // Runs the last consumer, then returns the wrapped instance itself; no copy is made.
        return set(consumer).value;
    }
    public T build() {return this.value;}

    public Builder(T value) {
        this.value = value;
    }
    public static <T> Builder<T> of(T value){return new Builder<>(value);}
}
