/*
 * Offers the typed entry points for the activity_contractor_view layout. The inflate overloads
 * create a new tree, while the bind overloads take a tree that already exists. Each of them hands
 * the layout id and a binding component to a ViewDataBinding helper and casts the result to this
 * class. Callers then reach the toolbar, the tab strip and the center frame through final fields,
 * which the constructor sets once.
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
 * Typed holder for activity_contractor_view: the toolbar, a SmartTabLayout tab strip and the
 * center frame the history fragments are put into. The layout declares no variables.
 */
public abstract class ActivityContractorViewBinding extends ViewDataBinding {
  /**
   * The field name comes from the id contractorViewActivity_centerContent: the underscore is
   * dropped and the next letter is capitalised.
   */
  @NonNull
  public final FrameLayout contractorViewActivityCenterContent;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views that the subclass found and cast from its slots. It does no lookup of its
   * own.
   */
  protected ActivityContractorViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contractorViewActivityCenterContent,
      SmartTabLayout smartTabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractorViewActivityCenterContent = contractorViewActivityCenterContent;
    this.smartTabLayout = smartTabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContractorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. The root and attachToRoot arguments reach
    // the inflater unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_contractor_view and returns the binding for the new tree.
    return ViewDataBinding.<ActivityContractorViewBinding>inflateInternal(inflater, R.layout.activity_contractor_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContractorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the new tree stands alone until the caller adds it
    // somewhere, for example with setContentView.
    return ViewDataBinding.<ActivityContractorViewBinding>inflateInternal(inflater, R.layout.activity_contractor_view, null, false, component);
  }

  public static ActivityContractorViewBinding bind(@NonNull View view) {
    // Inflates nothing; it yields the binding for the given inflated tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_contractor_view: the lookup is keyed on that layout id.
    return (ActivityContractorViewBinding)bind(component, view, R.layout.activity_contractor_view);
  }
}
