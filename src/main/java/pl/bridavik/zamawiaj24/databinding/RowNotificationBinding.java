/*
 * Declares the typed view fields of the row_notification data-binding layout and the static entry
 * points that inflate or bind it. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the row_notification layout id. Overloads without a component pass
 * DataBindingUtil's default component. The concrete subclass is created by the data-binding
 * library from the layout id and sets these fields once in its constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public abstract class RowNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEntityInfo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvUnread;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the views arrive
   * already found, in the parameter order listed here.
   */
  protected RowNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvEntityInfo, TextView tvMessage, TextView tvPriority,
      TextView tvUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvEntityInfo = tvEntityInfo;
    this.tvMessage = tvMessage;
    this.tvPriority = tvPriority;
    this.tvUnread = tvUnread;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent and attach flag go straight to the library, which does both the inflating and the
    // attaching.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null component replaces the default one for this single inflation.
    return ViewDataBinding.<RowNotificationBinding>inflateInternal(inflater, R.layout.row_notification, parent, attachToParent, component);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<RowNotificationBinding>inflateInternal(inflater, R.layout.row_notification, null, false, component);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class registered for row_notification and builds it around the
    // given view; the cast narrows that result to this type.
    return (RowNotificationBinding)bind(component, view, R.layout.row_notification);
  }
}
