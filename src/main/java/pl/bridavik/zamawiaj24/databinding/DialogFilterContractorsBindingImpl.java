package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for the contractor filter dialog: category, status, city and sorting, with no variables;
 * it only ties the id-bearing views to their fields.
 */
public class DialogFilterContractorsBindingImpl extends DialogFilterContractorsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so ids take slots 1 to 5 and mapBindings needs 6 slots.
        sViewsWithIds.put(R.id.spinCategory, 1);
        sViewsWithIds.put(R.id.spinStatus, 2);
        sViewsWithIds.put(R.id.spinCity, 3);
        sViewsWithIds.put(R.id.spinSortingType, 4);
        sViewsWithIds.put(R.id.spinSortingProp, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogFilterContractorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogFilterContractorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[1]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[3]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[5]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[4]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's layout tag is cleared, and then setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The layout declares no variables, so any id is reported as set and ignored.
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
            // Nothing is bound to expressions; clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
