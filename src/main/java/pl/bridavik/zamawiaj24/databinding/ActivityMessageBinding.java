/*
 * Exposes the toolbar, two contractor text lines, an ImageButton and an EditText from the
 * activity_message layout as typed final fields, and offers factories that inflate that layout or
 * bind a view already inflated from it. Every path passes R.layout.activity_message to the data
 * binding library, whose Impl subclass finds the five views by id and passes them to the
 * constructor. The overloads that take a component are deprecated. The others use the default
 * component from DataBindingUtil. The fields never change after construction.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_message: the toolbar, the two contractor lines with the contractor
 * picker button and the note text. The layout declares no variables.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {
  /**
   * Slot 5 in the Impl, the last view in layout order.
   */
  @NonNull
  public final EditText edContentMessage;

  /**
   * Slot 4. It sits between the two contractor lines, which are slots 2 and 3, and the EditText in
   * slot 5.
   */
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContractorLine1;

  @NonNull
  public final TextView tvContractorLine2;

  /**
   * Receives views in field-name order, so the first argument is slot 5 and the last is slot 3.
   * _localFieldCount is 0.
   */
  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edContentMessage, ImageButton imageButton, Toolbar toolbar,
      TextView tvContractorLine1, TextView tvContractorLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edContentMessage = edContentMessage;
    this.imageButton = imageButton;
    this.toolbar = toolbar;
    this.tvContractorLine1 = tvContractorLine1;
    this.tvContractorLine2 = tvContractorLine2;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root the top view's layout params are not resolved against a parent.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree. The caller adds getRoot() to the window or a container.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  public static ActivityMessageBinding bind(@NonNull View view) {
    // Uses the default component. The deprecated overload below states the view requirement.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_message: the lookup is keyed on that layout id.
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
