package pl.bridavik.zamawiaj24.ui.trace;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowItemDraggableBinding;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Rows of row_item_draggable for a list that RecyclerViewDragDropManager reorders. The data, its
 * ids and the moves all go through the IDataProvider; a row is dragged by its handle only.
 */
public class DraggableExampleItemAdapter extends RecyclerView.Adapter<DraggableExampleItemAdapter.MyViewHolder>
        implements DraggableItemAdapter<DraggableExampleItemAdapter.MyViewHolder> {

    private static final int[] EMPTY_STATE = new int[]{};

    private final IDataProvider mProvider;
    private StartDraggingListener mStartDraggingListener;

    /**
     * Told when the user picks up a row.
     */
    public interface StartDraggingListener {
        void onStartDragging();
    }

    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public final FrameLayout mContainer;
        public final View mDragHandle;
        public final TextView mTextView;
        public final TextView mTextView2;

        MyViewHolder(RowItemDraggableBinding binding) {
            super(binding.getRoot());
            mContainer = binding.container;
            mDragHandle = binding.dragHandle;
            mTextView = binding.tv1;
            mTextView2 = binding.tv2;
        }
    }

    public DraggableExampleItemAdapter(IDataProvider dataProvider) {
        mProvider = dataProvider;
        // The drag-drop manager requires stable ids.
        setHasStableIds(true);
    }

    public void setStartDraggingListener(StartDraggingListener startDraggingListener) {
        mStartDraggingListener = startDraggingListener;
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(RowItemDraggableBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final int dragState = holder.getDragStateFlags();

        // The background follows the drag state only when the manager marks it as changed.
        if ((dragState & DraggableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            int bgResId;
            if ((dragState & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
                // A pressed highlight must not stay on the row being dragged.
                clearState(holder.mContainer.getForeground());
            } else if ((dragState & DraggableItemConstants.STATE_FLAG_DRAGGING) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }
            holder.mContainer.setBackgroundResource(bgResId);
        }

        mProvider.bind(position, holder);
    }

    private static void clearState(@Nullable Drawable d) {
        if (d != null) {
            d.setState(EMPTY_STATE);
        }
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        mProvider.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // x and y are relative to the row, so the container's position and translation are taken
        // off before the handle is tested.
        final View containerView = holder.mContainer;
        final int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return Common.hitTest(holder.mDragHandle, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        // No range: a row may go anywhere in the list.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        if (mStartDraggingListener != null) {
            mStartDraggingListener.onStartDragging();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinding from the provider also puts back a row whose move the provider refused.
        notifyDataSetChanged();
    }
}
