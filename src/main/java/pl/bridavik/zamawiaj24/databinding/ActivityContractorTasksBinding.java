/*
 * Binds the activity_contractor_tasks layout: a CoordinatorLayout root with a Toolbar and a
 * FrameLayout named contractorTasksContent. inflate creates the tree and hands it to bind, which
 * finds both children before constructing the binding. A layout lacking either one fails at
 * binding time with the missing ID's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class ActivityContractorTasksBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A FrameLayout container inside the layout; the binding only keeps the reference and places
   * nothing into it.
   */
  @NonNull
  public final FrameLayout contractorTasksContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityContractorTasksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contractorTasksContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contractorTasksContent = contractorTasksContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractorTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractorTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contractor_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractorTasksBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // contractorTasksContent is searched before toolbar; if both are missing, the message names
    // contractorTasksContent.
    missingId: {
      id = R.id.contractorTasksContent;
      FrameLayout contractorTasksContent = ViewBindings.findChildViewById(rootView, id);
      if (contractorTasksContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException if the inflated root is of another
      // type.
      return new ActivityContractorTasksBinding((CoordinatorLayout) rootView,
          contractorTasksContent, toolbar);
    }
    // Turns the numeric ID into its resource name for the message, e.g. the toolbar entry when
    // only the toolbar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
