/*
 * Holds typed references to the FrameLayout root of fragment_sales_goals and four child views: a
 * retry button, a progress bar, a RecyclerView and a TextView. Both inflate overloads go through
 * bind, which looks up each child by ID in order and returns a holder only if all four are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_sales_goals: the goal list with its progress, empty text and retry
 * button.
 */
public final class FragmentSalesGoalsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  private FragmentSalesGoalsBinding(@NonNull FrameLayout rootView, @NonNull Button buttonRetry,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvInfoEmptyList) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment; the caller adds getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind receives the inflated view, not the parent
    // LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_sales_goals, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but required here; a null parent with attachToParent
      // true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesGoalsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Breaking out of this block leaves id set to the ID whose lookup failed, which the code after
    // it reports.
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvInfoEmptyList;
      TextView tvInfoEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEmptyList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentSalesGoalsBinding((FrameLayout) rootView, buttonRetry, progressLoading,
          recyclerView, tvInfoEmptyList);
    }
    // The error message uses the resource name, such as one ending in recyclerView, instead of the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
