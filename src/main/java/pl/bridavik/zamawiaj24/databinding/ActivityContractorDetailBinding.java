/*
 * Gives callers one typed way to build or reach the activity_contractor_detail view tree. Every
 * inflate and bind overload ends in a ViewDataBinding helper keyed on that layout id. The object
 * that comes back exposes the three views as final fields, which the constructor fills once. The
 * overloads that take no component pass DataBindingUtil's default component on to the deprecated
 * overloads, which take it as a plain Object.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_contractor_detail: the toolbar, a SmartTabLayout tab strip and the
 * frame the details fragment is put into. The layout declares no variables.
 */
public abstract class ActivityContractorDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives views that the subclass has already looked up by id and cast. It only stores them, so
   * every field is fixed for the life of the binding.
   */
  protected ActivityContractorDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentFragment, SmartTabLayout smartTabLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFragment = contentFragment;
    this.smartTabLayout = smartTabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContractorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // LayoutInflater inflates into root only when attachToRoot is true. Otherwise root, if given,
    // only supplies layout parameters for the new tree's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_contractor_detail and returns the binding built for it, typed to
    // this abstract class.
    return ViewDataBinding.<ActivityContractorDetailBinding>inflateInternal(inflater, R.layout.activity_contractor_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the tree comes back detached, and its root gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityContractorDetailBinding>inflateInternal(inflater, R.layout.activity_contractor_detail, null, false, component);
  }

  public static ActivityContractorDetailBinding bind(@NonNull View view) {
    // Reaches the binding for a tree that is already inflated, without inflating anything new.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractorDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_contractor_detail: the lookup is keyed on that layout id.
    return (ActivityContractorDetailBinding)bind(component, view, R.layout.activity_contractor_detail);
  }
}
