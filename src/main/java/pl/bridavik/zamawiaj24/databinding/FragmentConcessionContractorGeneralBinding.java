/*
 * Binds the fragment_concession_contractor_general layout, whose FrameLayout root holds a
 * concession spinner, two time labels, two edit ImageButtons and three further TextViews. inflate
 * produces the detached root, attaches it if asked, and passes it to bind. bind resolves all eight
 * ids in order and builds the binding only when every one is found. Otherwise it throws for the
 * first absent id.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class FragmentConcessionContractorGeneralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btEditTimeFrom;

  @NonNull
  public final ImageButton btEditTimeTo;

  @NonNull
  public final Spinner spinConcessionDef;

  /**
   * bind requires textView12, textView14 and textView16 just like the named views, so removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  /**
   * The binding exposes tvTimeFrom, tvTimeTo and their edit buttons as plain views; it sets no
   * text or listeners itself.
   */
  @NonNull
  public final TextView tvTimeFrom;

  @NonNull
  public final TextView tvTimeTo;

  private FragmentConcessionContractorGeneralBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btEditTimeFrom, @NonNull ImageButton btEditTimeTo,
      @NonNull Spinner spinConcessionDef, @NonNull TextView textView12, @NonNull TextView textView14,
      @NonNull TextView textView16, @NonNull TextView tvTimeFrom, @NonNull TextView tvTimeTo) {
    this.rootView = rootView;
    this.btEditTimeFrom = btEditTimeFrom;
    this.btEditTimeTo = btEditTimeTo;
    this.spinConcessionDef = spinConcessionDef;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.tvTimeFrom = tvTimeFrom;
    this.tvTimeTo = tvTimeTo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionContractorGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionContractorGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters here. Attaching is done separately, so the returned
    // view is always the layout root.
    View root = inflater.inflate(R.layout.fragment_concession_contractor_general, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionContractorGeneralBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Eight lookups run in field order, and a break leaves id set to the view that was not found.
    // For example, if only btEditTimeTo is absent, the message names btEditTimeTo.
    missingId: {
      id = R.id.btEditTimeFrom;
      ImageButton btEditTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (btEditTimeFrom == null) {
        break missingId;
      }

      id = R.id.btEditTimeTo;
      ImageButton btEditTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (btEditTimeTo == null) {
        break missingId;
      }

      id = R.id.spinConcessionDef;
      Spinner spinConcessionDef = ViewBindings.findChildViewById(rootView, id);
      if (spinConcessionDef == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tvTimeFrom;
      TextView tvTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFrom == null) {
        break missingId;
      }

      id = R.id.tvTimeTo;
      TextView tvTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTo == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise a ClassCastException is thrown rather than
      // the missing-view message.
      return new FragmentConcessionContractorGeneralBinding((FrameLayout) rootView, btEditTimeFrom,
          btEditTimeTo, spinConcessionDef, textView12, textView14, textView16, tvTimeFrom, tvTimeTo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
