/*
 * Keeps the list and empty-message views of the promotion products layout and offers static
 * factories that inflate R.layout.fragment_detail_list or bind an existing root. Overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which reach
 * ViewDataBinding. The shown Impl maps three slots: the FrameLayout root at 0, the RecyclerView at
 * 1 and the TextView at 2, in the same order as the fields.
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
 * Typed references to the id-bearing views of R.layout.fragment_detail_list, the products of a
 * promotion.
 */
public abstract class FragmentDetailListBinding extends ViewDataBinding {
  /**
   * A plain RecyclerView, filled from bindings[1].
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from bindings[2].
   */
  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvInfoEmptyList) {
    // The Impl supplies 0 observed fields, as the layout has no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentDetailListBinding>inflateInternal(inflater, R.layout.fragment_detail_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentDetailListBinding>inflateInternal(inflater, R.layout.fragment_detail_list, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_detail_list layout.
   */
  public static FragmentDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for this layout's root, cast to this type.
    return (FragmentDetailListBinding)bind(component, view, R.layout.fragment_detail_list);
  }
}
