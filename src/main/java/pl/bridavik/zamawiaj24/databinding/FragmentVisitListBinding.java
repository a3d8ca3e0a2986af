/*
 * Declares typed fields for the visit list layout's list and empty-list text. Every way of
 * creating a binding goes through ViewDataBinding with the default or a given component, so the
 * data binding library builds the concrete class registered for the layout. A subclass finds the
 * views and passes them to the protected constructor.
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

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for fragment_visit_list: the visit list and its empty-list text.
 */
public abstract class FragmentVisitListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * _localFieldCount is how many observed fields the base class tracks. A subclass passes the list
   * and then the text in this order.
   */
  protected FragmentVisitListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvInfoEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload accepts one directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_visit_list and creates the binding class
    // registered for that ID, so the result is a concrete subclass.
    return ViewDataBinding.<FragmentVisitListBinding>inflateInternal(inflater, R.layout.fragment_visit_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the caller must attach the root itself.
    return ViewDataBinding.<FragmentVisitListBinding>inflateInternal(inflater, R.layout.fragment_visit_list, null, false, component);
  }

  public static FragmentVisitListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisitListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class by layout ID and casts its result to this type.
    return (FragmentVisitListBinding)bind(component, view, R.layout.fragment_visit_list);
  }
}
