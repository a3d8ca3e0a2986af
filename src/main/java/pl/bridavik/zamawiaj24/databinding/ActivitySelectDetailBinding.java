/*
 * Declares the product-picker screen's toolbar and fragment frame, with static ways to obtain them
 * from R.layout.activity_select_detail. The overloads lacking a component substitute
 * DataBindingUtil.getDefaultComponent() and delegate. The final step is inflateInternal for a new
 * inflation, or bind for a tree that already exists. The fields are final and are set once by the
 * subclass constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_select_detail: the toolbar and the frame the product list fragment is
 * put into. The layout declares no variables.
 */
public abstract class ActivitySelectDetailBinding extends ViewDataBinding {
  /**
   * The binding places nothing here; whatever fragment shows in this frame is added by the caller.
   */
  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is how many observable fields the subclass watches.
   */
  protected ActivitySelectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFragment, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFragment = contentFragment;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectDetailBinding>inflateInternal(inflater, R.layout.activity_select_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the XML root's layout parameters are dropped and the tree comes back
    // detached.
    return ViewDataBinding.<ActivitySelectDetailBinding>inflateInternal(inflater, R.layout.activity_select_detail, null, false, component);
  }

  public static ActivitySelectDetailBinding bind(@NonNull View view) {
    // A view that already has a binding returns that binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_select_detail: the lookup is keyed on that layout id.
    return (ActivitySelectDetailBinding)bind(component, view, R.layout.activity_select_detail);
  }
}
