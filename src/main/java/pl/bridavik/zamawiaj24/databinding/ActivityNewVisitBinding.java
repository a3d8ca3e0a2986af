/*
 * Exposes the toolbar, a SmartTabLayout tab strip, a SlidingPaneLayout, the center FrameLayout and
 * a FloatingActionButton of the activity_new_visit layout as typed final fields. It provides
 * factories that inflate that layout or wrap a view already inflated from it. Each factory hands
 * R.layout.activity_new_visit to the data binding library, which returns the Impl subclass. That
 * subclass takes the five views from slots 1 to 5 under a CoordinatorLayout root. Component-taking
 * overloads are deprecated, and the others use the DataBindingUtil default. The layout declares no
 * variables, so the binding only holds the views.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_new_visit: the toolbar, a SmartTabLayout tab strip, the
 * SlidingPaneLayout with the visit navigation and the center frame, and the floating button. The
 * layout declares no variables.
 */
public abstract class ActivityNewVisitBinding extends ViewDataBinding {
  /**
   * Slot 4, the frame inside the sliding pane.
   */
  @NonNull
  public final FrameLayout centerContent;

  /**
   * Slot 5, the last view in layout order.
   */
  @NonNull
  public final FloatingActionButton fab;

  /**
   * Slot 3, which is the parent view of the center frame in slot 4.
   */
  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  /**
   * Slot 2, directly below the toolbar in layout order.
   */
  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments follow field-name order: center frame from slot 4, button from slot 5, pane from
   * slot 3, tabs from slot 2 and toolbar from slot 1. _localFieldCount is 0.
   */
  protected ActivityNewVisitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout centerContent, FloatingActionButton fab, SlidingPaneLayout slidingPaneLayout,
      SmartTabLayout smartTabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerContent = centerContent;
    this.fab = fab;
    this.slidingPaneLayout = slidingPaneLayout;
    this.smartTabLayout = smartTabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityNewVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless the app sets one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, and getRoot() still returns the
    // layout's own CoordinatorLayout.
    return ViewDataBinding.<ActivityNewVisitBinding>inflateInternal(inflater, R.layout.activity_new_visit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityNewVisitBinding>inflateInternal(inflater, R.layout.activity_new_visit, null, false, component);
  }

  public static ActivityNewVisitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewVisitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_new_visit: the lookup is keyed on that layout id.
    return (ActivityNewVisitBinding)bind(component, view, R.layout.activity_new_visit);
  }
}
