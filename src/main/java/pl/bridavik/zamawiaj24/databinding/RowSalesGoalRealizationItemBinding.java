/*
 * Wraps the card layout for one sales goal realization row. inflate creates the view tree from
 * R.layout.row_sales_goal_realization_item and hands it to bind. bind looks up five required text
 * views and stores them in final fields for callers to fill, and getRoot returns the card itself.
 * Every lookup must succeed, or bind throws instead of returning a binding with null fields.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class RowSalesGoalRealizationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvContractor;

  @NonNull
  public final TextView tvDocumentNumber;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvValue;

  private RowSalesGoalRealizationItemBinding(@NonNull CardView rootView,
      @NonNull TextView tvContractor, @NonNull TextView tvDocumentNumber,
      @NonNull TextView tvProduct, @NonNull TextView tvQuantity, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvContractor = tvContractor;
    this.tvDocumentNumber = tvDocumentNumber;
    this.tvProduct = tvProduct;
    this.tvQuantity = tvQuantity;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalesGoalRealizationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalesGoalRealizationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. The optional add happens just below. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.row_sales_goal_realization_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalesGoalRealizationItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block lets every failed lookup jump to the same error path. id always holds the
    // last ID tried, so a missing tvProduct, for example, reports the resource name of
    // R.id.tvProduct rather than an earlier ID.
    missingId: {
      id = R.id.tvContractor;
      TextView tvContractor = ViewBindings.findChildViewById(rootView, id);
      if (tvContractor == null) {
        break missingId;
      }

      id = R.id.tvDocumentNumber;
      TextView tvDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentNumber == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast assumes the layout's root is a
      // CardView, and any other root type throws ClassCastException here.
      return new RowSalesGoalRealizationItemBinding((CardView) rootView, tvContractor,
          tvDocumentNumber, tvProduct, tvQuantity, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
