/*
 * Gives typed access to three views of the contractor tasks layout: a RecyclerView and two
 * TextViews. The inflate methods build the view tree from R.layout.fragment_contractor_tasks
 * through ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which do the work. A subclass supplies the three views through the protected
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import pl.bridavik.zamawiaj24.R;

public abstract class FragmentContractorTasksBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  @NonNull
  public final TextView tvSteps;

  protected FragmentContractorTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvInfoEmptyList, TextView tvSteps) {
    // The root view and the local field count go to ViewDataBinding. The three view references are
    // final, so they stay fixed for the life of this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
    this.tvSteps = tvSteps;
  }

  /**
   * The layout parameters of the inflated root come from root, and attachToRoot decides whether
   * the new tree is also added to root.
   */
  @NonNull
  public static FragmentContractorTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractorTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContractorTasksBinding>inflateInternal(inflater, R.layout.fragment_contractor_tasks, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractorTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractorTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the inflated root is not attached to any ViewGroup
    // and the caller must add it.
    return ViewDataBinding.<FragmentContractorTasksBinding>inflateInternal(inflater, R.layout.fragment_contractor_tasks, null, false, component);
  }

  public static FragmentContractorTasksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractorTasksBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For the cast to hold, the view must come from R.layout.fragment_contractor_tasks.
    return (FragmentContractorTasksBinding)bind(component, view, R.layout.fragment_contractor_tasks);
  }
}
