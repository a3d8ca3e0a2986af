/*
 * Declares typed fields for the trace list layout's add button, list and empty-list text. Every
 * way of creating a binding goes through ViewDataBinding, so the data binding library picks the
 * concrete class registered for this layout. The class itself holds no binding logic: a subclass
 * finds the views and passes them up through the protected constructor.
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
 * Typed holder for fragment_trace_list: the trace list, its empty-list text and the add button.
 */
public abstract class FragmentTraceListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * _localFieldCount is the number of observed fields the base class tracks. A subclass must pass
   * the views in this parameter order, which need not match their position in its mapped views
   * array.
   */
  protected FragmentTraceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, RecyclerView recyclerView, TextView tvInfoEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentTraceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil; the deprecated overload lets a caller supply
    // one directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTraceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_trace_list and creates the binding class
    // registered for that layout ID, so the object returned is a concrete subclass.
    return ViewDataBinding.<FragmentTraceListBinding>inflateInternal(inflater, R.layout.fragment_trace_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTraceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTraceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root itself.
    return ViewDataBinding.<FragmentTraceListBinding>inflateInternal(inflater, R.layout.fragment_trace_list, null, false, component);
  }

  public static FragmentTraceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTraceListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class by layout ID and casts the result to this type.
    return (FragmentTraceListBinding)bind(component, view, R.layout.fragment_trace_list);
  }
}
