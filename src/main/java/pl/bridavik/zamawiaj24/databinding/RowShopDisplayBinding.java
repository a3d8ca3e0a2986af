/*
 * Binds the card used for one shop display row. inflate creates R.layout.row_shop_display, and
 * bind resolves ten required child views into final fields: an action row layout, a confirm
 * button, an image button, six text views and a plain status View. Lookups run in a fixed order,
 * and the first missing one aborts bind with an exception, so a returned binding has every field
 * set.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class RowShopDisplayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout displayActionRow;

  @NonNull
  public final AppCompatButton displayConfirm;

  @NonNull
  public final TextView displayDates;

  @NonNull
  public final TextView displayDetails;

  @NonNull
  public final AppCompatImageButton displayMoreActions;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView displayQuantity;

  @NonNull
  public final TextView displaySyncIssue;

  @NonNull
  public final TextView displayVisitResult;

  /**
   * Declared as a plain View, so only View methods, such as background or visibility setters, are
   * available on it without a cast.
   */
  @NonNull
  public final View visitDisplayStatus;

  private RowShopDisplayBinding(@NonNull CardView rootView,
      @NonNull LinearLayout displayActionRow, @NonNull AppCompatButton displayConfirm,
      @NonNull TextView displayDates, @NonNull TextView displayDetails,
      @NonNull AppCompatImageButton displayMoreActions, @NonNull TextView displayName,
      @NonNull TextView displayQuantity, @NonNull TextView displaySyncIssue,
      @NonNull TextView displayVisitResult, @NonNull View visitDisplayStatus) {
    this.rootView = rootView;
    this.displayActionRow = displayActionRow;
    this.displayConfirm = displayConfirm;
    this.displayDates = displayDates;
    this.displayDetails = displayDetails;
    this.displayMoreActions = displayMoreActions;
    this.displayName = displayName;
    this.displayQuantity = displayQuantity;
    this.displaySyncIssue = displaySyncIssue;
    this.displayVisitResult = displayVisitResult;
    this.visitDisplayStatus = visitDisplayStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShopDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShopDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here because attachToRoot is false. The view
    // joins the parent below when attachToParent is true, which fails with a null parent.
    View root = inflater.inflate(R.layout.row_shop_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShopDisplayBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The ten lookups run with visitDisplayStatus last. A layout lacking both displayName and
    // displayVisitResult reports only R.id.displayName, because the first break ends the block.
    missingId: {
      id = R.id.displayActionRow;
      LinearLayout displayActionRow = ViewBindings.findChildViewById(rootView, id);
      if (displayActionRow == null) {
        break missingId;
      }

      id = R.id.displayConfirm;
      // findChildViewById is generic, so the assignment fixes the expected type. A view with this
      // ID but of another class would throw ClassCastException rather than reach the null check.
      AppCompatButton displayConfirm = ViewBindings.findChildViewById(rootView, id);
      if (displayConfirm == null) {
        break missingId;
      }

      id = R.id.displayDates;
      TextView displayDates = ViewBindings.findChildViewById(rootView, id);
      if (displayDates == null) {
        break missingId;
      }

      id = R.id.displayDetails;
      TextView displayDetails = ViewBindings.findChildViewById(rootView, id);
      if (displayDetails == null) {
        break missingId;
      }

      id = R.id.displayMoreActions;
      AppCompatImageButton displayMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (displayMoreActions == null) {
        break missingId;
      }

      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.displayQuantity;
      TextView displayQuantity = ViewBindings.findChildViewById(rootView, id);
      if (displayQuantity == null) {
        break missingId;
      }

      id = R.id.displaySyncIssue;
      TextView displaySyncIssue = ViewBindings.findChildViewById(rootView, id);
      if (displaySyncIssue == null) {
        break missingId;
      }

      id = R.id.displayVisitResult;
      TextView displayVisitResult = ViewBindings.findChildViewById(rootView, id);
      if (displayVisitResult == null) {
        break missingId;
      }

      id = R.id.visitDisplayStatus;
      View visitDisplayStatus = ViewBindings.findChildViewById(rootView, id);
      if (visitDisplayStatus == null) {
        break missingId;
      }

      // A binding is built only after all ten lookups succeed. The root itself is cast to
      // CardView.
      return new RowShopDisplayBinding((CardView) rootView, displayActionRow, displayConfirm,
          displayDates, displayDetails, displayMoreActions, displayName, displayQuantity,
          displaySyncIssue, displayVisitResult, visitDisplayStatus);
    }
    // Builds the message from the resource name of whichever ID broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
