/*
 * Gives the products-on-shelf fragment layout a binding that carries only the root, since no view
 * in it has an id. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call ViewDataBinding. The shown Impl maps a single slot, a
 * FrameLayout root, and passes 0 observed fields up to this constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Base for R.layout.fragment_details_in_shop, the products-on-shelf fragment. The layout has no
 * views with ids, so it declares no fields.
 */
public abstract class FragmentDetailsInShopBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no fields to set.
   */
  protected FragmentDetailsInShopBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDetailsInShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsInShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_details_in_shop and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentDetailsInShopBinding>inflateInternal(inflater, R.layout.fragment_details_in_shop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailsInShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsInShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached.
    return ViewDataBinding.<FragmentDetailsInShopBinding>inflateInternal(inflater, R.layout.fragment_details_in_shop, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_details_in_shop layout.
   */
  public static FragmentDetailsInShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailsInShopBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an existing root of this layout.
    return (FragmentDetailsInShopBinding)bind(component, view, R.layout.fragment_details_in_shop);
  }
}
