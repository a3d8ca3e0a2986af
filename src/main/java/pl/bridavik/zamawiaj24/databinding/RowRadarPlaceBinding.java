/*
 * Holds direct references to the views of the row_radar_place layout: text for name, address and
 * distance, a container, a map button and a selection check box. Either inflate overload builds
 * the layout and passes its root to bind. bind looks up each required child by id in a fixed order
 * and creates the binding only when all six are found. The first missing child ends the lookup and
 * raises an exception naming that id.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * ViewBinding dla layoutu row_radar_place.xml
 */
public final class RowRadarPlaceBinding implements ViewBinding {

    /**
     * Private so callers reach the root through getRoot; typed CardView because bind casts the
     * layout's root to that class.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView distance;

    @NonNull
    public final ImageButton map;

    @NonNull
    public final TextView name;

    @NonNull
    public final CheckBox selected;

    private RowRadarPlaceBinding(
        @NonNull CardView rootView,
        @NonNull TextView address,
        @NonNull LinearLayout container,
        @NonNull TextView distance,
        @NonNull ImageButton map,
        @NonNull TextView name,
        @NonNull CheckBox selected
    ) {
        this.rootView = rootView;
        this.address = address;
        this.container = container;
        this.distance = distance;
        this.map = map;
        this.name = name;
        this.selected = selected;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowRadarPlaceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowRadarPlaceBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the row's root rather than the parent, while
        // the parent still supplies layout params. When attachToParent is true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.row_radar_place, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowRadarPlaceBinding bind(@NonNull View root) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(root, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(root, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.map;
            ImageButton map = ViewBindings.findChildViewById(root, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(root, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.selected;
            CheckBox selected = ViewBindings.findChildViewById(root, id);
            if (selected == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a CardView.
            return new RowRadarPlaceBinding((CardView) root, address, container, distance, map, name,
                    selected);
        }
        // Example: if map is absent, the block exits with id = R.id.map, name and selected are
        // never looked up, and the message ends with the full resource name in package:id/map
        // form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
