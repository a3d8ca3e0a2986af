/*
 * Holds typed references to the LinearLayout root of fragment_support_requests and seven child
 * views: a TabLayout, three buttons, a progress bar, a RecyclerView and a TextView. Both inflate
 * overloads finish in bind, which looks the children up by ID in field order and builds the holder
 * only when every one is present. The first missing ID stops the lookups and makes bind throw a
 * NullPointerException that carries its resource name, so layout changes that drop one of these
 * views surface at bind time.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_support_requests: the open/closed tabs, the new request and call
 * buttons, and the request list with its progress, empty text and retry button.
 */
public final class FragmentSupportRequestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCall;

  @NonNull
  public final Button buttonNewRequest;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * tabLayout is a Material TabLayout, so its type in the layout must match for the lookup to cast
   * without error.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEmpty;

  private FragmentSupportRequestsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCall,
      @NonNull Button buttonNewRequest, @NonNull Button buttonRetry,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.buttonCall = buttonCall;
    this.buttonNewRequest = buttonNewRequest;
    this.buttonRetry = buttonRetry;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to LayoutInflater, because with attach true it returns the parent,
    // while bind needs the inflated root.
    View root = inflater.inflate(R.layout.fragment_support_requests, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportRequestsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's ID, so only the first
    // missing view is reported even if several are absent.
    missingId: {
      id = R.id.buttonCall;
      Button buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonNewRequest;
      Button buttonNewRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewRequest == null) {
        break missingId;
      }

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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSupportRequestsBinding((LinearLayout) rootView, buttonCall,
          buttonNewRequest, buttonRetry, progressLoading, recyclerView, tabLayout, tvEmpty);
    }
    // The message names the resource, for example one ending in tvEmpty, rather than its integer
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
