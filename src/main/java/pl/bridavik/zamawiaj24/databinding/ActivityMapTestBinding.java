/*
 * Wraps the map test layout, whose root is a ConstraintLayout, and exposes no child views, so the
 * binding carries only the root. inflate builds the view from R.layout.activity_map_test and
 * passes it to bind, which checks for null and casts.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.bridavik.zamawiaj24.R;

public final class ActivityMapTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMapTestBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root rather than parent. Attaching,
    // when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_map_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTestBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this null check is the only test before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMapTestBinding((ConstraintLayout) rootView);
  }
}
