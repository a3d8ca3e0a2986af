package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for the synchronization dialog: pending-data info, download choices and history date,
 * with no variables; it only ties the id-bearing views to their fields.
 */
public class DialogSynchronizationBindingImpl extends DialogSynchronizationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so ids take slots 1 to 16 and mapBindings needs 17 slots.
        sViewsWithIds.put(R.id.tvInfoCaption, 1);
        sViewsWithIds.put(R.id.tvSyncInfo, 2);
        sViewsWithIds.put(R.id.tvTitleDownload, 3);
        sViewsWithIds.put(R.id.contentButtons, 4);
        sViewsWithIds.put(R.id.cbShops, 5);
        sViewsWithIds.put(R.id.cbDistributors, 6);
        sViewsWithIds.put(R.id.cbProducts, 7);
        sViewsWithIds.put(R.id.cbPhotos, 8);
        sViewsWithIds.put(R.id.cbPromotions, 9);
        sViewsWithIds.put(R.id.cbTraces, 10);
        sViewsWithIds.put(R.id.cbSalesPlan, 11);
        sViewsWithIds.put(R.id.cbConcessions, 12);
        sViewsWithIds.put(R.id.cbFeatures, 13);
        sViewsWithIds.put(R.id.cbHistory, 14);
        sViewsWithIds.put(R.id.datePicker, 15);
        sViewsWithIds.put(R.id.dpDocsVisitsDate, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogSynchronizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogSynchronizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.DatePicker) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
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
