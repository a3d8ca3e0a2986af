/*
 * Declares the data binding type for a support request row. It holds five text view fields set by
 * the constructor, plus static inflate and bind entry points that all route into ViewDataBinding
 * with R.layout.row_support_request. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent and pass it on to the deprecated overloads, which do the
 * actual inflation or binding. The class is abstract, so callers always receive a subclass
 * instance.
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

public abstract class RowSupportRequestBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvStatus;

  /**
   * The text views arrive already resolved, so this constructor only stores them and looks nothing
   * up.
   */
  protected RowSupportRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCategory, TextView tvDate, TextView tvDescription, TextView tvPriority,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvPriority = tvPriority;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static RowSupportRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSupportRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so the inflation itself may add the view to root.
    return ViewDataBinding.<RowSupportRequestBinding>inflateInternal(inflater, R.layout.row_support_request, root, attachToRoot, component);
  }

  @NonNull
  public static RowSupportRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSupportRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is left detached for the caller to
    // place.
    return ViewDataBinding.<RowSupportRequestBinding>inflateInternal(inflater, R.layout.row_support_request, null, false, component);
  }

  @NonNull
  public static RowSupportRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSupportRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for this layout ID, and the cast narrows its general
    // return type.
    return (RowSupportRequestBinding)bind(component, view, R.layout.row_support_request);
  }
}
