/*
 * Declares the typed way in to activity_doc_detail. The inflate and bind overloads pass the layout
 * id to ViewDataBinding helpers, which return this abstract type. What comes back holds the
 * toolbar and the binding of the included main content. The constructor sets both, and neither is
 * reassigned afterwards.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_doc_detail: the toolbar and the included main content, reached through
 * mainContainer. The layout declares no variables.
 */
public abstract class ActivityDocDetailBinding extends ViewDataBinding {
  /**
   * Holds a child binding, not a view. ActivityDocDetailBindingImpl fills it from slot 2 and
   * passes its invalidation, pending checks, lifecycle owner and binding passes on to it.
   */
  @NonNull
  public final ActivityDocDetailMainContentBinding mainContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the included binding and the toolbar, both already built and cast by the subclass.
   */
  protected ActivityDocDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActivityDocDetailMainContentBinding mainContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_doc_detail together with its included content.
    return ViewDataBinding.<ActivityDocDetailBinding>inflateInternal(inflater, R.layout.activity_doc_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back with no parent, ready for the caller to attach.
    return ViewDataBinding.<ActivityDocDetailBinding>inflateInternal(inflater, R.layout.activity_doc_detail, null, false, component);
  }

  public static ActivityDocDetailBinding bind(@NonNull View view) {
    // Reaches the binding of an already inflated tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_doc_detail: the lookup is keyed on that layout id.
    return (ActivityDocDetailBinding)bind(component, view, R.layout.activity_doc_detail);
  }
}
