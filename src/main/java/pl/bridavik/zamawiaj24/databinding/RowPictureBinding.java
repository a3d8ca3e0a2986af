/*
 * Holds typed references to the image and category text views of the row_picture layout, and
 * offers static factories that either inflate that layout or wrap a view that is already inflated.
 * Each inflate overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component, and that twin calls ViewDataBinding.inflateInternal with
 * R.layout.row_picture. The bind overloads follow the same path through ViewDataBinding.bind.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public abstract class RowPictureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvCategory;

  /**
   * Subclasses pass in the views they located. The fields are final and set once here, so they
   * point at the same views for the whole life of this binding.
   */
  protected RowPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.tvCategory = tvCategory;
  }

  @NonNull
  public static RowPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowPictureBinding>inflateInternal(inflater, R.layout.row_picture, root, attachToRoot, component);
  }

  @NonNull
  public static RowPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and attachToRoot false means the row gets no layout params from any
    // parent and is not added to a view group.
    return ViewDataBinding.<RowPictureBinding>inflateInternal(inflater, R.layout.row_picture, null, false, component);
  }

  public static RowPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPictureBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowPictureBinding)bind(component, view, R.layout.row_picture);
  }
}
