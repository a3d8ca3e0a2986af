/*
 * Each view of activity_contractor is held as a typed final field, so an activity can use the
 * contractor form without calling findViewById. Being abstract, this class is built only through a
 * subclass, which looks the views up and passes them to the protected constructor. Callers get an
 * instance from an inflate overload, which inflates the layout and builds the binding, or from
 * bind when the view hierarchy already exists. Each non-deprecated overload fills in
 * DataBindingUtil's default component and delegates to the deprecated overload that takes one.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed holder for activity_contractor: the contractor's text fields (TextInputLayout), its
 * spinners, the payer and position sections, and the lists of persons and addresses. The layout
 * declares no variables.
 */
public abstract class ActivityContractorBinding extends ViewDataBinding {
  /**
   * Fields sort alphabetically by name, not by screen position, and the constructor parameters
   * follow that order: 5 buttons, then the contractor fields, then the rest, 43 views in all.
   */
  @NonNull
  public final Button btConcessions;

  @NonNull
  public final Button btDeletePayer;

  @NonNull
  public final Button btEditGeolocation;

  @NonNull
  public final Button btEditPayer;

  @NonNull
  public final Button btSetCurrentGeolocation;

  /**
   * Each TextInputLayout wraps the real input; read or set the text through getEditText(), which
   * the library marks nullable because a layout may hold no EditText.
   */
  @NonNull
  public final TextInputLayout contractorCity;

  @NonNull
  public final TextInputLayout contractorEdAccountNumber;

  @NonNull
  public final TextInputLayout contractorEdBank;

  @NonNull
  public final TextInputLayout contractorEdDiscount;

  @NonNull
  public final TextInputLayout contractorEdEmail;

  @NonNull
  public final TextInputLayout contractorEdExternalId;

  @NonNull
  public final TextInputLayout contractorEdIdentifier;

  @NonNull
  public final TextInputLayout contractorEdLocalNumber;

  @NonNull
  public final TextInputLayout contractorEdOrderEmail;

  @NonNull
  public final TextInputLayout contractorEdPaymentTime;

  @NonNull
  public final TextInputLayout contractorEdPhone;

  @NonNull
  public final TextInputLayout contractorEdTax;

  @NonNull
  public final TextInputLayout contractorEdTaxEu;

  @NonNull
  public final TextInputLayout contractorEdWebsite;

  @NonNull
  public final TextInputLayout contractorEdZip;

  @NonNull
  public final TextInputLayout contractorFullName;

  @NonNull
  public final TextInputLayout contractorHomeNumber;

  @NonNull
  public final TextInputLayout contractorProvince;

  /**
   * There are seven SpinnerTitle fields: six named contractorSpin* here and spinDefDistributor
   * further down, where it sorts under its s prefix.
   */
  @NonNull
  public final SpinnerTitle contractorSpinArea;

  @NonNull
  public final SpinnerTitle contractorSpinCategory;

  @NonNull
  public final SpinnerTitle contractorSpinPaymentTypes;

  @NonNull
  public final SpinnerTitle contractorSpinReportFormat;

  @NonNull
  public final SpinnerTitle contractorSpinRetailChan;

  @NonNull
  public final SpinnerTitle contractorSpinStatus;

  @NonNull
  public final TextInputLayout contractorStreet;

  @NonNull
  public final FloatingActionButton fabAddAddress;

  @NonNull
  public final FloatingActionButton fabAddPerson;

  @NonNull
  public final LinearLayout geoLocationContent;

  @NonNull
  public final LinearLayout layoutPayerDetails;

  /**
   * Neither RecyclerView gets an adapter or layout manager from this class, so the caller must set
   * both before the lists show any rows.
   */
  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final RecyclerView rvPersons;

  @NonNull
  public final SpinnerTitle spinDefDistributor;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The five tv* fields are TextViews, not input fields, so their text is written by code, not
   * typed by the user.
   */
  @NonNull
  public final TextView tvGeoLocation;

  @NonNull
  public final TextView tvPAddress1;

  @NonNull
  public final TextView tvPAddress2;

  @NonNull
  public final TextView tvPName;

  @NonNull
  public final TextView tvPTax;

