/*
 * Binds the inflated map filter dialog to its parent's ten typed view fields, and keeps a
 * pending-rebind flag. A static id-to-slot table lets mapBindings collect eleven views, the root
 * included, into an array. The private constructor hands that array to the parent, cast per type.
 * invalidateAll sets a shared long of dirty flags, hasPendingBindings reads it, and
 * executeBindings clears it, each under the object's lock. With no variables or observed fields,
 * clearing the flags is all that a rebind does.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

public class DialogFilterMapBindingImpl extends DialogFilterMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ten ids take slots 1 to 10 after the root's slot 0, which is why eleven entries are
        // requested.
        sViewsWithIds.put(R.id.filtersContainer, 1);
        sViewsWithIds.put(R.id.spinCategory, 2);
        sViewsWithIds.put(R.id.spinStatus, 3);
        sViewsWithIds.put(R.id.spinCity, 4);
        sViewsWithIds.put(R.id.sortingContainer, 5);
        sViewsWithIds.put(R.id.switchHighlightVisit, 6);
        sViewsWithIds.put(R.id.edHighlightVisit, 7);
        sViewsWithIds.put(R.id.switchHighlightDocument, 8);
        sViewsWithIds.put(R.id.edHighlightDocument, 9);
        sViewsWithIds.put(R.id.switchHighlightNoTrace, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFilterMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogFilterMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters are in name order, so slots are handed over out of order.
        // edHighlightDocument gets slot 9 and edHighlightVisit gets slot 7, while the three
        // switches come from slots 8, 10 and 6.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[2]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[4]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[3]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[6]
            );
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. Its tag
        // is cleared once mapping has used it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Reads the flags under the same lock that invalidateAll and executeBindings take, so
        // changes made in those methods are seen here.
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
        // hasPendingBindings returns false from here until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
