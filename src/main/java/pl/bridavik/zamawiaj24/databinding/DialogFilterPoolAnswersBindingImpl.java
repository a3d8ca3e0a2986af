/*
 * Binds the inflated pool-answers filter dialog to the eight typed fields of its parent, and
 * tracks whether a rebind is pending. A static table assigns eight view ids to slots 1 to 8, and
 * mapBindings fills a nine-entry array from the view tree, with slot 0 for the root. The private
 * constructor passes the slots up, cast per type. invalidateAll, hasPendingBindings and
 * executeBindings share one long of dirty flags under the object's lock. Nothing is bound to
 * expressions, so a rebind only clears the flags.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

public class DialogFilterPoolAnswersBindingImpl extends DialogFilterPoolAnswersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers only need to match the casts in the private constructor. Changing one here
        // means changing the matching index there.
        sViewsWithIds.put(R.id.filtersContainer, 1);
        sViewsWithIds.put(R.id.edFrom, 2);
        sViewsWithIds.put(R.id.edTo, 3);
        sViewsWithIds.put(R.id.spinPool, 4);
        sViewsWithIds.put(R.id.spinContractor, 5);
        sViewsWithIds.put(R.id.sortingContainer, 6);
        sViewsWithIds.put(R.id.spinSortingType, 7);
        sViewsWithIds.put(R.id.spinSortingProp, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFilterPoolAnswersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFilterPoolAnswersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order. spinContractor takes slot 5 before spinPool's
        // slot 4, and spinSortingProp takes slot 8 before spinSortingType's slot 7.
        super(bindingComponent, root, 0
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[2]
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[5]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[4]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[8]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[7]
            );
        // The root must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1, so hasPendingBindings is true until the first executeBindings.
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
        // Accepts any id and value without storing them.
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
            // The lock makes this reset exclusive with the write in invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
