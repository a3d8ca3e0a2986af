/*
 * Exposes the views of the activity_document_extended_list layout as typed final fields, and
 * offers static factories that either inflate that layout or wrap a view already inflated from it.
 * Every inflate and bind variant passes R.layout.activity_document_extended_list to the data
 * binding library, which builds the Impl subclass that fills the fields from the view tree. The
 * forms without a component use the default one from DataBindingUtil. The forms that take a
 * component are deprecated. The fields are set once in the constructor, so a binding keeps the
 * same view objects for its whole life.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Typed holder for activity_document_extended_list: the toolbar, the document type spinner, the
 * list with its empty-list text and the totals. The layout declares no variables.
 */
public abstract class ActivityDocumentExtendedListBinding extends ViewDataBinding {
  /**
   * Taken from the view with id docExt_recyclerView, which the Impl maps to slot 3.
   */
  @NonNull
  public final RecyclerView docExtRecyclerView;

  @NonNull
  public final LinearLayout llDelayed;

  @NonNull
  public final SpinnerTitle spinDefDocument;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from slot 5. tvDocValue comes from slot 6, and tvInfoEmptyList comes from slot 4.
   */
  @NonNull
  public final TextView tvDocQuantity;

  @NonNull
  public final TextView tvDocQuantityToPay2;

  @NonNull
  public final TextView tvDocValue;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * The views arrive already found and cast by the subclass, in field-name order rather than
   * layout order. _localFieldCount is the number of observed fields, and the Impl passes 0.
   */
  protected ActivityDocumentExtendedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView docExtRecyclerView, LinearLayout llDelayed,
      SpinnerTitle spinDefDocument, Toolbar toolbar, TextView tvDocQuantity,
      TextView tvDocQuantityToPay2, TextView tvDocValue, TextView tvInfoEmptyList) {
    // Hands the component and root to the binding base, which keeps the root that getRoot()
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.docExtRecyclerView = docExtRecyclerView;
    this.llDelayed = llDelayed;
    this.spinDefDocument = spinDefDocument;
    this.toolbar = toolbar;
    this.tvDocQuantity = tvDocQuantity;
    this.tvDocQuantityToPay2 = tvDocQuantityToPay2;
    this.tvDocValue = tvDocValue;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static ActivityDocumentExtendedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentExtendedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With a null root the top view's
    // layout params are not resolved against any parent.
    return ViewDataBinding.<ActivityDocumentExtendedListBinding>inflateInternal(inflater, R.layout.activity_document_extended_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocumentExtendedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentExtendedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned tree is detached and the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<ActivityDocumentExtendedListBinding>inflateInternal(inflater, R.layout.activity_document_extended_list, null, false, component);
  }

  public static ActivityDocumentExtendedListBinding bind(@NonNull View view) {
    // Uses the default component. The view requirement is the same as in the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocumentExtendedListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_document_extended_list: the lookup is keyed on that layout id.
    return (ActivityDocumentExtendedListBinding)bind(component, view, R.layout.activity_document_extended_list);
  }
}
