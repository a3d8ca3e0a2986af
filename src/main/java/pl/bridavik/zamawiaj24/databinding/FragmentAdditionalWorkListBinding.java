/*
 * Gives typed access to the three id-bearing views of the fragment_additional_work_list layout: a
 * FloatingActionButton, a RecyclerView and a TextView. An inflate overload builds the view tree
 * from the layout, and bind wraps a tree that is already inflated. Both go through ViewDataBinding
 * with this layout id. FragmentAdditionalWorkListBindingImpl passes the views into the protected
 * constructor from bindings slots 3, 1 and 2, because slot 0 holds the root FrameLayout.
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
 * Typed references to the id-bearing views of R.layout.fragment_additional_work_list, the list of
 * additional works on the main screen.
 */
public abstract class FragmentAdditionalWorkListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentAdditionalWorkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, RecyclerView recyclerView, TextView tvInfoEmptyList) {
    // FragmentAdditionalWorkListBindingImpl gives 0 as the count because the layout has no
    // variables to observe.
    super(_bindingComponent, _root, _localFieldCount);
    // The parameters follow field order, not slot order: for example, fabAdd comes first but
    // FragmentAdditionalWorkListBindingImpl reads it from bindings[3], the slot that R.id.fabAdd
    // has in its id map.
    this.fabAdd = fabAdd;
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentAdditionalWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_additional_work_list against root, attaching it only when
    // attachToRoot is true, and returns its binding.
    return ViewDataBinding.<FragmentAdditionalWorkListBinding>inflateInternal(inflater, R.layout.fragment_additional_work_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdditionalWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root view has no parent until the caller adds
    // it.
    return ViewDataBinding.<FragmentAdditionalWorkListBinding>inflateInternal(inflater, R.layout.fragment_additional_work_list, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_additional_work_list layout.
   */
  public static FragmentAdditionalWorkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdditionalWorkListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that ViewDataBinding.bind returns for
    // fragment_additional_work_list to this type.
    return (FragmentAdditionalWorkListBinding)bind(component, view, R.layout.fragment_additional_work_list);
  }
}
