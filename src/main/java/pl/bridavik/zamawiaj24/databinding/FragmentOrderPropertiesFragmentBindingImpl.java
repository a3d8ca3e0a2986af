/*
 * Implements the order-properties binding. The constructor fills a 25-slot array of views: slot 0
 * is the root NestedScrollView, slots 1 to 3 are absent from sViewsWithIds, and slots 4 to 24 are
 * found by ID. It passes the views to the base constructor and schedules a first bind. Changes are
 * recorded as bits in mDirtyFlags: 0x1 when setDoc stores a document and 0x2 when invalidateAll
 * forces a full pass. requestRebind then leads to executeBindings, which writes the document's
 * notes, number and definition name into edNotes, tvDocNumber and tvDocDefinitionName.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public class FragmentOrderPropertiesFragmentBindingImpl extends FragmentOrderPropertiesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. The slots must match the casts in the
     * private constructor, so a new view needs a new unique slot and a larger size in mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutPayments, 4);
        sViewsWithIds.put(R.id.spinPaymentTypes, 5);
        sViewsWithIds.put(R.id.document_PaymentDays, 6);
        sViewsWithIds.put(R.id.editText_PaymentDays, 7);
        sViewsWithIds.put(R.id.layoutDistributor, 8);
        sViewsWithIds.put(R.id.spinDistributors, 9);
        sViewsWithIds.put(R.id.cbNotSend, 10);
        sViewsWithIds.put(R.id.layoutContactPerson, 11);
        sViewsWithIds.put(R.id.spinContactPerson, 12);
        sViewsWithIds.put(R.id.btNewPerson, 13);
        sViewsWithIds.put(R.id.btContractorSignature, 14);
        sViewsWithIds.put(R.id.ivSignature, 15);
        sViewsWithIds.put(R.id.tvRealisationDate, 16);
        sViewsWithIds.put(R.id.etRealisationDate, 17);
        sViewsWithIds.put(R.id.tvNetValue, 18);
        sViewsWithIds.put(R.id.netValue, 19);
        sViewsWithIds.put(R.id.tvGrossValue, 20);
        sViewsWithIds.put(R.id.grossValue, 21);
        sViewsWithIds.put(R.id.tvParentDocument, 22);
        sViewsWithIds.put(R.id.tvParentDocumentValue, 23);
        sViewsWithIds.put(R.id.tvSendTime, 24);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * 25 is the size of the bindings array, one more than the highest slot used (24). It must grow
     * whenever a slot is added.
     */
    public FragmentOrderPropertiesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentOrderPropertiesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes one slot in the base constructor's parameter order. For example, slot 14
        // is btContractorSignature and slot 1 is edNotes, so slot numbers and parameter positions
        // must change together. The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.CheckBox) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[19]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[12]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[9]
            , (pl.bridavik.zamawiaj24.widgets.SpinnerTitle) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            );
        // The views whose text or content this class handles (slots 0 to 3) have their tags
        // cleared after mapping. setRootTag then stores this binding on the root view.
        this.edNotes.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDocDefinitionName.setTag(null);
        this.tvDocNumber.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings writes the three texts even if setDoc is
        // never called, using null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flags. 0x2 alone already passes the 0x3 test in
        // executeBindings, so a pending 0x1 bit adds nothing.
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
        // Only id 5 is accepted, the same id that setDoc passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing. A value for id 5 that is not a Document
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setDoc((pl.bridavik.zamawiaj24.greendao.model.Document) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference first, then sets bit 0x1 under the lock, notifies listeners of property
     * 5 and schedules a rebind. Because the reference is stored before the flag is set, a bind
     * that sees the flag also sees the new document.
     */
    public void setDoc(@Nullable pl.bridavik.zamawiaj24.greendao.model.Document Doc) {
        this.mDoc = Doc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setDoc that arrives during binding
        // then sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String docNotes = null;
        java.lang.String defDocumentName = null;
        pl.bridavik.zamawiaj24.greendao.model.DefDocument docDefDocument = null;
        java.lang.String docNumber = null;
        // Reads mDoc once into a local, so all three getters below work on the same document even
        // if setDoc replaces it in the meantime.
        pl.bridavik.zamawiaj24.greendao.model.Document doc = mDoc;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each step is null-checked. A null doc leaves all three values null. A doc whose
                // getDefDocument() returns null still yields its notes and number, with a null
                // definition name.
                if (doc != null) {
                    // read doc.notes
                    docNotes = doc.getNotes();
                    // read doc.number
                    docNumber = doc.getNumber();
                    // read doc.defDocument
                    docDefDocument = doc.getDefDocument();
                }


                // read doc.defDocument.name
                defDocumentName = (docDefDocument) != null ? docDefDocument.getName() : null;
        }
        // Uses the same 0x3 mask as above, so a new document (0x1) or a full invalidation (0x2)
        // rewrites all three views. For example, right after construction the flags are 0x2 with
        // no doc set, so each view receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edNotes, docNotes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDocDefinitionName, defDocumentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDocNumber, docNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
