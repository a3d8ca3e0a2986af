/*
 * Supplies the concrete binding for dialog_visit_photo_ai_analysis. The public constructor has
 * mapBindings walk the inflated tree into a nine-slot array, using sViewsWithIds to place each
 * view that has an id, and passes the slots to the parent's fields. The layout has no variables or
 * bound expressions, so the dirty-flag cycle only marks a pending rebind in invalidateAll and
 * clears it in executeBindings.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

public class DialogVisitPhotoAiAnalysisBindingImpl extends DialogVisitPhotoAiAnalysisBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 hold the views with ids, and slot 0 is left for the root. That is why
        // mapBindings is asked for 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvStatus, 1);
        sViewsWithIds.put(R.id.ratingSection, 2);
        sViewsWithIds.put(R.id.tvRating, 3);
        sViewsWithIds.put(R.id.ratingProgress, 4);
        sViewsWithIds.put(R.id.tvCommentLabel, 5);
        sViewsWithIds.put(R.id.tvComment, 6);
        sViewsWithIds.put(R.id.tvProductsLabel, 7);
        sViewsWithIds.put(R.id.productsContainer, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogVisitPhotoAiAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogVisitPhotoAiAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields and reorders the array slots into the parent constructor's
        // parameter order. For example, productsContainer comes from slot 8 and tvStatus from slot
        // 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit here; requestRebind schedules executeBindings, which
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to store, so every variableId is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until executeBindings runs.
     * The constructor's invalidateAll narrows this to 0x1 first.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
