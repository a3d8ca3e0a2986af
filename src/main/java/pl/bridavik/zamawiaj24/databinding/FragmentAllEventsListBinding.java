/*
 * Gives typed access to the event list's RecyclerView and its empty-list text, and offers inflate
 * and bind factories that build them. The non-deprecated factories add DataBindingUtil's default
 * component and forward to the deprecated ones, which give ViewDataBinding this layout's id.
 * FragmentAllEventsListBindingImpl maps the two views into slots 1 and 2 of a three-slot array and
 * passes them here with 0 local fields.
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

/**
 * Typed references to the id-bearing views of R.layout.fragment_all_events_list, the list of the
 * day's events.
 */
public abstract class FragmentAllEventsListBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the Impl's bindings array and never reassigned after construction.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Taken from slot 2; nothing in the binding shows or hides it, so that is left to the caller.
   */
  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentAllEventsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvInfoEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentAllEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_all_events_list through ViewDataBinding; with attachToRoot false, root
    // only lends layout params.
    return ViewDataBinding.<FragmentAllEventsListBinding>inflateInternal(inflater, R.layout.fragment_all_events_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllEventsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentAllEventsListBinding>inflateInternal(inflater, R.layout.fragment_all_events_list, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_all_events_list layout.
   */
  public static FragmentAllEventsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllEventsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAllEventsListBinding)bind(component, view, R.layout.fragment_all_events_list);
  }
}
