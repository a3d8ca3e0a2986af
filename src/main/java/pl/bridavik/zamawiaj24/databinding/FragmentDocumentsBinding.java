/*
 * Binds the documents list layout to two typed view fields, a RecyclerView and a TextView. Static
 * inflate and bind entries resolve the layout through ViewDataBinding.
 * FragmentDocumentsBindingImpl, the concrete subclass, collects the two views by id into slots 1
 * and 2 and passes them to the protected constructor for storage.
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

/**
 * Typed references to the id-bearing views of R.layout.fragment_documents, the documents list.
 */
public abstract class FragmentDocumentsBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of FragmentDocumentsBindingImpl's bindings array.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Taken from slot 2 of the bindings array.
   */
  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvInfoEmptyList) {
    // The Impl passes 0, since its onFieldChange observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    // Final fields, each set once here.
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root and adds the view to it when attachToRoot is true.
    return ViewDataBinding.<FragmentDocumentsBinding>inflateInternal(inflater, R.layout.fragment_documents, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout params are dropped; the caller attaches the view.
    return ViewDataBinding.<FragmentDocumentsBinding>inflateInternal(inflater, R.layout.fragment_documents, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_documents layout.
   */
  public static FragmentDocumentsBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_documents.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding.bind finds for this layout id.
    return (FragmentDocumentsBinding)bind(component, view, R.layout.fragment_documents);
  }
}
