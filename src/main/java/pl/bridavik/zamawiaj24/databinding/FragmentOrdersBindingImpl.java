/*
 * Implements the orders binding. The constructor maps four views into slots: the root LinearLayout
 * at 0, a private TextView at 1, and tvSteps and recyclerView at 2 and 3. It then calls
 * invalidateAll so that a first pass runs. setHasDocuments sets bit 0x1 and invalidateAll sets bit
 * 0x2. When either bit is set, executeBindings shows or hides the slot-1 TextView according to the
 * stored flag.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public class FragmentOrdersBindingImpl extends FragmentOrdersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 2 and 3 match the casts passed to the base constructor. Slots 0 and 1 are not in
        // this map.
        sViewsWithIds.put(R.id.tvSteps, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public FragmentOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one past the highest slot, which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Kept as a private field because executeBindings changes its visibility. Its tag is
        // cleared after mapping, like the root's.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 6 is handled, matching notifyPropertyChanged(6) in setHasDocuments. The unboxing
        // cast throws on a null or non-Boolean value.
        if (6 == variableId) {
            setHasDocuments((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1 under the lock, notifies property 6 and then schedules a
     * rebind.
     */
    public void setHasDocuments(boolean HasDocuments) {
        this.mHasDocuments = HasDocuments;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock, so the visibility reflects the value stored when binding runs,
        // not the value that set the flag.
        boolean hasDocuments = mHasDocuments;
        int hasDocumentsViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                    // true maps to GONE and false maps to VISIBLE. So the slot-1 TextView is
                    // hidden once hasDocuments is true and shown on a new binding, where the flag
                    // is false.
                    hasDocumentsViewVISIBLEViewGONE = hasDocuments  ? android.view.View.GONE : android.view.View.VISIBLE;

            this.mboundView1.setVisibility(hasDocumentsViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
