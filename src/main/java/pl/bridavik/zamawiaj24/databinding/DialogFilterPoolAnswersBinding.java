/*
 * Declares typed handles for the views of the pool-answers filter dialog: two titled edit fields,
 * two containers and four titled spinners. It also provides static factories tied to the
 * dialog_filter_pool_answers layout. The protected constructor is the only place the public final
 * fields are set, so a subclass must supply every view there. The inflate and bind overloads that
 * lack a component argument read the default component and delegate to the deprecated overloads.
 * Those overloads inflate or bind through ViewDataBinding and return the result as this type.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

public abstract class DialogFilterPoolAnswersBinding extends ViewDataBinding {
  @NonNull
  public final EditTextTitle edFrom;

  @NonNull
  public final EditTextTitle edTo;

  @NonNull
  public final LinearLayout filtersContainer;

  @NonNull
  public final LinearLayout sortingContainer;

  @NonNull
  public final SpinnerTitle spinContractor;

  @NonNull
  public final SpinnerTitle spinPool;

  @NonNull
  public final SpinnerTitle spinSortingProp;

  @NonNull
  public final SpinnerTitle spinSortingType;

  /**
   * The library keeps _localFieldCount to size the tracking of observed fields. Each view is
   * stored exactly as received.
   */
  protected DialogFilterPoolAnswersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextTitle edFrom, EditTextTitle edTo, LinearLayout filtersContainer,
      LinearLayout sortingContainer, SpinnerTitle spinContractor, SpinnerTitle spinPool,
      SpinnerTitle spinSortingProp, SpinnerTitle spinSortingType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.filtersContainer = filtersContainer;
    this.sortingContainer = sortingContainer;
    this.spinContractor = spinContractor;
    this.spinPool = spinPool;
    this.spinSortingProp = spinSortingProp;
    this.spinSortingType = spinSortingType;
  }

  /**
   * attachToRoot decides whether the inflated root is added to the given parent or only takes
   * layout parameters from it.
   */
  @NonNull
  public static DialogFilterPoolAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterPoolAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the pool-answers layout and returns the library's binding for it as this type.
    return ViewDataBinding.<DialogFilterPoolAnswersBinding>inflateInternal(inflater, R.layout.dialog_filter_pool_answers, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the root view
   * itself.
   */
  @NonNull
  public static DialogFilterPoolAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterPoolAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFilterPoolAnswersBinding>inflateInternal(inflater, R.layout.dialog_filter_pool_answers, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout, using the default component for the lookup.
   */
  public static DialogFilterPoolAnswersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterPoolAnswersBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFilterPoolAnswersBinding)bind(component, view, R.layout.dialog_filter_pool_answers);
  }
}
