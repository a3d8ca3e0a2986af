/*
 * Gives the fragment_visit_staticsics layout a binding type with no view fields. Every creation
 * path goes through ViewDataBinding with the default or a supplied component, and the library
 * returns the concrete class registered for the layout ID.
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
 * Typed holder for fragment_visit_staticsics. No code reads a view of it, so it declares no
 * fields.
 */
public abstract class FragmentVisitStaticsicsBinding extends ViewDataBinding {
  /**
   * Only passes its arguments to the base class, as there are no views to store.
   */
  protected FragmentVisitStaticsicsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentVisitStaticsicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitStaticsicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_visit_staticsics and creates the class registered
    // for it.
    return ViewDataBinding.<FragmentVisitStaticsicsBinding>inflateInternal(inflater, R.layout.fragment_visit_staticsics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisitStaticsicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitStaticsicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentVisitStaticsicsBinding>inflateInternal(inflater, R.layout.fragment_visit_staticsics, null, false, component);
  }

  public static FragmentVisitStaticsicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisitStaticsicsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding class by layout ID and casts its result to this type.
    return (FragmentVisitStaticsicsBinding)bind(component, view, R.layout.fragment_visit_staticsics);
  }
}
