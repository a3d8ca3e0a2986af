/*
 * Holds the two ID views of the orders layout, recyclerView and tvSteps, plus the bindable
 * hasDocuments flag. inflate builds the binding for R.layout.fragment_orders through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view tree. FragmentOrdersBindingImpl
 * implements setHasDocuments, which stores the flag and schedules a visibility update.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;

public abstract class FragmentOrdersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSteps;

  /**
   * Starts as false until setHasDocuments runs, so getHasDocuments reports false for a new
   * binding.
   */
  @Bindable
  protected boolean mHasDocuments;

  /**
   * Stores the views exactly as located by the subclass, which passes 0 as the local field count
   * because nothing observable is tracked.
   */
  protected FragmentOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvSteps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvSteps = tvSteps;
  }

  /**
   * FragmentOrdersBindingImpl implements this by toggling the visibility of a private TextView,
   * not of either public field.
   */
  public abstract void setHasDocuments(boolean hasDocuments);

  public boolean getHasDocuments() {
    return mHasDocuments;
  }

  /**
   * Passes DataBindingUtil's default component to the four-argument form, which always inflates
   * the fixed resource R.layout.fragment_orders.
   */
  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrdersBinding>inflateInternal(inflater, R.layout.fragment_orders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrdersBinding>inflateInternal(inflater, R.layout.fragment_orders, null, false, component);
  }

  /**
   * The cast in the two-argument form expects the view to have been inflated from fragment_orders.
   */
  public static FragmentOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrdersBinding)bind(component, view, R.layout.fragment_orders);
  }
}
