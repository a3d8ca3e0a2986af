/*
 * Binds the products list layout to four typed view fields. A static inflate or bind entry
 * resolves the layout through ViewDataBinding. FragmentDetailsListBindingImpl, the concrete
 * subclass, collects the views by id into slots 1 to 4 and passes them to the protected
 * constructor, which stores each once in a public final field that callers then read.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_details_list, the products list
 * with its add button.
 */
public abstract class FragmentDetailsListBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of FragmentDetailsListBindingImpl's bindings array.
   */
  @NonNull
  public final RecyclerView detailsFragmentList;

  /**
   * Taken from slot 4 of the Impl's bindings array.
   */
  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Taken from slot 3 of the Impl's bindings array.
   */
  @NonNull
  public final LinearLayout llFabAdd;

  /**
   * Taken from slot 2 of the Impl's bindings array.
   */
  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDetailsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView detailsFragmentList, FloatingActionButton fabAdd, LinearLayout llFabAdd,
      TextView tvInfoEmptyList) {
    // The Impl passes 0 here, matching its onFieldChange, which tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // These final fields are set only here, in parameter order rather than slot order.
    this.detailsFragmentList = detailsFragmentList;
    this.fabAdd = fabAdd;
    this.llFabAdd = llFabAdd;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless setDefaultComponent
    // was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding; with attachToRoot
    // true the new view is also added to root.
    return ViewDataBinding.<FragmentDetailsListBinding>inflateInternal(inflater, R.layout.fragment_details_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater drops the root element's layout params, so the caller
    // must attach the view and supply them.
    return ViewDataBinding.<FragmentDetailsListBinding>inflateInternal(inflater, R.layout.fragment_details_list, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_details_list layout.
   */
  public static FragmentDetailsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailsListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's protected static bind looks the binding up by layout id, and the cast
    // expects this layout's type.
    return (FragmentDetailsListBinding)bind(component, view, R.layout.fragment_details_list);
  }
}
