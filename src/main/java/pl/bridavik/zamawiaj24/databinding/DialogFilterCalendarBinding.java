/*
 * Holds typed handles to the calendar filter dialog's three id-bearing views: a titled text field
 * and two titled spinners from the app's own widgets package. All inflate and bind overloads
 * funnel R.layout.dialog_filter_calendar into ViewDataBinding. DialogFilterCalendarBindingImpl
 * locates the views through its slot map and passes them to the constructor here. Callers then
 * fill and read the views through these final fields, as no layout variables exist.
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
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_filter_calendar, the calendar filter
 * dialog: day and the two icon types.
 */
public abstract class DialogFilterCalendarBinding extends ViewDataBinding {
  @NonNull
  public final EditTextTitle edFrom;

  @NonNull
  public final SpinnerTitle spinIconType1;

  @NonNull
  public final SpinnerTitle spinIconType2;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogFilterCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextTitle edFrom, SpinnerTitle spinIconType1, SpinnerTitle spinIconType2) {
    // Here slot order and parameter order agree: edFrom is slot 1, spinIconType1 slot 2 and
    // spinIconType2 slot 3. The Impl passes 0 local fields because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.edFrom = edFrom;
    this.spinIconType1 = spinIconType1;
    this.spinIconType2 = spinIconType2;
  }

  @NonNull
  public static DialogFilterCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog tree to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFilterCalendarBinding>inflateInternal(inflater, R.layout.dialog_filter_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top view's layout_ attributes are not applied as parameters.
    return ViewDataBinding.<DialogFilterCalendarBinding>inflateInternal(inflater, R.layout.dialog_filter_calendar, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_filter_calendar layout.
   */
  public static DialogFilterCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding built here clears the root's layout tag and stores itself on the root instead.
    return (DialogFilterCalendarBinding)bind(component, view, R.layout.dialog_filter_calendar);
  }
}
