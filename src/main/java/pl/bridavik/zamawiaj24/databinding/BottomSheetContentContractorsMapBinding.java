/*
 * Wraps the LinearLayout root of the contractors map bottom sheet content in a ViewBinding.
 * inflate builds the view and hands it to bind, which checks the root for null and casts it.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * The contractors map bottom sheet content. The layout has no views with ids, so this binding only
 * wraps the root.
 */
public final class BottomSheetContentContractorsMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BottomSheetContentContractorsMapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContentContractorsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContentContractorsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, so bind
    // always receives the LinearLayout. Attaching happens on the next line instead.
    View root = inflater.inflate(R.layout.bottom_sheet_content_contractors_map, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContentContractorsMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new BottomSheetContentContractorsMapBinding((LinearLayout) rootView);
  }
}
