/*
 * Gives code typed access to the sixteen id-bearing views of the dialog_synchronization layout:
 * ten CheckBoxes, two LinearLayouts, one DatePicker and three TextViews. A caller gets an instance
 * from an inflate overload, which builds a new view tree from the layout, or from bind, which
 * wraps a tree that is already inflated. Both paths go through ViewDataBinding with the layout id
 * fixed in this class. DialogSynchronizationBindingImpl supplies the views through the protected
 * constructor, and the final fields keep those views from then on.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.dialog_synchronization, the synchronization
 * dialog: pending-data info, download choices and history date.
 */
public abstract class DialogSynchronizationBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbConcessions;

  @NonNull
  public final CheckBox cbDistributors;

  @NonNull
  public final CheckBox cbFeatures;

  @NonNull
  public final CheckBox cbHistory;

  @NonNull
  public final CheckBox cbPhotos;

  @NonNull
  public final CheckBox cbProducts;

  @NonNull
  public final CheckBox cbPromotions;

  @NonNull
  public final CheckBox cbSalesPlan;

  @NonNull
  public final CheckBox cbShops;

  @NonNull
  public final CheckBox cbTraces;

  @NonNull
  public final LinearLayout contentButtons;

  /**
   * Despite its name this field holds a LinearLayout; the DatePicker itself is dpDocsVisitsDate.
   */
  @NonNull
  public final LinearLayout datePicker;

  @NonNull
  public final DatePicker dpDocsVisitsDate;

  @NonNull
  public final TextView tvInfoCaption;

  @NonNull
  public final TextView tvSyncInfo;

  @NonNull
  public final TextView tvTitleDownload;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected DialogSynchronizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbConcessions, CheckBox cbDistributors, CheckBox cbFeatures, CheckBox cbHistory,
      CheckBox cbPhotos, CheckBox cbProducts, CheckBox cbPromotions, CheckBox cbSalesPlan,
      CheckBox cbShops, CheckBox cbTraces, LinearLayout contentButtons, LinearLayout datePicker,
      DatePicker dpDocsVisitsDate, TextView tvInfoCaption, TextView tvSyncInfo,
      TextView tvTitleDownload) {
    // DialogSynchronizationBindingImpl passes 0 as the local field count because the layout has no
    // variables to observe.
    super(_bindingComponent, _root, _localFieldCount);
    // As an example of the order, cbConcessions comes first here, but
    // DialogSynchronizationBindingImpl reads it from bindings[12], the slot that
    // R.id.cbConcessions has in its id map.
    this.cbConcessions = cbConcessions;
    this.cbDistributors = cbDistributors;
    this.cbFeatures = cbFeatures;
    this.cbHistory = cbHistory;
    this.cbPhotos = cbPhotos;
    this.cbProducts = cbProducts;
    this.cbPromotions = cbPromotions;
    this.cbSalesPlan = cbSalesPlan;
    this.cbShops = cbShops;
    this.cbTraces = cbTraces;
    this.contentButtons = contentButtons;
    this.datePicker = datePicker;
    this.dpDocsVisitsDate = dpDocsVisitsDate;
    this.tvInfoCaption = tvInfoCaption;
    this.tvSyncInfo = tvSyncInfo;
    this.tvTitleDownload = tvTitleDownload;
  }

  @NonNull
  public static DialogSynchronizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and hands off to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSynchronizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_synchronization against root, attaching it only
    // when attachToRoot is true, and returns the binding for the new view tree.
    return ViewDataBinding.<DialogSynchronizationBinding>inflateInternal(inflater, R.layout.dialog_synchronization, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSynchronizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSynchronizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument form with a null root and attachToRoot false, so the new root
    // view has no parent until the caller adds it.
    return ViewDataBinding.<DialogSynchronizationBinding>inflateInternal(inflater, R.layout.dialog_synchronization, null, false, component);
  }

  /**
   * view must be the root of an already inflated dialog_synchronization layout.
   */
  public static DialogSynchronizationBinding bind(@NonNull View view) {
    // Adds the default component and relies on the two-argument form for the layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSynchronizationBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding for the dialog_synchronization id,
    // and the cast narrows it to this type.
    return (DialogSynchronizationBinding)bind(component, view, R.layout.dialog_synchronization);
  }
}
