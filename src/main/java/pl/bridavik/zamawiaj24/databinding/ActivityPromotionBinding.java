/*
 * Declares the promotion screen's toolbar, tab strip and pager as typed fields and offers static
 * ways to obtain them from R.layout.activity_promotion. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to inflateInternal, and bind wraps a tree that is
 * already inflated. ActivityPromotionBindingImpl fills the fields once, from the views mapBindings
 * finds by id.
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
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_promotion: the toolbar, a SmartTabLayout tab strip and the ViewPager
 * of the promotion tabs. The layout declares no variables.
 */
public abstract class ActivityPromotionBinding extends ViewDataBinding {
  /**
   * The binding does not connect the strip to viewPager; that link is left to the caller through
   * setViewPager.
   */
  @NonNull
  public final SmartTabLayout smartTabLayout;

  /**
   * Becomes the action bar only if the activity passes it to setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Gets no adapter here, so it shows no pages until the caller sets one.
   */
  @NonNull
  public final ViewPager viewPager;

  protected ActivityPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartTabLayout smartTabLayout, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartTabLayout = smartTabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityPromotionBinding>inflateInternal(inflater, R.layout.activity_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPromotionBinding>inflateInternal(inflater, R.layout.activity_promotion, null, false, component);
  }

  public static ActivityPromotionBinding bind(@NonNull View view) {
    // A view that was bound before gives back its existing binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_promotion: the lookup is keyed on that layout id.
    return (ActivityPromotionBinding)bind(component, view, R.layout.activity_promotion);
  }
}
