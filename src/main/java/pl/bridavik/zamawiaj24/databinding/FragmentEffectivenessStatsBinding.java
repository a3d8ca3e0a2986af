/*
 * Binds the visit effectiveness statistics layout to four typed TextView fields. Static inflate
 * and bind entries resolve the layout through ViewDataBinding.
 * FragmentEffectivenessStatsBindingImpl, the concrete subclass, collects the views by id into
 * slots 1 to 4 and passes them, in name order, to the protected constructor, which stores each
 * once.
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
 * Typed references to the id-bearing views of R.layout.fragment_effectiveness_stats, the visit
 * effectiveness statistics.
 */
public abstract class FragmentEffectivenessStatsBinding extends ViewDataBinding {
  /**
   * Taken from slot 4 of FragmentEffectivenessStatsBindingImpl's bindings array, though it is the
   * first parameter.
   */
  @NonNull
  public final TextView tvEffectiveness;

  /**
   * Taken from slot 1 of the bindings array.
   */
  @NonNull
  public final TextView tvQuantityOfVisitsAll;

  /**
   * Taken from slot 2 of the bindings array.
   */
  @NonNull
  public final TextView tvQuantityOfVisitsWithOrder;

  /**
   * Taken from slot 3 of the bindings array.
   */
  @NonNull
  public final TextView tvQuantityOfVisitsWithoutOrder;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentEffectivenessStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEffectiveness, TextView tvQuantityOfVisitsAll,
      TextView tvQuantityOfVisitsWithOrder, TextView tvQuantityOfVisitsWithoutOrder) {
    // The Impl passes 0, as no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    // All four parameters are TextViews, so swapping two compiles yet binds the wrong views; keep
    // them in name order.
    this.tvEffectiveness = tvEffectiveness;
    this.tvQuantityOfVisitsAll = tvQuantityOfVisitsAll;
    this.tvQuantityOfVisitsWithOrder = tvQuantityOfVisitsWithOrder;
    this.tvQuantityOfVisitsWithoutOrder = tvQuantityOfVisitsWithoutOrder;
  }

  @NonNull
  public static FragmentEffectivenessStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectivenessStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root and adds the view to it when attachToRoot is true.
    return ViewDataBinding.<FragmentEffectivenessStatsBinding>inflateInternal(inflater, R.layout.fragment_effectiveness_stats, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEffectivenessStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectivenessStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means LayoutInflater ignores the root element's layout params.
    return ViewDataBinding.<FragmentEffectivenessStatsBinding>inflateInternal(inflater, R.layout.fragment_effectiveness_stats, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_effectiveness_stats layout.
   */
  public static FragmentEffectivenessStatsBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_effectiveness_stats.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEffectivenessStatsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning this layout's binding.
    return (FragmentEffectivenessStatsBinding)bind(component, view, R.layout.fragment_effectiveness_stats);
  }
}
