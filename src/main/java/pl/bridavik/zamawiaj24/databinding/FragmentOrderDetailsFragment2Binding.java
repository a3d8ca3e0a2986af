/*
 * Declares the typed view holder for the layout fragment_order_details_fragment2, whose only
 * exposed view is a ViewPager. The static inflate and bind factories either inflate that layout or
 * wrap an existing view, and the shorter overloads pass DataBindingUtil's default component to the
 * deprecated ones that do the work.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import pl.bridavik.zamawiaj24.R;

/**
 * Declares no bindable variables, so the holder only gives typed access to viewPager.
 */
public abstract class FragmentOrderDetailsFragment2Binding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the resolved pager and passes the local field count on to ViewDataBinding.
   */
  protected FragmentOrderDetailsFragment2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  /**
   * Inflates under an optional parent, attaching only when attachToRoot is true.
   */
  @NonNull
  public static FragmentOrderDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, going through inflateInternal with this layout id.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailsFragment2Binding>inflateInternal(inflater, R.layout.fragment_order_details_fragment2, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentOrderDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailsFragment2Binding>inflateInternal(inflater, R.layout.fragment_order_details_fragment2, null, false, component);
  }

  /**
   * Wraps a view already built from this layout.
   */
  @NonNull
  public static FragmentOrderDetailsFragment2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires a view inflated from fragment_order_details_fragment2.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailsFragment2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrderDetailsFragment2Binding)bind(component, view, R.layout.fragment_order_details_fragment2);
  }
}
