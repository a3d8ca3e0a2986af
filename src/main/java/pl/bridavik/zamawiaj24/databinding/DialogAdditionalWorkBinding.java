/*
 * Holds typed references to the three input views of the additional-work dialog: a SpinnerTitle
 * for the work type and two EditTexts for the start date and notes. Callers get an instance from
 * inflate, which builds the layout, or from bind, which wraps an already inflated root. Both end
 * in ViewDataBinding keyed on R.layout.dialog_additional_work, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The fields are final and set only in the
 * constructor, which the concrete subclass calls with views taken from its bindings array.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_additional_work, the additional-work
 * dialog: work type, start date and notes.
 */
public abstract class DialogAdditionalWorkBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDateFrom;

  @NonNull
  public final EditText etRemarkNotes;

  /**
   * In the layout's slot order the spinner comes first (slot 1), yet it is the last constructor
   * argument: the subclass passes bindings[2], bindings[3] and bindings[1] for etDateFrom,
   * etRemarkNotes and spinAdditionalWork.
   */
  @NonNull
  public final SpinnerTitle spinAdditionalWork;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogAdditionalWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDateFrom, EditText etRemarkNotes, SpinnerTitle spinAdditionalWork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDateFrom = etDateFrom;
    this.etRemarkNotes = etRemarkNotes;
    this.spinAdditionalWork = spinAdditionalWork;
  }

  @NonNull
  public static DialogAdditionalWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdditionalWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout params.
    return ViewDataBinding.<DialogAdditionalWorkBinding>inflateInternal(inflater, R.layout.dialog_additional_work, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdditionalWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdditionalWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAdditionalWorkBinding>inflateInternal(inflater, R.layout.dialog_additional_work, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_additional_work layout.
   */
  public static DialogAdditionalWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdditionalWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAdditionalWorkBinding)bind(component, view, R.layout.dialog_additional_work);
  }
}
