/*
 * Gives a promotion details fragment typed access to five text views of
 * fragment_promotion_general: name, notes, discount percent and the from and to times. All static
 * factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id,
 * which yields FragmentPromotionGeneralBindingImpl. That subclass finds the views and passes them
 * to the protected constructor. The deprecated overloads let a caller supply its own binding
 * component instead of the default one.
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

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for fragment_promotion_general: name, discount, validity dates and notes of a
 * promotion. tvPercentDiscount is declared nullable, so callers write it through a safe call.
 */
public abstract class FragmentPromotionGeneralBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotes;

  /**
   * Null when the inflated layout has no view with this id, because mapBindings then leaves its
   * slot empty.
   */
  @Nullable
  public final TextView tvPercentDiscount;

  @NonNull
  public final TextView tvTimeFrom;

  @NonNull
  public final TextView tvTimeTo;

  /**
   * Parameters come in field order, not slot order, so a subclass must place each slot in the
   * right position. Notes, for instance, is second here but lives in slot 5.
   */
  protected FragmentPromotionGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvName, TextView tvNotes, TextView tvPercentDiscount,
      TextView tvTimeFrom, TextView tvTimeTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvNotes = tvNotes;
    this.tvPercentDiscount = tvPercentDiscount;
    this.tvTimeFrom = tvTimeFrom;
    this.tvTimeTo = tvTimeTo;
  }

  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component. A false attachToRoot leaves
    // the root detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPromotionGeneralBinding>inflateInternal(inflater, R.layout.fragment_promotion_general, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPromotionGeneralBinding>inflateInternal(inflater, R.layout.fragment_promotion_general, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_promotion_general tree. The layout id passed in
   * the overload below selects the binding class.
   */
  public static FragmentPromotionGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPromotionGeneralBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPromotionGeneralBinding)bind(component, view, R.layout.fragment_promotion_general);
  }
}
