/*
 * Holds three values of independent types, set once in the constructor and read back through
 * getters; none can be changed afterwards.
 */
package pl.bridavik.zamawiaj24.utils;

/**
 * Three values kept together.
 */
public class Triplet<F, S, T> {
    private final F first;
    private final S second;
    private final T third;

    public Triplet(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public T getThird() {
        return third;
    }
}
