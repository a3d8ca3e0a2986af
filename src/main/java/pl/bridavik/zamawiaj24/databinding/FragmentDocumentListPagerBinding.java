/*
 * Binds the layout that holds the pager of warehouse document lists to its single typed view
 * field. Static inflate and bind entries go through ViewDataBinding.
 * FragmentDocumentListPagerBindingImpl, the concrete subclass, finds the pager by id in slot 1 and
 * passes it to the protected constructor, which stores it.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_document_list_pager, the pager of
 * warehouse document lists.
 */
public abstract class FragmentDocumentListPagerBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of FragmentDocumentListPagerBindingImpl's bindings array; slot 0 is the
   * root.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDocumentListPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager) {
    // The Impl passes 0, as nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned only here, since the field is final.
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentDocumentListPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentListPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root, attaching the view when attachToRoot is true.
    return ViewDataBinding.<FragmentDocumentListPagerBinding>inflateInternal(inflater, R.layout.fragment_document_list_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentListPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentListPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent makes LayoutInflater skip the root element's layout params.
    return ViewDataBinding.<FragmentDocumentListPagerBinding>inflateInternal(inflater, R.layout.fragment_document_list_pager, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_document_list_pager layout.
   */
  public static FragmentDocumentListPagerBinding bind(@NonNull View view) {
    // view must already be this layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentListPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id.
    return (FragmentDocumentListPagerBinding)bind(component, view, R.layout.fragment_document_list_pager);
  }
}
