/*
 * Wires a given RecyclerView and adapter into an expandable list run by the advrecyclerview
 * library's RecyclerViewExpandableItemManager. The constructor only stores the view and adapter.
 * onCreateView must run before getExpandableItemManager or getAdapter return non-null; it builds
 * the manager from any saved state, wraps the adapter, sets layout, animator and decorations, and
 * attaches the manager. onSaveInstanceState writes the manager's state under the key from
 * getARG_SAVED_STATE_EXPANDABLE_IMTE_MANAGER, and onCreateView reads it back under that key, so
 * group expansion can be restored after recreation.
 */
package pl.bridavik.zamawiaj24.widgets;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.utils.Common;

public class QuickExpandableRecyclerView {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;

    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;

    public QuickExpandableRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    public void onCreateView(Bundle savedInstanceState) {

        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            // A null Bundle, as on first creation, leaves eimSavedState null, so the manager
            // starts from its default expansion state.
            eimSavedState = savedInstanceState.getParcelable(getARG_SAVED_STATE_EXPANDABLE_IMTE_MANAGER());
        }

        mExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        // Wrap adapter
        mWrappedAdapter = mExpandableItemManager.createWrappedAdapter(mAdapter);

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

        animator.setSupportsChangeAnimations(false);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The view shows the wrapper made by the manager, not the adapter passed in, and
        // getAdapter returns this same wrapper.
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // The nine-patch shadow is added only when Common.supportsViewElevation returns false; the
        // cast needs material_shadow_z1 to be a nine-patch drawable, or a ClassCastException is
        // thrown.
        if (!Common.supportsViewElevation()) {
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }

        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        mExpandableItemManager.attachRecyclerView(mRecyclerView);


    }

    public void onSaveInstanceState(Bundle bundle) {
        // Before onCreateView the manager is still null, so nothing is written; the bundle itself
        // must not be null.
        if (mExpandableItemManager != null) {
            bundle.putParcelable(getARG_SAVED_STATE_EXPANDABLE_IMTE_MANAGER(),
                    mExpandableItemManager.getSavedState());
        }

    }

    public Context getContext() {
        return mRecyclerView.getContext();
    }

    public RecyclerViewExpandableItemManager getExpandableItemManager() {
        return mExpandableItemManager;
    }

    public RecyclerView.Adapter getAdapter() {
        return mWrappedAdapter;
    }

    /**
     * Subclasses can override this key; two instances saving into one Bundle under the same key
     * would overwrite each other's state.
     */
    protected String getARG_SAVED_STATE_EXPANDABLE_IMTE_MANAGER() {
        return "quick-expandable-recycler-view-item-manager";
    }
}
