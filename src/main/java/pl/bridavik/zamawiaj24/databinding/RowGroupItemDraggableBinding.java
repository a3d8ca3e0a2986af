/*
 * Gives the row_group_item_draggable layout a typed binding with no view references. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view inflated from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_group_item_draggable. No code reads a view of it, so it declares no
 * fields.
 */
public abstract class RowGroupItemDraggableBinding extends ViewDataBinding {
  /**
   * The subclass supplies a local field count of 0, because the layout observes nothing.
   */
  protected RowGroupItemDraggableBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowGroupItemDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout params. With attachToRoot false, adding the row to a parent
    // is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowGroupItemDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowGroupItemDraggableBinding>inflateInternal(inflater, R.layout.row_group_item_draggable, root, attachToRoot, component);
  }

  @NonNull
  public static RowGroupItemDraggableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowGroupItemDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowGroupItemDraggableBinding>inflateInternal(inflater, R.layout.row_group_item_draggable, null, false, component);
  }

  /**
   * Pass the root view of an inflated row_group_item_draggable. Its layout id selects the binding
   * class that is built.
   */
  public static RowGroupItemDraggableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowGroupItemDraggableBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowGroupItemDraggableBinding)bind(component, view, R.layout.row_group_item_draggable);
  }
}
