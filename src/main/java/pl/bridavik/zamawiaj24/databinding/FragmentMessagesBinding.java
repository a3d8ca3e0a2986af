/*
 * Gives a fragment typed access to the notes list screen's three id-bearing views: the add button,
 * the list and the empty-list text. The inflate overloads inflate R.layout.fragment_messages, and
 * bind wraps an already inflated view. Each path ends in the data binding library, which builds
 * FragmentMessagesBindingImpl. That subclass maps the ids to slots, passes the cast views to the
 * constructor here and stores itself on the root. Overloads without a component argument fill it
 * in with DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed references to the id-bearing views of R.layout.fragment_messages, the notes list with its
 * add button.
 */
public abstract class FragmentMessagesBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAddMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInfoEmptyList;

  /**
   * Views arrive in alphabetical field order, whatever slot each has in the bindings array.
   */
  protected FragmentMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAddMessage, RecyclerView recyclerView, TextView tvInfoEmptyList) {
    // The local field count comes from the subclass; FragmentMessagesBindingImpl passes 0, since
    // nothing in this layout is observed for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAddMessage = fabAddMessage;
    this.recyclerView = recyclerView;
    this.tvInfoEmptyList = tvInfoEmptyList;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessagesBinding>inflateInternal(inflater, R.layout.fragment_messages, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the inflater gives the root no layout params from a container,
    // so the caller must add it to one itself.
    return ViewDataBinding.<FragmentMessagesBinding>inflateInternal(inflater, R.layout.fragment_messages, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_messages layout.
   */
  public static FragmentMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessagesBinding)bind(component, view, R.layout.fragment_messages);
  }
}
