/*
 * Declares the contact-person screen's view fields and the static ways to get them. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_person. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(), which is null unless a
 * default was set. bind wraps a tree that is already inflated instead of making a new one. The
 * fields are final and are set once in the constructor, which ActivityPersonBindingImpl calls with
 * the views it found by id.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_person: the toolbar and the contact person's fields (TextInputLayout).
 * The layout declares no variables.
 */
public abstract class ActivityPersonBinding extends ViewDataBinding {
  /**
   * Each ed field is the TextInputLayout wrapper, not the text box; the typed text is reached
   * through getEditText(), which returns null if the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout edEmail;

  @NonNull
  public final TextInputLayout edFirstName;

  @NonNull
  public final TextInputLayout edLastName;

  @NonNull
  public final TextInputLayout edNotes;

  @NonNull
  public final TextInputLayout edPhone1;

  @NonNull
  public final TextInputLayout edPhone2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; ActivityPersonBindingImpl
   * passes 0.
   */
  protected ActivityPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout edEmail, TextInputLayout edFirstName, TextInputLayout edLastName,
      TextInputLayout edNotes, TextInputLayout edPhone1, TextInputLayout edPhone2,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edEmail = edEmail;
    this.edFirstName = edFirstName;
    this.edLastName = edLastName;
    this.edNotes = edNotes;
    this.edPhone1 = edPhone1;
    this.edPhone2 = edPhone2;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with a null root the XML root's layout
    // parameters are dropped.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonBinding>inflateInternal(inflater, R.layout.activity_person, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonBinding>inflateInternal(inflater, R.layout.activity_person, null, false, component);
  }

  public static ActivityPersonBinding bind(@NonNull View view) {
    // A view that was bound before gives back its existing binding, not a second one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_person: the lookup is keyed on that layout id.
    return (ActivityPersonBinding)bind(component, view, R.layout.activity_person);
  }
}
