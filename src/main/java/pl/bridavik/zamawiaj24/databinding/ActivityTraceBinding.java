/*
 * Holds nine final view references from activity_trace that callers read and write directly, since
 * no variables or expressions drive them. Instances come only through the static factories:
 * inflate creates a new tree from the layout and bind wraps one already inflated. Both resolve to
 * the concrete subclass through the data binding library with R.layout.activity_trace. Overloads
 * without a component argument fill in DataBindingUtil's default component.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed holder for activity_trace: the route name, parent route, period and day of week, the frame
 * of the shop list and the add button. The layout declares no variables.
 */
public abstract class ActivityTraceBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final LinearLayout fabLL;

  @NonNull
  public final LinearLayout layoutPeriod;

  @NonNull
  public final FrameLayout recyclerViewContainer;

  /**
   * An app widget type; the layout must declare this same class at that id or the subclass cast
   * fails at construction.
   */
  @NonNull
  public final SpinnerTitle spinDayOfWeek;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Editable field, while tvParentTrace below is a plain TextView that only shows text.
   */
  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvParentTrace;

  @NonNull
  public final EditText tvPeriod;

  /**
   * Assigns each view once. The subclass must pass them in this alphabetical order; swapping two
   * of one type, such as tvName and tvPeriod, would still compile but bind the wrong views.
   */
  protected ActivityTraceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, LinearLayout fabLL, LinearLayout layoutPeriod,
      FrameLayout recyclerViewContainer, SpinnerTitle spinDayOfWeek, Toolbar toolbar,
      EditText tvName, TextView tvParentTrace, EditText tvPeriod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.fabLL = fabLL;
    this.layoutPeriod = layoutPeriod;
    this.recyclerViewContainer = recyclerViewContainer;
    this.spinDayOfWeek = spinDayOfWeek;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvParentTrace = tvParentTrace;
    this.tvPeriod = tvPeriod;
  }

  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies the layout parameters; attachToRoot decides whether the tree is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTraceBinding>inflateInternal(inflater, R.layout.activity_trace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds the returned root, for example through
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTraceBinding>inflateInternal(inflater, R.layout.activity_trace, null, false, component);
  }

  public static ActivityTraceBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from activity_trace, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTraceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_trace: the lookup is keyed on that layout id.
    return (ActivityTraceBinding)bind(component, view, R.layout.activity_trace);
  }
}
