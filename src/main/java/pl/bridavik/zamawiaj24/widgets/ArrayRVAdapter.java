/*
 * Generic RecyclerView adapter backed by a plain list. Each row is bound by passing its item and
 * position to the holder's bind method. A null list is replaced with an empty one, so item counts
 * never fail. Only setItemsAndNotifyDataSetChanged refreshes the view.
 */
package pl.bridavik.zamawiaj24.widgets;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public abstract class ArrayRVAdapter<T, VH extends ViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private List<T> items;

    public ArrayRVAdapter() {
        this(null);
    }

    public ArrayRVAdapter(List<T> items) {
        setItems(items);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        // The list is kept by reference, so later changes by the caller show up here without any
        // notification.
        this.items = (items == null ? new ArrayList<>(): items);
    }

    /**
     * Use this rather than setItems once the adapter is attached, or the RecyclerView keeps
     * showing the old rows.
     */
    public void setItemsAndNotifyDataSetChanged(List<T> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
