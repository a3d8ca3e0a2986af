/*
 * Declares the typed fields of the change-password screen and the static inflate and bind entry
 * points, all resolved by the data binding library against R.layout.activity_change_password. The
 * three password fields are TextInputLayout wrappers, so the typed text is in the EditText each
 * one wraps, while the layout itself can show an error or hint. Every field is final and non-null,
 * set once when the concrete subclass is built.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_change_password: the toolbar, the old, new and repeated password
 * fields and the change button. The layout declares no variables.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btChangePassword;

  @NonNull
  public final TextInputLayout edOldPassword;

  @NonNull
  public final TextInputLayout edPassword;

  @NonNull
  public final TextInputLayout edPasswordConfirm;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the views in the parent's parameter order, alphabetical by field name, which the
   * concrete subclass must match when it passes its slot array.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btChangePassword, TextInputLayout edOldPassword,
      TextInputLayout edPassword, TextInputLayout edPasswordConfirm, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btChangePassword = btChangePassword;
    this.edOldPassword = edOldPassword;
    this.edPassword = edPassword;
    this.edPasswordConfirm = edPasswordConfirm;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding the library creates for
    // it, cast to this type.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    // Uses the default component, the same one inflate uses, so bind and inflate give equally
    // configured bindings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_change_password: the lookup is keyed on that layout id.
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
