/*
 * Binds the views of the dialog_task_edit layout to typed fields: the title, the description, the
 * priority spinner, the contractor label and two buttons. Both inflate methods end in bind, and
 * bind can also be called on a root that is already inflated. bind resolves all six ids under the
 * root before it builds the object, so an instance exists only when every view was found.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class DialogTaskEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDueDate;

  @NonNull
  public final Button buttonSelectContractor;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final Spinner spinnerPriority;

  @NonNull
  public final TextView tvContractor;

  private DialogTaskEditBinding(@NonNull ScrollView rootView, @NonNull Button buttonDueDate,
      @NonNull Button buttonSelectContractor, @NonNull EditText etDescription,
      @NonNull EditText etTitle, @NonNull Spinner spinnerPriority,
      @NonNull TextView tvContractor) {
    this.rootView = rootView;
    this.buttonDueDate = buttonDueDate;
    this.buttonSelectContractor = buttonSelectContractor;
    this.etDescription = etDescription;
    this.etTitle = etTitle;
    this.spinnerPriority = spinnerPriority;
    this.tvContractor = tvContractor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout parameters from a container, so
    // the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent.
    // parent is still passed so the root gets layout parameters that match it.
    View root = inflater.inflate(R.layout.dialog_task_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each search, so a break carries the failing view's id out of the
    // block. The block ends in a return, so the code after it is reached only through a break.
    missingId: {
      id = R.id.buttonDueDate;
      Button buttonDueDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDueDate == null) {
        break missingId;
      }

      id = R.id.buttonSelectContractor;
      Button buttonSelectContractor = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectContractor == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.spinnerPriority;
      Spinner spinnerPriority = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPriority == null) {
        break missingId;
      }

      id = R.id.tvContractor;
      TextView tvContractor = ViewBindings.findChildViewById(rootView, id);
      if (tvContractor == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws a
      // ClassCastException instead of the missing-view error.
      return new DialogTaskEditBinding((ScrollView) rootView, buttonDueDate, buttonSelectContractor,
          etDescription, etTitle, spinnerPriority, tvContractor);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
