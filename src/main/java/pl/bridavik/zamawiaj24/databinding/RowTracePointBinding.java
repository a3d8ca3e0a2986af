/*
 * Declares the data binding type for a trace point row. It holds a FrameLayout container and four
 * text views, set through the constructor, plus static inflate and bind methods that all route
 * into ViewDataBinding with R.layout.row_trace_point. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent and delegate to the deprecated ones, which do the actual
 * work. Being abstract, the class is only ever handed out as a subclass instance.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public abstract class RowTracePointBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView legMetrics;

  @NonNull
  public final TextView returnMetrics;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Views arrive already resolved by the subclass, and this constructor only stores them.
   */
  protected RowTracePointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView legMetrics, TextView returnMetrics, TextView tv1,
      TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.legMetrics = legMetrics;
    this.returnMetrics = returnMetrics;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static RowTracePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowTracePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight through, so the view may be added to root during inflation.
    return ViewDataBinding.<RowTracePointBinding>inflateInternal(inflater, R.layout.row_trace_point, root, attachToRoot, component);
  }

  @NonNull
  public static RowTracePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowTracePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowTracePointBinding>inflateInternal(inflater, R.layout.row_trace_point, null, false, component);
  }

  @NonNull
  public static RowTracePointBinding bind(@NonNull View view) {
    // Supplies the default component so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowTracePointBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this layout ID, and the cast
    // narrows its return type.
    return (RowTracePointBinding)bind(component, view, R.layout.row_trace_point);
  }
}
