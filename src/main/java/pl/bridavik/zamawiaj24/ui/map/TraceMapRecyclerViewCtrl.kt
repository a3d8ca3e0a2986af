/*
 * Shows the trace's shops as a reorderable list. The lazily built drag-drop manager wraps an
 * adapter fed by dataProvider, which reads trace.shops on every call and colours each row by
 * whether its contractor has a visit or an order today. When a row is dropped, the provider moves
 * the entry, renumbers the trace and redraws the map's polyline. onCreate must run before the list
 * is used, since it installs the layout manager, decorations, drag manager and wrapped adapter.
 * Insertions and removals made elsewhere arrive through onAddedContractor and
 * onRemovedTraceContractor, and onPause cancels any drag in progress.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.content.res.ColorStateList
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil
import pl.bridavik.zamawiaj24.greendao.utils.renumberContractors
import pl.bridavik.zamawiaj24.helpers.UniqueIdHelper
import pl.bridavik.zamawiaj24.ui.trace.DraggableExampleItemAdapter
import pl.bridavik.zamawiaj24.ui.trace.IDataProvider
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.build
import pl.bridavik.zamawiaj24.utils.move
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.TraceContractorBindHelper

class TraceMapRecyclerViewCtrl(val activity: TraceMapActivity, val editable: Boolean) {
    /**
     * Resolved on first access, so the data fragment must already hold its trace by the time the
     * list first binds or moves a row.
     */
    private val trace: Trace by lazy { activity.dataFragment.trace }

    private val rv: RecyclerView by lazy { activity.findViewById<RecyclerView>(R.id.recyclerView) }
    private val mRecyclerViewDragDropManager: RecyclerViewDragDropManager by lazy {
        RecyclerViewDragDropManager().build {
            setDraggingItemShadowDrawable(
                ContextCompat.getDrawable(
                    activity, R.drawable.material_shadow_z3
                ) as NinePatchDrawable
            )
        }
    }

    private val mAdapter: DraggableExampleItemAdapter by lazy {
        DraggableExampleItemAdapter(
            dataProvider
        )
    }

    private val mWrapperAdapter: RecyclerView.Adapter<*> by lazy {
        mRecyclerViewDragDropManager.createWrappedAdapter(
            mAdapter
        )
    }

    private val animator: DraggableItemAnimator = DraggableItemAnimator()

    val traceContractroHelper: TraceContractorBindHelper by lazy { TraceContractorBindHelper(activity.app) }

    /**
     * Created eagerly in the constructor, yet mAdapter above can use it because mAdapter is lazy
     * and is built only after construction.
     */
    private val dataProvider: IDataProvider = object : IDataProvider {
        private val idHelper: UniqueIdHelper<TraceContractor> = UniqueIdHelper()
        // The layout's colours, read from the first row bound, before any row is highlighted.
        private var defaultTextColors: ColorStateList? = null
        private var defaultTextColors2: ColorStateList? = null
        override val count: Int
            get() = trace.shops.size

        // The id is taken from the item at the position, not from the position, so after a move it
        // follows the contractor object as far as idHelper maps objects.
        override fun getItemId(position: Int): Long {
            return idHelper.getId(getItem(position))
        }

        override fun bind(position: Int, holder: DraggableExampleItemAdapter.MyViewHolder?) {
            holder ?: return
            val contractor = getItem(position)
            holder.mTextView.text = traceContractroHelper.getTextLine1(contractor)
            holder.mTextView2.text = traceContractroHelper.getTextLine2(contractor)
            // The defaults are captured once, from a row not yet recoloured; without them, a
            // recycled view that was highlighted would keep its highlight when rebound to a plain
            // contractor.
            if (defaultTextColors == null) {
                defaultTextColors = holder.mTextView.textColors
                defaultTextColors2 = holder.mTextView2.textColors
            }

            // A visit today takes precedence over an order today; with neither, the text gets the
            // layout's colours back.
            if (ContractorUtil.hasTodayVisit(activity.app.db(), contractor?.contractor)) {
                holder.mTextView.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorHasVisitToday))
                holder.mTextView2.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorHasVisitToday))
            } else if (ContractorUtil.hasTodayOrder(activity.app.db(),
                    contractor?.contractor)) {
                holder.mTextView.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorHasDocumentToday))
                holder.mTextView2.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorHasDocumentToday))
            } else {
                holder.mTextView.setTextColor(defaultTextColors)
                holder.mTextView2.setTextColor(defaultTextColors2)
            }
        }

        override fun moveItem(fromPosition: Int, toPosition: Int) {
            if (!editable) return
            val count = trace.shops.size
            // Any index outside 0 until count leaves the data unchanged and refreshes both
            // adapters so the list matches it again; with four shops, a toPosition of 4 takes this
            // path.
            if (fromPosition < 0 || toPosition < 0 || count <= toPosition || count <= fromPosition) {
                mAdapter.notifyDataSetChanged()
                mWrapperAdapter.notifyDataSetChanged()
                return
            }
            // Nested scrolling is switched off again after a drop; the start-dragging listener set
            // in onCreate turns it back on for the next drag.
            rv.isNestedScrollingEnabled = false
            trace.shops.move(fromPosition, toPosition)
            // Renumbering follows the move so that the stored order numbers match the new list
            // order before the polyline is redrawn from them.
            trace.renumberContractors()
            activity.refreshPolyline()
        }
    }


    fun onCreate(savedInstanceState: Bundle?) {

        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        rv.itemAnimator = animator

        if (!Common.supportsViewElevation()) {
            rv.addItemDecoration(
                ItemShadowDecorator(
                    ContextCompat.getDrawable(activity, R.drawable.material_shadow_z1) as NinePatchDrawable
                ))

        }
        rv.addItemDecoration(
            SimpleListDividerDecorator(
                ContextCompat.getDrawable(activity, R.drawable.list_divider_h), true)
        )
        mRecyclerViewDragDropManager.attachRecyclerView(rv);
        rv.adapter = mWrapperAdapter
        // nested scrolling stays off until a drag starts
        Log.i(TAG, "isNestedScrolledEnabled: ${rv.isNestedScrollingEnabled}")
        rv.isNestedScrollingEnabled = false
        // Nested scrolling is enabled only while a drag is under way, so it is off whenever no
        // drag has started.
        mAdapter.setStartDraggingListener {
            rv.isNestedScrollingEnabled = true
        }

    }


    private fun getItem(position: Int): TraceContractor? {
        return trace.shops[position]
    }


    fun onPause() {
        // Cancelling here keeps a drag from staying half-finished while the activity is paused.
        mRecyclerViewDragDropManager.cancelDrag()
    }

    fun onAddedContractor(sender: Any, index: Int){
        mWrapperAdapter.notifyItemInserted(index)
    }

    fun onRemovedTraceContractor(sender: Any, index: Int) {
        // A removal reported with this controller as sender is ignored; only removals sent from
        // elsewhere are relayed to the wrapped adapter.
        if (sender == this) return
        mWrapperAdapter.notifyItemRemoved(index)
    }

    companion object {
        val TAG = "TraceMapRecyclerViewCtrl"
    }


}