  /**
   * The argument order must match the slots the subclass passes from its bindings array.
   */
  protected ActivityContractorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btConcessions, Button btDeletePayer, Button btEditGeolocation, Button btEditPayer,
      Button btSetCurrentGeolocation, TextInputLayout contractorCity,
      TextInputLayout contractorEdAccountNumber, TextInputLayout contractorEdBank,
      TextInputLayout contractorEdDiscount, TextInputLayout contractorEdEmail,
      TextInputLayout contractorEdExternalId, TextInputLayout contractorEdIdentifier,
      TextInputLayout contractorEdLocalNumber, TextInputLayout contractorEdOrderEmail,
      TextInputLayout contractorEdPaymentTime, TextInputLayout contractorEdPhone,
      TextInputLayout contractorEdTax, TextInputLayout contractorEdTaxEu,
      TextInputLayout contractorEdWebsite, TextInputLayout contractorEdZip,
      TextInputLayout contractorFullName, TextInputLayout contractorHomeNumber,
      TextInputLayout contractorProvince, SpinnerTitle contractorSpinArea,
      SpinnerTitle contractorSpinCategory, SpinnerTitle contractorSpinPaymentTypes,
      SpinnerTitle contractorSpinReportFormat, SpinnerTitle contractorSpinRetailChan,
      SpinnerTitle contractorSpinStatus, TextInputLayout contractorStreet,
      FloatingActionButton fabAddAddress, FloatingActionButton fabAddPerson,
      LinearLayout geoLocationContent, LinearLayout layoutPayerDetails, RecyclerView rvAddresses,
      RecyclerView rvPersons, SpinnerTitle spinDefDistributor, Toolbar toolbar,
      TextView tvGeoLocation, TextView tvPAddress1, TextView tvPAddress2, TextView tvPName,
      TextView tvPTax) {
    // The base constructor must run first; it keeps the component, root view and local field count
    // that the rebind logic uses.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter goes unchanged into the field of the same name. Several parameters share a
    // type (19 are TextInputLayout), so if two of them are swapped in the subclass call it still
    // compiles, yet a field then points at the wrong view.
    this.btConcessions = btConcessions;
    this.btDeletePayer = btDeletePayer;
    this.btEditGeolocation = btEditGeolocation;
    this.btEditPayer = btEditPayer;
    this.btSetCurrentGeolocation = btSetCurrentGeolocation;
    this.contractorCity = contractorCity;
    this.contractorEdAccountNumber = contractorEdAccountNumber;
    this.contractorEdBank = contractorEdBank;
    this.contractorEdDiscount = contractorEdDiscount;
    this.contractorEdEmail = contractorEdEmail;
    this.contractorEdExternalId = contractorEdExternalId;
    this.contractorEdIdentifier = contractorEdIdentifier;
    this.contractorEdLocalNumber = contractorEdLocalNumber;
    this.contractorEdOrderEmail = contractorEdOrderEmail;
    this.contractorEdPaymentTime = contractorEdPaymentTime;
    this.contractorEdPhone = contractorEdPhone;
    this.contractorEdTax = contractorEdTax;
    this.contractorEdTaxEu = contractorEdTaxEu;
    this.contractorEdWebsite = contractorEdWebsite;
    this.contractorEdZip = contractorEdZip;
    this.contractorFullName = contractorFullName;
    this.contractorHomeNumber = contractorHomeNumber;
    this.contractorProvince = contractorProvince;
    this.contractorSpinArea = contractorSpinArea;
    this.contractorSpinCategory = contractorSpinCategory;
    this.contractorSpinPaymentTypes = contractorSpinPaymentTypes;
    this.contractorSpinReportFormat = contractorSpinReportFormat;
    this.contractorSpinRetailChan = contractorSpinRetailChan;
    this.contractorSpinStatus = contractorSpinStatus;
    this.contractorStreet = contractorStreet;
    this.fabAddAddress = fabAddAddress;
    this.fabAddPerson = fabAddPerson;
    this.geoLocationContent = geoLocationContent;
    this.layoutPayerDetails = layoutPayerDetails;
    this.rvAddresses = rvAddresses;
    this.rvPersons = rvPersons;
    this.spinDefDistributor = spinDefDistributor;
    this.toolbar = toolbar;
    this.tvGeoLocation = tvGeoLocation;
    this.tvPAddress1 = tvPAddress1;
    this.tvPAddress2 = tvPAddress2;
    this.tvPName = tvPName;
    this.tvPTax = tvPTax;
  }

  /**
   * Same as the four-argument overload with DataBindingUtil's default component; pass attachToRoot
   * true only when root should receive the inflated view at once.
   */
  @NonNull
  public static ActivityContractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityContractorBinding>inflateInternal(inflater, R.layout.activity_contractor, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root gets no parent layout params; they are applied only when the
   * caller attaches the view, for example through setContentView.
   */
  @NonNull
  public static ActivityContractorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Here the parent is always null and attachToRoot always false, so this differs from the
   * four-argument overload only in having no parent for layout params.
   */
  @Deprecated
  @NonNull
  public static ActivityContractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The type argument makes the generic result an ActivityContractorBinding with no cast at the
    // call site.
    return ViewDataBinding.<ActivityContractorBinding>inflateInternal(inflater, R.layout.activity_contractor, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_contractor, such as the content view of an
   * activity. Unlike the inflate overloads, the return value carries no NonNull annotation.
   */
  public static ActivityContractorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast takes place at run time, so if the lookup yields a binding of another layout, the
   * call fails with a ClassCastException instead of a compile error.
   */
  @Deprecated
  public static ActivityContractorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_contractor: the lookup is keyed on that layout id.
    return (ActivityContractorBinding)bind(component, view, R.layout.activity_contractor);
  }
}
