/*
 * Declares the two text fields of the row_product_stock data-binding layout and the static entry
 * points that inflate or bind it. Every overload ends in ViewDataBinding's inflateInternal or bind
 * with the row_product_stock layout id. Overloads without a component pass DataBindingUtil's
 * default component. The library creates the concrete subclass from the layout id, and it sets
 * both fields once in its constructor.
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

public abstract class RowProductStockBinding extends ViewDataBinding {
  @NonNull
  public final TextView stockQuantity;

  @NonNull
  public final TextView stockWarehouse;

  /**
   * _localFieldCount tells the base class how many observable fields to track; both views arrive
   * already found.
   */
  protected RowProductStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stockQuantity, TextView stockWarehouse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockQuantity = stockQuantity;
    this.stockWarehouse = stockWarehouse;
  }

  @NonNull
  public static RowProductStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent and attach flag go straight to the library, which does both the inflating and the
    // attaching.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowProductStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null component replaces the default one for this single inflation.
    return ViewDataBinding.<RowProductStockBinding>inflateInternal(inflater, R.layout.row_product_stock, parent, attachToParent, component);
  }

  @NonNull
  public static RowProductStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowProductStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches the result.
    return ViewDataBinding.<RowProductStockBinding>inflateInternal(inflater, R.layout.row_product_stock, null, false, component);
  }

  @NonNull
  public static RowProductStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowProductStockBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class registered for row_product_stock and builds it around
    // the view; the cast narrows the result to this type.
    return (RowProductStockBinding)bind(component, view, R.layout.row_product_stock);
  }
}
