package com.zenlenia.autils.function;

/**
 * Maps one value to another and may throw any exception; NS.nt catches it.
 */
public interface FunctionT<T, R> {
    R apply(T t) throws Exception;
}
