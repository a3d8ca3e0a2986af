/*
 * Wraps the row_key_value_expandable layout as a typed holder whose three TextViews are public
 * final fields. The static inflate overloads all end in ViewDataBinding.inflateInternal with that
 * layout id. The bind overloads end in the base bind with the same id, for a view that was already
 * inflated. The overloads without a component argument pass DataBindingUtil's default component.
 * The concrete RowKeyValueExpandableBindingImpl supplies the views through the protected
 * constructor.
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
 * Typed holder for row_key_value_expandable: a key text, a value text and a separator line.
 */
public abstract class RowKeyValueExpandableBinding extends ViewDataBinding {
  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * The three views arrive already located and cast by the subclass, and the constructor stores
   * them as they are.
   */
  protected RowKeyValueExpandableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView separator, TextView tv1, TextView tv2) {
    // A local field count of zero means the binding tracks no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static RowKeyValueExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry point fills in the default component registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowKeyValueExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, a non-null root still supplies layout params but does not receive
    // the view.
    return ViewDataBinding.<RowKeyValueExpandableBinding>inflateInternal(inflater, R.layout.row_key_value_expandable, root, attachToRoot, component);
  }

  @NonNull
  public static RowKeyValueExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowKeyValueExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view whose root has no layout
    // params from a parent.
    return ViewDataBinding.<RowKeyValueExpandableBinding>inflateInternal(inflater, R.layout.row_key_value_expandable, null, false, component);
  }

  public static RowKeyValueExpandableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowKeyValueExpandableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's tag marks it as the root of row_key_value_expandable.
    return (RowKeyValueExpandableBinding)bind(component, view, R.layout.row_key_value_expandable);
  }
}
