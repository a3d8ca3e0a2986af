/*
 * Gives typed access to the four TextViews of the activity_barcode_scanner_test layout under its
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes the
 * root to bind. bind resolves the four IDs in field order and only then calls the private
 * constructor, so a returned binding never holds a null view.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class ActivityBarcodeScannerTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvDetailBarcode;

  @NonNull
  public final TextView tvScannedBarcode;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityBarcodeScannerTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView13, @NonNull TextView textView15,
      @NonNull TextView tvDetailBarcode, @NonNull TextView tvScannedBarcode) {
    this.rootView = rootView;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.tvDetailBarcode = tvDetailBarcode;
    this.tvScannedBarcode = tvScannedBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; attachToRoot stays false, and
    // attachment is done by addView below.
    View root = inflater.inflate(R.layout.activity_barcode_scanner_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerTestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if textView13 and textView15 resolve but tvDetailBarcode does not, the break leaves
    // id equal to R.id.tvDetailBarcode, tvScannedBarcode is never searched, and the exception text
    // names tvDetailBarcode.
    missingId: {
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tvDetailBarcode;
      TextView tvDetailBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBarcode == null) {
        break missingId;
      }

      id = R.id.tvScannedBarcode;
      TextView tvScannedBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvScannedBarcode == null) {
        break missingId;
      }

      return new ActivityBarcodeScannerTestBinding((ConstraintLayout) rootView, textView13,
          textView15, tvDetailBarcode, tvScannedBarcode);
    }
    // getResourceName gives the full resource name of the ID, so the message identifies the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
