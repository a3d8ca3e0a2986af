/*
 * Binds the support request form with view binding rather than data binding. It holds plain final
 * references to eleven child views plus the ScrollView root, with no dirty flags and no rebinding.
 * Both inflate overloads inflate without attaching, add the root to the parent themselves when
 * asked, and end in bind. bind looks up every child by id and either builds the binding or throws
 * an exception that names the first view it could not find.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_new_support_request: category and priority spinners, reference and
 * description fields, the photo context block, and the cancel and send buttons.
 */
public final class FragmentNewSupportRequestBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editDescription;

  @NonNull
  public final EditText editReference;

  @NonNull
  public final ImageView imageReferenceContext;

  @NonNull
  public final TextView labelPriority;

  @NonNull
  public final TextView labelReference;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final LinearLayout referenceContext;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerPriority;

  /**
   * Private: instances come only from bind, after every view has been found, so none of these
   * fields is null.
   */
  private FragmentNewSupportRequestBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonSend, @NonNull EditText editDescription,
      @NonNull EditText editReference, @NonNull ImageView imageReferenceContext,
      @NonNull TextView labelPriority, @NonNull TextView labelReference,
      @NonNull ProgressBar progressSaving, @NonNull LinearLayout referenceContext,
      @NonNull Spinner spinnerCategory, @NonNull Spinner spinnerPriority) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSend = buttonSend;
    this.editDescription = editDescription;
    this.editReference = editReference;
    this.imageReferenceContext = imageReferenceContext;
    this.labelPriority = labelPriority;
    this.labelReference = labelReference;
    this.progressSaving = progressSaving;
    this.referenceContext = referenceContext;
    this.spinnerCategory = spinnerCategory;
    this.spinnerPriority = spinnerPriority;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSupportRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container, and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSupportRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than parent; the root is then added below. Passing attachToParent as true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_new_support_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSupportRequestBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // view that was not found. Views are checked in field-name order. For example, if
    // editReference is missing, buttonCancel, buttonSend and editDescription are found first, and
    // the break leaves id equal to R.id.editReference.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editDescription;
      EditText editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.editReference;
      EditText editReference = ViewBindings.findChildViewById(rootView, id);
      if (editReference == null) {
        break missingId;
      }

      id = R.id.imageReferenceContext;
      ImageView imageReferenceContext = ViewBindings.findChildViewById(rootView, id);
      if (imageReferenceContext == null) {
        break missingId;
      }

      id = R.id.labelPriority;
      TextView labelPriority = ViewBindings.findChildViewById(rootView, id);
      if (labelPriority == null) {
        break missingId;
      }

      id = R.id.labelReference;
      TextView labelReference = ViewBindings.findChildViewById(rootView, id);
      if (labelReference == null) {
        break missingId;
      }

      id = R.id.progressSaving;
      ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.referenceContext;
      LinearLayout referenceContext = ViewBindings.findChildViewById(rootView, id);
      if (referenceContext == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinnerPriority;
      Spinner spinnerPriority = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPriority == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ScrollView fails
      // here with a ClassCastException rather than with the missing-view message.
      return new FragmentNewSupportRequestBinding((ScrollView) rootView, buttonCancel, buttonSend,
          editDescription, editReference, imageReferenceContext, labelPriority, labelReference,
          progressSaving, referenceContext, spinnerCategory, spinnerPriority);
    }
    // getResourceName returns the full resource name of the id, so the message names the view in
    // package:id/name form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
