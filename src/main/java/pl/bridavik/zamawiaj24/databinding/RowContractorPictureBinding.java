/*
 * Exposes the five views of row_contractor_picture as final typed fields. Instances come either
 * from inflating that layout or from binding to a view inflated from it. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones,
 * which call ViewDataBinding with R.layout.row_contractor_picture.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_contractor_picture: a photo with its contractor, date, category and the
 * AI analysis button.
 */
public abstract class RowContractorPictureBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAiAnalysis;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvContractor;

  @NonNull
  public final TextView tvDate;

  /**
   * RowContractorPictureBindingImpl calls this with views cast from its bindings array and a local
   * field count of 0; each field is assigned once.
   */
  protected RowContractorPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAiAnalysis, ImageView image, TextView tvCategory, TextView tvContractor,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAiAnalysis = buttonAiAnalysis;
    this.image = image;
    this.tvCategory = tvCategory;
    this.tvContractor = tvContractor;
    this.tvDate = tvDate;
  }

  @NonNull
  public static RowContractorPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new row is added to root; when false, root, which may be null,
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowContractorPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowContractorPictureBinding>inflateInternal(inflater, R.layout.row_contractor_picture, root, attachToRoot, component);
  }

  @NonNull
  public static RowContractorPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowContractorPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller receives a detached row and must add it to a
    // container itself.
    return ViewDataBinding.<RowContractorPictureBinding>inflateInternal(inflater, R.layout.row_contractor_picture, null, false, component);
  }

  public static RowContractorPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContractorPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that bind returns to this type; view should be a
    // row_contractor_picture root.
    return (RowContractorPictureBinding)bind(component, view, R.layout.row_contractor_picture);
  }
}
