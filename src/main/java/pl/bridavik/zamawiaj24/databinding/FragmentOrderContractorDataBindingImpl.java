/*
 * Fills the contractor and payer text views of the order screen from the bound Document. setDoc
 * stores the document, marks it dirty and asks for a rebind; executeBindings then takes and clears
 * the dirty flags under a lock, reads the contractor and its payer, and builds the name, tax, code
 * and two address lines for each. The constructor maps the 21 view slots of the inflated layout
 * and calls invalidateAll, so the first rebind runs even before any document is set. All
 * dirty-flag reads and writes go through synchronized blocks on this instance.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Document;

public class FragmentOrderContractorDataBindingImpl extends FragmentOrderContractorDataBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views located by id, filling slots 10 to 20; slots 0 to 9
     * are found by mapBindings without this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btEditContractor, 10);
        sViewsWithIds.put(R.id.layoutDeliveryAddress, 11);
        sViewsWithIds.put(R.id.spinAddresses, 12);
        sViewsWithIds.put(R.id.tvAddressLine1, 13);
        sViewsWithIds.put(R.id.tvAddressLine2, 14);
        sViewsWithIds.put(R.id.layoutPayer, 15);
        sViewsWithIds.put(R.id.tvDocContractorBalance, 16);
        sViewsWithIds.put(R.id.tvDocContractorLimit, 17);
        sViewsWithIds.put(R.id.tvDocContractorAmountOutstanding, 18);
        sViewsWithIds.put(R.id.btHistory, 19);
        sViewsWithIds.put(R.id.btChangeContractor, 20);
    }
    /**
     * Root of the layout, a NestedScrollView held in slot 0.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * Asks mapBindings for 21 slots, indices 0 to 20, matching the highest slot index 20 in
     * sViewsWithIds.
     */
    public FragmentOrderContractorDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and hands it to the parent constructor in parameter order;
     * for example slot 1 becomes tvCName and slot 20 becomes btChangeContractor.
     */
    private FragmentOrderContractorDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tags on the root and on the nine text views written by executeBindings, then
        // tags the root as belonging to this binding and forces a first full rebind.
        this.mboundView0.setTag(null);
        this.tvCAddress1.setTag(null);
        this.tvCAddress2.setTag(null);
        this.tvCName.setTag(null);
        this.tvCTax.setTag(null);
        this.tvExternalId.setTag(null);
        this.tvPAddress1.setTag(null);
        this.tvPAddress2.setTag(null);
        this.tvPName.setTag(null);
        this.tvPTax.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag 0x2 instead of OR-ing, so any earlier flags, including the all-ones starting
     * value, are replaced; 0x2 falls inside the 0x3 mask checked by executeBindings, so every text
     * view is rewritten.
     */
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
        if (5 == variableId) {
            setDoc((Document) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDoc(@Nullable Document Doc) {
        this.mDoc = Doc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Document mDoc = this.mDoc;
        String contractorLocalNumber = null;
        String payerLocalNumber = null;
        String contractorName = null;
        String payerName = null;
        String contractorTaxText = null;
        String contractorExternalIdText = null;
        String contractorZipCity = null;
        String contractorStreetHomeNumber = null;
        String payerStreetHomeNumber = null;
        String payerZipCity = null;
        String payerTaxText = null;
        boolean contractorLocalNumberIsEmpty = false;
        boolean payerLocalNumberIsEmpty = false;

        // Mask 0x3 covers both the document flag and the invalidateAll flag; when neither is set,
        // all strings stay null and no view is written.
        if ((dirtyFlags & 0x3L) != 0) {
            Contractor contractor = null;
            Contractor payer = null;
            String contractorZip = null;
            String contractorCity = null;
            String contractorTax = null;
            String contractorHomeNumber = null;
            String contractorExternalId = null;
            String contractorStreet = null;
            String payerCity = null;
            String payerStreet = null;
            String payerZip = null;
            String payerHomeNumber = null;
            String payerTax = null;

            // A null document leaves contractor null, and a null contractor leaves payer null, so
            // every field read stays null and the concatenations below produce the word "null",
            // for example "nip: null" and "null null".
            if (mDoc != null) {
                contractor = mDoc.getContractor();
            }
            if (contractor != null) {
                contractorZip = contractor.getZip();
                contractorCity = contractor.getCity();
                payer = contractor.getPayer();
                contractorTax = contractor.getTax();
                contractorHomeNumber = contractor.getHomeNumber();
                contractorExternalId = contractor.getExternalId();
                contractorStreet = contractor.getStreet();
                contractorName = contractor.getName();
                contractorLocalNumber = contractor.getLocalNumber();
            }
            contractorTaxText = "nip: " + contractorTax;
            contractorExternalIdText = "kod: " + contractorExternalId;
            if (payer != null) {
                payerCity = payer.getCity();
                payerLocalNumber = payer.getLocalNumber();
                payerStreet = payer.getStreet();
                payerZip = payer.getZip();
                payerHomeNumber = payer.getHomeNumber();
                payerName = payer.getName();
                payerTax = payer.getTax();
            }
            // A null local number counts as not empty, so flag 0x4 is set and the suffix becomes
            // "/null".
            if (contractorLocalNumber != null) {
                contractorLocalNumberIsEmpty = contractorLocalNumber.isEmpty();
            }
            // Bits 0x4 to 0x20 are set only on the local copy to pick which suffix branch is
            // computed; they never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(contractorLocalNumberIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Joins zip and city with one space, for example zip "12-345" and city "Kraków" give
            // "12-345 Kraków".
            contractorZipCity = contractorZip + " " + contractorCity;
            contractorStreetHomeNumber = contractorStreet + " " + contractorHomeNumber;
            payerTaxText = "nip: " + payerTax;
            if (payerLocalNumber != null) {
                payerLocalNumberIsEmpty = payerLocalNumber.isEmpty();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(payerLocalNumberIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            payerStreetHomeNumber = payerStreet + " " + payerHomeNumber;
            payerZipCity = payerZip + " " + payerCity;
        }

        // Builds the "/" plus local number suffixes only for the branch chosen above, so a suffix
        // stays null when its local number is empty.
        String payerLocalNumberSuffix = null;
        if ((dirtyFlags & 0x10L) != 0) {
            payerLocalNumberSuffix = "/" + payerLocalNumber;
        }
        String contractorLocalNumberSuffix = null;
        if ((dirtyFlags & 0x4L) != 0) {
            contractorLocalNumberSuffix = "/" + contractorLocalNumber;
        }

        String contractorAddress1 = null;
        String payerAddress1 = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // For example street "Lipowa", home number "5" and local number "2" give "Lipowa 5/2",
            // while an empty local number gives "Lipowa 5 " with a trailing space.
            contractorAddress1 = contractorStreetHomeNumber + (contractorLocalNumberIsEmpty ? " " : contractorLocalNumberSuffix);
            payerAddress1 = payerStreetHomeNumber + (payerLocalNumberIsEmpty ? " " : payerLocalNumberSuffix);
        }

        // Writes all nine texts together, so a new document always replaces every contractor and
        // payer field, including with null values.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvCAddress1, contractorAddress1);
            TextViewBindingAdapter.setText(this.tvCAddress2, contractorZipCity);
            TextViewBindingAdapter.setText(this.tvCName, contractorName);
            TextViewBindingAdapter.setText(this.tvCTax, contractorTaxText);
            TextViewBindingAdapter.setText(this.tvExternalId, contractorExternalIdText);
            TextViewBindingAdapter.setText(this.tvPAddress1, payerAddress1);
            TextViewBindingAdapter.setText(this.tvPAddress2, payerZipCity);
            TextViewBindingAdapter.setText(this.tvPName, payerName);
            TextViewBindingAdapter.setText(this.tvPTax, payerTaxText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): doc
        flag 1 (0x2L): null
        flag 2 (0x4L): doc.contractor.localNumber.isEmpty() ? " " : "/" + doc.contractor.localNumber, not empty
        flag 3 (0x8L): doc.contractor.localNumber.isEmpty() ? " " : "/" + doc.contractor.localNumber, empty
        flag 4 (0x10L): doc.contractor.payer.localNumber.isEmpty() ? " " : "/" + doc.contractor.payer.localNumber, not empty
        flag 5 (0x20L): doc.contractor.payer.localNumber.isEmpty() ? " " : "/" + doc.contractor.payer.localNumber, empty
    flag mapping end*/
}
