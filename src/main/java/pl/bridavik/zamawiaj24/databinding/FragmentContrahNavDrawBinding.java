/*
 * Gives the contractor navigation fragment layout a typed binding even though it has no views with
 * ids, so callers get only the root and the binding lifecycle. Overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * ViewDataBinding. The shown Impl maps one slot, the FrameLayout root, and passes 0 observed
 * fields to this constructor.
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
 * Base for R.layout.fragment_contrah_nav_draw, the contractor navigation fragment. The layout has
 * no views with ids, so it declares no fields.
 */
public abstract class FragmentContrahNavDrawBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no view fields to assign.
   */
  protected FragmentContrahNavDrawBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentContrahNavDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContrahNavDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_contrah_nav_draw and attaches it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentContrahNavDrawBinding>inflateInternal(inflater, R.layout.fragment_contrah_nav_draw, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContrahNavDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContrahNavDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout with no parent, so nothing is attached.
    return ViewDataBinding.<FragmentContrahNavDrawBinding>inflateInternal(inflater, R.layout.fragment_contrah_nav_draw, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_contrah_nav_draw layout.
   */
  public static FragmentContrahNavDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContrahNavDrawBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an existing root of this layout and casts it to this type.
    return (FragmentContrahNavDrawBinding)bind(component, view, R.layout.fragment_contrah_nav_draw);
  }
}
