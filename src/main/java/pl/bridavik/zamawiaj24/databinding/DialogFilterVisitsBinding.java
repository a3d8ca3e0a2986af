/*
 * Declares typed handles for the views of the visits filter dialog, including a radio button for
 * drafts only, and static factories for the dialog_filter_visits layout. The protected constructor
 * receives ten views from a subclass and stores each one in a public final field. Callers then
 * read those fields to fill and query the dialog. The plain inflate and bind overloads fetch
 * DataBindingUtil's default component and forward to the deprecated ones. The deprecated overloads
 * inflate or bind the layout through ViewDataBinding.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

public abstract class DialogFilterVisitsBinding extends ViewDataBinding {
  @NonNull
  public final EditTextTitle edFrom;

  @NonNull
  public final EditTextTitle edTo;

  @NonNull
  public final LinearLayout filtersContainer;

  /**
   * The only radio button among the handles. It comes from the layout like the other views.
   */
  @NonNull
  public final RadioButton rbOnlyDrafts;

  @NonNull
  public final LinearLayout sortingContainer;

  @NonNull
  public final SpinnerTitle spinCity;

  @NonNull
  public final SpinnerTitle spinContractor;

  @NonNull
  public final SpinnerTitle spinDefVisit;

  @NonNull
  public final SpinnerTitle spinSortingProp;

  @NonNull
  public final SpinnerTitle spinSortingType;

  /**
   * Parameters are listed in name order, which is the order the subclass must follow when it casts
   * its slots. All fields are final, so they can be set only here.
   */
  protected DialogFilterVisitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextTitle edFrom, EditTextTitle edTo, LinearLayout filtersContainer,
      RadioButton rbOnlyDrafts, LinearLayout sortingContainer, SpinnerTitle spinCity,
      SpinnerTitle spinContractor, SpinnerTitle spinDefVisit, SpinnerTitle spinSortingProp,
      SpinnerTitle spinSortingType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.filtersContainer = filtersContainer;
    this.rbOnlyDrafts = rbOnlyDrafts;
    this.sortingContainer = sortingContainer;
    this.spinCity = spinCity;
    this.spinContractor = spinContractor;
    this.spinDefVisit = spinDefVisit;
    this.spinSortingProp = spinSortingProp;
    this.spinSortingType = spinSortingType;
  }

  /**
   * If attachToRoot is true, the root is added to the given parent. If it is false, the parent
   * only provides layout parameters.
   */
  @NonNull
  public static DialogFilterVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixed here is what ties this type to dialog_filter_visits.
    return ViewDataBinding.<DialogFilterVisitsBinding>inflateInternal(inflater, R.layout.dialog_filter_visits, root, attachToRoot, component);
  }

  /**
   * Uses no parent, so the root is returned detached and without parent layout parameters.
   */
  @NonNull
  public static DialogFilterVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFilterVisitsBinding>inflateInternal(inflater, R.layout.dialog_filter_visits, null, false, component);
  }

  /**
   * Binds a view already inflated from dialog_filter_visits, with the default component fetched
   * first.
   */
  public static DialogFilterVisitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterVisitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general binding, which is cast here to this type.
    return (DialogFilterVisitsBinding)bind(component, view, R.layout.dialog_filter_visits);
  }
}
