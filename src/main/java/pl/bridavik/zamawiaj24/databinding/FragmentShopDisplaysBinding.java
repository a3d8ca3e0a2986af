/*
 * Holds typed references to the LinearLayout root of fragment_shop_displays and three child views:
 * the displayList RecyclerView and two TextViews. Inflating always ends in bind, which checks the
 * three IDs in order and either builds the holder or throws a NullPointerException naming the
 * first ID it could not find.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

/**
 * Binding for fragment_shop_displays: the steps text, the list message and the display list.
 */
public final class FragmentShopDisplaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView displayList;

  @NonNull
  public final TextView tvDisplayListMessage;

  @NonNull
  public final TextView tvSteps;

  private FragmentShopDisplaysBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView displayList, @NonNull TextView tvDisplayListMessage,
      @NonNull TextView tvSteps) {
    this.rootView = rootView;
    this.displayList = displayList;
    this.tvDisplayListMessage = tvDisplayListMessage;
    this.tvSteps = tvSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopDisplaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDisplaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so inflate returns the layout's own root, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_shop_displays, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopDisplaysBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // On a failed lookup the break skips the remaining checks and leaves id naming the missing
    // view.
    missingId: {
      id = R.id.displayList;
      RecyclerView displayList = ViewBindings.findChildViewById(rootView, id);
      if (displayList == null) {
        break missingId;
      }

      id = R.id.tvDisplayListMessage;
      TextView tvDisplayListMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayListMessage == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the bound view has a different
      // root type.
      return new FragmentShopDisplaysBinding((LinearLayout) rootView, displayList,
          tvDisplayListMessage, tvSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the integer, goes into the message, so a missing tvSteps is easy to
    // trace to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
