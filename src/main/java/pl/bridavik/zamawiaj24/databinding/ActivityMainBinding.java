/*
 * Exposes the toolbar, the SlidingPaneLayout and the center FrameLayout of the activity_main
 * layout as typed final fields, and provides factories that inflate the layout or wrap a view
 * already inflated from it. Each factory hands R.layout.activity_main to the data binding library,
 * which returns the Impl subclass that fills these fields from slots 1 to 3. Overloads without a
 * component use the DataBindingUtil default, and those that take one are deprecated. There are no
 * variables, so the binding does nothing beyond holding the views.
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
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_main: the toolbar and the SlidingPaneLayout holding the navigation
 * fragment and the center frame. The layout declares no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Taken from the view with id mainActivity_centerContent, which is slot 3 in the Impl.
   */
  @NonNull
  public final FrameLayout mainActivityCenterContent;

  /**
   * Slot 2. This pane sits between the toolbar in slot 1 and the center frame in slot 3.
   */
  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Fields arrive in name order: the center frame from slot 3, the pane from slot 2 and the
   * toolbar from slot 1. _localFieldCount is 0 for this layout.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainActivityCenterContent, SlidingPaneLayout slidingPaneLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainActivityCenterContent = mainActivityCenterContent;
    this.slidingPaneLayout = slidingPaneLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root, and the binding's root is still the
    // layout's top view.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot(), for example through
    // setContentView.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Uses the default component. The requirement on the view is the same as in the deprecated
    // overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_main: the lookup is keyed on that layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
