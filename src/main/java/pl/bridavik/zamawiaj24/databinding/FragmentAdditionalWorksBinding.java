/*
 * Holds typed handles to the four id-bearing views of the additional works layout and offers
 * inflate and bind factories that produce them. Each non-deprecated factory adds DataBindingUtil's
 * default component and forwards to a deprecated overload, which hands this layout's id to
 * ViewDataBinding. FragmentAdditionalWorksBindingImpl supplies the concrete type: it maps the
 * views into a five-slot array and calls the constructor here with 0 local fields.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_additional_works, the additional
 * works tab of a visit.
 */
public abstract class FragmentAdditionalWorksBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; the Impl takes it from slot 4 even though it is the first view
   * argument.
   */
  @NonNull
  public final FloatingActionButton fabAddAdditionalWork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  @NonNull
  public final TextView tvSteps;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentAdditionalWorksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAddAdditionalWork, RecyclerView recyclerView,
      TextView tvInfoEmptyList, TextView tvSteps) {
    // The Impl passes 0 here because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAddAdditionalWork = fabAddAdditionalWork;
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
    this.tvSteps = tvSteps;
  }

  @NonNull
  public static FragmentAdditionalWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers never pick one; with attachToRoot
    // true the inflated tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdditionalWorksBinding>inflateInternal(inflater, R.layout.fragment_additional_works, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdditionalWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and its layout params are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdditionalWorksBinding>inflateInternal(inflater, R.layout.fragment_additional_works, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_additional_works layout.
   */
  public static FragmentAdditionalWorksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdditionalWorksBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result, looked up by this layout's id, to this type.
    return (FragmentAdditionalWorksBinding)bind(component, view, R.layout.fragment_additional_works);
  }
}
