/*
 * Exposes the date range dialog's two date fields and four quick-range buttons as final fields,
 * with static factories that inflate or bind R.layout.dialog_select_date. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated forms, which reach
 * ViewDataBinding.inflateInternal or the inherited bind. The shown DialogSelectDateBindingImpl
 * hands the views from its slot array to the protected constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_select_date, the date range dialog
 * with its quick-range buttons.
 */
public abstract class DialogSelectDateBinding extends ViewDataBinding {
  /**
   * The shown Impl passes bindings[6] here and bindings[3] to btToday, because the arguments
   * follow the field names while the slots follow the id table.
   */
  @NonNull
  public final Button btLastMonth;

  @NonNull
  public final Button btThisWeek;

  @NonNull
  public final Button btToday;

  @NonNull
  public final Button btTodayMonth;

  @NonNull
  public final EditTextTitle edFrom;

  @NonNull
  public final EditTextTitle edTo;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLastMonth, Button btThisWeek, Button btToday, Button btTodayMonth,
      EditTextTitle edFrom, EditTextTitle edTo) {
    // The shown Impl passes 0 local fields, because the layout has no observable fields to watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btLastMonth = btLastMonth;
    this.btThisWeek = btThisWeek;
    this.btToday = btToday;
    this.btTodayMonth = btTodayMonth;
    this.edFrom = edFrom;
    this.edTo = edTo;
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<DialogSelectDateBinding>inflateInternal(inflater, R.layout.dialog_select_date, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no layout parameters from a parent.
    return ViewDataBinding.<DialogSelectDateBinding>inflateInternal(inflater, R.layout.dialog_select_date, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_select_date layout.
   */
  public static DialogSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps the views already inflated under view; nothing is inflated here.
    return (DialogSelectDateBinding)bind(component, view, R.layout.dialog_select_date);
  }
}
