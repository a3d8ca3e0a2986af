/*
 * Holds direct references to the views of the row_sales_goal layout: a show-items image, two
 * progress bars and five text fields. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up each required child by id in a fixed order and creates the binding
 * only when all eight are found. The first missing child ends the lookup and raises an exception
 * naming its id. Once built, the binding only holds the views, so progress values and texts are
 * left for the caller to set.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * ViewBinding dla layoutu row_sales_goal.xml
 */
public final class RowSalesGoalBinding implements ViewBinding {

    /**
     * Private so callers reach the root through getRoot; typed CardView because bind casts the
     * layout's root to that class.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Typed ImageView, so bind accepts any ImageView subclass under this id.
     */
    @NonNull
    public final ImageView buttonShowItems;

    @NonNull
    public final ProgressBar progressGoal;

    @NonNull
    public final ProgressBar progressTime;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvPeriod;

    @NonNull
    public final TextView tvRealized;

    @NonNull
    public final TextView tvRemaining;

    private RowSalesGoalBinding(
        @NonNull CardView rootView,
        @NonNull ImageView buttonShowItems,
        @NonNull ProgressBar progressGoal,
        @NonNull ProgressBar progressTime,
        @NonNull TextView tvName,
        @NonNull TextView tvPercent,
        @NonNull TextView tvPeriod,
        @NonNull TextView tvRealized,
        @NonNull TextView tvRemaining
    ) {
        this.rootView = rootView;
        this.buttonShowItems = buttonShowItems;
        this.progressGoal = progressGoal;
        this.progressTime = progressTime;
        this.tvName = tvName;
        this.tvPercent = tvPercent;
        this.tvPeriod = tvPeriod;
        this.tvRealized = tvRealized;
        this.tvRemaining = tvRemaining;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSalesGoalBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSalesGoalBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the row's root rather than the parent, while
        // the parent still supplies layout params. When attachToParent is true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.row_sales_goal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSalesGoalBinding bind(@NonNull View root) {
        // id is set before each lookup, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.buttonShowItems;
            ImageView buttonShowItems = ViewBindings.findChildViewById(root, id);
            if (buttonShowItems == null) {
                break missingId;
            }

            id = R.id.progressGoal;
            // Both progress bars are found by their own ids, so swapping the ids in the layout
            // would silently swap the fields.
            ProgressBar progressGoal = ViewBindings.findChildViewById(root, id);
            if (progressGoal == null) {
                break missingId;
            }

            id = R.id.progressTime;
            ProgressBar progressTime = ViewBindings.findChildViewById(root, id);
            if (progressTime == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(root, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextView tvPercent = ViewBindings.findChildViewById(root, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvPeriod;
            TextView tvPeriod = ViewBindings.findChildViewById(root, id);
            if (tvPeriod == null) {
                break missingId;
            }

            id = R.id.tvRealized;
            TextView tvRealized = ViewBindings.findChildViewById(root, id);
            if (tvRealized == null) {
                break missingId;
            }

            id = R.id.tvRemaining;
            TextView tvRemaining = ViewBindings.findChildViewById(root, id);
            if (tvRemaining == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a CardView.
            return new RowSalesGoalBinding((CardView) root, buttonShowItems, progressGoal,
                    progressTime, tvName, tvPercent, tvPeriod, tvRealized, tvRemaining);
        }
        // Example: if progressTime is absent, the block exits with id = R.id.progressTime, the
        // five text views are never looked up, and the message ends with the full resource name in
        // package:id/progressTime form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
