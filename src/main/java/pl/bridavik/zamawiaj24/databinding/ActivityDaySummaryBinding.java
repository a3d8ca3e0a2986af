/*
 * Holds the inflated day summary layout along with direct references to six of its child views, so
 * callers can reach them without repeated ID lookups. Both inflate overloads inflate
 * R.layout.activity_day_summary and pass the root to bind. bind looks up each child by ID in a
 * fixed order and builds the binding only when every lookup succeeds. The constructor is private,
 * so bind is the only way to get an instance, and the public fields are never null once one
 * exists.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class ActivityDaySummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose root has
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button daySummaryBack;

  @NonNull
  public final LinearLayout daySummaryContent;

  @NonNull
  public final LinearLayout daySummaryError;

  @NonNull
  public final ProgressBar daySummaryProgress;

  @NonNull
  public final Button daySummaryRetry;

  @NonNull
  public final ScrollView daySummaryScroll;

  private ActivityDaySummaryBinding(@NonNull LinearLayout rootView, @NonNull Button daySummaryBack,
      @NonNull LinearLayout daySummaryContent, @NonNull LinearLayout daySummaryError,
      @NonNull ProgressBar daySummaryProgress, @NonNull Button daySummaryRetry,
      @NonNull ScrollView daySummaryScroll) {
    this.rootView = rootView;
    this.daySummaryBack = daySummaryBack;
    this.daySummaryContent = daySummaryContent;
    this.daySummaryError = daySummaryError;
    this.daySummaryProgress = daySummaryProgress;
    this.daySummaryRetry = daySummaryRetry;
    this.daySummaryScroll = daySummaryScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the inflated root. Passing true
    // would make LayoutInflater return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_day_summary, parent, false);
    // A null parent with attachToParent true throws here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaySummaryBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // The first lookup that returns null breaks out while id still names that view. For example,
    // if only daySummaryContent is absent, daySummaryBack is found, id becomes
    // R.id.daySummaryContent, the break happens, and the later views are never searched.
    missingId: {
      id = R.id.daySummaryBack;
      Button daySummaryBack = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryBack == null) {
        break missingId;
      }

      id = R.id.daySummaryContent;
      LinearLayout daySummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryContent == null) {
        break missingId;
      }

      id = R.id.daySummaryError;
      LinearLayout daySummaryError = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryError == null) {
        break missingId;
      }

      id = R.id.daySummaryProgress;
      ProgressBar daySummaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryProgress == null) {
        break missingId;
      }

      id = R.id.daySummaryRetry;
      Button daySummaryRetry = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryRetry == null) {
        break missingId;
      }

      id = R.id.daySummaryScroll;
      ScrollView daySummaryScroll = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryScroll == null) {
        break missingId;
      }

      return new ActivityDaySummaryBinding((LinearLayout) rootView, daySummaryBack,
          daySummaryContent, daySummaryError, daySummaryProgress, daySummaryRetry,
          daySummaryScroll);
    }
    // Turns the numeric ID into its full resource name, of the form package:type/entry, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
