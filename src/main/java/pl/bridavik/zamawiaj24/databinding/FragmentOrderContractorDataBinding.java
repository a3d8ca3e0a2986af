/*
 * Declares the typed view holder for the layout fragment_order_contractor_data: final fields
 * expose its buttons, address and payer containers, spinner and text views, and a bindable
 * Document holds the order being shown. The static inflate and bind factories build an instance
 * either by inflating that layout or by wrapping an existing view. Each factory forwards to an
 * overload that takes a binding component, filling in DataBindingUtil's default component. The
 * abstract setDoc is implemented by FragmentOrderContractorDataBindingImpl, which turns the
 * document's contractor and payer data into the texts of these views.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Abstract because setDoc is left to the subclass that knows how to schedule the rebinding;
 * callers hold this type and reach views through the public fields.
 */
public abstract class FragmentOrderContractorDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btChangeContractor;

  @NonNull
  public final ImageButton btEditContractor;

  @NonNull
  public final Button btHistory;

  @NonNull
  public final LinearLayout layoutDeliveryAddress;

  @NonNull
  public final LinearLayout layoutPayer;

  @NonNull
  public final SpinnerTitle spinAddresses;

  @NonNull
  public final TextView tvAddressLine1;

  @NonNull
  public final TextView tvAddressLine2;

  @NonNull
  public final TextView tvCAddress1;

  @NonNull
  public final TextView tvCAddress2;

  @NonNull
  public final TextView tvCName;

  @NonNull
  public final TextView tvCTax;

  @NonNull
  public final TextView tvDocContractorAmountOutstanding;

  @NonNull
  public final TextView tvDocContractorBalance;

  @NonNull
  public final TextView tvDocContractorLimit;

  @NonNull
  public final TextView tvExternalId;

  @NonNull
  public final TextView tvPAddress1;

  @NonNull
  public final TextView tvPAddress2;

  @NonNull
  public final TextView tvPName;

  @NonNull
  public final TextView tvPTax;

  /**
   * Document whose contractor and payer are shown; written only by setDoc in the subclass and read
   * back through getDoc, and null until a document is set.
   */
  @Bindable
  protected Document mDoc;

  /**
   * Receives every view already resolved from the inflated hierarchy and stores each in its
   * matching final field; the local field count goes unchanged to ViewDataBinding.
   */
  protected FragmentOrderContractorDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btChangeContractor, ImageButton btEditContractor, Button btHistory,
      LinearLayout layoutDeliveryAddress, LinearLayout layoutPayer, SpinnerTitle spinAddresses,
      TextView tvAddressLine1, TextView tvAddressLine2, TextView tvCAddress1, TextView tvCAddress2,
      TextView tvCName, TextView tvCTax, TextView tvDocContractorAmountOutstanding,
      TextView tvDocContractorBalance, TextView tvDocContractorLimit, TextView tvExternalId,
      TextView tvPAddress1, TextView tvPAddress2, TextView tvPName, TextView tvPTax) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btChangeContractor = btChangeContractor;
    this.btEditContractor = btEditContractor;
    this.btHistory = btHistory;
    this.layoutDeliveryAddress = layoutDeliveryAddress;
    this.layoutPayer = layoutPayer;
    this.spinAddresses = spinAddresses;
    this.tvAddressLine1 = tvAddressLine1;
    this.tvAddressLine2 = tvAddressLine2;
    this.tvCAddress1 = tvCAddress1;
    this.tvCAddress2 = tvCAddress2;
    this.tvCName = tvCName;
    this.tvCTax = tvCTax;
    this.tvDocContractorAmountOutstanding = tvDocContractorAmountOutstanding;
    this.tvDocContractorBalance = tvDocContractorBalance;
    this.tvDocContractorLimit = tvDocContractorLimit;
    this.tvExternalId = tvExternalId;
    this.tvPAddress1 = tvPAddress1;
    this.tvPAddress2 = tvPAddress2;
    this.tvPName = tvPName;
    this.tvPTax = tvPTax;
  }

  /**
   * Implementations store the document and request a rebind so the text views are refreshed from
   * it; null is accepted.
   */
  public abstract void setDoc(@Nullable Document doc);

  @Nullable
  public Document getDoc() {
    return mDoc;
  }

  /**
   * Inflates the layout under an optional parent, attaching to it only when attachToRoot is true,
   * using the default binding component.
   */
  @NonNull
  public static FragmentOrderContractorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the inflation through ViewDataBinding.inflateInternal for fragment_order_contractor_data
   * with the supplied component; the other inflate overloads end here.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderContractorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderContractorDataBinding>inflateInternal(inflater, R.layout.fragment_order_contractor_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, with the default component.
   */
  @NonNull
  public static FragmentOrderContractorDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderContractorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderContractorDataBinding>inflateInternal(inflater, R.layout.fragment_order_contractor_data, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout, using the default component.
   */
  @NonNull
  public static FragmentOrderContractorDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout id, so the view must come from
   * fragment_order_contractor_data.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderContractorDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrderContractorDataBinding)bind(component, view, R.layout.fragment_order_contractor_data);
  }
}
