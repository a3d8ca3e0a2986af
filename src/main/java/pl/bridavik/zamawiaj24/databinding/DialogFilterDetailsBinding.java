/*
 * Holds typed handles to the product filter dialog's five titled spinners, for category, unit,
 * stock state and two sorting choices. All inflate and bind overloads route
 * R.layout.dialog_filter_details through ViewDataBinding. DialogFilterDetailsBindingImpl maps each
 * id to a slot, gathers the views under a ScrollView root and passes them to the constructor here.
 * Callers use these final fields directly, as the layout declares no variables.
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
 * Typed references to the id-bearing views of R.layout.dialog_filter_details, the product filter
 * dialog: category, unit, stock state and sorting.
 */
public abstract class DialogFilterDetailsBinding extends ViewDataBinding {
  @NonNull
  public final SpinnerTitle spinCategory;

  @NonNull
  public final SpinnerTitle spinSortingProp;

  @NonNull
  public final SpinnerTitle spinSortingType;

  @NonNull
  public final SpinnerTitle spinStockState;

  @NonNull
  public final SpinnerTitle spinUnit;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogFilterDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinnerTitle spinCategory, SpinnerTitle spinSortingProp, SpinnerTitle spinSortingType,
      SpinnerTitle spinStockState, SpinnerTitle spinUnit) {
    // Parameters follow field name order, not slot order. For example, spinCategory is slot 1,
    // spinSortingProp slot 5, spinSortingType slot 4, spinStockState slot 3 and spinUnit slot 2.
    // The Impl's indices must track any change.
    super(_bindingComponent, _root, _localFieldCount);
    this.spinCategory = spinCategory;
    this.spinSortingProp = spinSortingProp;
    this.spinSortingType = spinSortingType;
    this.spinStockState = spinStockState;
    this.spinUnit = spinUnit;
  }

  @NonNull
  public static DialogFilterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog tree to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFilterDetailsBinding>inflateInternal(inflater, R.layout.dialog_filter_details, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the ScrollView root without layout parameters from its attributes.
    return ViewDataBinding.<DialogFilterDetailsBinding>inflateInternal(inflater, R.layout.dialog_filter_details, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_filter_details layout.
   */
  public static DialogFilterDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding built here clears the root's layout tag and stores itself on the root.
    return (DialogFilterDetailsBinding)bind(component, view, R.layout.dialog_filter_details);
  }
}
