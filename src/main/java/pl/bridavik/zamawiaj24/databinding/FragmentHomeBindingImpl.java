/*
 * Ties the home layout's views to typed fields and pushes two variables into them: a callback
 * whose methods handle clicks on ten views, and a contractor whose name fills one text view. Each
 * setter records its variable as a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose inputs changed. The
 * constructor maps all 45 slots once, and the first pass sets every listener and the text.
 * Listener objects are created lazily, kept in fields and reused, with only their callback
 * swapped.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pl.bridavik.zamawiaj24.R;

/**
 * Default binding of the home layout. Two variables drive it: the click callback (id 1) and the
 * contractor (id 3), whose name fills tvContractorName. It differs from the landscape binding by
 * the tvUserLogged line.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * No included layouts, so mapBindings has nothing of that kind to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, which is how mapBindings places views that
     * carry an id but no binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 12 to 44 are views found by id. Slots 0 to 11 are not listed here and are found
        // through their binding tags, so mapBindings needs 45 slots (0 to 44).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvActiveTraceName, 12);
        sViewsWithIds.put(R.id.tvActiveTraceRemaining, 13);
        sViewsWithIds.put(R.id.btnCalculateRemainingTrace, 14);
        sViewsWithIds.put(R.id.iv_trace, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.layoutContractor, 17);
        sViewsWithIds.put(R.id.llSwapContractor, 18);
        sViewsWithIds.put(R.id.tvConrtactorTitle, 19);
        sViewsWithIds.put(R.id.ibConrtactorWarning, 20);
        sViewsWithIds.put(R.id.tvContractorAddress1, 21);
        sViewsWithIds.put(R.id.tvContractorAddress2, 22);
        sViewsWithIds.put(R.id.vg_shop_icons, 23);
        sViewsWithIds.put(R.id.btMap, 24);
        sViewsWithIds.put(R.id.btVisit, 25);
        sViewsWithIds.put(R.id.btContractorBriefing, 26);
        sViewsWithIds.put(R.id.tvVisitCounter, 27);
        sViewsWithIds.put(R.id.imageView2, 28);
        sViewsWithIds.put(R.id.spaceVisitDocument, 29);
        sViewsWithIds.put(R.id.btDefaultDocument, 30);
        sViewsWithIds.put(R.id.tvDefDocCounter, 31);
        sViewsWithIds.put(R.id.imageView3, 32);
        sViewsWithIds.put(R.id.tvDefDocName, 33);
        sViewsWithIds.put(R.id.layoutDefVisitButtons, 34);
        sViewsWithIds.put(R.id.layoutDefDocumentButtons, 35);
        sViewsWithIds.put(R.id.btSelectNewDocument, 36);
        sViewsWithIds.put(R.id.btBeginWork, 37);
        sViewsWithIds.put(R.id.btEndOfWork, 38);
        sViewsWithIds.put(R.id.buttonTest, 39);
        sViewsWithIds.put(R.id.btDayOrderSummary, 40);
        sViewsWithIds.put(R.id.layoutUserLogged, 41);
        sViewsWithIds.put(R.id.tvUserName, 42);
        sViewsWithIds.put(R.id.tvUserRole, 43);
        sViewsWithIds.put(R.id.tvUserLogged, 44);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * These views have no field in the parent class but still need click listeners, so this class
     * keeps them itself: mboundView2 and mboundView5 to mboundView10 each get one in
     * executeBindings.
     */
    @NonNull
    private final android.widget.ImageButton mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.ImageButton mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.ImageButton mboundView9;
    // listeners
    @Nullable
    private OnClickListenerImpl6 mCallbackOnCarAndroidViewViewOnClickListener;
    /**
     * Each listener field stays null until the first pass with a non-null callback, then holds the
     * same instance for the life of the binding.
     */
    @Nullable
    private OnClickListenerImpl3 mCallbackOnDayHistoryAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mCallbackOnMapAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl mCallbackOnNextAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mCallbackOnOtherShopAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mCallbackOnOtherShopMapAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl7 mCallbackOnPreviousAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mCallbackOnSelectTraceAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl8 mCallbackOnShopInfoAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree from root and fills a 45-element array, placing each view at
     * the slot given by its binding tag or by its id through sViewsWithIds.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to the parent is the count of observed local fields, which matches
     * onFieldChange never acting. 37 views go to the parent and the remaining 8 are kept here,
     * covering all 45 slots.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, not slot order. Slot 37
        // comes first and slot 23 last; tvUserLogged (slot 44) follows tvDefDocName.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[37]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.Button) bindings[40]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.Button) bindings[38]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.Button) bindings[36]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (android.widget.Button) bindings[39]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.Space) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            );
        // The twelve views reached through binding tags (these three, the eight mboundView fields
        // and tvContractorName) have those tags cleared once they are mapped; setRootTag then
        // stores this binding on the root.
        this.btDayHistory.setTag(null);
        this.contractorSelectionCard.setTag(null);
        this.layoutTrace.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageButton) bindings[9];
        this.mboundView9.setTag(null);
        this.tvContractorName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all listeners and the
        // contractor text, even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which lies in both masks used by executeBindings (0x5 and 0x6), so the
     * next pass reruns every section. Assigning instead of or-ing loses no work, since 0x4 alone
     * already selects everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true from any setter or invalidateAll call until the next executeBindings clears the
     * flags; the field starts with all bits set, so it is true even before the constructor's
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 routes to setCallback and id 3 to setContractor; any other id returns false and changes
     * nothing. A value of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCallback((pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback) variable);
        }
        else if (3 == variableId) {
            setContractor((pl.bridavik.zamawiaj24.greendao.model.Contractor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the callback, sets bit 0x1, notifies observers of property 1 and asks for a rebind.
     * Passing null is allowed: the next pass then detaches all ten click listeners.
     */
    @Override
    public void setCallback(@Nullable pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the contractor, sets bit 0x2, notifies observers of property 3 and asks for a rebind.
     * Only tvContractorName depends on this bit.
     */
    @Override
    public void setContractor(@Nullable pl.bridavik.zamawiaj24.greendao.model.Contractor Contractor) {
        this.mContractor = Contractor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Nothing here registers for field changes, so an edit to the contractor's name shows only
     * after setContractor is called again or the binding is invalidated.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock, so a setter that runs during the pass sets
     * bits for the next pass instead of having them erased.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contractorName = null;
        pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback callback = mCallback;
        pl.bridavik.zamawiaj24.greendao.model.Contractor contractor = mContractor;
        OnClickListenerImpl callbackOnNextListener = null;
        OnClickListenerImpl1 callbackOnOtherShopListener = null;
        OnClickListenerImpl2 callbackOnSelectTraceListener = null;
        OnClickListenerImpl3 callbackOnDayHistoryListener = null;
        OnClickListenerImpl4 callbackOnOtherShopMapListener = null;
        OnClickListenerImpl5 callbackOnMapListener = null;
        OnClickListenerImpl6 callbackOnCarListener = null;
        OnClickListenerImpl7 callbackOnPreviousListener = null;
        OnClickListenerImpl8 callbackOnShopInfoListener = null;

        // Mask 0x5 is the callback bit or the invalidate bit. Example: after only setContractor
        // the flags are 0x2; 0x2 & 0x5 is 0, so listeners are left alone, while 0x2 & 0x6 is 2, so
        // the name is refreshed.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null callback every listener local stays null, and the block at the later
                // 0x5 check then sets null listeners, removing the click handlers.
                if (callback != null) {
                    // listeners are created once and reused, only the callback is swapped
                    if (mCallbackOnNextAndroidViewViewOnClickListener == null) {
                        mCallbackOnNextAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue swaps in the new callback and returns the same instance, because
                    // the callback here is non-null.
                    callbackOnNextListener = mCallbackOnNextAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnOtherShopAndroidViewViewOnClickListener == null) {
                        mCallbackOnOtherShopAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    callbackOnOtherShopListener = mCallbackOnOtherShopAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnSelectTraceAndroidViewViewOnClickListener == null) {
                        mCallbackOnSelectTraceAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    callbackOnSelectTraceListener = mCallbackOnSelectTraceAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnDayHistoryAndroidViewViewOnClickListener == null) {
                        mCallbackOnDayHistoryAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    callbackOnDayHistoryListener = mCallbackOnDayHistoryAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnOtherShopMapAndroidViewViewOnClickListener == null) {
                        mCallbackOnOtherShopMapAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                    }
                    callbackOnOtherShopMapListener = mCallbackOnOtherShopMapAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnMapAndroidViewViewOnClickListener == null) {
                        mCallbackOnMapAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                    }
                    callbackOnMapListener = mCallbackOnMapAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnCarAndroidViewViewOnClickListener == null) {
                        mCallbackOnCarAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                    }
                    callbackOnCarListener = mCallbackOnCarAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnPreviousAndroidViewViewOnClickListener == null) {
                        mCallbackOnPreviousAndroidViewViewOnClickListener = new OnClickListenerImpl7();
                    }
                    callbackOnPreviousListener = mCallbackOnPreviousAndroidViewViewOnClickListener.setValue(callback);
                    if (mCallbackOnShopInfoAndroidViewViewOnClickListener == null) {
                        mCallbackOnShopInfoAndroidViewViewOnClickListener = new OnClickListenerImpl8();
                    }
                    callbackOnShopInfoListener = mCallbackOnShopInfoAndroidViewViewOnClickListener.setValue(callback);
                }
        }
        // Mask 0x6 is the contractor bit or the invalidate bit.
        if ((dirtyFlags & 0x6L) != 0) {

                if (contractor != null) {
                    // read contractor.name
                    contractorName = contractor.getName();
                }
                else {
                    // A null contractor yields an empty string, so the view is cleared instead of
                    // keeping the previous contractor's name.
                    contractorName = "";
                }
        }
        // Runs under the same mask as the listener preparation, so each view gets either its
        // prepared listener or null. contractorSelectionCard and mboundView8 share the other-shop
        // listener, so both trigger onOtherShopClicked.
        if ((dirtyFlags & 0x5L) != 0) {
            this.btDayHistory.setOnClickListener(callbackOnDayHistoryListener);
            this.contractorSelectionCard.setOnClickListener(callbackOnOtherShopListener);
            this.layoutTrace.setOnClickListener(callbackOnSelectTraceListener);
            this.mboundView10.setOnClickListener(callbackOnNextListener);
            this.mboundView2.setOnClickListener(callbackOnCarListener);
            this.mboundView5.setOnClickListener(callbackOnMapListener);
            this.mboundView6.setOnClickListener(callbackOnShopInfoListener);
            this.mboundView7.setOnClickListener(callbackOnPreviousListener);
            this.mboundView8.setOnClickListener(callbackOnOtherShopListener);
            this.mboundView9.setOnClickListener(callbackOnOtherShopMapListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only when the contractor changed or everything was invalidated, so a callback
            // change alone never rewrites the text.
            TextViewBindingAdapter.setText(this.tvContractorName, contractorName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The callback this listener forwards to; it is replaced on each pass that prepares
         * listeners.
         */
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        /**
         * Returns null for a null callback so the caller would attach no listener. Here it is only
         * called with a non-null callback, so it returns this.
         */
        public OnClickListenerImpl setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * value is set before the listener is attached to a view, so it holds the callback current
         * at the last listener pass.
         */
        @Override
        public void onClick(android.view.View view) {
            value.onNextClicked(view);
        }
    }
    /**
     * Listener for mboundView2; forwards the click and its view to onCarClicked.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl6 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onCarClicked(view);
        }
    }
    /**
     * Listener for mboundView5; forwards the click and its view to onMapClicked.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl5 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onMapClicked(view);
        }
    }
    /**
     * Listener for mboundView6; forwards the click and its view to onShopInfoClicked.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl8 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onShopInfoClicked(view);
        }
    }
    /**
     * Listener for mboundView7; forwards the click and its view to onPreviousClicked.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl7 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onPreviousClicked(view);
        }
    }
    /**
     * Listener shared by contractorSelectionCard and mboundView8; both forward to
     * onOtherShopClicked with the view that was clicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl1 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onOtherShopClicked(view);
        }
    }
    /**
     * Listener for mboundView9; forwards the click and its view to onOtherShopMapClicked.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl4 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onOtherShopMapClicked(view);
        }
    }
    /**
     * Listener for layoutTrace; forwards the click and its view to onSelectTraceClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl2 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onSelectTraceClicked(view);
        }
    }
    /**
     * Listener for btDayHistory; forwards the click and its view to onDayHistoryClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value;
        public OnClickListenerImpl3 setValue(pl.bridavik.zamawiaj24.ui.main.home.HomeFragment.ViewCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onDayHistoryClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): contractor
        flag 2 (0x4L): null
    flag mapping end*/
}
