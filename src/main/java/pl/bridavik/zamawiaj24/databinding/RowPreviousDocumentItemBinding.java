/*
 * Holds direct references to the views of the row_previous_document_item layout: a check box and
 * three text fields for one item row. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up each required child by id in a fixed order and creates the binding
 * only when all four are found. The first missing child ends the lookup and raises an exception
 * naming that id.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * ViewBinding dla layoutu row_previous_document_item.xml
 */
public final class RowPreviousDocumentItemBinding implements ViewBinding {

    /**
     * Private so callers reach the root through getRoot; typed LinearLayout because bind casts the
     * layout's root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbPreviousDocumentItem;

    @NonNull
    public final TextView tvPreviousDocumentItemName;

    @NonNull
    public final TextView tvPreviousDocumentItemQuantity;

    @NonNull
    public final TextView tvPreviousDocumentItemState;

    private RowPreviousDocumentItemBinding(
        @NonNull LinearLayout rootView,
        @NonNull CheckBox cbPreviousDocumentItem,
        @NonNull TextView tvPreviousDocumentItemName,
        @NonNull TextView tvPreviousDocumentItemQuantity,
        @NonNull TextView tvPreviousDocumentItemState
    ) {
        this.rootView = rootView;
        this.cbPreviousDocumentItem = cbPreviousDocumentItem;
        this.tvPreviousDocumentItemName = tvPreviousDocumentItemName;
        this.tvPreviousDocumentItemQuantity = tvPreviousDocumentItemQuantity;
        this.tvPreviousDocumentItemState = tvPreviousDocumentItemState;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPreviousDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowPreviousDocumentItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the row's root instead of the parent, while the
        // parent still supplies layout params. When attachToParent is true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.row_previous_document_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowPreviousDocumentItemBinding bind(@NonNull View root) {
        // id is set before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.cbPreviousDocumentItem;
            CheckBox cbPreviousDocumentItem = ViewBindings.findChildViewById(root, id);
            if (cbPreviousDocumentItem == null) {
                break missingId;
            }

            id = R.id.tvPreviousDocumentItemName;
            TextView tvPreviousDocumentItemName = ViewBindings.findChildViewById(root, id);
            if (tvPreviousDocumentItemName == null) {
                break missingId;
            }

            id = R.id.tvPreviousDocumentItemQuantity;
            TextView tvPreviousDocumentItemQuantity = ViewBindings.findChildViewById(root, id);
            if (tvPreviousDocumentItemQuantity == null) {
                break missingId;
            }

            id = R.id.tvPreviousDocumentItemState;
            TextView tvPreviousDocumentItemState = ViewBindings.findChildViewById(root, id);
            if (tvPreviousDocumentItemState == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new RowPreviousDocumentItemBinding((LinearLayout) root, cbPreviousDocumentItem,
                    tvPreviousDocumentItemName, tvPreviousDocumentItemQuantity,
                    tvPreviousDocumentItemState);
        }
        // Example: if tvPreviousDocumentItemQuantity is absent, the block exits with that id,
        // tvPreviousDocumentItemState is never looked up, and the message ends with the full
        // resource name in package:id/tvPreviousDocumentItemQuantity form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
