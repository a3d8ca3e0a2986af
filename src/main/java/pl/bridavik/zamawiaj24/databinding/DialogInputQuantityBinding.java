/*
 * Declares typed handles for the quantity input dialog: a decimal edit field and two text views
 * for the title and unit. It also declares static entry points that inflate or bind the
 * dialog_input_quantity layout. A subclass passes the three views to the protected constructor,
 * which stores them in public final fields. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * ViewDataBinding and cast the result.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public abstract class DialogInputQuantityBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextNumberDecimal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * The local field count is passed through to the library unchanged, and each view is stored as
   * received.
   */
  protected DialogInputQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextNumberDecimal, TextView tvTitle, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextNumberDecimal = editTextNumberDecimal;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  /**
   * With attachToRoot false, the root is returned unattached and the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static DialogInputQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInputQuantityBinding>inflateInternal(inflater, R.layout.dialog_input_quantity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller decides where the dialog's root view goes.
   */
  @NonNull
  public static DialogInputQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInputQuantityBinding>inflateInternal(inflater, R.layout.dialog_input_quantity, null, false, component);
  }

  /**
   * Expects a view already inflated from dialog_input_quantity, and looks up the default component
   * before binding.
   */
  public static DialogInputQuantityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInputQuantityBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogInputQuantityBinding)bind(component, view, R.layout.dialog_input_quantity);
  }
}
