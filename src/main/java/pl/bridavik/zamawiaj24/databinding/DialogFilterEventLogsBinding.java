/*
 * Exposes eight views of the event-log filter dialog, two of them LinearLayout containers, as
 * final fields that the protected constructor sets once. Static factories either inflate
 * R.layout.dialog_filter_event_logs through ViewDataBinding.inflateInternal or bind an existing
 * view through the inherited bind. Each overload that takes no component delegates with
 * DataBindingUtil.getDefaultComponent(). Because the class is abstract, every instance is a
 * subclass that supplies the constructor arguments.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_filter_event_logs, the event-log
 * filter dialog: dates, type, additional work and sorting.
 */
public abstract class DialogFilterEventLogsBinding extends ViewDataBinding {
  @NonNull
  public final EditTextTitle edFrom;

  @NonNull
  public final EditTextTitle edTo;

  /**
   * Typed as LinearLayout, so the whole group's visibility or children can be changed through one
   * reference.
   */
  @NonNull
  public final LinearLayout filtersContainer;

  @NonNull
  public final LinearLayout sortingContainer;

  @NonNull
  public final SpinnerTitle spinAdditionalWork;

  @NonNull
  public final SpinnerTitle spinSortingProp;

  @NonNull
  public final SpinnerTitle spinSortingType;

  @NonNull
  public final SpinnerTitle spinType;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogFilterEventLogsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextTitle edFrom, EditTextTitle edTo, LinearLayout filtersContainer,
      LinearLayout sortingContainer, SpinnerTitle spinAdditionalWork, SpinnerTitle spinSortingProp,
      SpinnerTitle spinSortingType, SpinnerTitle spinType) {
    // _localFieldCount must match the observable fields the subclass tracks, because
    // ViewDataBinding sizes its field listeners from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.filtersContainer = filtersContainer;
    this.sortingContainer = sortingContainer;
    this.spinAdditionalWork = spinAdditionalWork;
    this.spinSortingProp = spinSortingProp;
    this.spinSortingType = spinSortingType;
    this.spinType = spinType;
  }

  @NonNull
  public static DialogFilterEventLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterEventLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the binding typed
    // as this class. root must not be null when attaching.
    return ViewDataBinding.<DialogFilterEventLogsBinding>inflateInternal(inflater, R.layout.dialog_filter_event_logs, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterEventLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterEventLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and carries no layout parameters
    // from a parent.
    return ViewDataBinding.<DialogFilterEventLogsBinding>inflateInternal(inflater, R.layout.dialog_filter_event_logs, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_filter_event_logs layout.
   */
  public static DialogFilterEventLogsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterEventLogsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the views already under view and inflates nothing; the result is cast from
    // ViewDataBinding.
    return (DialogFilterEventLogsBinding)bind(component, view, R.layout.dialog_filter_event_logs);
  }
}
