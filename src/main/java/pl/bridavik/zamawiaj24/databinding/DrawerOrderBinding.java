/*
 * Holds a typed reference to the BottomNavigationView of the drawer_order layout. Instances come
 * from an inflate overload, which builds the views, or from bind, which wraps an inflated root.
 * Both pass through ViewDataBinding with this layout id. DrawerOrderBindingImpl feeds the
 * constructor the view from slot 1 of its bindings array, because slot 0 is the root FrameLayout.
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
 * Typed references to the id-bearing views of R.layout.drawer_order, the bottom navigation of the
 * document screen.
 */
public abstract class DrawerOrderBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DrawerOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView) {
    // DrawerOrderBindingImpl passes 0 here because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
  }

  @NonNull
  public static DrawerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and hands off to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates drawer_order against root, attaching it only if attachToRoot is
    // true.
    return ViewDataBinding.<DrawerOrderBinding>inflateInternal(inflater, R.layout.drawer_order, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the new root view is returned without a parent.
    return ViewDataBinding.<DrawerOrderBinding>inflateInternal(inflater, R.layout.drawer_order, null, false, component);
  }

  /**
   * view must be the root of an already inflated drawer_order layout.
   */
  public static DrawerOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general result of ViewDataBinding.bind for drawer_order down to this type.
    return (DrawerOrderBinding)bind(component, view, R.layout.drawer_order);
  }
}
