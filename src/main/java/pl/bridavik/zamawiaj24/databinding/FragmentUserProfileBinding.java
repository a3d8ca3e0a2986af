/*
 * Wraps the profile screen's layout in a typed object holding the user name and phone inputs,
 * their info buttons, the vehicle and route start status texts, the route start controls, and the
 * save button with its progress bar. Both inflate overloads end in bind, which looks up thirteen
 * views in a fixed order and builds the object only when all are present. The root is returned by
 * getRoot and must be a ScrollView.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_user_profile: user name and phone with their info buttons, vehicle and
 * route start texts, the route start buttons, and save with its progress.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonClearRouteStart;

  @NonNull
  public final Button buttonPickRouteStartOnMap;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonUseCurrentLocation;

  /**
   * A TextInputEditText, unlike the two plain EditText fields, so the lookup and cast for this ID
   * expect that class.
   */
  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final EditText editRouteStartName;

  @NonNull
  public final EditText editUserName;

  @NonNull
  public final ImageButton infoPhone;

  @NonNull
  public final ImageButton infoUserName;

  /**
   * A TextInputLayout stored apart from editPhone; bind finds each of them by its own ID.
   */
  @NonNull
  public final TextInputLayout layoutPhone;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final TextView textRouteStartStatus;

  @NonNull
  public final TextView textVehicleStatus;

  /**
   * Private, so each instance comes from bind with all thirteen views already checked against
   * null.
   */
  private FragmentUserProfileBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonClearRouteStart, @NonNull Button buttonPickRouteStartOnMap,
      @NonNull Button buttonSave, @NonNull Button buttonUseCurrentLocation,
      @NonNull TextInputEditText editPhone, @NonNull EditText editRouteStartName,
      @NonNull EditText editUserName, @NonNull ImageButton infoPhone,
      @NonNull ImageButton infoUserName, @NonNull TextInputLayout layoutPhone,
      @NonNull ProgressBar progressSaving, @NonNull TextView textRouteStartStatus,
      @NonNull TextView textVehicleStatus) {
    this.rootView = rootView;
    this.buttonClearRouteStart = buttonClearRouteStart;
    this.buttonPickRouteStartOnMap = buttonPickRouteStartOnMap;
    this.buttonSave = buttonSave;
    this.buttonUseCurrentLocation = buttonUseCurrentLocation;
    this.editPhone = editPhone;
    this.editRouteStartName = editRouteStartName;
    this.editUserName = editUserName;
    this.infoPhone = infoPhone;
    this.infoUserName = infoUserName;
    this.layoutPhone = layoutPhone;
    this.progressSaving = progressSaving;
    this.textRouteStartStatus = textRouteStartStatus;
    this.textVehicleStatus = textVehicleStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are left for the caller to set when
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below. attachToParent
    // true with a null parent ends in a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind leaves the inflated tree unused, and if attachToParent was true, still
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The order of the checks fixes which view the error names. For example, if layoutPhone and
    // textVehicleStatus are both absent, the nine views before layoutPhone are found, the break
    // leaves id equal to R.id.layoutPhone, and that is the view reported.
    missingId: {
      id = R.id.buttonClearRouteStart;
      Button buttonClearRouteStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearRouteStart == null) {
        break missingId;
      }

      id = R.id.buttonPickRouteStartOnMap;
      Button buttonPickRouteStartOnMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickRouteStartOnMap == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonUseCurrentLocation;
      Button buttonUseCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseCurrentLocation == null) {
        break missingId;
      }

      id = R.id.editPhone;
      // The declared type drives the cast, so a plain EditText under this ID throws a
      // ClassCastException, not a missing-view error.
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.editRouteStartName;
      EditText editRouteStartName = ViewBindings.findChildViewById(rootView, id);
      if (editRouteStartName == null) {
        break missingId;
      }

      id = R.id.editUserName;
      EditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.infoPhone;
      // ImageButton, not Button, for both info views, so layouts must keep that type under these
      // IDs.
      ImageButton infoPhone = ViewBindings.findChildViewById(rootView, id);
      if (infoPhone == null) {
        break missingId;
      }

      id = R.id.infoUserName;
      ImageButton infoUserName = ViewBindings.findChildViewById(rootView, id);
      if (infoUserName == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      TextInputLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.progressSaving;
      ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.textRouteStartStatus;
      TextView textRouteStartStatus = ViewBindings.findChildViewById(rootView, id);
      if (textRouteStartStatus == null) {
        break missingId;
      }

      id = R.id.textVehicleStatus;
      TextView textVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleStatus == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ScrollView; any other root type throws a
      // ClassCastException.
      return new FragmentUserProfileBinding((ScrollView) rootView, buttonClearRouteStart,
          buttonPickRouteStartOnMap, buttonSave, buttonUseCurrentLocation, editPhone,
          editRouteStartName, editUserName, infoPhone, infoUserName, layoutPhone, progressSaving,
          textRouteStartStatus, textVehicleStatus);
    }
    // Reached only by a break; id holds the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
