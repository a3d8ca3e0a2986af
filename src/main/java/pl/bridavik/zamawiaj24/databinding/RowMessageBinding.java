/*
 * Wraps the row_message layout as a typed holder with four public TextViews: contractor,
 * contractor address, date and text content. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.row_message. The bind overloads attach to a view
 * that was already inflated. The overloads without a component argument use the default component
 * from DataBindingUtil. The views reach the fields through the protected constructor, which
 * RowMessageBindingImpl calls.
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
 * Typed holder for row_message: a message with its contractor, address, date and content.
 */
public abstract class RowMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContractor;

  @NonNull
  public final TextView tvContractorAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTextContent;

  /**
   * The parameter order here is fixed, so the subclass must pass the views in exactly this order,
   * whatever slot numbers mapBindings gave them.
   */
  protected RowMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContractor, TextView tvContractorAddress, TextView tvDate,
      TextView tvTextContent) {
    // Passing zero local fields means no observable objects are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContractor = tvContractor;
    this.tvContractorAddress = tvContractorAddress;
    this.tvDate = tvDate;
    this.tvTextContent = tvTextContent;
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root. A root passed with false
    // only supplies layout params.
    return ViewDataBinding.<RowMessageBinding>inflateInternal(inflater, R.layout.row_message, root, attachToRoot, component);
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is neither attached nor given parent layout params.
    return ViewDataBinding.<RowMessageBinding>inflateInternal(inflater, R.layout.row_message, null, false, component);
  }

  public static RowMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the tagged root of row_message.
    return (RowMessageBinding)bind(component, view, R.layout.row_message);
  }
}
