/*
 * Exposes four views of the start/end of work dialog as final fields and offers static factories
 * to inflate or bind R.layout.dialog_schedule_event. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms, which call
 * ViewDataBinding.inflateInternal or the inherited bind. The shown DialogScheduleEventBindingImpl
 * passes the views from its slot array to the protected constructor.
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
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_schedule_event, the start/end of
 * work dialog: two info lines, day type and notes.
 */
public abstract class DialogScheduleEventBinding extends ViewDataBinding {
  /**
   * The shown Impl fills this from bindings[4], although it is the first constructor argument,
   * because the arguments follow the field names while the slots follow the id table.
   */
  @NonNull
  public final EditText etRemarkNotes;

  @NonNull
  public final SpinnerTitle spinAdditionalWork;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogScheduleEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRemarkNotes, SpinnerTitle spinAdditionalWork, TextView tvInfo1, TextView tvInfo2) {
    // The shown Impl passes 0 here, so ViewDataBinding tracks no observable fields for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.etRemarkNotes = etRemarkNotes;
    this.spinAdditionalWork = spinAdditionalWork;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
  }

  @NonNull
  public static DialogScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root, so root must then be non-null.
    return ViewDataBinding.<DialogScheduleEventBinding>inflateInternal(inflater, R.layout.dialog_schedule_event, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScheduleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the layout detached, and the caller attaches getRoot() itself.
    return ViewDataBinding.<DialogScheduleEventBinding>inflateInternal(inflater, R.layout.dialog_schedule_event, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_schedule_event layout.
   */
  public static DialogScheduleEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScheduleEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing views beneath view without inflating anything; the result is cast from
    // ViewDataBinding.
    return (DialogScheduleEventBinding)bind(component, view, R.layout.dialog_schedule_event);
  }
}
