/*
 * Holds typed references to the views of the row_documents_document layout and the static entry
 * points that produce a binding for it. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Either route yields an instance of a concrete subclass, which fills these fields. The
 * non-deprecated overloads only add DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for row_documents_document: a document (group row) with a day separator whose
 * first child is its TextView, a header, a colour frame and four texts in container.
 */
public abstract class RowDocumentsDocumentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout colorFrame;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvHeader;

  /**
   * A subclass calls this after it has already mapped the layout's views. Each view is stored once
   * in a final field, so a reference never changes for the life of the binding.
   */
  protected RowDocumentsDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout colorFrame, LinearLayout container, FrameLayout separator, TextView tv1,
      TextView tv2, TextView tv3, TextView tv4, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorFrame = colorFrame;
    this.container = container;
    this.separator = separator;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static RowDocumentsDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies the parent's layout params. With attachToRoot false, the caller
    // must add the row to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDocumentsDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDocumentsDocumentBinding>inflateInternal(inflater, R.layout.row_documents_document, root, attachToRoot, component);
  }

  @NonNull
  public static RowDocumentsDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
    // parent and is not attached to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDocumentsDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDocumentsDocumentBinding>inflateInternal(inflater, R.layout.row_documents_document, null, false, component);
  }

  /**
   * Use this for a view inflated from row_documents_document. The layout id passed on below picks
   * which binding class wraps the view.
   */
  public static RowDocumentsDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowDocumentsDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowDocumentsDocumentBinding)bind(component, view, R.layout.row_documents_document);
  }
}
