/*
 * Binds the row_4tv_progress layout to the typed view fields of Row4tvProgressBinding. The public
 * constructor has mapBindings walk the view tree once into a 16-slot array. The private
 * constructor casts the slots into the parent's fields, tags the root with this binding and marks
 * it dirty. After that the dirty flags are the only state: invalidateAll sets them and asks for a
 * rebind, hasPendingBindings reads them, and executeBindings clears them, all under the lock on
 * this.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Maps the views of row_4tv_progress found by mapBindings onto the fields. There are no variables,
 * so a rebind only clears the dirty flags.
 */
public class Row4tvProgressBindingImpl extends Row4tvProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for mapBindings; slot 0 belongs to the root LinearLayout, so the ids
        // take slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb1, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.tv1, 3);
        sViewsWithIds.put(R.id.tv2, 4);
        sViewsWithIds.put(R.id.tv3, 5);
        sViewsWithIds.put(R.id.tv4, 6);
        sViewsWithIds.put(R.id.progressView, 7);
        sViewsWithIds.put(R.id.linearLayoutFeaturelessContainer, 8);
        sViewsWithIds.put(R.id.cb1Featureless, 9);
        sViewsWithIds.put(R.id.imageViewFeatureless, 10);
        sViewsWithIds.put(R.id.tv1Featureless, 11);
        sViewsWithIds.put(R.id.tv2Featureless, 12);
        sViewsWithIds.put(R.id.tv3Featureless, 13);
        sViewsWithIds.put(R.id.tv4Featureless, 14);
        sViewsWithIds.put(R.id.progressViewFeatureless, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Row4tvProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot in the table, so a view added at slot 16 would need
        // this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private Row4tvProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 9 (cb1Featureless)
        // goes second, ahead of slot 2 (imageView). The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (pl.bridavik.zamawiaj24.widgets.ProgressView) bindings[7]
            , (pl.bridavik.zamawiaj24.widgets.ProgressView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Replaces the all-ones start value with 1 and schedules the first pass.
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
            // Clearing the flags is the whole pass; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
