/*
 * Holds typed references to the views of row_group_item_draggable_trace and the static entry
 * points that create a binding for it. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, while the bind overloads wrap a view already inflated from it.
 * Both paths end in a concrete subclass that fills these final fields. The overloads without a
 * component parameter add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_group_item_draggable_trace: a draggable trace (group row) with its drag
 * handle, map icon and four texts.
 */
public abstract class RowGroupItemDraggableTraceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * A subclass calls this with views it has already looked up. Each reference is assigned once, so
   * callers can hold these fields for the binding's whole life.
   */
  protected RowGroupItemDraggableTraceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ImageView dragHandle, ImageView mapIcon,
      RelativeLayout rl1, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dragHandle = dragHandle;
    this.mapIcon = mapIcon;
    this.rl1 = rl1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @NonNull
  public static RowGroupItemDraggableTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides the parent's layout params. With attachToRoot false, the caller
    // must attach the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowGroupItemDraggableTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowGroupItemDraggableTraceBinding>inflateInternal(inflater, R.layout.row_group_item_draggable_trace, root, attachToRoot, component);
  }

  @NonNull
  public static RowGroupItemDraggableTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowGroupItemDraggableTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowGroupItemDraggableTraceBinding>inflateInternal(inflater, R.layout.row_group_item_draggable_trace, null, false, component);
  }

  public static RowGroupItemDraggableTraceBinding bind(@NonNull View view) {
    // Expects a view inflated from row_group_item_draggable_trace. The layout id passed on below
    // chooses the binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowGroupItemDraggableTraceBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowGroupItemDraggableTraceBinding)bind(component, view, R.layout.row_group_item_draggable_trace);
  }
}
