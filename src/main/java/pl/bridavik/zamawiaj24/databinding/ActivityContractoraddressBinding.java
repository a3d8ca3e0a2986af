/*
 * Gives typed access to the views of the activity_contractoraddress layout: six TextInputLayout
 * fields and a Toolbar, filled once at construction. The layout has no variables, so the binding
 * only exposes views and never pushes data into them. Every inflate and bind overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() on to its counterpart. That
 * counterpart hands R.layout.activity_contractoraddress to ViewDataBinding. The concrete views
 * come from ActivityContractoraddressBindingImpl, which maps them and calls the protected
 * constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Abstract so the static factories can return this type while the Impl subclass maps the real
 * views and runs the binding cycle.
 */
public abstract class ActivityContractoraddressBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout edCity;

  @NonNull
  public final TextInputLayout edHomeNumber;

  @NonNull
  public final TextInputLayout edLocalNumber;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final TextInputLayout edStreet;

  @NonNull
  public final TextInputLayout edZip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each field is final and set exactly once here, so callers may keep references for the life of
   * the binding. _localFieldCount is the number of observable fields the subclass listens to.
   */
  protected ActivityContractoraddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout edCity, TextInputLayout edHomeNumber,
      TextInputLayout edLocalNumber, TextInputLayout edName, TextInputLayout edStreet,
      TextInputLayout edZip, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edCity = edCity;
    this.edHomeNumber = edHomeNumber;
    this.edLocalNumber = edLocalNumber;
    this.edName = edName;
    this.edStreet = edStreet;
    this.edZip = edZip;
    this.toolbar = toolbar;
  }

  /**
   * Use this when the layout needs a parent for its layout params; attachToRoot decides whether
   * the inflated view is also added to root.
   */
  @NonNull
  public static ActivityContractoraddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractoraddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and maps its views in one step; root may be null, in which case
    // attachToRoot cannot attach anything.
    return ViewDataBinding.<ActivityContractoraddressBinding>inflateInternal(inflater, R.layout.activity_contractoraddress, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so parent layout params are not applied to the
   * root view.
   */
  @NonNull
  public static ActivityContractoraddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractoraddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContractoraddressBinding>inflateInternal(inflater, R.layout.activity_contractoraddress, null, false, component);
  }

  /**
   * For a view tree already inflated from this same layout, for example one set with
   * setContentView.
   */
  public static ActivityContractoraddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractoraddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_contractoraddress.
    return (ActivityContractoraddressBinding)bind(component, view, R.layout.activity_contractoraddress);
  }
}
