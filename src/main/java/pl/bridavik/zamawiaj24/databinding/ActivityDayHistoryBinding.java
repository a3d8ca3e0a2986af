/*
 * Gives typed access to three views of the activity_day_history layout: a FrameLayout content
 * area, a SmartTabLayout and a Toolbar. There is no bindable variable. The inflate and bind
 * overloads without a component delegate to the ones that take
 * DataBindingUtil.getDefaultComponent(). These in turn hand R.layout.activity_day_history to
 * ViewDataBinding. ActivityDayHistoryBindingImpl maps the actual views and calls the protected
 * constructor.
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

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import pl.bridavik.zamawiaj24.R;

public abstract class ActivityDayHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout dayHistoryActivityCenterContent;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The fields are final and assigned once, so the same view instances serve for the binding's
   * whole life.
   */
  protected ActivityDayHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dayHistoryActivityCenterContent, SmartTabLayout smartTabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayHistoryActivityCenterContent = dayHistoryActivityCenterContent;
    this.smartTabLayout = smartTabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null, nothing is attached and attachToRoot has no effect.
    return ViewDataBinding.<ActivityDayHistoryBinding>inflateInternal(inflater, R.layout.activity_day_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityDayHistoryBinding>inflateInternal(inflater, R.layout.activity_day_history, null, false, component);
  }

  public static ActivityDayHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDayHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from activity_day_history.
    return (ActivityDayHistoryBinding)bind(component, view, R.layout.activity_day_history);
  }
}
