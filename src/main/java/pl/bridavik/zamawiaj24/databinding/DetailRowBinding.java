/*
 * Base binding for the detail_row layout, which has no fields of its own. The inflate overloads
 * create the layout through inflateInternal keyed on R.layout.detail_row, and bind wraps an
 * existing root. Overloads without a component fill in DataBindingUtil.getDefaultComponent(). The
 * constructor only forwards to ViewDataBinding, and the concrete subclass passes a local field
 * count of zero.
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
 * Base for R.layout.detail_row, the product row layout. The layout has no views with ids, so it
 * declares no fields.
 */
public abstract class DetailRowBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable slots ViewDataBinding keeps for this binding.
   */
  protected DetailRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetailRowBinding>inflateInternal(inflater, R.layout.detail_row, root, attachToRoot, component);
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailRowBinding>inflateInternal(inflater, R.layout.detail_row, null, false, component);
  }

  /**
   * view must be the root of an already inflated detail_row layout.
   */
  public static DetailRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns a ViewDataBinding, so the result is cast to this type.
    return (DetailRowBinding)bind(component, view, R.layout.detail_row);
  }
}
