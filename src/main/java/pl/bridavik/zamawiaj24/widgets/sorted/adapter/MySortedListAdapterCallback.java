/*
 * Passes SortedList change events on to a RecyclerView adapter as the matching notifyItem calls.
 * When no adapter has been set, each event is dropped. Subclasses supply only compare. Both item
 * equality checks use reference identity.
 */
package pl.bridavik.zamawiaj24.widgets.sorted.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

public abstract class MySortedListAdapterCallback<T2> extends SortedList.Callback<T2> {

    private RecyclerView.Adapter mAdapter;
    /**
     * Mirrors mAdapter != null, so each event method checks only this flag.
     */
    private boolean hasAdapter;

    public MySortedListAdapterCallback(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public MySortedListAdapterCallback() {
        this(null);
    }

    /**
     * Can be called again later to swap the adapter or to detach it with null. Events raised while
     * detached are not replayed afterwards.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            hasAdapter = true;
        } else {
            hasAdapter = false;
            mAdapter = adapter;
        }
    }

    /**
     * During batched updates SortedList merges events before they arrive here, so each call may
     * cover a range of several items.
     */
    @Override
    public void onInserted(int position, int count) {
        if (hasAdapter) {
            mAdapter.notifyItemRangeInserted(position, count);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        if (hasAdapter) {
            mAdapter.notifyItemRangeRemoved(position, count);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (hasAdapter) {
            mAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onChanged(int position, int count) {
        if (hasAdapter) {
            mAdapter.notifyItemRangeChanged(position, count);
        }
    }

    /**
     * With identity checks, an item counts as unchanged only when it is the same object. Adding an
     * equal but separate object is treated as a different item.
     */
    @Override
    public boolean areContentsTheSame(T2 oldItem, T2 newItem) {
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(T2 item1, T2 item2) {
        return item1 == item2;
    }
}
