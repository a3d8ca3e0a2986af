/*
 * Exposes the nine views of row_checkbox_4tv_expandle as final typed fields and creates instances
 * in two ways. inflate builds the layout through ViewDataBinding.inflateInternal, and bind maps a
 * view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, so both paths end in the same call
 * with R.layout.row_checkbox_4tv_expandle.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_checkbox_4tv_expandle: an expandable list row. separator is a day header
 * whose first child is its TextView; superContainer carries the row colour and linearLayout takes
 * the clicks.
 */
public abstract class RowCheckbox4tvExpandleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final LinearLayout superContainer;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Stores the views handed over by RowCheckbox4tvExpandleBindingImpl; the fields are final, so
   * they point at the same views for the whole life of the binding.
   */
  protected RowCheckbox4tvExpandleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cb1, ImageView imageView, LinearLayout linearLayout,
      FrameLayout separator, LinearLayout superContainer, TextView tv1, TextView tv2, TextView tv3,
      TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.separator = separator;
    this.superContainer = superContainer;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @NonNull
  public static RowCheckbox4tvExpandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is false it only supplies layout params for the inflated
    // row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowCheckbox4tvExpandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowCheckbox4tvExpandleBinding>inflateInternal(inflater, R.layout.row_checkbox_4tv_expandle, root, attachToRoot, component);
  }

  @NonNull
  public static RowCheckbox4tvExpandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowCheckbox4tvExpandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: the row is returned detached and its layout params are not
    // resolved against a container.
    return ViewDataBinding.<RowCheckbox4tvExpandleBinding>inflateInternal(inflater, R.layout.row_checkbox_4tv_expandle, null, false, component);
  }

  public static RowCheckbox4tvExpandleBinding bind(@NonNull View view) {
    // Use this on a view already inflated from row_checkbox_4tv_expandle; the default component is
    // filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCheckbox4tvExpandleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this type.
    return (RowCheckbox4tvExpandleBinding)bind(component, view, R.layout.row_checkbox_4tv_expandle);
  }
}
