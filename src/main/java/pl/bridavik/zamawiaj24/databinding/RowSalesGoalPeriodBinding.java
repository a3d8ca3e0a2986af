/*
 * Holds a direct reference to the single text view of the row_sales_goal_period layout, which sits
 * under a FrameLayout root. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up tvPeriod and creates the binding only if it exists, otherwise it throws with that
 * id's name.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * ViewBinding dla layoutu row_sales_goal_period.xml
 */
public final class RowSalesGoalPeriodBinding implements ViewBinding {

    /**
     * Private so callers reach the root through getRoot; typed FrameLayout because bind casts the
     * layout's root to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvPeriod;

    private RowSalesGoalPeriodBinding(
        @NonNull FrameLayout rootView,
        @NonNull TextView tvPeriod
    ) {
        this.rootView = rootView;
        this.tvPeriod = tvPeriod;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSalesGoalPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSalesGoalPeriodBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the row's root rather than the parent. When
        // attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.row_sales_goal_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSalesGoalPeriodBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.tvPeriod;
            TextView tvPeriod = ViewBindings.findChildViewById(root, id);
            if (tvPeriod == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a FrameLayout.
            return new RowSalesGoalPeriodBinding((FrameLayout) root, tvPeriod);
        }
        // The only way to reach here is a missing tvPeriod, so the message always ends with that
        // id's full resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
