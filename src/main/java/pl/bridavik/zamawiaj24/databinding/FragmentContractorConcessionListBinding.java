/*
 * Wraps the fragment_contractor_concession_list layout, which exposes no child views, so the
 * binding holds only its ConstraintLayout root. inflate and bind reduce to inflating the layout
 * and casting the root.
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

public final class FragmentContractorConcessionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentContractorConcessionListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractorConcessionListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorConcessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not parent, is returned; attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_contractor_concession_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorConcessionListBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only check left is a null root, reported by parameter name
    // rather than resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws a ClassCastException here.
    return new FragmentContractorConcessionListBinding((ConstraintLayout) rootView);
  }
}
