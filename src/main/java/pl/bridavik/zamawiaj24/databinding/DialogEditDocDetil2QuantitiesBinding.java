/*
 * Holds typed handles to the three id-bearing views of one quantity row, an input box and two
 * labels. It offers inflate and bind entry points that all route
 * R.layout.dialog_edit_doc_detil2_quantities into ViewDataBinding.
 * DialogEditDocDetil2QuantitiesBindingImpl finds the views by slot through mapBindings and hands
 * them to the constructor here. After that the fields stay fixed for the binding's life. Callers
 * read and write the views directly through these fields, because the layout has no variables to
 * drive them.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.dialog_edit_doc_detil2_quantities, one
 * quantity row of a document line in another unit.
 */
public abstract class DialogEditDocDetil2QuantitiesBinding extends ViewDataBinding {
  @NonNull
  public final EditText edQuantitySecondary;

  @NonNull
  public final TextView tvQuantityInSecondary;

  @NonNull
  public final TextView tvSecondaryUnitTitleForEditText;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogEditDocDetil2QuantitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edQuantitySecondary, TextView tvQuantityInSecondary,
      TextView tvSecondaryUnitTitleForEditText) {
    // Worked example: the Impl passes bindings[2], bindings[3] and bindings[1]. So
    // edQuantitySecondary comes from slot 2, tvQuantityInSecondary from slot 3 and
    // tvSecondaryUnitTitleForEditText from slot 1. Changing the slot map means changing those
    // indices to match.
    super(_bindingComponent, _root, _localFieldCount);
    this.edQuantitySecondary = edQuantitySecondary;
    this.tvQuantityInSecondary = tvQuantityInSecondary;
    this.tvSecondaryUnitTitleForEditText = tvSecondaryUnitTitleForEditText;
  }

  @NonNull
  public static DialogEditDocDetil2QuantitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root at once; with false it must be added by the
    // caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditDocDetil2QuantitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditDocDetil2QuantitiesBinding>inflateInternal(inflater, R.layout.dialog_edit_doc_detil2_quantities, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditDocDetil2QuantitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditDocDetil2QuantitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the row's top view keeps no layout parameters from its attributes until
    // it is added somewhere.
    return ViewDataBinding.<DialogEditDocDetil2QuantitiesBinding>inflateInternal(inflater, R.layout.dialog_edit_doc_detil2_quantities, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_edit_doc_detil2_quantities layout.
   */
  public static DialogEditDocDetil2QuantitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditDocDetil2QuantitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding created for this layout id is a
    // DialogEditDocDetil2QuantitiesBindingImpl.
    return (DialogEditDocDetil2QuantitiesBinding)bind(component, view, R.layout.dialog_edit_doc_detil2_quantities);
  }
}
