/*
 * Wraps the task list screen's layout in a typed object with the tabs, the date range button, the
 * list, its loading and empty states, the retry button and the add button. Both inflate overloads
 * end in bind, which checks seven views in a fixed order before building the object. The root is
 * returned by getRoot and must be a FrameLayout.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_tasks: the open/completed tabs, the date range button, the task list with
 * its progress, empty text and retry button, and the add button.
 */
public final class FragmentTasksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonDateRange;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final FloatingActionButton fabAddTask;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Private, so instances come only from bind, once all seven views have been found.
   */
  private FragmentTasksBinding(@NonNull FrameLayout rootView, @NonNull Button buttonDateRange,
      @NonNull Button buttonRetry, @NonNull FloatingActionButton fabAddTask,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvInfoEmptyList) {
    this.rootView = rootView;
    this.buttonDateRange = buttonDateRange;
    this.buttonRetry = buttonRetry;
    this.fabAddTask = fabAddTask;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root, for example as a
    // fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView below. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTasksBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Lookups run in the order shown. For example, if only tabLayout and tvInfoEmptyList are
    // absent, the five views before them are found, and the break at tabLayout leaves id equal to
    // R.id.tabLayout. The error then names tabLayout, and tvInfoEmptyList is never looked up.
    missingId: {
      id = R.id.buttonDateRange;
      Button buttonDateRange = ViewBindings.findChildViewById(rootView, id);
      if (buttonDateRange == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.fabAddTask;
      FloatingActionButton fabAddTask = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTask == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The type comes from the declared variable, so a view with this ID that is not a
      // RecyclerView fails with a ClassCastException rather than returning null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvInfoEmptyList;
      TextView tvInfoEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEmptyList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentTasksBinding((FrameLayout) rootView, buttonDateRange, buttonRetry,
          fabAddTask, progressLoading, recyclerView, tabLayout, tvInfoEmptyList);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
