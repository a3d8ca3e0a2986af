/*
 * Exposes the ten views of row_cb_4tv_iv as final typed fields and offers two ways to get an
 * instance. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads map a view that already holds it. Either way a subclass constructor passes
 * the found views to the constructor here. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_cb_4tv_iv: a list row with a colour strip, a checkbox, an image, five
 * texts, a warning icon and an image button on the right.
 */
public abstract class RowCb4tvIvBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewRight;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivWarningImage;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * Each view is assigned once and never replaced; _localFieldCount tells the base class how many
   * observable fields to track, and RowCb4tvIvBindingImpl passes 0.
   */
  protected RowCb4tvIvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb1, ImageView imageView, ImageView imageViewRight, ImageView ivColor,
      ImageView ivWarningImage, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tv5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.imageView = imageView;
    this.imageViewRight = imageViewRight;
    this.ivColor = ivColor;
    this.ivWarningImage = ivWarningImage;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  @NonNull
  public static RowCb4tvIvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params for the new row unless attachToRoot is true, in which case
    // the row is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowCb4tvIvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowCb4tvIvBinding>inflateInternal(inflater, R.layout.row_cb_4tv_iv, root, attachToRoot, component);
  }

  @NonNull
  public static RowCb4tvIvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowCb4tvIvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the row comes back detached, and its layout params
    // are not built against any container.
    return ViewDataBinding.<RowCb4tvIvBinding>inflateInternal(inflater, R.layout.row_cb_4tv_iv, null, false, component);
  }

  public static RowCb4tvIvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCb4tvIvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns; view should be the root of a
    // row_cb_4tv_iv layout.
    return (RowCb4tvIvBinding)bind(component, view, R.layout.row_cb_4tv_iv);
  }
}
