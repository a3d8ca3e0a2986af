/*
 * Binds the fragment_calendar layout, fifteen views in all under a ConstraintLayout root. They
 * include a month CalendarView from the applandeo library, the project's CalendarWeekView, a mode
 * toggle, a frame that hosts a route card, and the plan and history controls. inflate inflates the
 * layout detached, adds it to the parent if asked, then calls bind. bind looks up each id in field
 * order and either builds the binding with all fifteen views or throws for the first one that is
 * absent. The instance holds only final references, and getRoot returns the ConstraintLayout.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.main.calendar.CalendarWeekView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btDayHistory;

  @NonNull
  public final Button btDaySummary;

  @NonNull
  public final AppCompatTextView calendarModeToggle;

  @NonNull
  public final FrameLayout calendarRouteCardHost;

  /**
   * The month grid from com.applandeo.materialcalendarview is checked by bind like every other
   * view, so a layout without it makes bind throw.
   */
  @NonNull
  public final CalendarView calendarView;

  /**
   * Located by id only: a view of another class under this id throws a ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final CalendarWeekView calendarWeekView;

  @NonNull
  public final FrameLayout flDayType;

  /**
   * Typed as FrameLayout, as are ivCopyPlan and ivPastePlan, so only FrameLayout methods are
   * reachable through these fields.
   */
  @NonNull
  public final FrameLayout ivCopyHistory;

  @NonNull
  public final FrameLayout ivCopyPlan;

  @NonNull
  public final FrameLayout ivPastePlan;

  @NonNull
  public final LinearLayout layoutEditPlan;

  @NonNull
  public final Space spaceVisitDocument;

  @NonNull
  public final TextView tvDayType;

  @NonNull
  public final TextView tvHistoryBt;

  @NonNull
  public final TextView tvPlanBt;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btDayHistory, @NonNull Button btDaySummary,
      @NonNull AppCompatTextView calendarModeToggle, @NonNull FrameLayout calendarRouteCardHost,
      @NonNull CalendarView calendarView, @NonNull CalendarWeekView calendarWeekView,
      @NonNull FrameLayout flDayType, @NonNull FrameLayout ivCopyHistory,
      @NonNull FrameLayout ivCopyPlan, @NonNull FrameLayout ivPastePlan,
      @NonNull LinearLayout layoutEditPlan, @NonNull Space spaceVisitDocument,
      @NonNull TextView tvDayType, @NonNull TextView tvHistoryBt, @NonNull TextView tvPlanBt) {
    this.rootView = rootView;
    this.btDayHistory = btDayHistory;
    this.btDaySummary = btDaySummary;
    this.calendarModeToggle = calendarModeToggle;
    this.calendarRouteCardHost = calendarRouteCardHost;
    this.calendarView = calendarView;
    this.calendarWeekView = calendarWeekView;
    this.flDayType = flDayType;
    this.ivCopyHistory = ivCopyHistory;
    this.ivCopyPlan = ivCopyPlan;
    this.ivPastePlan = ivPastePlan;
    this.layoutEditPlan = layoutEditPlan;
    this.spaceVisitDocument = spaceVisitDocument;
    this.tvDayType = tvDayType;
    this.tvHistoryBt = tvHistoryBt;
    this.tvPlanBt = tvPlanBt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout parameters; the
    // caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, while
    // parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each search so a break carries the failing id out of the block. For
    // example, if only tvPlanBt were absent, fourteen lookups would succeed and the message would
    // name tvPlanBt.
    missingId: {
      id = R.id.btDayHistory;
      LinearLayout btDayHistory = ViewBindings.findChildViewById(rootView, id);
      if (btDayHistory == null) {
        break missingId;
      }

      id = R.id.btDaySummary;
      Button btDaySummary = ViewBindings.findChildViewById(rootView, id);
      if (btDaySummary == null) {
        break missingId;
      }

      id = R.id.calendarModeToggle;
      AppCompatTextView calendarModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (calendarModeToggle == null) {
        break missingId;
      }

      id = R.id.calendarRouteCardHost;
      FrameLayout calendarRouteCardHost = ViewBindings.findChildViewById(rootView, id);
      if (calendarRouteCardHost == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarWeekView;
      CalendarWeekView calendarWeekView = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeekView == null) {
        break missingId;
      }

      id = R.id.flDayType;
      FrameLayout flDayType = ViewBindings.findChildViewById(rootView, id);
      if (flDayType == null) {
        break missingId;
      }

      id = R.id.ivCopyHistory;
      FrameLayout ivCopyHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyHistory == null) {
        break missingId;
      }

      id = R.id.ivCopyPlan;
      FrameLayout ivCopyPlan = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPlan == null) {
        break missingId;
      }

      id = R.id.ivPastePlan;
      FrameLayout ivPastePlan = ViewBindings.findChildViewById(rootView, id);
      if (ivPastePlan == null) {
        break missingId;
      }

      id = R.id.layoutEditPlan;
      LinearLayout layoutEditPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditPlan == null) {
        break missingId;
      }

      id = R.id.spaceVisitDocument;
      Space spaceVisitDocument = ViewBindings.findChildViewById(rootView, id);
      if (spaceVisitDocument == null) {
        break missingId;
      }

      id = R.id.tvDayType;
      TextView tvDayType = ViewBindings.findChildViewById(rootView, id);
      if (tvDayType == null) {
        break missingId;
      }

      id = R.id.tvHistoryBt;
      TextView tvHistoryBt = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryBt == null) {
        break missingId;
      }

      id = R.id.tvPlanBt;
      TextView tvPlanBt = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanBt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root class throws a ClassCastException
      // rather than the missing-view error.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, btDayHistory, btDaySummary,
          calendarModeToggle, calendarRouteCardHost, calendarView, calendarWeekView, flDayType,
          ivCopyHistory, ivCopyPlan, ivPastePlan, layoutEditPlan, spaceVisitDocument, tvDayType,
          tvHistoryBt, tvPlanBt);
    }
    // Reached only through a break, because the block ends in a return. getResourceName gives the
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
