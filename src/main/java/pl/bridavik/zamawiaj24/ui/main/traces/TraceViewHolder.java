/*
 * Renders one trace as a group row of an expandable, draggable list and sends the row's taps and
 * context-menu choices to a TraceViewHolderListener. The constructor attaches the handlers once,
 * and each handler reads item when the tap happens, not when it is registered, so a recycled
 * holder bound to another trace reports that trace. bind fills the name, shop count, weekday and
 * last-done date. The drag and expand flag fields are only stored and handed back to the list
 * library, and the adapter reads them to pick the row background.
 */
package pl.bridavik.zamawiaj24.ui.main.traces;

import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowGroupItemDraggableTraceBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

class TraceViewHolder extends ViewHolderBinding<RowGroupItemDraggableTraceBinding, Trace>
        implements DraggableItemViewHolder, ExpandableItemViewHolder {

    /**
     * Raw bit masks assigned by the drag-drop and expandable managers; both stay 0 until the
     * library calls a setter.
     */
    private int dragStateFlags, expandStateFlags;

    TraceViewHolder(ViewGroup parent, final TraceViewHolderListener listener) {
        super(RowGroupItemDraggableTraceBinding.inflate(AndroidUtil.inflater(parent), parent, false));
        // With a null listener no click or menu handlers are attached, so the row only displays
        // data.
        if (listener != null) {
            binding.mapIcon.setOnClickListener((v) -> listener.onShowMapClicked(this, item));
            binding.tv1.setOnClickListener((v) -> listener.onTraceClicked(this, item));
            // The row layout and the title both register the same menu, so a long press on either
            // opens it.
            binding.rl1.setOnCreateContextMenuListener((menu, v, menuInfo) -> onCreateContextMenu(menu, listener));
            binding.tv1.setOnCreateContextMenuListener((menu, v, menuInfo) -> onCreateContextMenu(menu, listener));
        }
    }

    /**
     * Builds the menu each time it opens: clear drops any entries already present, so the five
     * actions appear once, in the order edit, copy, append shops, map, delete. Each entry returns
     * the listener's boolean as its handled result.
     */
    public void onCreateContextMenu(ContextMenu menu, TraceViewHolderListener listener) {
        menu.setHeaderTitle(Common.valNotNull(item.getName()));
        menu.clear();
        menu.add(R.string.edit)
            .setOnMenuItemClickListener(menuItem -> listener.onEditTraceClicked(this, item));
        menu.add(R.string.copyToClipboard)
            .setOnMenuItemClickListener(menuItem -> listener.onCopyToClipboardClicked(this, item));
        menu.add(R.string.appendShops)
            .setOnMenuItemClickListener(menuItem -> listener.onAppendShops(this, item));
        menu.add(R.string.showOnMap)
            .setOnMenuItemClickListener(menuItem -> listener.onShowMapClicked(this, item));
        menu.add(R.string.delete)
            .setOnMenuItemClickListener(menuItem -> listener.onDeleteTraceClicked(this, item));
    }

    @Override
    protected void bind(RowGroupItemDraggableTraceBinding binding, Trace item, int position) {
        binding.tv1.setText(item.getName());
        // A null shop list is shown as a count of zero rather than failing.
        binding.tv2.setText(App.getInstance().getString(R.string.shopCount, item.getShops() != null ? item.getShops().size() : 0));
        // Reset before the optional set because holders are recycled; without it a trace with no
        // weekday would show the previous trace's day.
        binding.tv3.setText("");
        // A null weekday is treated as NONE, and NONE leaves the field empty.
        DayOfWeek dayOfWeek = item.getDayOfWeek() != null ? item.getDayOfWeek() : DayOfWeek.NONE;
        if (dayOfWeek != DayOfWeek.NONE) {
            binding.tv3.setText(dayOfWeek.toString());
        }
        // Same reset reason as the weekday field: a trace with no date must not keep an old date.
        binding.tv4.setText("");
        if (item.getDateLastDone() != null) {
            // Two-digit day, two-digit month and four-digit year joined by hyphens, using the
            // device's default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            binding.tv4.setText(dateFormat.format(item.getDateLastDone()));
        }
    }


    public FrameLayout getContainer() {
        return binding.container;
    }

    public View getDragHandle() {
        return binding.dragHandle;
    }

    @Override
    public void setDragStateFlags(int flags) {
        dragStateFlags = flags;
    }

    @Override
    public int getDragStateFlags() {
        return dragStateFlags;
    }

    @Override
    public DraggableItemState getDragState() {
        // A fresh state object is returned on every call, carrying a copy of the current flag
        // bits.
        DraggableItemState state = new DraggableItemState();
        state.setFlags(dragStateFlags);
        return state;
    }

    @Override
    public void setExpandStateFlags(int flags) {
        expandStateFlags = flags;
    }

    @Override
    public int getExpandStateFlags() {
        return expandStateFlags;
    }

    @Override
    public ExpandableItemState getExpandState() {
        ExpandableItemState state = new ExpandableItemState();
        state.setFlags(expandStateFlags);
        return state;
    }


    /**
     * The boolean results become the click-handled result of the matching context-menu item;
     * onTraceClicked is only used for a plain tap on the title and returns nothing.
     */
    public interface TraceViewHolderListener {
        boolean onEditTraceClicked(TraceViewHolder holder, Trace trace);
        boolean onDeleteTraceClicked(TraceViewHolder holder, Trace trace);
        boolean onCopyToClipboardClicked(TraceViewHolder holder, Trace trace);
        void onTraceClicked(TraceViewHolder holder, Trace trace);
        boolean onShowMapClicked(TraceViewHolder holder, Trace trace);
        boolean onAppendShops(TraceViewHolder holder, Trace trace);
    }
}
