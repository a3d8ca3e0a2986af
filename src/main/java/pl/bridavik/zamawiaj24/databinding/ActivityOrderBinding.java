/*
 * Exposes the toolbar, a SmartTabLayout tab strip, the center FrameLayout and the quantity and
 * value TextViews of the activity_order layout as typed final fields. It offers factories that
 * inflate that layout or wrap a view already inflated from it. Every inflate and bind path passes
 * R.layout.activity_order to the data binding library, which supplies the concrete subclass that
 * fills these fields. The two overloads that accept a component are deprecated. The rest use the
 * default component from DataBindingUtil. Each field is set once in the constructor and keeps the
 * same view for the life of the binding.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_order: the toolbar, a SmartTabLayout tab strip, the center frame of
 * the document tabs and the quantity and value summary. The layout declares no variables.
 */
public abstract class ActivityOrderBinding extends ViewDataBinding {
  /**
   * Taken from the view with id orderActivity_centerContent.
   */
  @NonNull
  public final FrameLayout orderActivityCenterContent;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds a summary text. It is not bound to any data here, so other code must set its text.
   */
  @NonNull
  public final TextView tvDocQuantity;

  @NonNull
  public final TextView tvDocValue;

  /**
   * The views arrive already cast by the subclass. _localFieldCount counts observed fields, and it
   * is 0 when nothing is observed.
   */
  protected ActivityOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout orderActivityCenterContent, SmartTabLayout smartTabLayout, Toolbar toolbar,
      TextView tvDocQuantity, TextView tvDocValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderActivityCenterContent = orderActivityCenterContent;
    this.smartTabLayout = smartTabLayout;
    this.toolbar = toolbar;
    this.tvDocQuantity = tvDocQuantity;
    this.tvDocValue = tvDocValue;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With a null root the top view's
    // layout params are not resolved.
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree that the caller must attach through getRoot().
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, null, false, component);
  }

  public static ActivityOrderBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from activity_order, as noted on the overload
    // below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_order: the lookup is keyed on that layout id.
    return (ActivityOrderBinding)bind(component, view, R.layout.activity_order);
  }
}
