/*
 * Wraps the radar layout, whose LinearLayout root contains 33 child views, each exposed as a
 * public final field. The children are text views, buttons, check boxes, a seek bar, a progress
 * bar, an auto-complete text field, a RecyclerView, a NestedScrollView, a CardView, a FrameLayout,
 * linear layouts and a Toolbar. inflate builds the view from R.layout.activity_radar and passes it
 * to bind. bind looks the children up one by one, in alphabetical order of their IDs, and builds
 * the binding only when every lookup succeeds. The first missing view stops the search and becomes
 * a NullPointerException naming its resource ID, so callers get either a binding with no null
 * fields or no binding at all.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class ActivityRadarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so the layout root must be
   * of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPanel;

  @NonNull
  public final Button addSelected;

  @NonNull
  public final TextView attribution;

  @NonNull
  public final Button cancelPoint;

  @NonNull
  public final Button choosePoint;

  @NonNull
  public final Button confirmPoint;

  /**
   * Typed as the androidx NestedScrollView, not the platform ScrollView. The view with ID
   * listContent must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final NestedScrollView listContent;

  @NonNull
  public final LinearLayout mapActions;

  @NonNull
  public final TextView mapAttribution;

  @NonNull
  public final Button mapBack;

  @NonNull
  public final Button mapChoosePoint;

  @NonNull
  public final TextView mapHint;

  @NonNull
  public final TextView mapLoading;

  @NonNull
  public final LinearLayout mapPane;

  @NonNull
  public final TextView mapPlaceAddress;

  @NonNull
  public final CardView mapPlaceCard;

  @NonNull
  public final TextView mapPlaceDistance;

  @NonNull
  public final TextView mapPlaceName;

  @NonNull
  public final CheckBox mapPlaceSelected;

  @NonNull
  public final LinearLayout pointActions;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatAutoCompleteTextView query;

  /**
   * bind checks only that a FrameLayout with this ID exists, not what it contains.
   */
  @NonNull
  public final FrameLayout radarMapContainer;

  @NonNull
  public final SeekBar radius;

  @NonNull
  public final TextView radiusLabel;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final Button search;

  @NonNull
  public final TextView searchCenterLabel;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final Button showMap;

  @NonNull
  public final TextView status;

  /**
   * The appcompat Toolbar, not the platform android.widget.Toolbar, matching the import. The
   * layout's toolbar view must be that class for the lookup to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button useDeviceLocation;

  /**
   * Private, so only bind can build an instance, and only after all 33 lookups succeed. Parameters
   * are in the same alphabetical order as the fields and lookups, and the call at the end of bind
   * must match them argument for argument.
   */
  private ActivityRadarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addPanel,
      @NonNull Button addSelected, @NonNull TextView attribution, @NonNull Button cancelPoint,
      @NonNull Button choosePoint, @NonNull Button confirmPoint,
      @NonNull NestedScrollView listContent, @NonNull LinearLayout mapActions,
      @NonNull TextView mapAttribution, @NonNull Button mapBack, @NonNull Button mapChoosePoint,
      @NonNull TextView mapHint, @NonNull TextView mapLoading, @NonNull LinearLayout mapPane,
      @NonNull TextView mapPlaceAddress, @NonNull CardView mapPlaceCard,
      @NonNull TextView mapPlaceDistance, @NonNull TextView mapPlaceName,
      @NonNull CheckBox mapPlaceSelected, @NonNull LinearLayout pointActions,
      @NonNull ProgressBar progress, @NonNull AppCompatAutoCompleteTextView query,
      @NonNull FrameLayout radarMapContainer, @NonNull SeekBar radius,
      @NonNull TextView radiusLabel, @NonNull RecyclerView results, @NonNull Button search,
      @NonNull TextView searchCenterLabel, @NonNull CheckBox selectAll, @NonNull Button showMap,
      @NonNull TextView status, @NonNull Toolbar toolbar, @NonNull Button useDeviceLocation) {
    this.rootView = rootView;
    this.addPanel = addPanel;
    this.addSelected = addSelected;
    this.attribution = attribution;
    this.cancelPoint = cancelPoint;
    this.choosePoint = choosePoint;
    this.confirmPoint = confirmPoint;
    this.listContent = listContent;
    this.mapActions = mapActions;
    this.mapAttribution = mapAttribution;
    this.mapBack = mapBack;
    this.mapChoosePoint = mapChoosePoint;
    this.mapHint = mapHint;
    this.mapLoading = mapLoading;
    this.mapPane = mapPane;
    this.mapPlaceAddress = mapPlaceAddress;
    this.mapPlaceCard = mapPlaceCard;
    this.mapPlaceDistance = mapPlaceDistance;
    this.mapPlaceName = mapPlaceName;
    this.mapPlaceSelected = mapPlaceSelected;
    this.pointActions = pointActions;
    this.progress = progress;
    this.query = query;
    this.radarMapContainer = radarMapContainer;
    this.radius = radius;
    this.radiusLabel = radiusLabel;
    this.results = results;
    this.search = search;
    this.searchCenterLabel = searchCenterLabel;
    this.selectAll = selectAll;
    this.showMap = showMap;
    this.status = status;
    this.toolbar = toolbar;
    this.useDeviceLocation = useDeviceLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so the fields point into the hierarchy
    // that callers attach or display.
    return rootView;
  }

  @NonNull
  public static ActivityRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, not parent,
    // which bind requires. Attaching, if requested, is done on the next lines.
    View root = inflater.inflate(R.layout.activity_radar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadarBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Each step sets id before its lookup, so whichever lookup returns null leaves its own ID in
    // id when it breaks out. For example, if mapHint (12th) and status (31st) are both absent, the
    // break happens at mapHint and the message names it. status is never searched.
    missingId: {
      id = R.id.addPanel;
      LinearLayout addPanel = ViewBindings.findChildViewById(rootView, id);
      if (addPanel == null) {
        break missingId;
      }

      id = R.id.addSelected;
      Button addSelected = ViewBindings.findChildViewById(rootView, id);
      if (addSelected == null) {
        break missingId;
      }

      id = R.id.attribution;
      TextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.cancelPoint;
      Button cancelPoint = ViewBindings.findChildViewById(rootView, id);
      if (cancelPoint == null) {
        break missingId;
      }

      id = R.id.choosePoint;
      Button choosePoint = ViewBindings.findChildViewById(rootView, id);
      if (choosePoint == null) {
        break missingId;
      }

      id = R.id.confirmPoint;
      Button confirmPoint = ViewBindings.findChildViewById(rootView, id);
      if (confirmPoint == null) {
        break missingId;
      }

      id = R.id.listContent;
      NestedScrollView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.mapActions;
      LinearLayout mapActions = ViewBindings.findChildViewById(rootView, id);
      if (mapActions == null) {
        break missingId;
      }

      id = R.id.mapAttribution;
      TextView mapAttribution = ViewBindings.findChildViewById(rootView, id);
      if (mapAttribution == null) {
        break missingId;
      }

      id = R.id.mapBack;
      Button mapBack = ViewBindings.findChildViewById(rootView, id);
      if (mapBack == null) {
        break missingId;
      }

      id = R.id.mapChoosePoint;
      Button mapChoosePoint = ViewBindings.findChildViewById(rootView, id);
      if (mapChoosePoint == null) {
        break missingId;
      }

      id = R.id.mapHint;
      TextView mapHint = ViewBindings.findChildViewById(rootView, id);
      if (mapHint == null) {
        break missingId;
      }

      id = R.id.mapLoading;
      TextView mapLoading = ViewBindings.findChildViewById(rootView, id);
      if (mapLoading == null) {
        break missingId;
      }

      id = R.id.mapPane;
      LinearLayout mapPane = ViewBindings.findChildViewById(rootView, id);
      if (mapPane == null) {
        break missingId;
      }

      id = R.id.mapPlaceAddress;
      TextView mapPlaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceAddress == null) {
        break missingId;
      }

      id = R.id.mapPlaceCard;
      CardView mapPlaceCard = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceCard == null) {
        break missingId;
      }

      id = R.id.mapPlaceDistance;
      TextView mapPlaceDistance = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceDistance == null) {
        break missingId;
      }

      id = R.id.mapPlaceName;
      TextView mapPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceName == null) {
        break missingId;
      }

      id = R.id.mapPlaceSelected;
      CheckBox mapPlaceSelected = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceSelected == null) {
        break missingId;
      }

      id = R.id.pointActions;
      LinearLayout pointActions = ViewBindings.findChildViewById(rootView, id);
      if (pointActions == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.query;
      // The generic lookup result is cast at this assignment. If the view with ID query is not an
      // AppCompatAutoCompleteTextView at runtime, this line throws ClassCastException instead of
      // breaking out.
      AppCompatAutoCompleteTextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.radarMapContainer;
      FrameLayout radarMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (radarMapContainer == null) {
        break missingId;
      }

      id = R.id.radius;
      SeekBar radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      id = R.id.radiusLabel;
      TextView radiusLabel = ViewBindings.findChildViewById(rootView, id);
      if (radiusLabel == null) {
        break missingId;
      }

      id = R.id.results;
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchCenterLabel;
      TextView searchCenterLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchCenterLabel == null) {
        break missingId;
      }

      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.showMap;
      Button showMap = ViewBindings.findChildViewById(rootView, id);
      if (showMap == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The search is limited to views under rootView, so a toolbar with the same ID elsewhere in
      // the window is not picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.useDeviceLocation;
      Button useDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (useDeviceLocation == null) {
        break missingId;
      }

      // Reached only after all 33 lookups returned non-null views, which is what keeps the
      // non-null fields true. The arguments follow the constructor's parameter order. Many
      // neighbours share a type, such as the TextViews mapHint and mapLoading, so a swap would
      // still compile but bind the wrong views.
      return new ActivityRadarBinding((LinearLayout) rootView, addPanel, addSelected, attribution,
          cancelPoint, choosePoint, confirmPoint, listContent, mapActions, mapAttribution, mapBack,
          mapChoosePoint, mapHint, mapLoading, mapPane, mapPlaceAddress, mapPlaceCard,
          mapPlaceDistance, mapPlaceName, mapPlaceSelected, pointActions, progress, query,
          radarMapContainer, radius, radiusLabel, results, search, searchCenterLabel, selectAll,
          showMap, status, toolbar, useDeviceLocation);
    }
    // Only reachable through a break, so id names the first view found missing. getResourceName
    // formats it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
