/*
 * Binds the views of activity_contractor to the typed fields of ActivityContractorBinding. The
 * static id table gives each view a slot, mapBindings walks the root's view tree and fills a
 * 44-entry array, and the private constructor casts each slot to its widget type and hands them to
 * the superclass. Binding state is one long, mDirtyFlags, read and written under the instance
 * lock. invalidateAll sets it and asks for a rebind, executeBindings zeroes it, and
 * hasPendingBindings reports whether it is non-zero. No observable fields are tracked, so nothing
 * outside invalidateAll marks the binding dirty.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Finds the views of activity_contractor by id into their slots. The layout has no variables, so a
 * binding pass only clears the dirty state.
 */
public class ActivityContractorBindingImpl extends ActivityContractorBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings fills only the root slot
     * and the id slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; a view whose id is missing here is not
     * captured in any slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Root is slot 0 and the ids take slots 1 to 43 in layout order.
        sViewsWithIds = new SparseIntArray();
        // A new id needs a fresh slot here, the array size passed to mapBindings raised to match,
        // and a cast added in the private constructor.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.contractor_fullName, 2);
        sViewsWithIds.put(R.id.contractor_edIdentifier, 3);
        sViewsWithIds.put(R.id.contractor_edTax, 4);
        sViewsWithIds.put(R.id.contractor_edTaxEu, 5);
        sViewsWithIds.put(R.id.contractor_street, 6);
        sViewsWithIds.put(R.id.contractor_homeNumber, 7);
        sViewsWithIds.put(R.id.contractor_edLocalNumber, 8);
        sViewsWithIds.put(R.id.contractor_edZip, 9);
        sViewsWithIds.put(R.id.contractor_city, 10);
        sViewsWithIds.put(R.id.contractor_province, 11);
        sViewsWithIds.put(R.id.contractor_edPhone, 12);
        sViewsWithIds.put(R.id.contractor_edEmail, 13);
        sViewsWithIds.put(R.id.contractor_edOrderEmail, 14);
        sViewsWithIds.put(R.id.contractor_edWebsite, 15);
        sViewsWithIds.put(R.id.contractor_edExternalId, 16);
        sViewsWithIds.put(R.id.contractor_edBank, 17);
        sViewsWithIds.put(R.id.contractor_edAccountNumber, 18);
        sViewsWithIds.put(R.id.contractor_edDiscount, 19);
        sViewsWithIds.put(R.id.contractor_edPaymentTime, 20);
        sViewsWithIds.put(R.id.contractor_spinCategory, 21);
        sViewsWithIds.put(R.id.contractor_spinStatus, 22);
        sViewsWithIds.put(R.id.contractor_spinRetailChan, 23);
        sViewsWithIds.put(R.id.contractor_spinArea, 24);
        sViewsWithIds.put(R.id.contractor_spinReportFormat, 25);
        sViewsWithIds.put(R.id.contractor_spinPaymentTypes, 26);
        sViewsWithIds.put(R.id.spinDefDistributor, 27);
        sViewsWithIds.put(R.id.btEditPayer, 28);
        sViewsWithIds.put(R.id.btDeletePayer, 29);
        sViewsWithIds.put(R.id.layoutPayerDetails, 30);
        sViewsWithIds.put(R.id.tvPName, 31);
        sViewsWithIds.put(R.id.tvPAddress1, 32);
        sViewsWithIds.put(R.id.tvPAddress2, 33);
        sViewsWithIds.put(R.id.tvPTax, 34);
        sViewsWithIds.put(R.id.geoLocationContent, 35);
        sViewsWithIds.put(R.id.tvGeoLocation, 36);
        sViewsWithIds.put(R.id.btEditGeolocation, 37);
        sViewsWithIds.put(R.id.btSetCurrentGeolocation, 38);
        sViewsWithIds.put(R.id.btConcessions, 39);
        sViewsWithIds.put(R.id.fabAddPerson, 40);
        sViewsWithIds.put(R.id.rvPersons, 41);
        sViewsWithIds.put(R.id.fabAddAddress, 42);
        sViewsWithIds.put(R.id.rvAddresses, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The root must be the inflated activity_contractor view, since mapBindings looks up each id
     * from the table under it.
     */
    public ActivityContractorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 44 is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observable local fields; none are tracked, which is
     * why onFieldChange can ignore every call.
     */
    private ActivityContractorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, slot 39 (btConcessions) is the first Button argument and slot 1 (toolbar) comes
        // near the end. A layout view whose type differs from its cast makes this throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[38]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[24]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[21]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[26]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[25]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[23]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[42]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[40]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            );
        // Slot 0 always holds the root itself, so this is the same object as root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the first pass as due, so hasPendingBindings returns true until executeBindings
        // has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag, so assigning it rather than OR-ing loses nothing.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the pass is scheduled rather than run here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts, including the all-ones start value the field has before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and drops the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll, so a flag set during a pass is either seen and
        // cleared here or set after it and kept.
        synchronized(this) {
            // There are no expressions, so a pass just resets the flags and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
