package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for the document filter dialog: dates, definition, recipient, distributor, city, status
 * and sorting, with no variables; it only ties the id-bearing views to their fields.
 */
public class DialogFilterDocumentsBindingImpl extends DialogFilterDocumentsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so ids take slots 1 to 11 and mapBindings needs 12 slots.
        sViewsWithIds.put(R.id.edFrom, 1);
        sViewsWithIds.put(R.id.edTo, 2);
        sViewsWithIds.put(R.id.spinDefDocument, 3);
        sViewsWithIds.put(R.id.spinRecipient, 4);
        sViewsWithIds.put(R.id.spinDistributor, 5);
        sViewsWithIds.put(R.id.spinCity, 6);
        sViewsWithIds.put(R.id.rbOnlyDrafts, 7);
        sViewsWithIds.put(R.id.rbOnlyInVisit, 8);
        sViewsWithIds.put(R.id.rbOnlyToSent, 9);
        sViewsWithIds.put(R.id.spinSortingType, 10);
        sViewsWithIds.put(R.id.spinSortingProp, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogFilterDocumentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogFilterDocumentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[1]
            , (pl.bridavik.zamawiaj24.widgets.EditTextTitle) bindings[2]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[6]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[3]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[5]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[4]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[11]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[10]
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
