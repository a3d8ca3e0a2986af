/*
 * Wraps the card layout for the sales goal total row. inflate builds it from
 * R.layout.row_sales_goal_total, and bind resolves a progress bar plus four text views into final
 * fields that callers fill in. getRoot hands back the card. A failed lookup stops bind with an
 * exception, so a returned binding never has a null view.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class RowSalesGoalTotalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progressGoal;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvRealized;

  @NonNull
  public final TextView tvRemaining;

  private RowSalesGoalTotalBinding(@NonNull CardView rootView,
      @NonNull ProgressBar progressGoal, @NonNull TextView tvPercent, @NonNull TextView tvPlan,
      @NonNull TextView tvRealized, @NonNull TextView tvRemaining) {
    this.rootView = rootView;
    this.progressGoal = progressGoal;
    this.tvPercent = tvPercent;
    this.tvPlan = tvPlan;
    this.tvRealized = tvRealized;
    this.tvRemaining = tvRemaining;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalesGoalTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalesGoalTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the view layout params from that
    // parent without adding it. The add happens only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_sales_goal_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalesGoalTotalBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // progressGoal is checked first, so when several views are absent the error names the progress
    // bar. Later IDs are reported only when every earlier lookup succeeded.
    missingId: {
      id = R.id.progressGoal;
      ProgressBar progressGoal = ViewBindings.findChildViewById(rootView, id);
      if (progressGoal == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPlan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tvRealized;
      TextView tvRealized = ViewBindings.findChildViewById(rootView, id);
      if (tvRealized == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new RowSalesGoalTotalBinding((CardView) rootView, progressGoal, tvPercent, tvPlan,
          tvRealized, tvRemaining);
    }
    // getResourceName turns the int ID held by id, the lookup that broke the block, into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
