/*
 * Exposes the NavigationView of the fragment_statistics_nav_drawer layout as a typed field on a
 * ViewDataBinding, with static factories that inflate the layout or bind an existing view.
 * Overloads without a component use DataBindingUtil's default component and forward to deprecated
 * variants that pass this layout's resource ID to ViewDataBinding.
 * FragmentStatisticsNavDrawerBindingImpl fills the field through the protected constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for fragment_statistics_nav_drawer: the navigation view of the statistics
 * drawer.
 */
public abstract class FragmentStatisticsNavDrawerBinding extends ViewDataBinding {
  @NonNull
  public final NavigationView navigationView;

  protected FragmentStatisticsNavDrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigationView) {
    // _localFieldCount sets how many observable fields the base class tracks; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationView = navigationView;
  }

  @NonNull
  public static FragmentStatisticsNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout params.
    return ViewDataBinding.<FragmentStatisticsNavDrawerBinding>inflateInternal(inflater, R.layout.fragment_statistics_nav_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStatisticsNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the root has no parent layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<FragmentStatisticsNavDrawerBinding>inflateInternal(inflater, R.layout.fragment_statistics_nav_drawer, null, false, component);
  }

  public static FragmentStatisticsNavDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatisticsNavDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // Base-class bind returns ViewDataBinding for this layout ID, so the result is cast to this
    // type.
    return (FragmentStatisticsNavDrawerBinding)bind(component, view, R.layout.fragment_statistics_nav_drawer);
  }
}
