/*
 * Exposes the eleven views of the document filter dialog as final fields and offers static
 * factories that either inflate the layout or bind a view that is already inflated. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.dialog_filter_documents, and
 * every bind overload ends in the inherited bind with the same layout id. The overloads that take
 * no component pass DataBindingUtil.getDefaultComponent() instead. The shown
 * DialogFilterDocumentsBindingImpl maps the views to slots and hands them to the protected
 * constructor here.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.dialog_filter_documents, the document
 * filter dialog: dates, definition, recipient, distributor, city, status and sorting.
 */
public abstract class DialogFilterDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final EditTextTitle edFrom;

  @NonNull
  public final EditTextTitle edTo;

  @NonNull
  public final RadioButton rbOnlyDrafts;

  @NonNull
  public final RadioButton rbOnlyInVisit;

  @NonNull
  public final RadioButton rbOnlyToSent;

  /**
   * The shown Impl passes bindings[6] here and bindings[3] to spinDefDocument, because the slots
   * follow the id table while the parameters follow the field names.
   */
  @NonNull
  public final SpinnerTitle spinCity;

  @NonNull
  public final SpinnerTitle spinDefDocument;

  @NonNull
  public final SpinnerTitle spinDistributor;

  @NonNull
  public final SpinnerTitle spinRecipient;

  @NonNull
  public final SpinnerTitle spinSortingProp;

  @NonNull
  public final SpinnerTitle spinSortingType;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogFilterDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextTitle edFrom, EditTextTitle edTo, RadioButton rbOnlyDrafts, RadioButton rbOnlyInVisit,
      RadioButton rbOnlyToSent, SpinnerTitle spinCity, SpinnerTitle spinDefDocument,
      SpinnerTitle spinDistributor, SpinnerTitle spinRecipient, SpinnerTitle spinSortingProp,
      SpinnerTitle spinSortingType) {
    // ViewDataBinding sizes its observable-field listeners from the local field count, and the
    // shown Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.rbOnlyDrafts = rbOnlyDrafts;
    this.rbOnlyInVisit = rbOnlyInVisit;
    this.rbOnlyToSent = rbOnlyToSent;
    this.spinCity = spinCity;
    this.spinDefDocument = spinDefDocument;
    this.spinDistributor = spinDistributor;
    this.spinRecipient = spinRecipient;
    this.spinSortingProp = spinSortingProp;
    this.spinSortingType = spinSortingType;
  }

  @NonNull
  public static DialogFilterDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root, which then must not be null.
    // With false, root only supplies the layout parameters.
    return ViewDataBinding.<DialogFilterDocumentsBinding>inflateInternal(inflater, R.layout.dialog_filter_documents, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<DialogFilterDocumentsBinding>inflateInternal(inflater, R.layout.dialog_filter_documents, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_filter_documents layout.
   */
  public static DialogFilterDocumentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterDocumentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view without inflating anything, and the cast narrows the inherited
    // ViewDataBinding result to this type.
    return (DialogFilterDocumentsBinding)bind(component, view, R.layout.dialog_filter_documents);
  }
}
