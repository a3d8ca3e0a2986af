/*
 * Holds typed handles to the contractor filter dialog's five titled spinners, for category, city,
 * status and the two sorting choices. All inflate and bind overloads route
 * R.layout.dialog_filter_contractors through ViewDataBinding. DialogFilterContractorsBindingImpl
 * maps each view id to a slot, collects the views under a ScrollView root and passes them into the
 * constructor here. The fields are final and are read directly by callers, since the layout
 * declares no variables.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_filter_contractors, the contractor
 * filter dialog: category, status, city and sorting.
 */
public abstract class DialogFilterContractorsBinding extends ViewDataBinding {
  @NonNull
  public final SpinnerTitle spinCategory;

  @NonNull
  public final SpinnerTitle spinCity;

  @NonNull
  public final SpinnerTitle spinSortingProp;

  @NonNull
  public final SpinnerTitle spinSortingType;

  @NonNull
  public final SpinnerTitle spinStatus;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogFilterContractorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinnerTitle spinCategory, SpinnerTitle spinCity, SpinnerTitle spinSortingProp,
      SpinnerTitle spinSortingType, SpinnerTitle spinStatus) {
    // Parameters follow field name order, not slot order. For example, spinCategory is slot 1,
    // spinCity slot 3, spinSortingProp slot 5, spinSortingType slot 4 and spinStatus slot 2. The
    // Impl must keep this mapping when slots change.
    super(_bindingComponent, _root, _localFieldCount);
    this.spinCategory = spinCategory;
    this.spinCity = spinCity;
    this.spinSortingProp = spinSortingProp;
    this.spinSortingType = spinSortingType;
    this.spinStatus = spinStatus;
  }

  @NonNull
  public static DialogFilterContractorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog tree to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterContractorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFilterContractorsBinding>inflateInternal(inflater, R.layout.dialog_filter_contractors, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterContractorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterContractorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the ScrollView root without layout parameters taken from its
    // attributes.
    return ViewDataBinding.<DialogFilterContractorsBinding>inflateInternal(inflater, R.layout.dialog_filter_contractors, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_filter_contractors layout.
   */
  public static DialogFilterContractorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterContractorsBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding built here clears the root's layout tag and stores itself on the root.
    return (DialogFilterContractorsBinding)bind(component, view, R.layout.dialog_filter_contractors);
  }
}
