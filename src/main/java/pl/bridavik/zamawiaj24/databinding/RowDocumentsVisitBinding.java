/*
 * Gives the row_documents_visit layout a typed binding, reached through the static inflate and
 * bind overloads. Inflation goes through ViewDataBinding.inflateInternal, and binding wraps an
 * existing view. The non-deprecated overloads only add DataBindingUtil.getDefaultComponent()
 * before forwarding.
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
 * Typed holder for row_documents_visit. No code reads a view of it, so it declares no fields.
 */
public abstract class RowDocumentsVisitBinding extends ViewDataBinding {
  /**
   * Holds nothing of its own. The subclass passes a local field count of 0 because the layout
   * observes nothing.
   */
  protected RowDocumentsVisitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowDocumentsVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies the parent's layout params. With attachToRoot false, the caller
    // adds the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDocumentsVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDocumentsVisitBinding>inflateInternal(inflater, R.layout.row_documents_visit, root, attachToRoot, component);
  }

  @NonNull
  public static RowDocumentsVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDocumentsVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDocumentsVisitBinding>inflateInternal(inflater, R.layout.row_documents_visit, null, false, component);
  }

  public static RowDocumentsVisitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowDocumentsVisitBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowDocumentsVisitBinding)bind(component, view, R.layout.row_documents_visit);
  }
}
