/*
 * Holds typed references to the views of row_item_draggable and the static ways to obtain its
 * binding. The inflate overloads inflate the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap an already inflated view. Both yield a concrete subclass that sets these
 * final fields. The overloads lacking a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_item_draggable: a draggable child row with its drag handle and two texts.
 */
public abstract class RowItemDraggableBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * A subclass calls this with views it has already looked up. Each field is assigned once and
   * never changes.
   */
  protected RowItemDraggableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView dragHandle, TextView tv1, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dragHandle = dragHandle;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static RowItemDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout params. With attachToRoot false, attaching the row is left
    // to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowItemDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowItemDraggableBinding>inflateInternal(inflater, R.layout.row_item_draggable, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemDraggableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout params from one and stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowItemDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemDraggableBinding>inflateInternal(inflater, R.layout.row_item_draggable, null, false, component);
  }

  /**
   * Expects a view inflated from row_item_draggable. The layout id below picks the binding class.
   */
  public static RowItemDraggableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemDraggableBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowItemDraggableBinding)bind(component, view, R.layout.row_item_draggable);
  }
}
