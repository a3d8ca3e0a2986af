/*
 * Gives typed access to the category statistics views, a SpinnerTitle for the document definition
 * and the result RecyclerView, and offers inflate and bind factories that build them. The
 * non-deprecated factories add DataBindingUtil's default component and forward to deprecated
 * overloads that give ViewDataBinding this layout's id. FragmentCategoriesStatBindingImpl maps the
 * spinner to slot 1 and the list to slot 2 under a LinearLayout root, then calls the constructor
 * here with 0 local fields.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed references to the id-bearing views of R.layout.fragment_categories_stat, the category
 * statistics: document definition and result list.
 */
public abstract class FragmentCategoriesStatBinding extends ViewDataBinding {
  /**
   * Assigned from the Impl's slot 2 although it is the first view argument.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Assigned from slot 1, the first id the Impl registers.
   */
  @NonNull
  public final SpinnerTitle spinDefDocument;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentCategoriesStatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SpinnerTitle spinDefDocument) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.spinDefDocument = spinDefDocument;
  }

  @NonNull
  public static FragmentCategoriesStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoriesStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_categories_stat through ViewDataBinding; root supplies layout params and,
    // when attachToRoot is true, becomes the parent.
    return ViewDataBinding.<FragmentCategoriesStatBinding>inflateInternal(inflater, R.layout.fragment_categories_stat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoriesStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoriesStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCategoriesStatBinding>inflateInternal(inflater, R.layout.fragment_categories_stat, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_categories_stat layout.
   */
  public static FragmentCategoriesStatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoriesStatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for this layout id to this type.
    return (FragmentCategoriesStatBinding)bind(component, view, R.layout.fragment_categories_stat);
  }
}
