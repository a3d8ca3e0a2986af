/*
 * Holds typed references to the widgets of activity_doc_detail_main_content and offers static
 * factories that produce them. A subclass passes the views to the protected constructor, which
 * stores each one once in a public final field. The overloads without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with this layout's id. The result is cast to this
 * abstract type.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_doc_detail_main_content, the body of the document line screen: product
 * texts, quantity and feature containers, prices, discount and promotion. The layout declares no
 * variables.
 */
public abstract class ActivityDocDetailMainContentBinding extends ViewDataBinding {
  /**
   * NonNull on these fields is only an annotation; the constructor copies whatever it is given
   * without checking for null.
   */
  @NonNull
  public final Button btPriceListChange;

  @NonNull
  public final Button btShowProductWnd;

  @NonNull
  public final EditText edDocDetailDesctiption;

  @NonNull
  public final EditText edGrossPrice;

  @NonNull
  public final EditText edMasterDiscount;

  @NonNull
  public final EditText edNetPrice;

  @NonNull
  public final Spinner spinPromotion;

  @NonNull
  public final TextView tvDetailHistory;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvEan;

  @NonNull
  public final TextView tvGrossPrice;

  @NonNull
  public final TextView tvNameDetail;

  @NonNull
  public final TextView tvNetPrice;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvPromotionNotes;

  @NonNull
  public final TextView tvRelatedDetailContractorInto;

  @NonNull
  public final TextView tvStockQuantity;

  @NonNull
  public final LinearLayout vgFeatures;

  @NonNull
  public final LinearLayout vgQuantities;

  /**
   * The argument order must match the slots the subclass passes from its bindings array.
   */
  protected ActivityDocDetailMainContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btPriceListChange, Button btShowProductWnd,
      EditText edDocDetailDesctiption, EditText edGrossPrice, EditText edMasterDiscount,
      EditText edNetPrice, Spinner spinPromotion, TextView tvDetailHistory, TextView tvDiscount,
      TextView tvEan, TextView tvGrossPrice, TextView tvNameDetail, TextView tvNetPrice,
      TextView tvProductDesc, TextView tvPromotion, TextView tvPromotionNotes,
      TextView tvRelatedDetailContractorInto, TextView tvStockQuantity, LinearLayout vgFeatures,
      LinearLayout vgQuantities) {
    // The superclass is set up with the root and component before any field is assigned, so the
    // fields are only readable once construction ends.
    super(_bindingComponent, _root, _localFieldCount);
    this.btPriceListChange = btPriceListChange;
    this.btShowProductWnd = btShowProductWnd;
    this.edDocDetailDesctiption = edDocDetailDesctiption;
    this.edGrossPrice = edGrossPrice;
    this.edMasterDiscount = edMasterDiscount;
    this.edNetPrice = edNetPrice;
    this.spinPromotion = spinPromotion;
    this.tvDetailHistory = tvDetailHistory;
    this.tvDiscount = tvDiscount;
    this.tvEan = tvEan;
    this.tvGrossPrice = tvGrossPrice;
    this.tvNameDetail = tvNameDetail;
    this.tvNetPrice = tvNetPrice;
    this.tvProductDesc = tvProductDesc;
    this.tvPromotion = tvPromotion;
    this.tvPromotionNotes = tvPromotionNotes;
    this.tvRelatedDetailContractorInto = tvRelatedDetailContractorInto;
    this.tvStockQuantity = tvStockQuantity;
    this.vgFeatures = vgFeatures;
    this.vgQuantities = vgQuantities;
  }

  @NonNull
  public static ActivityDocDetailMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as passing DataBindingUtil.getDefaultComponent() as component to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocDetailMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityDocDetailMainContentBinding>inflateInternal(inflater, R.layout.activity_doc_detail_main_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocDetailMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not attached anywhere and gets no layout params from a
    // parent; the caller must add it to a view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocDetailMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach are fixed here, which makes this the detached case of the
    // four-argument inflate.
    return ViewDataBinding.<ActivityDocDetailMainContentBinding>inflateInternal(inflater, R.layout.activity_doc_detail_main_content, null, false, component);
  }

  public static ActivityDocDetailMainContentBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout; the default component is used as in the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocDetailMainContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_doc_detail_main_content: the lookup is keyed on that layout id.
    return (ActivityDocDetailMainContentBinding)bind(component, view, R.layout.activity_doc_detail_main_content);
  }
}
