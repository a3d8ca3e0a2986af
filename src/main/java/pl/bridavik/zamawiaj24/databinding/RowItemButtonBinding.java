/*
 * Holds typed references to the views of row_item_button and the static factories for its binding.
 * Inflating goes through ViewDataBinding.inflateInternal with that layout id, and binding wraps a
 * view already inflated from it. In both cases a concrete subclass assigns these final fields. The
 * non-deprecated overloads only add DataBindingUtil.getDefaultComponent().
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_item_button: a row with a day separator whose first child is its
 * TextView, three texts and a finish button.
 */
public abstract class RowItemButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button btFinish;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * A subclass calls this with views it has already mapped. Each is stored once in a final field.
   */
  protected RowItemButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btFinish, FrameLayout separator, TextView tv1, TextView tv2, TextView tv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFinish = btFinish;
    this.separator = separator;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @NonNull
  public static RowItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies the parent's layout params. With attachToRoot false, the caller
    // adds the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowItemButtonBinding>inflateInternal(inflater, R.layout.row_item_button, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemButtonBinding>inflateInternal(inflater, R.layout.row_item_button, null, false, component);
  }

  /**
   * Intended for a view inflated from row_item_button. The layout id passed below picks the
   * binding class.
   */
  public static RowItemButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowItemButtonBinding)bind(component, view, R.layout.row_item_button);
  }
}
