package com.zenlenia.autils.spinner;

import com.zenlenia.autils.function.Function;

/**
 * One spinner entry: the wrapped value and the text shown for it. The adapter shows toString(),
 * which is getText(value); get() gives the value back. A placeholder entry wraps null.
 */
public abstract class SpinAliasObject<T> {
    private final T obj;

    public SpinAliasObject(T obj) {
        this.obj = obj;
    }

    public abstract String getText(T obj);

    public T get() {
        return obj;
    }

    /**
     * A null text is shown as an empty entry.
     */
    @Override
    public String toString() {
        String text = getText(obj);
        return text != null ? text : "";
    }

    /**
     * Takes the text from a getter function called with the wrapped value.
     */
    public static class Getter<T> extends SpinAliasObject<T> {
        private final Function<T, String> textGetter;

        public Getter(T obj, Function<T, String> textGetter) {
            super(obj);
            this.textGetter = textGetter;
        }

        @Override
        public String getText(T obj) {
            return textGetter.apply(obj);
        }
    }

    /**
     * A placeholder entry ("nie wybrano", "wszystkie"...): it shows the given text and wraps null,
     * so a controller reports no selected item while it is chosen.
     */
    public static class StringGetter extends Getter<Object> {
        public StringGetter(String text) {
            super(null, obj -> text);
        }
    }
}
