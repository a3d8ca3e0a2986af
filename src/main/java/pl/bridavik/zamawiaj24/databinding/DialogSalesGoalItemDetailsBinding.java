/*
 * Holds the fourteen views of the sales goal details dialog, counting the root. inflate always
 * inflates without attaching, adds the root to the parent itself when asked, and then passes it to
 * bind. bind looks up each required child by id in a fixed order and builds the binding through
 * the private constructor only if all thirteen are found. Otherwise it throws, naming the first id
 * it could not find. Unlike the data-binding classes beside it, this one keeps no dirty flags and
 * has no binding pass.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * Holds the views of R.layout.dialog_sales_goal_item_details, the details of one sales goal event.
 */
public final class DialogSalesGoalItemDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(). The layout's root must be a ScrollView, or the cast in
   * bind fails.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout groupDocumentItem;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContractor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDocumentQuantity;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvGtin;

  @NonNull
  public final TextView tvLineValue;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvRealizedAmount;

  @NonNull
  public final TextView tvRealizedQuantity;

  @NonNull
  public final TextView tvRealizedValue;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogSalesGoalItemDetailsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout groupDocumentItem, @NonNull TextView tvAddress,
      @NonNull TextView tvContractor, @NonNull TextView tvDate,
      @NonNull TextView tvDocumentQuantity, @NonNull TextView tvEventTitle,
      @NonNull TextView tvGtin, @NonNull TextView tvLineValue, @NonNull TextView tvProduct,
      @NonNull TextView tvRealizedAmount, @NonNull TextView tvRealizedQuantity,
      @NonNull TextView tvRealizedValue, @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.groupDocumentItem = groupDocumentItem;
    this.tvAddress = tvAddress;
    this.tvContractor = tvContractor;
    this.tvDate = tvDate;
    this.tvDocumentQuantity = tvDocumentQuantity;
    this.tvEventTitle = tvEventTitle;
    this.tvGtin = tvGtin;
    this.tvLineValue = tvLineValue;
    this.tvProduct = tvProduct;
    this.tvRealizedAmount = tvRealizedAmount;
    this.tvRealizedQuantity = tvRealizedQuantity;
    this.tvRealizedValue = tvRealizedValue;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received as rootView, which is the view a caller attaches
    // or shows.
    return rootView;
  }

  @NonNull
  public static DialogSalesGoalItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalesGoalItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // inflated layout; with attach set to true, LayoutInflater would return the parent instead.
    // The parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_sales_goal_item_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSalesGoalItemDetailsBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups and is reported by its id.
    int id;
    // Leaving this block with break skips the return, so control falls through to the error path
    // with id holding the lookup that failed.
    missingId: {
      id = R.id.groupDocumentItem;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      LinearLayout groupDocumentItem = ViewBindings.findChildViewById(rootView, id);
      if (groupDocumentItem == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvContractor;
      TextView tvContractor = ViewBindings.findChildViewById(rootView, id);
      if (tvContractor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDocumentQuantity;
      TextView tvDocumentQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentQuantity == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvGtin;
      TextView tvGtin = ViewBindings.findChildViewById(rootView, id);
      if (tvGtin == null) {
        break missingId;
      }

      id = R.id.tvLineValue;
      TextView tvLineValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLineValue == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvRealizedAmount;
      TextView tvRealizedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRealizedAmount == null) {
        break missingId;
      }

      id = R.id.tvRealizedQuantity;
      TextView tvRealizedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvRealizedQuantity == null) {
        break missingId;
      }

      id = R.id.tvRealizedValue;
      TextView tvRealizedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRealizedValue == null) {
        break missingId;
      }

      id = R.id.tvUnitPrice;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. A root that is not a ScrollView throws
      // ClassCastException here.
      return new DialogSalesGoalItemDetailsBinding((ScrollView) rootView, groupDocumentItem,
          tvAddress, tvContractor, tvDate, tvDocumentQuantity, tvEventTitle, tvGtin, tvLineValue,
          tvProduct, tvRealizedAmount, tvRealizedQuantity, tvRealizedValue, tvUnitPrice);
    }
    // For example, if tvDate is absent, the first three lookups succeed, id is R.id.tvDate, and
    // getResourceName returns a name of the form package:id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing view as that type rather than as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
