/*
 * Declares typed fields for the row_4tv_progress layout. A checkbox, an image, four texts and a
 * progress view each appear twice, once plain and once with the Featureless suffix, along with one
 * container. Every creation path goes through ViewDataBinding with the default or a given
 * component, so the library builds the concrete class registered for this layout. A subclass finds
 * all fifteen views and passes them up through the protected constructor.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.ProgressView;

/**
 * Typed holder for row_4tv_progress: a row with a checkbox, an image, four texts and a progress
 * bar, repeated in linearLayoutFeaturelessContainer for the values without features.
 */
public abstract class Row4tvProgressBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb1;

  /**
   * Twin of cb1. Each plain view from cb1 to tv4 has a matching Featureless field.
   */
  @NonNull
  public final CheckBox cb1Featureless;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewFeatureless;

  /**
   * The only view field without a plain and Featureless pair.
   */
  @NonNull
  public final LinearLayout linearLayoutFeaturelessContainer;

  /**
   * ProgressView is the project's own widget class, not a platform view.
   */
  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final ProgressView progressViewFeatureless;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv1Featureless;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv2Featureless;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv3Featureless;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv4Featureless;

  /**
   * The fifteen view parameters are in sorted name order. Several share a type, so swapping tv1
   * and tv2 in a subclass call would still compile and run, but would put each text in the other's
   * view.
   */
  protected Row4tvProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb1, CheckBox cb1Featureless, ImageView imageView, ImageView imageViewFeatureless,
      LinearLayout linearLayoutFeaturelessContainer, ProgressView progressView,
      ProgressView progressViewFeatureless, TextView tv1, TextView tv1Featureless, TextView tv2,
      TextView tv2Featureless, TextView tv3, TextView tv3Featureless, TextView tv4,
      TextView tv4Featureless) {
    // Must come first; the fields are assigned only after the base class has set up the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.cb1Featureless = cb1Featureless;
    this.imageView = imageView;
    this.imageViewFeatureless = imageViewFeatureless;
    this.linearLayoutFeaturelessContainer = linearLayoutFeaturelessContainer;
    this.progressView = progressView;
    this.progressViewFeatureless = progressViewFeatureless;
    this.tv1 = tv1;
    this.tv1Featureless = tv1Featureless;
    this.tv2 = tv2;
    this.tv2Featureless = tv2Featureless;
    this.tv3 = tv3;
    this.tv3Featureless = tv3Featureless;
    this.tv4 = tv4;
    this.tv4Featureless = tv4Featureless;
  }

  @NonNull
  public static Row4tvProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil; the deprecated overload takes one directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Row4tvProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_4tv_progress, optionally under root, and creates the
    // class registered for that ID.
    return ViewDataBinding.<Row4tvProgressBinding>inflateInternal(inflater, R.layout.row_4tv_progress, root, attachToRoot, component);
  }

  @NonNull
  public static Row4tvProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Row4tvProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so a caller adding the row to a container sets its layout
    // params.
    return ViewDataBinding.<Row4tvProgressBinding>inflateInternal(inflater, R.layout.row_4tv_progress, null, false, component);
  }

  public static Row4tvProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Row4tvProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class by layout ID and casts the result to this type.
    return (Row4tvProgressBinding)bind(component, view, R.layout.row_4tv_progress);
  }
}
