/*
 * Feeds the trace list to an expandable, draggable RecyclerView, with traces as groups and each
 * trace's shops (TraceContractor) as children. The list is held by reference and replaced with
 * setImtems. Drag moves are only forwarded to the listener, so the caller owns reordering the data
 * and notifying the adapter. Stable ids come from two counters that number traces and shops, and
 * row backgrounds are chosen from the drag and expand flags the library stores in each holder.
 * Swiping is turned off.
 */
package pl.bridavik.zamawiaj24.ui.main.traces;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.helpers.MapBuffer;
import pl.bridavik.zamawiaj24.utils.Common;

class TracesAdapter extends AbstractExpandableItemAdapter<TraceViewHolder, TraceChildViewHolder>
        implements
        ExpandableDraggableItemAdapter<TraceViewHolder, TraceChildViewHolder>,
        ExpandableSwipeableItemAdapter<TraceViewHolder, TraceChildViewHolder> {

    /**
     * The same listener is given to every group and child holder, so it receives row taps and menu
     * choices as well as the move callbacks below.
     */
    private final TracesAdapterListener mCallback;
    /**
     * Shared with the caller, not copied; changes the caller makes to this list show up here at
     * the next bind.
     */
    private List<Trace> mTraces;


    /**
     * Used to reset a foreground drawable to no state.
     */
    private static final int[] EMPTY_STATE = new int[]{};

    /**
     * Group ids are whatever getValue returns for a trace. map hands out new values from a
     * counter, so it yields 1, 2, 3 in call order.
     */
    private final MapBuffer<Trace, Long> groupId = new MapBuffer<Trace, Long>() {
        // Starts at 0 so the first id handed out is 1.
        private long currentId = 0L;

        @Override
        protected Long map(Trace trace) {
            return ++currentId;
        }
    };
    /**
     * Same numbering scheme for shop rows, with its own counter, so a child and a group can both
     * have id 1.
     */
    private final MapBuffer<TraceContractor, Long> childId = new MapBuffer<TraceContractor, Long>() {
        private long currentId = 0L;

        @Override
        protected Long map(TraceContractor trace) {
            return ++currentId;
        }
    };


     TracesAdapter(List<Trace> items, final TracesAdapterListener listener) {
        mCallback = listener;
        // Must run before the adapter is attached: RecyclerView refuses to change stable-id mode
        // once observers are registered.
        setHasStableIds(true);
        this.mTraces = items;
    }

    /**
     * An out-of-range group gives a new empty list. getChild on such a group then fails inside
     * that empty list, rather than on mTraces.
     */
    private List<TraceContractor> getChilds(int groupPosition) {
        if (groupPosition > -1 && groupPosition < mTraces.size()) {
            return mTraces.get(groupPosition).getShops();
        }
        return new ArrayList<>();
    }

    private TraceContractor getChild(int groupPosition, int childPosition) {
        return getChilds(groupPosition).get(childPosition);
    }


    @Override
    public int getGroupCount() {
        return mTraces.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mTraces.get(groupPosition).getShops().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Looks the id up by the Trace object at this position, not by its position.
        return groupId.getValue(mTraces.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Looks the id up by the shop object, so a shop keeps the same lookup key when it moves
        // between positions.
        return childId.getValue(getChild(groupPosition, childPosition));
    }

    @Override
    public TraceViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new TraceViewHolder(parent, mCallback);
    }

    @Override
    public TraceChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new TraceChildViewHolder(parent, mCallback);
    }

    @Override
    public void onBindGroupViewHolder(TraceViewHolder holder, int groupPosition, int viewType) {
        final int dragState = holder.getDragStateFlags();
        final int expandState = holder.getExpandStateFlags();

        // Backgrounds are only recomputed when either manager has marked the state updated; other
        // binds keep the current background. The order of priority is active drag, then dragging,
        // then expanded, then normal. For example, flags with IS_UPDATED and IS_EXPANDED but no
        // drag bits give the expanded background.
        if (((dragState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0) ||
                ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0)) {
            int bgResId;
            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_group_item_dragging_active_state;
                // Drops any pressed or focused state held by the container's foreground, so the
                // lifted row does not keep showing a touch highlight.
                clearState(holder.getContainer().getForeground());
            } else if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_DRAGGING) != 0) {
                bgResId = R.drawable.bg_group_item_dragging_state;
            } else if ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0) {
                bgResId = R.drawable.bg_group_item_expanded_state;
            } else {
                bgResId = R.drawable.bg_group_item_normal_state;
            }

            holder.getContainer().setBackgroundResource(bgResId);
        }
        // Data binding happens on every call, whatever the flags say.
        holder.bind(mTraces.get(groupPosition), groupPosition);
    }

    @Override
    public void onBindChildViewHolder(TraceChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final int dragState = holder.getDragStateFlags();

        // Children have no expand state, so only the drag bits decide their background.
        if (((dragState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0)) {
            int bgResId;

            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
                clearState(holder.getContainer().getForeground());
            } else if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_DRAGGING) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }
            holder.getContainer().setBackgroundResource(bgResId);
        }
        // The holder is given its group index first, then bind receives the shop and its index
        // within that group.
        holder.setPositionTrace(groupPosition);
        holder.bind(getChild(groupPosition, childPosition), childPosition);

    }

    /**
     * Null-tolerant because a container may have no foreground drawable.
     */
    private static void clearState(@Nullable Drawable d) {
        if (d != null) {
            d.setState(EMPTY_STATE);
        }
    }

    @Override
    public boolean onCheckGroupCanStartDrag(TraceViewHolder holder, int groupPosition, int x, int y) {
        // check if a drag-handle is under the drag position
        final View containerView = holder.getContainer();
        final View dragHandleView = holder.getDragHandle();

        // Converts the touch point into the container's own coordinates by taking away its left
        // edge plus its translation. Adding 0.5 before the int cast rounds a positive translation
        // to the nearest pixel: left 16 and translation 3.6 give an offset of 20, so a touch at x
        // 50 becomes 30. A drag starts only when hitTest finds that point on the drag handle.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return Common.hitTest(dragHandleView, x - offsetX, y - offsetY);

    }

    @Override
    public boolean onCheckChildCanStartDrag(TraceChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // Same handle check as for groups, applied to a shop row's container.
        final View containerView = holder.getContainer();
        final View dragHandleView = holder.getDragHandle();

        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return Common.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(TraceViewHolder holder, int groupPosition) {
        // Returning null puts no range limit on where a dragged group can go; the child method
        // below does the same.
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(TraceChildViewHolder holder, int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        // mTraces is not reordered here. The listener must apply the move to the list and notify,
        // otherwise the rows snap back to the old order.
        mCallback.onMoveGroupItem(fromGroupPosition, toGroupPosition);
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        mCallback.onMoveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        // Any drop target is accepted, including moving a shop into another trace.
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return true;
    }

    /**
     * Nothing is needed when a drag starts or finishes, because each move step is already
     * forwarded as it happens.
     */
    @Override
    public void onGroupDragStarted(int groupPosition) {

    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {

    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {

    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(TraceViewHolder holder, int groupPosition, int x, int y, boolean expand) {

        // Tapping anywhere on a group row expands or collapses it.
        return true;
    }

    @Override
    public int onGetGroupItemSwipeReactionType(TraceViewHolder holder, int groupPosition, int x, int y) {
        // No swipe reaction bits are set, so neither groups nor children react to swipes, and the
        // swipe callbacks below stay empty.
        return 0;
    }

    @Override
    public int onGetChildItemSwipeReactionType(TraceChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return 0;
    }

    @Override
    public void onSetGroupItemSwipeBackground(TraceViewHolder holder, int groupPosition, int type) {

    }

    @Override
    public void onSetChildItemSwipeBackground(TraceChildViewHolder holder, int groupPosition, int childPosition, int type) {

    }

    @Override
    public SwipeResultAction onSwipeGroupItem(TraceViewHolder holder, int groupPosition, int result) {
        // No action is run after a swipe.
        return null;
    }

    @Override
    public SwipeResultAction onSwipeChildItem(TraceChildViewHolder holder, int groupPosition, int childPosition, int result) {
        return null;
    }

    @Override
    public void onSwipeGroupItemStarted(TraceViewHolder holder, int groupPosition) {

    }

    @Override
    public void onSwipeChildItemStarted(TraceChildViewHolder holder, int groupPosition, int childPosition) {

    }

    /**
     * Replaces only the list reference and does not notify the view, so the caller must trigger a
     * refresh. The id counters carry on, so new trace objects get new ids.
     */
    public void setImtems(List<Trace> traces) {
        this.mTraces = traces;
    }


    /**
     * One object serves both holder types and also receives the move callbacks, so it alone can
     * keep the data in step with what the user drags.
     */
    public interface TracesAdapterListener extends TraceViewHolder.TraceViewHolderListener,
            TraceChildViewHolder.TraceChildViewHolderListener{

        void onMoveGroupItem(int fromGroupPosition, int toGroupPosition);

        void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);

    }
}
