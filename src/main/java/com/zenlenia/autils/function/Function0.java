package com.zenlenia.autils.function;

/**
 * Supplies a value without taking any.
 */
public interface Function0<R> {
    R apply();
}
