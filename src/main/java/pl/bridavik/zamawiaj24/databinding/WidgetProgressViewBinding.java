/*
 * Binds the widget_progress_view layout, whose two child views leftView and rightView are exposed
 * as plain View fields. inflate attaches the layout's views directly to the given parent and binds
 * that parent as the root, so the parent must not be null. bind works on any view that already
 * holds both ids.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.bridavik.zamawiaj24.R;

public final class WidgetProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View leftView;

  @NonNull
  public final View rightView;

  private WidgetProgressViewBinding(@NonNull View rootView, @NonNull View leftView,
      @NonNull View rightView) {
    this.rootView = rootView;
    this.leftView = leftView;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as the root attaches the inflated views to it, which is why bind looks
    // them up under the parent.
    inflater.inflate(R.layout.widget_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetProgressViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup sets id first, so the error message after the block names the missing view.
    missingId: {
      id = R.id.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.rightView;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      return new WidgetProgressViewBinding(rootView, leftView, rightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
