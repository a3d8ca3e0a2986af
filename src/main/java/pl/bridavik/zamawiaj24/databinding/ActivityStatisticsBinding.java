/*
 * Exposes the toolbar, the sliding pane and its center frame from activity_statistics as final
 * typed fields, and creates the binding by inflating the layout or by binding a view already
 * inflated from it. The overloads without a component fetch DataBindingUtil's default component
 * and delegate. Both paths end in ViewDataBinding.inflateInternal or the keyed bind lookup, each
 * given R.layout.activity_statistics.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_statistics: the toolbar and the SlidingPaneLayout holding the
 * statistics navigation and the center frame. The layout declares no variables.
 */
public abstract class ActivityStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout centerFragment;

  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the field names alphabetically, not the layout: the subclass casts slot 3
   * for centerFragment, slot 2 for slidingPaneLayout and slot 1 for toolbar, in that order.
   */
  protected ActivityStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout centerFragment, SlidingPaneLayout slidingPaneLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerFragment = centerFragment;
    this.slidingPaneLayout = slidingPaneLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root and still returns the binding
    // rather than root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed on unchanged; null means the binding gets no DataBindingComponent.
    return ViewDataBinding.<ActivityStatisticsBinding>inflateInternal(inflater, R.layout.activity_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ActivityStatisticsBinding>inflateInternal(inflater, R.layout.activity_statistics, null, false, component);
  }

  public static ActivityStatisticsBinding bind(@NonNull View view) {
    // The view must already carry the tag set when activity_statistics was inflated through data
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_statistics: the lookup is keyed on that layout id.
    return (ActivityStatisticsBinding)bind(component, view, R.layout.activity_statistics);
  }
}
