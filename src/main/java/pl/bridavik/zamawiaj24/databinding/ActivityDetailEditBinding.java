/*
 * Gives typed access to the nine views of the activity_detail_edit layout: four TextInputLayout
 * fields, three EditText fields, a SpinnerTitle and a Toolbar. The layout declares no variable, so
 * the binding exposes views and never pushes data into them. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the forms that inflate or bind
 * R.layout.activity_detail_edit through ViewDataBinding. The protected constructor is the only
 * place the fields are assigned.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Abstract; a concrete subclass supplies the mapped views and the binding cycle.
 */
public abstract class ActivityDetailEditBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout detaileditEdEan;

  @NonNull
  public final TextInputLayout detaileditEdIdentifier;

  @NonNull
  public final EditText detaileditEdTax;

  @NonNull
  public final TextInputLayout detaileditFullName;

  @NonNull
  public final SpinnerTitle detaileditSpinUnit;

  @NonNull
  public final TextInputLayout detaileditTelTax;

  @NonNull
  public final EditText edGrossPrice;

  @NonNull
  public final EditText edNetPrice;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every argument is stored once in a final field, so the same instances serve for the binding's
   * life. _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ActivityDetailEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout detaileditEdEan, TextInputLayout detaileditEdIdentifier,
      EditText detaileditEdTax, TextInputLayout detaileditFullName,
      SpinnerTitle detaileditSpinUnit, TextInputLayout detaileditTelTax, EditText edGrossPrice,
      EditText edNetPrice, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detaileditEdEan = detaileditEdEan;
    this.detaileditEdIdentifier = detaileditEdIdentifier;
    this.detaileditEdTax = detaileditEdTax;
    this.detaileditFullName = detaileditFullName;
    this.detaileditSpinUnit = detaileditSpinUnit;
    this.detaileditTelTax = detaileditTelTax;
    this.edGrossPrice = edGrossPrice;
    this.edNetPrice = edNetPrice;
    this.toolbar = toolbar;
  }

  /**
   * Use when the root view needs layout params from a parent; attachToRoot decides whether it is
   * also added to that parent.
   */
  @NonNull
  public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case attachToRoot cannot attach anything.
    return ViewDataBinding.<ActivityDetailEditBinding>inflateInternal(inflater, R.layout.activity_detail_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityDetailEditBinding>inflateInternal(inflater, R.layout.activity_detail_edit, null, false, component);
  }

  public static ActivityDetailEditBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_detail_edit, for example through
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_detail_edit.
    return (ActivityDetailEditBinding)bind(component, view, R.layout.activity_detail_edit);
  }
}
