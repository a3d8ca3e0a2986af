/*
 * Declares the typed view holder for the layout fragment_order_list, exposing its
 * FastScrollRecyclerView. The static inflate and bind factories either inflate the layout or wrap
 * an existing view, and the shorter overloads supply DataBindingUtil's default component to the
 * deprecated ones that call into ViewDataBinding.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import pl.bridavik.zamawiaj24.R;

/**
 * Declares no bindable variables, so the holder only gives typed access to the recycler view.
 */
public abstract class FragmentOrderListBinding extends ViewDataBinding {
  @NonNull
  public final FastScrollRecyclerView fragmentListRecyclerView;

  /**
   * Stores the resolved recycler view and passes the local field count on to ViewDataBinding.
   */
  protected FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastScrollRecyclerView fragmentListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentListRecyclerView = fragmentListRecyclerView;
  }

  /**
   * Inflates under an optional parent, attaching only when attachToRoot is true.
   */
  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, going through inflateInternal with fragment_order_list.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, null, false, component);
  }

  /**
   * Wraps a view already built from this layout.
   */
  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires a view inflated from fragment_order_list.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrderListBinding)bind(component, view, R.layout.fragment_order_list);
  }
}
