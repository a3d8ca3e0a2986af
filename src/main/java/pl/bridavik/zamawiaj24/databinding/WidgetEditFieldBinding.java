/*
 * Binds the widget_edit_field layout, which holds an EditText (ed_value) and a TextView
 * (tv_title), to typed fields. inflate adds the layout's views straight into the given parent and
 * then binds that parent, so the parent itself becomes the root. bind can also be called on any
 * view that already contains both children.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class WidgetEditFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText edValue;

  @NonNull
  public final TextView tvTitle;

  private WidgetEditFieldBinding(@NonNull View rootView, @NonNull EditText edValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edValue = edValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException naming it, because the views are
    // attached into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_edit_field, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetEditFieldBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id keeps the last id searched, so on a break it names the child that was not found.
    missingId: {
      id = R.id.ed_value;
      EditText edValue = ViewBindings.findChildViewById(rootView, id);
      if (edValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetEditFieldBinding(rootView, edValue, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
