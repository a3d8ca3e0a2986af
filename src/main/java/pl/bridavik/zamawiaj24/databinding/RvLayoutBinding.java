/*
 * Exposes the RecyclerView of the rv_layout layout, plus static factories that inflate that layout
 * or wrap an existing view in this binding. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated variants, which call inflateInternal or
 * ViewDataBinding.bind with R.layout.rv_layout.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;

public abstract class RvLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The final field is set once from the view the subclass located, so it keeps referring to the
   * same RecyclerView.
   */
  protected RvLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvLayoutBinding>inflateInternal(inflater, R.layout.rv_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<RvLayoutBinding>inflateInternal(inflater, R.layout.rv_layout, null, false, component);
  }

  public static RvLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvLayoutBinding)bind(component, view, R.layout.rv_layout);
  }
}
