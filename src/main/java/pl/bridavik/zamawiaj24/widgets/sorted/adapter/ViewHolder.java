package pl.bridavik.zamawiaj24.widgets.sorted.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class stores reference at element and returns it whenever needed
 * @param <T> Class of item
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    protected T item;
    protected int position;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected T getCurrentItem() {
        return item;
    }

    protected int getItemPosition() {
        return position;
    }

    /**
     * Called on every bind. After the list changes, item and position stay stale until the holder
     * is bound again.
     */
    public void bind(T item, int position) {
        this.item = item;
        this.position = position;
    }
}
