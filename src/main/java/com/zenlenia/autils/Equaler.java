/*
 * Equality that tolerates nulls: identical references, including two nulls, are equal and exactly
 * one null is not. Otherwise the given comparer decides, or equals by default.
 */
package com.zenlenia.autils;

public class Equaler {
    public static <T> boolean equal(T v1, T v2){return equal(v1, v2, (t1, t2) -> t1.equals(t2));}
    public static <T> boolean equal(T v1, T v2, IEqual<T> comparer){
        if(v1 == v2) return true;
        else if((v1 == null) ^ (v2 == null)) return false;
        else return comparer.equal(v1, v2);
    }
    public interface IEqual<T>{
        boolean equal(T v1, T v2);
    }
}
