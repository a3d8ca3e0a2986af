/*
 * Connects a Visit to the contractor texts of fragment_properties_visit. The public constructor
 * runs mapBindings over a 19-slot array, and the private one hands slots 1 to 18 to the parent,
 * clears tags and schedules a first pass. setVisit, or setVariable with id 8, stores the Visit,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock. If either bit was set, it copies the contractor's
 * name, street and number, zip and city, tax and external id into the five texts.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Applies the contractor of the Visit variable to the five contractor texts. The rest of the
 * views are reached only through the fields.
 */
public class FragmentPropertiesVisitBindingImpl extends FragmentPropertiesVisitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The five contractor texts are bound to expressions and take slots 1 to 5 without entries
        // here. The listed ids take 6 onwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSteps, 6);
        sViewsWithIds.put(R.id.llContractor, 7);
        sViewsWithIds.put(R.id.btHistory, 8);
        sViewsWithIds.put(R.id.contractorSpinStatus, 9);
        sViewsWithIds.put(R.id.tvGeoLocation, 10);
        sViewsWithIds.put(R.id.btEditGeolocation, 11);
        sViewsWithIds.put(R.id.btSetCurrentGeolocation, 12);
        sViewsWithIds.put(R.id.tvNextVisitDayLimit, 13);
        sViewsWithIds.put(R.id.tvNetValue, 14);
        sViewsWithIds.put(R.id.tvGrossValue, 15);
        sViewsWithIds.put(R.id.tvSendTime, 16);
        sViewsWithIds.put(R.id.edNotes, 17);
        sViewsWithIds.put(R.id.btFinish, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentPropertiesVisitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus the five contractor texts and the thirteen listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPropertiesVisitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: btEditGeolocation from slot 11 comes
        // first. The contractor texts come from slots 1 to 5, for example the name from slot 1 and
        // the address from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[12]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[9]
            , (android.widget.EditText) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root and the five expression-bound texts carry tags that mapBindings used to place
        // them. Clearing the tags frees them.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvVisitContractorAddress.setTag(null);
        this.tvVisitContractorExternalId.setTag(null);
        this.tvVisitContractorName.setTag(null);
        this.tvVisitContractorTax.setTag(null);
        this.tvVisitContractorZipAndCity.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 requests a full pass. It overwrites a pending 0x1, but executeBindings
                // tests both bits, so the texts are still rebound.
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
        // 8 is the generated id of the "visit" variable
        if (8 == variableId) {
            // A non-Visit value throws ClassCastException here. Null is accepted and empties the
            // contractor texts on the next pass.
            setVisit((pl.bridavik.zamawiaj24.greendao.model.Visit) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisit(@Nullable pl.bridavik.zamawiaj24.greendao.model.Visit visit) {
        // The field is written before the flag is set under the lock, so a pass that sees the flag
        // also sees the new Visit.
        this.mVisit = visit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 8 changed. It updates no view
        // itself.
        notifyPropertyChanged(8);
        // A request made while a pass is already pending adds no second pass. Repeated setVisit
        // calls before that pass runs therefore end with the last Visit bound.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so changes inside the Visit or its contractor never
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing it under the lock means a setVisit arriving while the
        // views are being set raises the flag again and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Variables
        pl.bridavik.zamawiaj24.greendao.model.Visit visit = mVisit;
        // Local Fields
        pl.bridavik.zamawiaj24.greendao.model.Contractor visitContractor = null;
        java.lang.String visitContractorName = null;
        java.lang.String visitContractorStreetAndNumber = null;
        java.lang.String visitContractorZipAndCity = null;
        java.lang.String visitContractorTax = null;
        java.lang.String visitContractorExternalId = null;

        // 0x3 covers bit 0 (visit) and bit 1 (invalidateAll). After setVisit the flags are 0x1,
        // and 0x1 & 0x3 = 0x1, so the texts are recomputed; with flags of 0 nothing happens.
        if ((dirtyFlags & 0x3L) != 0) {

            // getContractor is called again on every pass instead of being cached.
            if (visit != null) {
                // read visit.contractor
                visitContractor = visit.getContractor();
            }
            // A null visit or a visit without a contractor leaves every text null, so the five
            // views are emptied.
            if (visitContractor != null) {
                // All five values are read in one step, so they always come from the same
                // contractor object.
                visitContractorName = visitContractor.getName();
                visitContractorStreetAndNumber = visitContractor.getStreetAndNumber();
                visitContractorZipAndCity = visitContractor.getZipAndCity();
                visitContractorTax = visitContractor.getTax();
                visitContractorExternalId = visitContractor.getExternalId();
            }
        }
        // The same mask guards the writes, so when no bit is set the views keep their current
        // text.
        if ((dirtyFlags & 0x3L) != 0) {

            // The street-and-number value feeds the address view, and a null value empties a view.
            // TextViewBindingAdapter.setText skips a view whose text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitContractorAddress, visitContractorStreetAndNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitContractorExternalId, visitContractorExternalId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitContractorName, visitContractorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitContractorTax, visitContractorTax);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitContractorZipAndCity, visitContractorZipAndCity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visit
        flag 1 (0x2L): null
    flag mapping end*/
}
