/*
 * Binds the activity_detail layout and fills it from a Detail. Construction maps 17 views into an
 * array: slots 1–9 are the text views that show Detail fields, and slots 10–16 are views found by
 * id. Two dirty bits drive updates: 0x1 is set by setDetail and 0x2 by invalidateAll. setDetail
 * and invalidateAll set a bit and request a rebind. executeBindings then takes and clears the bits
 * under the lock, reads the Detail once, and pushes its values into nine text views. The flag word
 * starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before the first
 * pass.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public class ActivityDetailBindingImpl extends ActivityDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with no binding expression are listed here, in slots 10–16; slots 1–9 hold
        // the text views that receive Detail values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.detailActivity_vat, 12);
        sViewsWithIds.put(R.id.detailActivity_tvEan, 13);
        sViewsWithIds.put(R.id.ivBarcode, 14);
        sViewsWithIds.put(R.id.detailActivity_rvPrices, 15);
        sViewsWithIds.put(R.id.navigation, 16);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots = root (0), nine bound text views (1–9) and seven views with ids (10–16).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence 0. The arguments follow the parent's parameter
        // order, so slots are out of sequence; for example container is slot 11 and the name view
        // is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // Each of the nine bound text views drops its mapping tag.
        this.detailActivityCatalogNumber.setTag(null);
        this.detailActivityIdentifier.setTag(null);
        this.detailActivityName.setTag(null);
        this.detailActivityTvCn.setTag(null);
        this.detailActivityTvDescriptionXX.setTag(null);
        this.detailActivityTvPkwiu.setTag(null);
        this.detailActivityTvStockQuantity.setTag(null);
        this.detailActivityTvWeight.setTag(null);
        this.detailActivityUnit.setTag(null);
        // Slot 0 is the root CoordinatorLayout.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root so it can be found from that view.
        setRootTag(root);
        // Sets 0x2, so the first pass runs the full update even before any Detail is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending bits are replaced by the full-rebind bit,
                // which the 0x3 mask in executeBindings covers anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the generated id of the "detail" variable
        if (4 == variableId) {
            setDetail((pl.bridavik.zamawiaj24.greendao.model.Detail) variable);
        }
        else {
            // Unknown ids are ignored and reported as not set, so callers can tell the variable
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    public void setDetail(@Nullable pl.bridavik.zamawiaj24.greendao.model.Detail detail) {
        // The field is written before the flag, so the later pass reads the new reference.
        this.mDetail = detail;
        synchronized(this) {
            // ORed so a pending full-rebind bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the detail property, id 4, changed.
        notifyPropertyChanged(4);
        // Schedules executeBindings instead of updating the views now; several setDetail calls
        // before the pass lead to one update with the last value.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking the flags under the lock and zeroing them there means a setDetail during this
        // pass sets 0x1 again and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Variables
        pl.bridavik.zamawiaj24.greendao.model.Detail detail = mDetail;
        // Local Fields
        java.lang.Double detailWeightNetJavaLangObjectNull = null;
        // Each local stays null unless the Detail or the value it comes from is non-null, so a
        // missing Detail binds null to every text view.
        java.lang.String detailStockQuantityStrWithPrecisionAndUnit = null;
        java.lang.String detailCatalogNumber = null;
        java.lang.String detailDescription = null;
        pl.bridavik.zamawiaj24.greendao.model.Unit detailUnit = null;
        java.lang.String detailPkwiu = null;
        java.lang.String detailCn = null;
        java.lang.String detailName = null;
        java.lang.String detailUnitName = null;
        java.lang.String detailIdentifier = null;
        java.lang.String detailWeightNetToString = null;

        // 0x3 covers both bits: after setDetail the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // values are read; after invalidateAll 0x2 & 0x3 = 2 and they are read too.
        if ((dirtyFlags & 0x3L) != 0) {

            boolean detailNotNull = false;

            detailNotNull = detail != null;
            // With a null Detail, no getter is called and every value below stays null.
            if (detailNotNull) {

                // The weight is kept as a Double and turned into text below only if it is
                // non-null.
                detailWeightNetJavaLangObjectNull = detail.getWeightNet();
                detailStockQuantityStrWithPrecisionAndUnit = detail.getStockQuantityStrWithPrecisionAndUnit();
                detailCatalogNumber = detail.getCatalogNumber();
                detailDescription = detail.getDescription();
                // The Unit is read here and its name taken below, so a Detail without a unit shows
                // null text instead of throwing.
                detailUnit = detail.getUnit();
                detailPkwiu = detail.getPkwiu();
                detailCn = detail.getCn();
                detailName = detail.getName();
                detailIdentifier = detail.getIdentifier();
            }


                // is detail.WeightNet != null
                boolean detailWeightNetJavaLangObjectNull1 = false;
                // is pl.bridavik.zamawiaj24.greendao.model.Unit != null
                boolean detailUnitJavaLangObjectNull = false;

                // Both null checks also run for a null Detail, where they are false because the
                // locals stay null.
                detailWeightNetJavaLangObjectNull1 = (detailWeightNetJavaLangObjectNull) != (null);
                detailUnitJavaLangObjectNull = (detailUnit) != (null);
            if (detailWeightNetJavaLangObjectNull1) {
                // read detail.WeightNet.toString()
                detailWeightNetToString = detailWeightNetJavaLangObjectNull.toString();
            }
            if (detailUnitJavaLangObjectNull) {
                // read pl.bridavik.zamawiaj24.greendao.model.Unit.name
                detailUnitName = detailUnit.getName();
            }
        }
        // The same mask as above, so views are written only when their values were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // Only these nine text views are written; container, VAT, EAN, barcode, price list,
            // navigation and toolbar are never changed by this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityCatalogNumber, detailCatalogNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityIdentifier, detailIdentifier);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityName, detailName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityTvCn, detailCn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityTvDescriptionXX, detailDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityTvPkwiu, detailPkwiu);
            // This getter already returns the final display text, so it is bound as it comes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityTvStockQuantity, detailStockQuantityStrWithPrecisionAndUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityTvWeight, detailWeightNetToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailActivityUnit, detailUnitName);
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
