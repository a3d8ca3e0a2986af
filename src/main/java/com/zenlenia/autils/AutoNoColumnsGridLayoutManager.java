/*
 * Picks a RecyclerView's grid column count from its live width and a preferred cell size, then
 * makes the cells square at the width that fills the row. A layout-change listener registered in
 * the constructor measures the view, works out the columns and cell size, and hands them to
 * updateRecyclerViewSize. That method sets the GridLayoutManager span count and, only when the
 * cell size changed, pushes the new size to holders implementing VHResponsible and tells the
 * adapter to rebind. Width, height and column count stay cached for adapters to read when binding,
 * and dispose detaches the listener.
 */
package com.zenlenia.autils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.utils.AndroidUtil;

public class AutoNoColumnsGridLayoutManager {
    private static final String TAG = "AutoNoColumnsGridLayoutManager";
    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * Preferred cell width from the constructor; the column count is the measured width divided by
     * this, rounded.
     */
    private int mDefaultWidth;
    private int mCurrentWidth;
    private int mCurrentHeight;
    /**
     * Stays 0 until the first layout pass with a non-zero width; getCurrentColumns reports 1 in
     * that case.
     */
    private int mCurrentColumns;
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Log.i(TAG, "left: " + left + ", right:" + right + "   mDefaultWidth: " + v.getWidth());
            int containerWidth = mDefaultWidth;
            int realContainerSize = AndroidUtil.getWidthWithoutMargin(v);
            // Skips passes that happen before the view has a width, so no resize is done from a
            // zero width.
            if (realContainerSize == 0) return;
            Pair<Integer, Integer> noColumnsAndNewContainerSize = calcNoColumnsAndContainerSize(realContainerSize, containerWidth);
            updateRecyclerViewSize(noColumnsAndNewContainerSize.first, noColumnsAndNewContainerSize.second);
        }

        private Pair<Integer, Integer> calcNoColumnsAndContainerSize(int realContainerWith, int containerMaxWidth) {
            // Rounds to the nearest count: 1080 px with a 300 px preference gives 3.6, so 4
            // columns of 1080 / 4 = 270 px. A view narrower than half the preference rounds to 0,
            // which the next line lifts to 1 column of the full width. Integer division drops any
            // remainder pixels.
            int columnsCalc = Math.round((float) realContainerWith / containerMaxWidth);
            if (columnsCalc < 1) columnsCalc = 1;
            int newContainerSize = realContainerWith / columnsCalc;
            return new Pair<>(columnsCalc, newContainerSize);
        }
    };

    public AutoNoColumnsGridLayoutManager(Context context, RecyclerView recyclerView, int defaultContainerSize) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.mDefaultWidth = defaultContainerSize;
        this.mCurrentWidth = defaultContainerSize;
        this.mCurrentHeight = defaultContainerSize;
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    public void dispose() {
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    private void updateRecyclerViewSize(int newSpanSize, int newContainerSize) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (gridLayoutManager.getSpanCount() != newSpanSize) {
                gridLayoutManager.setSpanCount(newSpanSize);
            }
            // The adapter is notified only when the cell size changed; a span change at the same
            // cell size does not notify it.
            boolean hasChangeValues = updateImageContainerSize(newContainerSize);
            if(hasChangeValues)
                notifyDataSetChangedAdapter();
        }
        // Recorded even when the layout manager is not a GridLayoutManager, so getCurrentColumns
        // follows the computed count either way.
        mCurrentColumns = newSpanSize;
    }

    protected void notifyDataSetChangedAdapter() {
        // Goes through NS so a RecyclerView without an adapter is skipped; the trailing null
        // return only satisfies the Function type.
        NS.of(recyclerView)
                .n(RecyclerView::getAdapter)
                .n(adapter -> {
                    adapter.notifyDataSetChanged();
                    return null;
                });
    }

    /**
     * Width and height always get the same value, so cells stay square. Returns true only when the
     * size differs from the cached one, so repeated layout passes at the same width do no work.
     */
    protected boolean updateImageContainerSize(int size) {
        if (mCurrentWidth != size) {
            mCurrentWidth = size;
            mCurrentHeight = size;
            AndroidUtil.updateChildrenRecyclerView(recyclerView, vh -> {
                if (vh instanceof VHResponsible) {
                    ((VHResponsible) vh).updateLayout(mCurrentWidth, mCurrentHeight);
                }
            });
            return true;
        } else return false;
    }

    /**
     * Implemented by view holders that resize themselves when the cell size changes.
     */
    public interface VHResponsible{
        void updateLayout(int width, int height);
    }

    public int getCurrentHeight() {
        return mCurrentHeight;
    }

    public int getCurrentWidth() {
        return mCurrentWidth;
    }

    public int getCurrentColumns() {
        if(mCurrentColumns <= 0) return 1;
        return mCurrentColumns;
    }
}
