/*
 * Binds the widget_spinner_edit layout, a TextView title and a Spinner value, to typed fields.
 * inflate adds the layout's children to the given parent and binds that parent, so the returned
 * binding's root is the parent itself. bind needs a view that already contains both ids.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class WidgetSpinnerEditBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Spinner value;

  private WidgetSpinnerEditBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull Spinner value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSpinnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, the inflater adds the views to the parent, so bind then
    // searches the parent.
    inflater.inflate(R.layout.widget_spinner_edit, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSpinnerEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Both children are required. A missing title or value leaves the block with id pointing at it
    // and ends in a NullPointerException carrying its resource name.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      Spinner value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new WidgetSpinnerEditBinding(rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
