package com.zenlenia.autils.function;

/**
 * Takes one value and returns nothing.
 */
public interface Consumer<T> {
    void accept(T t);
}
