/*
 * Builds the concrete binding for activity_login by walking the inflated tree once and putting
 * each view listed in the static id table into a numbered slot, with the ScrollView root in slot
 * 0. The private constructor casts slots 1 to 12 into the parent's twelve fields, resets the
 * root's tag, stores the binding on the root and calls invalidateAll. That call sets the single
 * dirty bit and requests a rebind. When the rebind runs, executeBindings clears the bit under the
 * same lock that hasPendingBindings reads it with. The layout has no variables or observed fields,
 * so nothing else changes state.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Finds the views of activity_login by id into their slots. The layout has no variables, so a
 * binding pass only clears the dirty state.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Null because activity_login includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by all instances. A view id missing from this table gets no slot, and its field would
     * stay null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Root is slot 0 and the ids take slots 1 to 12 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLoginCaption, 1);
        sViewsWithIds.put(R.id.switchWithoutServer, 2);
        sViewsWithIds.put(R.id.tvWithoutServerDesc, 3);
        sViewsWithIds.put(R.id.btSubscribe, 4);
        sViewsWithIds.put(R.id.textInputLayout, 5);
        sViewsWithIds.put(R.id.login_edNickname, 6);
        sViewsWithIds.put(R.id.textInputLayout2, 7);
        sViewsWithIds.put(R.id.login_edPass, 8);
        sViewsWithIds.put(R.id.login_spinDatabase, 9);
        sViewsWithIds.put(R.id.cbSaveLogin, 10);
        sViewsWithIds.put(R.id.btLogin, 11);
        sViewsWithIds.put(R.id.btSettings, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Maps the tree first, so the private constructor receives a complete slot array.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The parent takes its views in field-name order, so the casts pick slots out of layout order.
     * The first argument, a Button, is slot 11 (btLogin), then slot 12 (btSettings), then slot 4
     * (btSubscribe). Slot 6, login_edNickname, is cast to AutoCompleteTextView.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root, here a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Resets the root's plain tag after mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a lookup from that view returns this instance.
        setRootTag(root);
        // Requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings until the scheduled rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            // Accepts any id and stores nothing, because the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
