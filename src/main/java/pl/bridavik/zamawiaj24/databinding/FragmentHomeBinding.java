/*
 * Holds typed references to the id-bearing views of fragment_home, plus two bindable variables: a
 * HomeFragment.ViewCallback and a Contractor. The shorter protected constructor forwards to the
 * full one with null for tvUserLogged, so both paths end in one block that assigns every final
 * field. The abstract setters are left to a subclass, which stores the value and schedules a
 * rebind, and getContractor reads back the stored contractor. Static inflate and bind entries
 * resolve fragment_home through ViewDataBinding.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.ui.main.home.HomeFragment;

/**
 * Typed holder for fragment_home. It carries the click callback, which the route and shop
 * buttons forward to, and the shown contractor, whose name fills tvContractorName.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btBeginWork;

  @NonNull
  public final ImageButton btContractorBriefing;

  @NonNull
  public final ImageButton btDayHistory;

  @NonNull
  public final Button btDayOrderSummary;

  @NonNull
  public final RelativeLayout btDefaultDocument;

  @NonNull
  public final Button btEndOfWork;

  @NonNull
  public final ImageView btMap;

  @NonNull
  public final Button btSelectNewDocument;

  @NonNull
  public final RelativeLayout btVisit;

  @NonNull
  public final AppCompatButton btnCalculateRemainingTrace;

  @NonNull
  public final Button buttonTest;

  @NonNull
  public final RelativeLayout contractorSelectionCard;

  /**
   * The field name follows the view id, so renaming it means renaming the id in the layout XML.
   */
  @NonNull
  public final ImageView ibConrtactorWarning;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivTrace;

  @NonNull
  public final LinearLayout layoutContractor;

  @NonNull
  public final LinearLayout layoutDefDocumentButtons;

  @NonNull
  public final LinearLayout layoutDefVisitButtons;

  @NonNull
  public final LinearLayout layoutTrace;

  @NonNull
  public final LinearLayout layoutUserLogged;

  @NonNull
  public final LinearLayout llSwapContractor;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space spaceVisitDocument;

  @NonNull
  public final TextView tvActiveTraceName;

  @NonNull
  public final TextView tvActiveTraceRemaining;

  /**
   * Like every field here, its name comes from the view id and has to change together with it.
   */
  @NonNull
  public final TextView tvConrtactorTitle;

  @NonNull
  public final TextView tvContractorAddress1;

  @NonNull
  public final TextView tvContractorAddress2;

  @NonNull
  public final TextView tvContractorName;

  @NonNull
  public final TextView tvDefDocCounter;

  @NonNull
  public final TextView tvDefDocName;

  /**
   * Only the default layout has this view; it is null in a binding built by the landscape
   * constructor below.
   */
  @Nullable
  public final TextView tvUserLogged;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRole;

  @NonNull
  public final TextView tvVisitCounter;

  @NonNull
  public final LinearLayout vgShopIcons;

  /**
   * Write these only through setCallback and setContractor, which mark the binding dirty.
   */
  @Bindable
  protected HomeFragment.ViewCallback mCallback;

  /**
   * Read by getContractor and written only through setContractor.
   */
  @Bindable
  protected Contractor mContractor;

  /**
   * The landscape layout has no tvUserLogged, so this form leaves it null. The views arrive in
   * alphabetical field order.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBeginWork, ImageButton btContractorBriefing, ImageButton btDayHistory,
      Button btDayOrderSummary, RelativeLayout btDefaultDocument, Button btEndOfWork,
      ImageView btMap, Button btSelectNewDocument, RelativeLayout btVisit,
      AppCompatButton btnCalculateRemainingTrace, Button buttonTest,
      RelativeLayout contractorSelectionCard, ImageView ibConrtactorWarning, ImageView imageView2,
      ImageView imageView3, ImageView ivTrace, LinearLayout layoutContractor,
      LinearLayout layoutDefDocumentButtons, LinearLayout layoutDefVisitButtons,
      LinearLayout layoutTrace, LinearLayout layoutUserLogged, LinearLayout llSwapContractor,
      ProgressBar progressBar, Space spaceVisitDocument, TextView tvActiveTraceName,
      TextView tvActiveTraceRemaining, TextView tvConrtactorTitle, TextView tvContractorAddress1,
      TextView tvContractorAddress2, TextView tvContractorName, TextView tvDefDocCounter,
      TextView tvDefDocName, TextView tvUserName, TextView tvUserRole, TextView tvVisitCounter,
      LinearLayout vgShopIcons) {
    // The arguments are positional, and null fills the tvUserLogged slot between tvDefDocName and
    // tvUserName. Many neighbours are TextViews, so a shifted argument still compiles but binds
    // the wrong view.
    this(_bindingComponent, _root, _localFieldCount, btBeginWork, btContractorBriefing,
        btDayHistory, btDayOrderSummary, btDefaultDocument, btEndOfWork, btMap,
        btSelectNewDocument, btVisit, btnCalculateRemainingTrace, buttonTest,
        contractorSelectionCard, ibConrtactorWarning, imageView2, imageView3, ivTrace,
        layoutContractor, layoutDefDocumentButtons, layoutDefVisitButtons, layoutTrace,
        layoutUserLogged, llSwapContractor, progressBar, spaceVisitDocument, tvActiveTraceName,
        tvActiveTraceRemaining, tvConrtactorTitle, tvContractorAddress1, tvContractorAddress2,
        tvContractorName, tvDefDocCounter, tvDefDocName, null, tvUserName, tvUserRole,
        tvVisitCounter, vgShopIcons);
  }

  /**
   * The views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBeginWork, ImageButton btContractorBriefing, ImageButton btDayHistory,
      Button btDayOrderSummary, RelativeLayout btDefaultDocument, Button btEndOfWork,
      ImageView btMap, Button btSelectNewDocument, RelativeLayout btVisit,
      AppCompatButton btnCalculateRemainingTrace, Button buttonTest,
      RelativeLayout contractorSelectionCard, ImageView ibConrtactorWarning, ImageView imageView2,
      ImageView imageView3, ImageView ivTrace, LinearLayout layoutContractor,
      LinearLayout layoutDefDocumentButtons, LinearLayout layoutDefVisitButtons,
      LinearLayout layoutTrace, LinearLayout layoutUserLogged, LinearLayout llSwapContractor,
      ProgressBar progressBar, Space spaceVisitDocument, TextView tvActiveTraceName,
      TextView tvActiveTraceRemaining, TextView tvConrtactorTitle, TextView tvContractorAddress1,
      TextView tvContractorAddress2, TextView tvContractorName, TextView tvDefDocCounter,
      TextView tvDefDocName, TextView tvUserLogged, TextView tvUserName, TextView tvUserRole,
      TextView tvVisitCounter, LinearLayout vgShopIcons) {
    // Both constructors end here, so a new view needs a parameter in each one, and in the
    // forwarding call.
    super(_bindingComponent, _root, _localFieldCount);
    this.btBeginWork = btBeginWork;
    this.btContractorBriefing = btContractorBriefing;
    this.btDayHistory = btDayHistory;
    this.btDayOrderSummary = btDayOrderSummary;
    this.btDefaultDocument = btDefaultDocument;
    this.btEndOfWork = btEndOfWork;
    this.btMap = btMap;
    this.btSelectNewDocument = btSelectNewDocument;
    this.btVisit = btVisit;
    this.btnCalculateRemainingTrace = btnCalculateRemainingTrace;
    this.buttonTest = buttonTest;
    this.contractorSelectionCard = contractorSelectionCard;
    this.ibConrtactorWarning = ibConrtactorWarning;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivTrace = ivTrace;
    this.layoutContractor = layoutContractor;
    this.layoutDefDocumentButtons = layoutDefDocumentButtons;
    this.layoutDefVisitButtons = layoutDefVisitButtons;
    this.layoutTrace = layoutTrace;
    this.layoutUserLogged = layoutUserLogged;
    this.llSwapContractor = llSwapContractor;
    this.progressBar = progressBar;
    this.spaceVisitDocument = spaceVisitDocument;
    this.tvActiveTraceName = tvActiveTraceName;
    this.tvActiveTraceRemaining = tvActiveTraceRemaining;
    this.tvConrtactorTitle = tvConrtactorTitle;
    this.tvContractorAddress1 = tvContractorAddress1;
    this.tvContractorAddress2 = tvContractorAddress2;
    this.tvContractorName = tvContractorName;
    this.tvDefDocCounter = tvDefDocCounter;
    this.tvDefDocName = tvDefDocName;
    // This is null on the path through the shorter constructor, so any caller must check it before
    // use.
    this.tvUserLogged = tvUserLogged;
    this.tvUserName = tvUserName;
    this.tvUserRole = tvUserRole;
    this.tvVisitCounter = tvVisitCounter;
    this.vgShopIcons = vgShopIcons;
  }

  /**
   * Implementations store the callback, mark it dirty and schedule a rebind that sets the click
   * listeners. Null removes them.
   */
  public abstract void setCallback(@Nullable HomeFragment.ViewCallback callback);

  /**
   * Implementations store the contractor, mark it dirty and schedule a rebind of its name. Null
   * shows an empty name.
   */
  public abstract void setContractor(@Nullable Contractor contractor);

  /**
   * The field is read directly, so right after setContractor this returns the new value while
   * tvContractorName may still show the old name until the scheduled rebind runs.
   */
  @Nullable
  public Contractor getContractor() {
    // Returns the last value given to setContractor, or null before any call.
    return mContractor;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home under root and adds the view to it when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the root element's layout params, so the caller
    // attaches the view and supplies params.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_home; the default component is used.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for fragment_home.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
