/*
 * Exposes the six views of row_documents_doc_detail as final typed fields. Instances come from
 * inflating that layout or from binding to a view already inflated from it. Every overload ends in
 * a ViewDataBinding call with R.layout.row_documents_doc_detail; those without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_documents_doc_detail: a document line (child row) with five texts in
 * container.
 */
public abstract class RowDocumentsDocDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * Filled by RowDocumentsDocDetailBindingImpl from its bindings array; as the fields are final,
   * each keeps the same view for the life of the binding.
   */
  protected RowDocumentsDocDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tv5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  @NonNull
  public static RowDocumentsDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false leaves it detached, with root, possibly null,
    // used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDocumentsDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDocumentsDocDetailBinding>inflateInternal(inflater, R.layout.row_documents_doc_detail, root, attachToRoot, component);
  }

  @NonNull
  public static RowDocumentsDocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDocumentsDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row comes back detached.
    return ViewDataBinding.<RowDocumentsDocDetailBinding>inflateInternal(inflater, R.layout.row_documents_doc_detail, null, false, component);
  }

  public static RowDocumentsDocDetailBinding bind(@NonNull View view) {
    // For a view already inflated from row_documents_doc_detail; the default component is
    // supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowDocumentsDocDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns.
    return (RowDocumentsDocDetailBinding)bind(component, view, R.layout.row_documents_doc_detail);
  }
}
