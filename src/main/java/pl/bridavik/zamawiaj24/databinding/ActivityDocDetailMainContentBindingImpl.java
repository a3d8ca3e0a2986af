/*
 * Maps the twenty id views of activity_doc_detail_main_content under a NestedScrollView root into
 * typed fields. It has no variables or observed fields, so only the dirty flag changes between
 * passes. When this layout is included by activity_doc_detail, ActivityDocDetailBindingImpl holds
 * it as mainContainer. That parent's invalidateAll, hasPendingBindings and binding pass each call
 * into this object, so this object's flag decides whether the parent reports pending work.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Finds the views of activity_doc_detail_main_content by id into their slots. The layout has no
 * variables, so a binding pass only clears the dirty state.
 */
public class ActivityDocDetailMainContentBindingImpl extends ActivityDocDetailMainContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Root is slot 0 and the ids take slots 1 to 20 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNameDetail, 1);
        sViewsWithIds.put(R.id.btShowProductWnd, 2);
        sViewsWithIds.put(R.id.tvProductDesc, 3);
        sViewsWithIds.put(R.id.tvEan, 4);
        sViewsWithIds.put(R.id.tvStockQuantity, 5);
        sViewsWithIds.put(R.id.tvDetailHistory, 6);
        sViewsWithIds.put(R.id.tvRelatedDetailContractorInto, 7);
        sViewsWithIds.put(R.id.vgQuantities, 8);
        sViewsWithIds.put(R.id.tvNetPrice, 9);
        // edNetPrice and edGrossPrice are also ids in activity_detail_edit. mapBindings only
        // searches the tree it is given, so the two bindings never pick up each other's views.
        sViewsWithIds.put(R.id.edNetPrice, 10);
        sViewsWithIds.put(R.id.tvGrossPrice, 11);
        sViewsWithIds.put(R.id.edGrossPrice, 12);
        sViewsWithIds.put(R.id.tvDiscount, 13);
        sViewsWithIds.put(R.id.edMasterDiscount, 14);
        sViewsWithIds.put(R.id.btPriceListChange, 15);
        sViewsWithIds.put(R.id.tvPromotion, 16);
        sViewsWithIds.put(R.id.spinPromotion, 17);
        sViewsWithIds.put(R.id.tvPromotionNotes, 18);
        sViewsWithIds.put(R.id.vgFeatures, 19);
        sViewsWithIds.put(R.id.edDocDetailDesctiption, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivityDocDetailMainContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityDocDetailMainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twenty views go to the base constructor sorted by id name, so position and slot number
        // are unrelated. For example, btPriceListChange from slot 15 is first, and vgQuantities
        // from slot 8 is last. A cast that does not match the view in the layout throws
        // ClassCastException while the binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            );
        // The layout root must be a NestedScrollView, or this cast fails.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the binding dirty, so the parent's first pass also runs this one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag; any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This result also feeds ActivityDocDetailBindingImpl's own hasPendingBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            // Any id is accepted, and no value is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count passed to the base class is 0, so nothing is
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting is the whole pass, and it runs when the parent calls executeBindingsOn on
            // this binding.
            mDirtyFlags = 0;
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
