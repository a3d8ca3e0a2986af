/*
 * Gives typed access to sixteen views of the activity_detail layout and holds one bindable
 * variable, a Detail. The Impl subclass implements setDetail, which stores the Detail and
 * schedules a rebind. On that pass the Impl copies Detail fields into nine of the text views. Only
 * setDetail writes mDetail in the shown code. getDetail returns the last value set, or null before
 * any call. As in the other bindings here, the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that inflate or bind R.layout.activity_detail.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Detail;

/**
 * The concrete subclass supplies the views, the dirty-flag handling and the text updates for the
 * Detail.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detailActivityCatalogNumber;

  @NonNull
  public final TextView detailActivityIdentifier;

  @NonNull
  public final TextView detailActivityName;

  @NonNull
  public final RecyclerView detailActivityRvPrices;

  @NonNull
  public final TextView detailActivityTvCn;

  @NonNull
  public final TextView detailActivityTvDescriptionXX;

  @NonNull
  public final TextView detailActivityTvEan;

  @NonNull
  public final TextView detailActivityTvPkwiu;

  @NonNull
  public final TextView detailActivityTvStockQuantity;

  @NonNull
  public final TextView detailActivityTvWeight;

  @NonNull
  public final TextView detailActivityUnit;

  @NonNull
  public final TextView detailActivityVat;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected Detail mDetail;

  /**
   * _localFieldCount counts observable fields the subclass listens to; every view argument is
   * stored once in a final field.
   */
  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView detailActivityCatalogNumber, TextView detailActivityIdentifier,
      TextView detailActivityName, RecyclerView detailActivityRvPrices, TextView detailActivityTvCn,
      TextView detailActivityTvDescriptionXX, TextView detailActivityTvEan,
      TextView detailActivityTvPkwiu, TextView detailActivityTvStockQuantity,
      TextView detailActivityTvWeight, TextView detailActivityUnit, TextView detailActivityVat,
      ImageView ivBarcode, BottomNavigationView navigation, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.detailActivityCatalogNumber = detailActivityCatalogNumber;
    this.detailActivityIdentifier = detailActivityIdentifier;
    this.detailActivityName = detailActivityName;
    this.detailActivityRvPrices = detailActivityRvPrices;
    this.detailActivityTvCn = detailActivityTvCn;
    this.detailActivityTvDescriptionXX = detailActivityTvDescriptionXX;
    this.detailActivityTvEan = detailActivityTvEan;
    this.detailActivityTvPkwiu = detailActivityTvPkwiu;
    this.detailActivityTvStockQuantity = detailActivityTvStockQuantity;
    this.detailActivityTvWeight = detailActivityTvWeight;
    this.detailActivityUnit = detailActivityUnit;
    this.detailActivityVat = detailActivityVat;
    this.ivBarcode = ivBarcode;
    this.navigation = navigation;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the value and schedules a rebind; passing null is allowed and leaves
   * the bound text views with null text on the next pass.
   */
  public abstract void setDetail(@Nullable Detail detail);

  @Nullable
  public Detail getDetail() {
    return mDetail;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; then attachToRoot cannot attach the view.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means layout params from a container are not applied.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, null, false, component);
  }

  public static ActivityDetailBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_detail, for example via setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from activity_detail.
    return (ActivityDetailBinding)bind(component, view, R.layout.activity_detail);
  }
}
