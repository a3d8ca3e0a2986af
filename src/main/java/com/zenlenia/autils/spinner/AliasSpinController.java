package com.zenlenia.autils.spinner;

import android.content.Context;
import android.widget.Spinner;

import com.zenlenia.autils.function.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A SpinnerController whose entries are built by a function that wraps each value in a
 * SpinAliasObject. Entries keep the order in which they were added to the Builder.
 */
public class AliasSpinController<T> extends SpinnerController<T> {

    private AliasSpinController(Context context, Spinner spinner, List<SpinAliasObject<?>> items) {
        super(context, spinner, items);
    }

    public static class Builder<T> {
        private final Function<T, ? extends SpinAliasObject<?>> aliasGetter;
        private final List<SpinAliasObject<?>> items = new ArrayList<>();

        public Builder(Function<T, ? extends SpinAliasObject<?>> aliasGetter) {
            this.aliasGetter = aliasGetter;
        }

        /**
         * Adds a ready entry, e.g. a StringGetter placeholder.
         */
        public Builder<T> add(SpinAliasObject<?> item) {
            items.add(item);
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> values) {
            for (T value : values) {
                items.add(aliasGetter.apply(value));
            }
            return this;
        }

        /**
         * Adds the values in the comparator's order; the given collection is not changed.
         */
        public Builder<T> addAllSorted(Collection<? extends T> values, Comparator<? super T> comparator) {
            List<T> sorted = new ArrayList<>(values);
            sorted.sort(comparator);
            return addAll(sorted);
        }

        /**
         * Sets the spinner's adapter to the entries added so far; the first entry is selected.
         */
        public AliasSpinController<T> create(Context context, Spinner spinner) {
            return new AliasSpinController<>(context, spinner, items);
        }
    }
}
