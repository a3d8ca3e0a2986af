/*
 * Gives the visit screen typed access to the navigation view of
 * R.layout.fragment_nav_drawer_visit, its only id-bearing view. The inflate and bind overloads
 * hand the work to the data binding library, which creates FragmentNavDrawerVisitBindingImpl. That
 * subclass reads the view from slot 1 of its bindings array, passes it to the constructor here and
 * records itself on the FrameLayout root. The overloads without a component argument use whatever
 * DataBindingUtil.getDefaultComponent() returns.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_nav_drawer_visit, the navigation
 * of the visit screen.
 */
public abstract class FragmentNavDrawerVisitBinding extends ViewDataBinding {
  @NonNull
  public final NavigationView visitActivityNavView;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentNavDrawerVisitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationView visitActivityNavView) {
    // FragmentNavDrawerVisitBindingImpl passes 0 for the local field count, since the layout has
    // no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.visitActivityNavView = visitActivityNavView;
  }

  @NonNull
  public static FragmentNavDrawerVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavDrawerVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNavDrawerVisitBinding>inflateInternal(inflater, R.layout.fragment_nav_drawer_visit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNavDrawerVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavDrawerVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root still has to be added to a
    // container.
    return ViewDataBinding.<FragmentNavDrawerVisitBinding>inflateInternal(inflater, R.layout.fragment_nav_drawer_visit, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_nav_drawer_visit layout.
   */
  public static FragmentNavDrawerVisitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNavDrawerVisitBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding class registered for R.layout.fragment_nav_drawer_visit, and
    // the result is cast to this type.
    return (FragmentNavDrawerVisitBinding)bind(component, view, R.layout.fragment_nav_drawer_visit);
  }
}
