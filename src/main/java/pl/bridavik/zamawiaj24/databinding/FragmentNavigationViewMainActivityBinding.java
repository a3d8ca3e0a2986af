/*
 * Gives the main screen typed access to the navigation view and to the synchronization counter,
 * which is a FrameLayout container holding the TextView iconSync. The data binding library
 * inflates R.layout.fragment_navigation_view_main_activity and creates
 * FragmentNavigationViewMainActivityBindingImpl. That subclass keeps a LinearLayout as the root
 * and stores the views in slots 1 to 3 in layout order. The constructor here receives them
 * reordered by field name: for example, containerSync comes from slot 2, iconSync from slot 3 and
 * mainActivityNavView from slot 1.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_navigation_view_main_activity, the
 * main navigation with its synchronization counter.
 */
public abstract class FragmentNavigationViewMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerSync;

  @NonNull
  public final TextView iconSync;

  @NonNull
  public final NavigationView mainActivityNavView;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentNavigationViewMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerSync, TextView iconSync, NavigationView mainActivityNavView) {
    // FragmentNavigationViewMainActivityBindingImpl passes 0 for the local field count, because no
    // field in this layout is watched for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerSync = containerSync;
    this.iconSync = iconSync;
    this.mainActivityNavView = mainActivityNavView;
  }

  @NonNull
  public static FragmentNavigationViewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationViewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets the inflater take layout params from root without
    // adding the view to it.
    return ViewDataBinding.<FragmentNavigationViewMainActivityBinding>inflateInternal(inflater, R.layout.fragment_navigation_view_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNavigationViewMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationViewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means no layout params from a container, and the caller attaches the root.
    return ViewDataBinding.<FragmentNavigationViewMainActivityBinding>inflateInternal(inflater, R.layout.fragment_navigation_view_main_activity, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_navigation_view_main_activity layout.
   */
  public static FragmentNavigationViewMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNavigationViewMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class for this layout id, and the returned binding is cast to
    // this type.
    return (FragmentNavigationViewMainActivityBinding)bind(component, view, R.layout.fragment_navigation_view_main_activity);
  }
}
