/*
 * Binds the document history layout to five typed view fields: a list, a SpinnerTitle filter and
 * three text views. Static inflate and bind entries resolve the layout through ViewDataBinding.
 * FragmentDocumentDocumentsBindingImpl, the concrete subclass, collects the views by id into slots
 * 1 to 5 and hands them to the protected constructor, which stores each once in a public final
 * field.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.fragment_document_documents, the document
 * history with its definition filter and totals.
 */
public abstract class FragmentDocumentDocumentsBinding extends ViewDataBinding {
  /**
   * Taken from slot 4 of FragmentDocumentDocumentsBindingImpl's bindings array.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Taken from slot 1; the Impl casts it to SpinnerTitle, so the layout element must be that
   * class.
   */
  @NonNull
  public final SpinnerTitle spinDefDocument;

  /**
   * Taken from slot 2 of the bindings array.
   */
  @NonNull
  public final TextView tvDocQuantity;

  /**
   * Taken from slot 3 of the bindings array.
   */
  @NonNull
  public final TextView tvDocValue;

  /**
   * Taken from slot 5 of the bindings array.
   */
  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDocumentDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SpinnerTitle spinDefDocument, TextView tvDocQuantity,
      TextView tvDocValue, TextView tvInfoEmptyList) {
    // The Impl passes 0 local fields, since its onFieldChange handles none.
    super(_bindingComponent, _root, _localFieldCount);
    // recyclerView is first by name order though it sits in slot 4; a new view needs its parameter
    // here and a matching cast in the Impl.
    this.recyclerView = recyclerView;
    this.spinDefDocument = spinDefDocument;
    this.tvDocQuantity = tvDocQuantity;
    this.tvDocValue = tvDocValue;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentDocumentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root, adds the view to root when attachToRoot is true, and
    // returns the binding.
    return ViewDataBinding.<FragmentDocumentDocumentsBinding>inflateInternal(inflater, R.layout.fragment_document_documents, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means LayoutInflater ignores the root element's layout params; the caller attaches
    // the view later.
    return ViewDataBinding.<FragmentDocumentDocumentsBinding>inflateInternal(inflater, R.layout.fragment_document_documents, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_document_documents layout.
   */
  public static FragmentDocumentDocumentsBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentDocumentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for this layout id.
    return (FragmentDocumentDocumentsBinding)bind(component, view, R.layout.fragment_document_documents);
  }
}
