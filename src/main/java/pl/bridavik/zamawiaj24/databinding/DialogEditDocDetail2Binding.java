/*
 * Gives callers a typed way to inflate the dialog_edit_doc_detail2 layout or attach to one already
 * inflated. Each inflate and bind path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, and DialogEditDocDetail2BindingImpl does the concrete
 * work. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * forward, so the layout id is written only in the two deprecated inflate methods and the
 * deprecated bind.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Base for R.layout.dialog_edit_doc_detail2, the second document-line edit dialog. The layout has
 * no views with ids, so it declares no fields.
 */
public abstract class DialogEditDocDetail2Binding extends ViewDataBinding {
  /**
   * Only subclasses build it. DialogEditDocDetail2BindingImpl passes 0 as _localFieldCount because
   * the layout has no observable fields to watch.
   */
  protected DialogEditDocDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogEditDocDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditDocDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditDocDetail2Binding>inflateInternal(inflater, R.layout.dialog_edit_doc_detail2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditDocDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditDocDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means layout_ attributes on the layout's top view are not turned into
    // layout parameters.
    return ViewDataBinding.<DialogEditDocDetail2Binding>inflateInternal(inflater, R.layout.dialog_edit_doc_detail2, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_edit_doc_detail2 layout.
   */
  public static DialogEditDocDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditDocDetail2Binding bind(@NonNull View view, @Nullable Object component) {
    // The new binding clears the root's layout tag and stores itself on the root, as its
    // constructor shows.
    return (DialogEditDocDetail2Binding)bind(component, view, R.layout.dialog_edit_doc_detail2);
  }
}
