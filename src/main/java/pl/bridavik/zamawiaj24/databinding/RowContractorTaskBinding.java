/*
 * Holds direct references to the views of the row_contractor_task layout, so a contractor task row
 * can be filled without repeated id lookups. Either inflate overload builds the layout and passes
 * the new root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when every one is found. The first missing child stops the lookup and raises an
 * exception naming that id. Once built, the binding only holds the views and sets no content on
 * them.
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

/**
 * ViewBinding dla layoutu row_contractor_task.xml
 */
public final class RowContractorTaskBinding implements ViewBinding {

    /**
     * Private so callers reach the root through getRoot; typed CardView because bind casts the
     * layout's root to that class.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvContractor;

    @NonNull
    public final TextView tvContractorAddress;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDueDate;

    @NonNull
    public final TextView tvLastComment;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as plain View, so any view class carrying this id is accepted by bind.
     */
    @NonNull
    public final View viewPriority;

    private RowContractorTaskBinding(
        @NonNull CardView rootView,
        @NonNull TextView tvContractor,
        @NonNull TextView tvContractorAddress,
        @NonNull TextView tvDescription,
        @NonNull TextView tvDueDate,
        @NonNull TextView tvLastComment,
        @NonNull TextView tvTitle,
        @NonNull View viewPriority
    ) {
        this.rootView = rootView;
        this.tvContractor = tvContractor;
        this.tvContractorAddress = tvContractorAddress;
        this.tvDescription = tvDescription;
        this.tvDueDate = tvDueDate;
        this.tvLastComment = tvLastComment;
        this.tvTitle = tvTitle;
        this.viewPriority = viewPriority;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowContractorTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is inflated without layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowContractorTaskBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is passed as false so inflate returns the row's own root rather than the
        // parent, while the parent still supplies layout params. When attachToParent is true,
        // parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.row_contractor_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowContractorTaskBinding bind(@NonNull View root) {
        // id is set before each lookup, so after a break it still holds the id that was not found;
        // the labelled block lets every failure share one throw.
        int id;
        missingId: {
            id = R.id.tvContractor;
            TextView tvContractor = ViewBindings.findChildViewById(root, id);
            if (tvContractor == null) {
                break missingId;
            }

            id = R.id.tvContractorAddress;
            TextView tvContractorAddress = ViewBindings.findChildViewById(root, id);
            if (tvContractorAddress == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(root, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvDueDate;
            TextView tvDueDate = ViewBindings.findChildViewById(root, id);
            if (tvDueDate == null) {
                break missingId;
            }

            id = R.id.tvLastComment;
            TextView tvLastComment = ViewBindings.findChildViewById(root, id);
            if (tvLastComment == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPriority;
            View viewPriority = ViewBindings.findChildViewById(root, id);
            if (viewPriority == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a CardView.
            return new RowContractorTaskBinding((CardView) root, tvContractor,
                    tvContractorAddress, tvDescription, tvDueDate, tvLastComment, tvTitle,
                    viewPriority);
        }
        // Example: if tvDueDate is absent, the block exits with id = R.id.tvDueDate, later views
        // are never looked up, and the message ends with that resource's full name in
        // package:id/tvDueDate form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
