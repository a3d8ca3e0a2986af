/*
 * Renders one contractor entry of a trace as a draggable list row: its 1-based position with the
 * name, the full address, italics for inactive contractors, or a deleted-shop placeholder when the
 * contractor is missing. The constructor can attach a context menu whose three entries hand the
 * bound item to a listener, and the drag flags set by the drag library are stored and returned as
 * a new state object.
 */
package pl.bridavik.zamawiaj24.ui.main.traces;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.zenlenia.autils.NS;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowItemDraggableBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

class TraceChildViewHolder extends ViewHolderBinding<RowItemDraggableBinding, TraceContractor> implements DraggableItemViewHolder {

    /**
     * dragStateFlags keeps the last flags the drag library set, so getDragState can rebuild a
     * state from them.
     */
    private int dragStateFlags , positionTrace;

    TraceChildViewHolder(ViewGroup parent, TraceChildViewHolderListener listener) {
        super(RowItemDraggableBinding.inflate(AndroidUtil.inflater(parent),parent,false));
        if(listener!=null) {
            // The lambda reads item when the menu opens, so it acts on whatever row is bound at
            // that moment, not the one bound at construction.
            binding.container.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                // Falls back to the deleted-shop text when the contractor is null.
                menu.setHeaderTitle(NS.of(item.getContractor())
                        .n(Contractor::getName)
                        .val(getString(R.string.deletedShop)));
                menu.add(R.string.edit).setOnMenuItemClickListener(menuItem -> listener.onEditTraceContractorClicked(this,item));
                menu.add(R.string.UpdatePositionFromAddress).setOnMenuItemClickListener(menuItem -> listener.onUpdateContractorPosFromAddressClicked(this,item));
                menu.add(R.string.delete).setOnMenuItemClickListener(menuItem -> listener.onDeleteTraceContractorClicked(this,item));
            });
        }
    }

    void setPositionTrace(int positionTrace) {
        this.positionTrace = positionTrace;
    }

    @Override
    protected void bind(RowItemDraggableBinding binding, TraceContractor traceContractor, int position) {
        Contractor cc = traceContractor.getContractor();
        // Typefaces are reset in both branches because holders are recycled; otherwise italics
        // left by an inactive row would carry over.
        if(cc==null) {
            binding.tv1.setText(R.string.deletedShop);
            binding.tv2.setText("");
            binding.tv1.setTypeface(Typeface.DEFAULT);
            binding.tv2.setTypeface(Typeface.DEFAULT);
        }else {
            // Adapter position 0 shows as "1. Name".
            binding.tv1.setText((position + 1) + ". "+cc.getName());
            binding.tv2.setText(ContractorUtil.getFullAddress(cc));
            Typeface typeface = cc.getInactive() ? Typeface.create(Typeface.DEFAULT, Typeface.ITALIC) : Typeface.DEFAULT;
            binding.tv1.setTypeface(typeface);
            binding.tv2.setTypeface(typeface);
        }
    }

    public FrameLayout getContainer() {
        return binding.container;
    }

    View getDragHandle() {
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
        // A fresh state is built on each call from the stored flags.
        DraggableItemState state = new DraggableItemState();
        state.setFlags(dragStateFlags);
        return state;
    }

    /**
     * Each boolean result becomes the menu item's click result, where true marks the click as
     * handled.
     */
    interface TraceChildViewHolderListener {

        boolean onUpdateContractorPosFromAddressClicked(TraceChildViewHolder holder, TraceContractor traceContractor);

        boolean onEditTraceContractorClicked(TraceChildViewHolder holder, TraceContractor traceContractor);

        boolean onDeleteTraceContractorClicked(TraceChildViewHolder holder, TraceContractor traceContractor);
    }
}
