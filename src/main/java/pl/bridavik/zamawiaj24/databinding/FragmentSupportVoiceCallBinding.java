/*
 * Wraps the voice call screen's layout in a typed object, so callers reach the end call button,
 * the connecting spinner and the status text as fields instead of looking them up. Both inflate
 * overloads end in bind. bind builds the object only after all three views are found under the
 * root, so an existing binding holds no null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_support_voice_call: the connection progress, the status text and the end
 * call button.
 */
public final class FragmentSupportVoiceCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEndCall;

  @NonNull
  public final ProgressBar progressConnecting;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been
   * checked.
   */
  private FragmentSupportVoiceCallBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEndCall, @NonNull ProgressBar progressConnecting,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.buttonEndCall = buttonEndCall;
    this.progressConnecting = progressConnecting;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for its type. Attaching happens
    // separately below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_support_voice_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportVoiceCallBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the missing view's ID. If the
    // button and the status text are both absent, the message names the button, because it is
    // checked first.
    missingId: {
      id = R.id.buttonEndCall;
      Button buttonEndCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndCall == null) {
        break missingId;
      }

      id = R.id.progressConnecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails here with a ClassCastException.
      return new FragmentSupportVoiceCallBinding((LinearLayout) rootView, buttonEndCall,
          progressConnecting, tvStatus);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
