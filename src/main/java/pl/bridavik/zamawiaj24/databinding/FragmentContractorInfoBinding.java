/*
 * Gives typed access to the contractor name TextView of the contractor header layout, and offers
 * inflate and bind factories that build it. The non-deprecated factories add DataBindingUtil's
 * default component and forward to deprecated overloads that hand ViewDataBinding this layout's
 * id. FragmentContractorInfoBindingImpl maps the name view to slot 1 of a two-slot array under a
 * LinearLayout root and calls the constructor here with 0 local fields.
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

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_contractor_info, the contractor
 * header with its name.
 */
public abstract class FragmentContractorInfoBinding extends ViewDataBinding {
  /**
   * The single id-bearing view; the Impl binds no expressions, so setting its text is up to the
   * code that holds the binding.
   */
  @NonNull
  public final TextView tvContractorName;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentContractorInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContractorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContractorName = tvContractorName;
  }

  @NonNull
  public static FragmentContractorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContractorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout params and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentContractorInfoBinding>inflateInternal(inflater, R.layout.fragment_contractor_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContractorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentContractorInfoBinding>inflateInternal(inflater, R.layout.fragment_contractor_info, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_contractor_info layout.
   */
  public static FragmentContractorInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractorInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContractorInfoBinding)bind(component, view, R.layout.fragment_contractor_info);
  }
}
