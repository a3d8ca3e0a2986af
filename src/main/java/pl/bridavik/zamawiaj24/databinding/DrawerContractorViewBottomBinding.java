/*
 * Gives typed access to the single id-bearing view of the drawer_contractor_view_bottom layout,
 * which is a BottomNavigationView. An inflate overload builds a new view tree from the layout, and
 * bind wraps a tree that is already inflated. Both routes go through ViewDataBinding with this
 * layout id. DrawerContractorViewBottomBindingImpl calls the protected constructor with the view
 * from slot 1 of its bindings array, because slot 0 holds the root FrameLayout.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.drawer_contractor_view_bottom, the bottom
 * navigation of the contractor history screen.
 */
public abstract class DrawerContractorViewBottomBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DrawerContractorViewBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView) {
    // DrawerContractorViewBottomBindingImpl passes a count of 0 here because it observes no
    // variable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
  }

  @NonNull
  public static DrawerContractorViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerContractorViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates drawer_contractor_view_bottom against root, attaching it only if
    // attachToRoot is true, and returns the binding for the result.
    return ViewDataBinding.<DrawerContractorViewBottomBinding>inflateInternal(inflater, R.layout.drawer_contractor_view_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerContractorViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerContractorViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root view has no parent.
    return ViewDataBinding.<DrawerContractorViewBottomBinding>inflateInternal(inflater, R.layout.drawer_contractor_view_bottom, null, false, component);
  }

  /**
   * view must be the root of an already inflated drawer_contractor_view_bottom layout.
   */
  public static DrawerContractorViewBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerContractorViewBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that ViewDataBinding.bind returns for this layout id.
    return (DrawerContractorViewBottomBinding)bind(component, view, R.layout.drawer_contractor_view_bottom);
  }
}
