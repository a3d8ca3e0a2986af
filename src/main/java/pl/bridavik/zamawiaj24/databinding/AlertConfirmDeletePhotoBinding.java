/*
 * Gives typed access to the single ImageView of the delete-photo confirmation layout. The static
 * inflate methods create the layout and its binding in one step, while bind attaches a binding to
 * a root that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and reach the deprecated variants that take one. A
 * subclass does the actual construction and fills the image field from its bindings array.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.alert_confirm_delete_photo, the photo
 * preview shown in the delete confirmation.
 */
public abstract class AlertConfirmDeletePhotoBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; the subclass passes slot 1 of its bindings array here.
   */
  @NonNull
  public final ImageView image;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected AlertConfirmDeletePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static AlertConfirmDeletePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertConfirmDeletePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<AlertConfirmDeletePhotoBinding>inflateInternal(inflater, R.layout.alert_confirm_delete_photo, root, attachToRoot, component);
  }

  @NonNull
  public static AlertConfirmDeletePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertConfirmDeletePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout_ attributes are not turned into layout params, so the
    // caller sizes the view when it adds it.
    return ViewDataBinding.<AlertConfirmDeletePhotoBinding>inflateInternal(inflater, R.layout.alert_confirm_delete_photo, null, false, component);
  }

  /**
   * view must be the root of an already inflated alert_confirm_delete_photo layout.
   */
  public static AlertConfirmDeletePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertConfirmDeletePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertConfirmDeletePhotoBinding)bind(component, view, R.layout.alert_confirm_delete_photo);
  }
}
