/*
 * Declares typed fields for the dialog_visit_photo_ai_analysis layout on top of the data binding
 * runtime: a status label, a rating section with its text and progress bar, a comment with its
 * label, and a products label and container. Every inflate overload leads to
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads lead to
 * ViewDataBinding.bind. The one-argument forms supply DataBindingUtil.getDefaultComponent().
 * DialogVisitPhotoAiAnalysisBindingImpl subclasses this type and fills the fields from its mapped
 * views.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public abstract class DialogVisitPhotoAiAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout productsContainer;

  @NonNull
  public final ProgressBar ratingProgress;

  @NonNull
  public final LinearLayout ratingSection;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvProductsLabel;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvStatus;

  /**
   * _localFieldCount is handed to the runtime to size its table of observed fields; the subclass
   * passes 0.
   */
  protected DialogVisitPhotoAiAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout productsContainer, ProgressBar ratingProgress, LinearLayout ratingSection,
      TextView tvComment, TextView tvCommentLabel, TextView tvProductsLabel, TextView tvRating,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productsContainer = productsContainer;
    this.ratingProgress = ratingProgress;
    this.ratingSection = ratingSection;
    this.tvComment = tvComment;
    this.tvCommentLabel = tvCommentLabel;
    this.tvProductsLabel = tvProductsLabel;
    this.tvRating = tvRating;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static DialogVisitPhotoAiAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVisitPhotoAiAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes to the runtime with the inflater call rather than being applied by a
    // separate addView.
    return ViewDataBinding.<DialogVisitPhotoAiAnalysisBinding>inflateInternal(inflater, R.layout.dialog_visit_photo_ai_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVisitPhotoAiAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVisitPhotoAiAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogVisitPhotoAiAnalysisBinding>inflateInternal(inflater, R.layout.dialog_visit_photo_ai_analysis, null, false, component);
  }

  public static DialogVisitPhotoAiAnalysisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVisitPhotoAiAnalysisBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so it must be a binding for the
    // layout id passed along with the view.
    return (DialogVisitPhotoAiAnalysisBinding)bind(component, view, R.layout.dialog_visit_photo_ai_analysis);
  }
}
