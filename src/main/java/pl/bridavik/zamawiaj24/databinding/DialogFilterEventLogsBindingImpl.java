/*
 * Connects the views of the event-log filter dialog to the typed fields of its abstract parent,
 * and tracks whether a rebind is pending. A static table gives each view id a slot. The public
 * constructor has mapBindings fill a nine-slot array from the view tree, and the private
 * constructor passes those slots up as typed views. invalidateAll, hasPendingBindings and
 * executeBindings share one long of dirty flags under the object's lock. The layout has no
 * variables or observed fields, so executing bindings only clears those flags.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

public class DialogFilterEventLogsBindingImpl extends DialogFilterEventLogsBinding {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is kept for the root LinearLayout, so these eight ids take slots 1 to 8 and the
        // array needs nine entries.
        sViewsWithIds.put(R.id.filtersContainer, 1);
        sViewsWithIds.put(R.id.edFrom, 2);
        sViewsWithIds.put(R.id.edTo, 3);
        sViewsWithIds.put(R.id.spinType, 4);
        sViewsWithIds.put(R.id.spinAdditionalWork, 5);
        sViewsWithIds.put(R.id.sortingContainer, 6);
        sViewsWithIds.put(R.id.spinSortingType, 7);
        sViewsWithIds.put(R.id.spinSortingProp, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFilterEventLogsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFilterEventLogsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // spinAdditionalWork comes from slot 5, while spinType, last in the list, comes from slot
        // 4.
        super(bindingComponent, root, 0
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[2]
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[5]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[8]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[7]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so a new binding reports pending work until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
