/*
 * Binds the document product list layout, exposing its fast-scroll list and empty-list message,
 * and offers static factories that inflate R.layout.fragment_details or bind an existing root.
 * Each overload without a component passes DataBindingUtil.getDefaultComponent() to a deprecated
 * overload that calls ViewDataBinding. The shown Impl maps three slots, with the FrameLayout root
 * at 0, and passes slot 1 as the list and slot 2 as the message.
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

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_details, the product list of a
 * document.
 */
public abstract class FragmentDetailsBinding extends ViewDataBinding {
  /**
   * The field name comes from the id R.id.fragmentOrderDetails_recyclerView with its underscore
   * dropped; it is filled from bindings[1].
   */
  @NonNull
  public final FastScrollRecyclerView fragmentOrderDetailsRecyclerView;

  /**
   * Filled from bindings[2].
   */
  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastScrollRecyclerView fragmentOrderDetailsRecyclerView, TextView tvInfoEmptyList) {
    // The Impl passes 0 observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentOrderDetailsRecyclerView = fragmentOrderDetailsRecyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentDetailsBinding>inflateInternal(inflater, R.layout.fragment_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so a null root is passed on.
    return ViewDataBinding.<FragmentDetailsBinding>inflateInternal(inflater, R.layout.fragment_details, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_details layout.
   */
  public static FragmentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.fragment_details; the result is cast to this type.
    return (FragmentDetailsBinding)bind(component, view, R.layout.fragment_details);
  }
}
