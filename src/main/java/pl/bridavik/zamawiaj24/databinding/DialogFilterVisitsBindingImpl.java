/*
 * Binds the inflated visits filter dialog to the ten typed fields of its parent, and tracks
 * pending rebinds. Ten view ids are mapped to slots 1 to 10, and mapBindings is asked for eleven
 * entries so that slot 0 can hold the root. The private constructor casts each slot to the type
 * its parent field expects. One long of dirty flags, guarded by the object's lock, is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings. No expressions or
 * observed fields are bound.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

public class DialogFilterVisitsBindingImpl extends DialogFilterVisitsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot here has to match a cast in the private constructor. For example, rbOnlyDrafts
        // is slot 7 and must be cast to RadioButton there.
        sViewsWithIds.put(R.id.filtersContainer, 1);
        sViewsWithIds.put(R.id.edFrom, 2);
        sViewsWithIds.put(R.id.edTo, 3);
        sViewsWithIds.put(R.id.spinDefVisit, 4);
        sViewsWithIds.put(R.id.spinContractor, 5);
        sViewsWithIds.put(R.id.spinCity, 6);
        sViewsWithIds.put(R.id.rbOnlyDrafts, 7);
        sViewsWithIds.put(R.id.sortingContainer, 8);
        sViewsWithIds.put(R.id.spinSortingType, 9);
        sViewsWithIds.put(R.id.spinSortingProp, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFilterVisitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogFilterVisitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the parent's name order. spinCity, spinContractor and spinDefVisit come from
        // slots 6, 5 and 4, and the two sorting spinners come from slots 10 and 9.
        super(bindingComponent, root, 0
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[2]
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[6]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[5]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[4]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[10]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[9]
            );
        // A ClassCastException results if the root view is not a LinearLayout. Its tag is reset to
        // null after mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one pending change and schedules a rebind, so the new binding is not reported as
        // up to date.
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
        // Taking the lock guarantees this sees the last value written by invalidateAll or
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, and no variable is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this reset, hasPendingBindings returns false until invalidateAll is called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
