/*
 * Holds typed references to the FrameLayout root of fragment_support_request_details and fifteen
 * child views: three buttons, a LinearLayout named content, a TextInputEditText inside a
 * TextInputLayout field pair, two progress bars and seven TextViews. The inflate overloads always
 * finish in bind, which looks the fifteen IDs up one by one in the same order as the fields and
 * constructs the holder only when all are present. If any lookup fails, bind stops at that ID and
 * throws a NullPointerException carrying its resource name, so removing or renaming one of these
 * views in the layout breaks binding immediately instead of leaving a null field for later code.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_support_request_details: the request texts in content, the description
 * editor with its buttons, and the loading and error views.
 */
public final class FragmentSupportRequestDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCancelEdit;

  @NonNull
  public final Button buttonEditDescription;

  @NonNull
  public final Button buttonSaveDescription;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputEditText editDescription;

  /**
   * layoutDescriptionEdit and editDescription are held separately, so code can reach the text
   * field directly without going through the TextInputLayout.
   */
  @NonNull
  public final TextInputLayout layoutDescriptionEdit;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * progressSaving is a separate bar from progressLoading, so the two states can be shown
   * independently.
   */
  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReference;

  @NonNull
  public final TextView tvResponse;

  @NonNull
  public final TextView tvStatus;

  private FragmentSupportRequestDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonCancelEdit, @NonNull Button buttonEditDescription,
      @NonNull Button buttonSaveDescription, @NonNull LinearLayout content,
      @NonNull TextInputEditText editDescription, @NonNull TextInputLayout layoutDescriptionEdit,
      @NonNull ProgressBar progressLoading, @NonNull ProgressBar progressSaving,
      @NonNull TextView tvCategory, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvError, @NonNull TextView tvReference, @NonNull TextView tvResponse,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.buttonCancelEdit = buttonCancelEdit;
    this.buttonEditDescription = buttonEditDescription;
    this.buttonSaveDescription = buttonSaveDescription;
    this.content = content;
    this.editDescription = editDescription;
    this.layoutDescriptionEdit = layoutDescriptionEdit;
    this.progressLoading = progressLoading;
    this.progressSaving = progressSaving;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvError = tvError;
    this.tvReference = tvReference;
    this.tvResponse = tvResponse;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; LayoutInflater would return the
    // parent if it attached, and bind must get the root.
    View root = inflater.inflate(R.layout.fragment_support_request_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise addView fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportRequestDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, so each view below may sit
    // at any depth, for example inside content; the break leaves id set to the first ID not found
    // and skips the rest.
    missingId: {
      id = R.id.buttonCancelEdit;
      Button buttonCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelEdit == null) {
        break missingId;
      }

      id = R.id.buttonEditDescription;
      Button buttonEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditDescription == null) {
        break missingId;
      }

      id = R.id.buttonSaveDescription;
      Button buttonSaveDescription = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveDescription == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.editDescription;
      // A TextInputEditText is required here, so if the layout uses a plain EditText with this ID,
      // the assignment fails with a ClassCastException.
      TextInputEditText editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.layoutDescriptionEdit;
      TextInputLayout layoutDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progressSaving;
      ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvReference;
      TextView tvReference = ViewBindings.findChildViewById(rootView, id);
      if (tvReference == null) {
        break missingId;
      }

      id = R.id.tvResponse;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSupportRequestDetailsBinding((FrameLayout) rootView, buttonCancelEdit,
          buttonEditDescription, buttonSaveDescription, content, editDescription,
          layoutDescriptionEdit, progressLoading, progressSaving, tvCategory, tvDate, tvDescription,
          tvError, tvReference, tvResponse, tvStatus);
    }
    // getResourceName converts the failing ID to its package:type/name form, e.g. naming tvStatus
    // instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
