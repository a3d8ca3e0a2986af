/*
 * Holds typed references to the eighteen views of fragment_properties_visit: the step text, the
 * contractor block, the geolocation, value, send-time and notes views, and the history and finish
 * buttons. It also holds a Visit variable. The static factories inflate or bind that layout
 * through ViewDataBinding, which yields FragmentPropertiesVisitBindingImpl, and its constructor
 * passes the views up here. A caller sets a Visit with setVisit; the subclass then schedules a
 * pass that writes the contractor's fields into the five tvVisitContractor texts. getVisit reads
 * back the last value set. No other view is written by this binding.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed holder for fragment_properties_visit. It also carries a Visit variable whose contractor
 * fills the five contractor texts in llContractor. Notes, values, the status spinner and the
 * buttons are filled by the fragment.
 */
public abstract class FragmentPropertiesVisitBinding extends ViewDataBinding {
  @NonNull
  public final Button btEditGeolocation;

  @NonNull
  public final Button btFinish;

  @NonNull
  public final Button btHistory;

  @NonNull
  public final Button btSetCurrentGeolocation;

  /**
   * An app widget rather than a framework view, so the subclass casts its slot to
   * pl.bridavik.zamawiaj24.widgets.SpinnerTitle.
   */
  @NonNull
  public final SpinnerTitle contractorSpinStatus;

  @NonNull
  public final EditText edNotes;

  @NonNull
  public final LinearLayout llContractor;

  @NonNull
  public final TextView tvGeoLocation;

  @NonNull
  public final TextView tvGrossValue;

  @NonNull
  public final TextView tvNetValue;

  @NonNull
  public final TextView tvNextVisitDayLimit;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvSteps;

  /**
   * Shows the contractor's street and number only. Zip and city go to tvVisitContractorZipAndCity.
   */
  @NonNull
  public final TextView tvVisitContractorAddress;

  @NonNull
  public final TextView tvVisitContractorExternalId;

  @NonNull
  public final TextView tvVisitContractorName;

  @NonNull
  public final TextView tvVisitContractorTax;

  @NonNull
  public final TextView tvVisitContractorZipAndCity;

  /**
   * Write this only through setVisit, which marks the contractor texts dirty.
   */
  @Bindable
  protected Visit mVisit;

  /**
   * The subclass passes 0 for _localFieldCount, so the Visit is read on each pass but never
   * observed. Edits made to the same Visit object appear only after another setVisit or
   * invalidateAll.
   */
  protected FragmentPropertiesVisitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btEditGeolocation, Button btFinish, Button btHistory,
      Button btSetCurrentGeolocation, SpinnerTitle contractorSpinStatus, EditText edNotes,
      LinearLayout llContractor, TextView tvGeoLocation, TextView tvGrossValue, TextView tvNetValue,
      TextView tvNextVisitDayLimit, TextView tvSendTime, TextView tvSteps,
      TextView tvVisitContractorAddress, TextView tvVisitContractorExternalId,
      TextView tvVisitContractorName, TextView tvVisitContractorTax,
      TextView tvVisitContractorZipAndCity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btEditGeolocation = btEditGeolocation;
    this.btFinish = btFinish;
    this.btHistory = btHistory;
    this.btSetCurrentGeolocation = btSetCurrentGeolocation;
    this.contractorSpinStatus = contractorSpinStatus;
    this.edNotes = edNotes;
    this.llContractor = llContractor;
    this.tvGeoLocation = tvGeoLocation;
    this.tvGrossValue = tvGrossValue;
    this.tvNetValue = tvNetValue;
    this.tvNextVisitDayLimit = tvNextVisitDayLimit;
    this.tvSendTime = tvSendTime;
    this.tvSteps = tvSteps;
    this.tvVisitContractorAddress = tvVisitContractorAddress;
    this.tvVisitContractorExternalId = tvVisitContractorExternalId;
    this.tvVisitContractorName = tvVisitContractorName;
    this.tvVisitContractorTax = tvVisitContractorTax;
    this.tvVisitContractorZipAndCity = tvVisitContractorZipAndCity;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. Null clears the
   * contractor texts on the next pass.
   */
  public abstract void setVisit(@Nullable Visit visit);

  /**
   * Returns the value last passed to setVisit, or null before the first call. The texts can lag
   * behind it until the pending pass runs.
   */
  @Nullable
  public Visit getVisit() {
    return mVisit;
  }

  @NonNull
  public static FragmentPropertiesVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPropertiesVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPropertiesVisitBinding>inflateInternal(inflater, R.layout.fragment_properties_visit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPropertiesVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPropertiesVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the root detached and without parent layout params.
    return ViewDataBinding.<FragmentPropertiesVisitBinding>inflateInternal(inflater, R.layout.fragment_properties_visit, null, false, component);
  }

  public static FragmentPropertiesVisitBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_properties_visit tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPropertiesVisitBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class that the cast expects.
    return (FragmentPropertiesVisitBinding)bind(component, view, R.layout.fragment_properties_visit);
  }
}
