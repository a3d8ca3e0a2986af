/*
 * Binds the activity_contractors_map layout under a CoordinatorLayout root. It holds a nested
 * binding for the bottomBarContent view, a NestedScrollView, a FrameLayout data area, six floating
 * action buttons, a Toolbar and a FrameLayout for wait progress. inflate builds the tree and calls
 * bind, which looks up each child in field order and passes the bottomBarContent view to
 * BottomSheetContentContractorsMapBinding.bind as soon as it is found. A missing ID stops the
 * process with a NullPointerException naming it, and the constructor runs only after every lookup
 * succeeds.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.bridavik.zamawiaj24.R;

public final class ActivityContractorsMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A binding object, not a View: it wraps the view found under R.id.bottomBarContent.
   */
  @NonNull
  public final BottomSheetContentContractorsMapBinding bottomBarContent;

  @NonNull
  public final NestedScrollView bottomContent;

  /**
   * The same object as rootView; bind takes it from the cast root rather than from an ID lookup,
   * so getRoot and this field return one instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout dataFragment;

  @NonNull
  public final FloatingActionButton fabCall;

  @NonNull
  public final FloatingActionButton fabDirections;

  @NonNull
  public final FloatingActionButton fabDocument;

  @NonNull
  public final FloatingActionButton fabMail;

  @NonNull
  public final FloatingActionButton fabTrace;

  @NonNull
  public final FloatingActionButton fabVisit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout waitProgressContent;

  /**
   * Thirteen parameters, all non-null by the time bind calls this; the first and the fourth are
   * the same CoordinatorLayout.
   */
  private ActivityContractorsMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetContentContractorsMapBinding bottomBarContent,
      @NonNull NestedScrollView bottomContent, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout dataFragment, @NonNull FloatingActionButton fabCall,
      @NonNull FloatingActionButton fabDirections, @NonNull FloatingActionButton fabDocument,
      @NonNull FloatingActionButton fabMail, @NonNull FloatingActionButton fabTrace,
      @NonNull FloatingActionButton fabVisit, @NonNull Toolbar toolbar,
      @NonNull FrameLayout waitProgressContent) {
    this.rootView = rootView;
    this.bottomBarContent = bottomBarContent;
    this.bottomContent = bottomContent;
    this.coordinatorLayout = coordinatorLayout;
    this.dataFragment = dataFragment;
    this.fabCall = fabCall;
    this.fabDirections = fabDirections;
    this.fabDocument = fabDocument;
    this.fabMail = fabMail;
    this.fabTrace = fabTrace;
    this.fabVisit = fabVisit;
    this.toolbar = toolbar;
    this.waitProgressContent = waitProgressContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractorsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractorsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment, if asked for, is a separate addView that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contractors_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractorsMapBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottomBarContent;
      // Typed as a plain View because the found view is handed to the nested binding's bind rather
      // than stored directly.
      View bottomBarContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContent == null) {
        break missingId;
      }
      // Runs before bottomContent and the later lookups, so any exception from the nested bind
      // comes ahead of a missing-view error for those IDs.
      BottomSheetContentContractorsMapBinding bottomBarContentBinding = BottomSheetContentContractorsMapBinding.bind(bottomBarContent);

      id = R.id.bottomContent;
      NestedScrollView bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as coordinatorLayout, so this step never breaks
      // out, though the cast throws ClassCastException for a root of another type before
      // dataFragment is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.dataFragment;
      FrameLayout dataFragment = ViewBindings.findChildViewById(rootView, id);
      if (dataFragment == null) {
        break missingId;
      }

      // The six floating action buttons are searched in field order, fabCall through fabVisit; if
      // fabDocument is absent, for example, fabMail, fabTrace and fabVisit are never searched.
      id = R.id.fabCall;
      FloatingActionButton fabCall = ViewBindings.findChildViewById(rootView, id);
      if (fabCall == null) {
        break missingId;
      }

      id = R.id.fabDirections;
      FloatingActionButton fabDirections = ViewBindings.findChildViewById(rootView, id);
      if (fabDirections == null) {
        break missingId;
      }

      id = R.id.fabDocument;
      FloatingActionButton fabDocument = ViewBindings.findChildViewById(rootView, id);
      if (fabDocument == null) {
        break missingId;
      }

      id = R.id.fabMail;
      FloatingActionButton fabMail = ViewBindings.findChildViewById(rootView, id);
      if (fabMail == null) {
        break missingId;
      }

      id = R.id.fabTrace;
      FloatingActionButton fabTrace = ViewBindings.findChildViewById(rootView, id);
      if (fabTrace == null) {
        break missingId;
      }

      id = R.id.fabVisit;
      FloatingActionButton fabVisit = ViewBindings.findChildViewById(rootView, id);
      if (fabVisit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.waitProgressContent;
      FrameLayout waitProgressContent = ViewBindings.findChildViewById(rootView, id);
      if (waitProgressContent == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object.
      return new ActivityContractorsMapBinding((CoordinatorLayout) rootView,
          bottomBarContentBinding, bottomContent, coordinatorLayout, dataFragment, fabCall,
          fabDirections, fabDocument, fabMail, fabTrace, fabVisit, toolbar, waitProgressContent);
    }
    // id holds the last ID assigned before the break, e.g. R.id.waitProgressContent when only that
    // final lookup failed, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
