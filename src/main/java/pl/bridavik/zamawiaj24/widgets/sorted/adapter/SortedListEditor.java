/*
 * Queues edits to a SortedList as lambdas and applies them in one batch when commit() runs. Each
 * add or remove method only records an action and returns the editor, so calls can be chained. The
 * actions run in the order they were queued, inside beginBatchedUpdates and endBatchedUpdates, so
 * the callback sends merged change events. Lambdas keep references to the given items and
 * collections, so changes made to those before commit() are seen.
 */
package pl.bridavik.zamawiaj24.widgets.sorted.adapter;

import androidx.recyclerview.widget.SortedList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class helps to edit SortedList in a batch. The class stores callbacks and runs them in batch
 */
public class SortedListEditor<T> {

    private final SortedList<T> mSortedList;
    /**
     * Cleared only after a commit that completes, so the same editor can be filled and committed
     * again.
     */
    private final List<SAC_Consumer<T>> mEditActions = new ArrayList<>();

    public SortedListEditor(SortedList<T> sortedList) {
        mSortedList = sortedList;
    }

    public SortedListEditor<T> add(T item) {
        mEditActions.add(sortedList -> sortedList.add(item));
        return this;
    }

    public SortedListEditor<T> add(Collection<T> items) {
        // An empty collection queues nothing. Calling size() here makes a null collection throw at
        // once, not at commit.
        if (items.size() > 0) {
            mEditActions.add(sortedList -> sortedList.addAll(items));
        }
        return this;
    }

    public SortedListEditor<T> addAll(T[] items, boolean mayModifyInput) {
        mEditActions.add(sortedList -> sortedList.addAll(items, mayModifyInput));
        return this;
    }

    public SortedListEditor<T> remove(T item) {
        mEditActions.add(sortedList -> sortedList.remove(item));
        return this;
    }

    /**
     * Removes the items one by one. Items not in the list are skipped by SortedList.remove without
     * error.
     */
    public SortedListEditor<T> remove(Collection<T> items) {
        mEditActions.add(sortedList -> {
            for (T item : items) {
                sortedList.remove(item);
            }
        });
        return this;
    }

    public SortedListEditor<T> removeAll() {
        mEditActions.add(SortedList::clear);
        return this;
    }

    /**
     * Makes the list match items. First it removes every current entry that is missing from items,
     * then it adds all of items. For example, with the list holding A, B, C and items holding B,
     * D, A and C are removed, and then B and D are added. A HashSet argument is used as it is; any
     * other collection is copied into a HashSet so that membership checks are fast.
     */
    public SortedListEditor<T> replaceAll(Collection<T> items) {
        mEditActions.add(sortedList -> {
            boolean collectionIsHashSet = items instanceof HashSet;
            Set<T> hashSet = collectionIsHashSet ? (Set<T>) items : new HashSet<>(items);
            // Run when the action executes, so it sees the list as the earlier queued actions have
            // left it.
            List<T> removed = filterNotContains(hashSet);
            // Removes from the end of the snapshot back to the start, so that each removal comes
            // from the tail side of the remaining items.
            for (int i = removed.size() - 1; i >= 0; i--) {
                sortedList.remove(removed.get(i));
            }
            sortedList.addAll(items);
        });
        return this;
    }

    /**
     * Relies on contains(), so membership depends on equals and hashCode of T, while the list
     * callback compares items by its own rules.
     */
    private List<T> filterNotContains(Collection<T> items) {
        List<T> result = new ArrayList<>();
        int size = mSortedList.size();
        for (int i = 0; i < size; i++) {
            T t = mSortedList.get(i);
            if (!items.contains(t)) result.add(t);
        }
        return result;
    }

    public void commit() {
        // If an action throws, endBatchedUpdates is not reached and the queued actions remain.
        mSortedList.beginBatchedUpdates();
        for (SAC_Consumer<T> action : mEditActions) {
            action.consume(mSortedList);
        }
        mSortedList.endBatchedUpdates();
        mEditActions.clear();
    }

    interface SAC_Consumer<T> {
        void consume(SortedList<T> sortedList);
    }
}
