/*
 * Base RecyclerView adapter whose rows come from a SortedList. Item count, item lookup and
 * positions are read straight from that list. Batch edits go through SortedListEditor. With the
 * comparator constructor, the list's callback notifies this adapter, so changes to the list redraw
 * the rows. VHAdapter binds each row by passing its item and position to the ViewHolder.
 */
package pl.bridavik.zamawiaj24.widgets.sorted.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.Comparator;

public abstract class RVSortedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Single source of the adapter's data. Changes must go through this list, or through
     * edit().commit(), so that the callback can notify the adapter.
     */
    protected final SortedList<T> mSortedList;

    public RVSortedListAdapter(SortedList<T> sortedList) {
        mSortedList = sortedList;
    }

    /**
     * The caller's callback decides which adapter, if any, is notified. If it does not call this
     * adapter's notify methods, the rows are not refreshed.
     */
    public RVSortedListAdapter(Class<T> clazz, SortedList.Callback<T> callback) {
        mSortedList = new SortedList<>(clazz, callback);
    }

    /**
     * Passes this adapter into the callback, so every insert, remove, move or change in the list
     * reaches RecyclerView. Ordering comes only from sortingComparator.
     */
    public RVSortedListAdapter(Class<T> classOfT, Comparator<T> sortingComparator) {
        mSortedList = new SortedList<>(classOfT, new MySortedListAdapterCallback<T>(this) {
            @Override
            public int compare(T o1, T o2) {
                return sortingComparator.compare(o1, o2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    public T getItem(int position) {
        return mSortedList.get(position);
    }

    public SortedList<T> getSortedList() {
        return mSortedList;
    }

    /**
     * Each call returns a new editor with an empty action queue. Nothing reaches the list until
     * commit() is called on that editor.
     */
    public SortedListEditor<T> edit() {
        return new SortedListEditor<>(mSortedList);
    }

    /**
     * Wrapper method of {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
     * @param inflater The LayoutInflater instance for inflating layouts into ViewHolder instances
     * @param vg The parent for the ViewHolder, for use by {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
     * @param viewType The type of the child ViewHolder
     * @return New ViewHolder instance
     */
    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup vg, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return onCreateViewHolder(inflater, parent, viewType);
    }

    /**
     * A null item returns -1 without a lookup. Otherwise SortedList.indexOf finds the item by its
     * ordering and returns -1 when the item is absent.
     */
    public int getPosition(T item) {
        if (item == null) return -1;
        int pos = mSortedList.indexOf(item);
        return pos != -1 ? pos : -1;
    }

    public static abstract class VHAdapter<T> extends RVSortedListAdapter<T, ViewHolder<T>> {

        public VHAdapter(SortedList<T> sortedList) {
            super(sortedList);
        }

        public VHAdapter(Class<T> clazz, SortedList.Callback<T> callback) {
            super(clazz, callback);
        }

        public VHAdapter(Class<T> classOfT, Comparator<T> sortingComparator) {
            super(classOfT, sortingComparator);
        }

        /**
         * Reads the item at the bound position directly from the sorted list.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
            holder.bind(mSortedList.get(position), position);
        }
    }
}
