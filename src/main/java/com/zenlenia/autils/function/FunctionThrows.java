package com.zenlenia.autils.function;

/**
 * Maps one value to another and may throw the checked exception E.
 */
public interface FunctionThrows<T, R, E extends Throwable> {
    R apply(T t) throws E;
}
