/*
 * Declares the questionnaire screen's typed views and the static ways to create them from
 * R.layout.activity_pool. The inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and then reach inflateInternal, while bind wraps an
 * already inflated tree. ActivityPoolBindingImpl supplies both fields, with pool built by
 * mapBindings from the include.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_pool: the toolbar and the included questionnaire view, reached through
 * pool. The layout declares no variables.
 */
public abstract class ActivityPoolBinding extends ViewDataBinding {
  /**
   * A whole binding rather than a view: ActivityPoolBindingImpl forwards invalidateAll,
   * hasPendingBindings, setLifecycleOwner and each pass to it, so callers reach the included views
   * as pool's fields.
   */
  @NonNull
  public final FragmentPoolBinding pool;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount comes in as 0 from ActivityPoolBindingImpl, which observes no fields.
   */
  protected ActivityPoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentPoolBinding pool, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pool = pool;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unless attachToRoot is true, root only supplies layout parameters.
    return ViewDataBinding.<ActivityPoolBinding>inflateInternal(inflater, R.layout.activity_pool, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPoolBinding>inflateInternal(inflater, R.layout.activity_pool, null, false, component);
  }

  public static ActivityPoolBinding bind(@NonNull View view) {
    // A view that was bound before returns its existing binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPoolBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_pool: the lookup is keyed on that layout id.
    return (ActivityPoolBinding)bind(component, view, R.layout.activity_pool);
  }
}
