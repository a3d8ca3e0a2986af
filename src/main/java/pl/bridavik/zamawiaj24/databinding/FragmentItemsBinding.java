/*
 * Holds the two views of the fragment_items layout and builds the binding either by inflating that
 * layout or by binding a root that is already inflated. Each inflate and bind overload that takes
 * no component passes DataBindingUtil's default component to its deprecated counterpart, which
 * does the actual work.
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
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_items, a list of items with its
 * empty-list text.
 */
public abstract class FragmentItemsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvInfoEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_items under root and creates the binding from it;
    // attachToRoot decides whether the new layout is added to root.
    return ViewDataBinding.<FragmentItemsBinding>inflateInternal(inflater, R.layout.fragment_items, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the next overload inflates the layout with a null root and
    // attachToRoot false, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentItemsBinding>inflateInternal(inflater, R.layout.fragment_items, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_items layout.
   */
  public static FragmentItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the view and the fragment_items layout id to ViewDataBinding.bind, which creates the
    // binding for that layout.
    return (FragmentItemsBinding)bind(component, view, R.layout.fragment_items);
  }
}
