/*
 * Gives a fragment typed access to the three statistics text views of fragment_no_send_stats.
 * Every static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id, which yields FragmentNoSendStatsBindingImpl. That subclass finds the views and passes
 * them to the protected constructor. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(), and the ones that take a component are deprecated.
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

/**
 * Typed holder for fragment_no_send_stats: the counts of all and of unsent orders and the
 * unsent share.
 */
public abstract class FragmentNoSendStatsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOrdersAll;

  @NonNull
  public final TextView tvOrdersNoSend;

  @NonNull
  public final TextView tvPercentNoSend;

  /**
   * Only a subclass calls this, after it has located the views. _localFieldCount is the number of
   * observable fields the subclass watches, which is zero for this layout.
   */
  protected FragmentNoSendStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvOrdersAll, TextView tvOrdersNoSend, TextView tvPercentNoSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOrdersAll = tvOrdersAll;
    this.tvOrdersNoSend = tvOrdersNoSend;
    this.tvPercentNoSend = tvPercentNoSend;
  }

  @NonNull
  public static FragmentNoSendStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the caller must add the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoSendStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoSendStatsBinding>inflateInternal(inflater, R.layout.fragment_no_send_stats, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoSendStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoSendStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no parent layout params and stays detached.
    return ViewDataBinding.<FragmentNoSendStatsBinding>inflateInternal(inflater, R.layout.fragment_no_send_stats, null, false, component);
  }

  public static FragmentNoSendStatsBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_no_send_stats tree. The layout id passed in
    // the two-argument overload selects the binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoSendStatsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNoSendStatsBinding)bind(component, view, R.layout.fragment_no_send_stats);
  }
}
