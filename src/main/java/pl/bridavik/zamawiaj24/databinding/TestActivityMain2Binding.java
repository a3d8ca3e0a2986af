/*
 * Binds a screen layout rooted in a CoordinatorLayout with an AppBarLayout, a Toolbar and a
 * RecyclerView named lvToDoList. inflate creates R.layout.test_activity_main2, and bind resolves
 * the children into final fields. getRoot and mainContent refer to the same CoordinatorLayout, so
 * code can use either. bind throws if appbar, lvToDoList or toolbar cannot be found.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import pl.bridavik.zamawiaj24.R;

public final class TestActivityMain2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView lvToDoList;

  /**
   * The same object as rootView, and never looked up by ID.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Toolbar toolbar;

  private TestActivityMain2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView lvToDoList,
      @NonNull CoordinatorLayout mainContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.lvToDoList = lvToDoList;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false. attachToParent then
    // adds the view explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.test_activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestActivityMain2Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.lvToDoList;
      RecyclerView lvToDoList = ViewBindings.findChildViewById(rootView, id);
      if (lvToDoList == null) {
        break missingId;
      }

      // mainContent is the root itself, so it needs no lookup and cannot cause the missing-view
      // error. A root that is not a CoordinatorLayout throws ClassCastException here, before the
      // toolbar lookup.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TestActivityMain2Binding((CoordinatorLayout) rootView, appbar, lvToDoList,
          mainContent, toolbar);
    }
    // id holds appbar, lvToDoList or toolbar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
