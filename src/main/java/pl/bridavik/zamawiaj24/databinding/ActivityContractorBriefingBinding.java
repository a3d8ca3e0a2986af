/*
 * Holds the views of the activity_contractor_briefing layout under a LinearLayout root: three
 * buttons, two nested LinearLayouts for content and error, a ProgressBar and a ScrollView. inflate
 * turns the layout into a view tree and passes it to bind, which searches for each of the seven
 * IDs in turn. The private constructor runs only once every search has succeeded, so all public
 * fields are non-null on any returned instance.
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

public final class ActivityContractorBriefingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button briefingBack;

  /**
   * A LinearLayout found inside the root; it is a different view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final LinearLayout briefingContent;

  @NonNull
  public final LinearLayout briefingError;

  @NonNull
  public final Button briefingOpenVisit;

  @NonNull
  public final ProgressBar briefingProgress;

  @NonNull
  public final Button briefingRetry;

  @NonNull
  public final ScrollView briefingScroll;

  /**
   * Receives views already resolved by bind and stores them without further checks.
   */
  private ActivityContractorBriefingBinding(@NonNull LinearLayout rootView,
      @NonNull Button briefingBack, @NonNull LinearLayout briefingContent,
      @NonNull LinearLayout briefingError, @NonNull Button briefingOpenVisit,
      @NonNull ProgressBar briefingProgress, @NonNull Button briefingRetry,
      @NonNull ScrollView briefingScroll) {
    this.rootView = rootView;
    this.briefingBack = briefingBack;
    this.briefingContent = briefingContent;
    this.briefingError = briefingError;
    this.briefingOpenVisit = briefingOpenVisit;
    this.briefingProgress = briefingProgress;
    this.briefingRetry = briefingRetry;
    this.briefingScroll = briefingScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractorBriefingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractorBriefingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attachToRoot is false, so attachment is left
    // to the lines that follow.
    View root = inflater.inflate(R.layout.activity_contractor_briefing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractorBriefingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Seven lookups run in field order, from briefingBack to briefingScroll; a missing view at any
    // step skips the rest, and the exception is thrown after this block.
    missingId: {
      id = R.id.briefingBack;
      Button briefingBack = ViewBindings.findChildViewById(rootView, id);
      if (briefingBack == null) {
        break missingId;
      }

      id = R.id.briefingContent;
      LinearLayout briefingContent = ViewBindings.findChildViewById(rootView, id);
      if (briefingContent == null) {
        break missingId;
      }

      id = R.id.briefingError;
      LinearLayout briefingError = ViewBindings.findChildViewById(rootView, id);
      if (briefingError == null) {
        break missingId;
      }

      id = R.id.briefingOpenVisit;
      Button briefingOpenVisit = ViewBindings.findChildViewById(rootView, id);
      if (briefingOpenVisit == null) {
        break missingId;
      }

      id = R.id.briefingProgress;
      ProgressBar briefingProgress = ViewBindings.findChildViewById(rootView, id);
      if (briefingProgress == null) {
        break missingId;
      }

      id = R.id.briefingRetry;
      Button briefingRetry = ViewBindings.findChildViewById(rootView, id);
      if (briefingRetry == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor below means all seven IDs were found under rootView.
      id = R.id.briefingScroll;
      ScrollView briefingScroll = ViewBindings.findChildViewById(rootView, id);
      if (briefingScroll == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookups, so a wrong root type shows up as
      // a ClassCastException, not as the missing-view exception.
      return new ActivityContractorBriefingBinding((LinearLayout) rootView, briefingBack,
          briefingContent, briefingError, briefingOpenVisit, briefingProgress, briefingRetry,
          briefingScroll);
    }
    // Example: with briefingRetry absent, id still holds R.id.briefingRetry, and the message is
    // the prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
