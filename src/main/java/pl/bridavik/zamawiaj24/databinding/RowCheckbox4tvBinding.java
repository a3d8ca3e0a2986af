/*
 * Exposes the six views of row_checkbox_4tv as final typed fields. Instances come from inflating
 * that layout or from binding to a view already inflated from it. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.row_checkbox_4tv.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_checkbox_4tv: a checkbox and four texts inside linearLayout.
 */
public abstract class RowCheckbox4tvBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Called by RowCheckbox4tvBindingImpl with views cast from its bindings array; since the fields
   * are final, each one stays the same view for the life of the binding.
   */
  protected RowCheckbox4tvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb1, LinearLayout linearLayout, TextView tv1, TextView tv2, TextView tv3,
      TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.linearLayout = linearLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @NonNull
  public static RowCheckbox4tvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; otherwise root, which may be null, only
    // shapes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowCheckbox4tvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowCheckbox4tvBinding>inflateInternal(inflater, R.layout.row_checkbox_4tv, root, attachToRoot, component);
  }

  @NonNull
  public static RowCheckbox4tvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowCheckbox4tvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned row is detached.
    return ViewDataBinding.<RowCheckbox4tvBinding>inflateInternal(inflater, R.layout.row_checkbox_4tv, null, false, component);
  }

  public static RowCheckbox4tvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCheckbox4tvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the ViewDataBinding base type.
    return (RowCheckbox4tvBinding)bind(component, view, R.layout.row_checkbox_4tv);
  }
}
