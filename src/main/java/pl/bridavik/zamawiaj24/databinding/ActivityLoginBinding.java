/*
 * Gives the login screen typed, final references to its twelve views, set once by the constructor
 * that ActivityLoginBindingImpl calls with the views it found by id. Callers get an instance from
 * an inflate overload or attach one to an existing view with bind. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() on to its deprecated
 * counterpart, which hands the work to ViewDataBinding together with R.layout.activity_login.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed holder for activity_login: login and password fields, company spinner, remember-me box,
 * the without-server switch and the buttons whose visibility the screen switches. The layout
 * declares no variables.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btSettings;

  @NonNull
  public final Button btSubscribe;

  @NonNull
  public final CheckBox cbSaveLogin;

  /**
   * Filled from slot 6 in ActivityLoginBindingImpl; if the layout changes this view to another
   * type, the cast there fails when the binding is built.
   */
  @NonNull
  public final AutoCompleteTextView loginEdNickname;

  @NonNull
  public final EditText loginEdPass;

  @NonNull
  public final SpinnerTitle loginSpinDatabase;

  @NonNull
  public final SwitchCompat switchWithoutServer;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextView tvLoginCaption;

  @NonNull
  public final TextView tvWithoutServerDesc;

  /**
   * The argument order must match the slots the subclass passes from its bindings array.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLogin, Button btSettings, Button btSubscribe, CheckBox cbSaveLogin,
      AutoCompleteTextView loginEdNickname, EditText loginEdPass, SpinnerTitle loginSpinDatabase,
      SwitchCompat switchWithoutServer, TextInputLayout textInputLayout,
      TextInputLayout textInputLayout2, TextView tvLoginCaption, TextView tvWithoutServerDesc) {
    // ActivityLoginBindingImpl passes 0 as the local field count, since the layout observes no
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter must get the view from its matching slot. Swapping two arguments of the same
    // type, such as the three Buttons or the two TextInputLayouts, would still compile but bind
    // the wrong view.
    this.btLogin = btLogin;
    this.btSettings = btSettings;
    this.btSubscribe = btSubscribe;
    this.cbSaveLogin = cbSaveLogin;
    this.loginEdNickname = loginEdNickname;
    this.loginEdPass = loginEdPass;
    this.loginSpinDatabase = loginSpinDatabase;
    this.switchWithoutServer = switchWithoutServer;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
    this.tvLoginCaption = tvLoginCaption;
    this.tvWithoutServerDesc = tvWithoutServerDesc;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload only fills in the default component and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then inflates with no parent as the deprecated overload below
    // does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view with no parent layout
    // params until the caller adds it somewhere.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_login, such as the content view set by an
    // activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_login: the lookup is keyed on that layout id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
