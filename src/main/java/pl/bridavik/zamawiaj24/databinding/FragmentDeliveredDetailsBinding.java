/*
 * Holds the three id-bearing views of the delivered products layout, with static factories that
 * inflate R.layout.fragment_delivered_details or bind an existing root. Overloads without a
 * component add DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads, and
 * only those call ViewDataBinding. In the shown Impl, mapBindings fills four slots with the
 * LinearLayout root at 0, and slots 2, 3 and 1 become recyclerView, tvNoProducts and tvSteps.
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

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_delivered_details, the delivered
 * products tab of a visit.
 */
public abstract class FragmentDeliveredDetailsBinding extends ViewDataBinding {
  /**
   * Typed as the simplecityapps FastScrollRecyclerView rather than a plain RecyclerView, so its
   * own methods are reachable without a cast.
   */
  @NonNull
  public final FastScrollRecyclerView recyclerView;

  @NonNull
  public final TextView tvNoProducts;

  /**
   * Filled from slot 1, the first id registered in the Impl, although it is declared last here.
   */
  @NonNull
  public final TextView tvSteps;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentDeliveredDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastScrollRecyclerView recyclerView, TextView tvNoProducts, TextView tvSteps) {
    // The Impl passes 0, because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvNoProducts = tvNoProducts;
    this.tvSteps = tvSteps;
  }

  @NonNull
  public static FragmentDeliveredDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeliveredDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The only path here that inflates with a parent; the view is added to root only if
    // attachToRoot is true.
    return ViewDataBinding.<FragmentDeliveredDetailsBinding>inflateInternal(inflater, R.layout.fragment_delivered_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeliveredDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeliveredDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<FragmentDeliveredDetailsBinding>inflateInternal(inflater, R.layout.fragment_delivered_details, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_delivered_details layout.
   */
  public static FragmentDeliveredDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeliveredDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view that must already be the root of this layout.
    return (FragmentDeliveredDetailsBinding)bind(component, view, R.layout.fragment_delivered_details);
  }
}
