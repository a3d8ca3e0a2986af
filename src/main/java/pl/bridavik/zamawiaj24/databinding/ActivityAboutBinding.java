/*
 * Declares the typed view fields of the about screen and the static entry points that produce a
 * binding for it. Each inflate and bind overload ends in the ViewDataBinding or DataBindingUtil
 * machinery keyed on R.layout.activity_about, which builds the concrete subclass and fills the
 * fields once in its constructor. The overloads without a component pass DataBindingUtil's default
 * component, so they behave like the deprecated ones given that default.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_about: the toolbar, the about texts (HTML info, helpdesk, graphics
 * credits), version and database labels and the debug test button. The layout declares no
 * variables.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button btTest;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDatabaseFileName;

  @NonNull
  public final TextView tvGraphicsData;

  @NonNull
  public final TextView tvHelpdeskData;

  @NonNull
  public final TextView tvHtml;

  @NonNull
  public final TextView tvInstalledVersion;

  @NonNull
  public final TextView tvNewestVersion;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Passes the binding component, root and observed-field count to ViewDataBinding, then stores
   * each view; the fields are final, so the views cannot be swapped after construction.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btTest, Toolbar toolbar, TextView tvDatabaseFileName, TextView tvGraphicsData,
      TextView tvHelpdeskData, TextView tvHtml, TextView tvInstalledVersion,
      TextView tvNewestVersion, TextView tvVersionCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btTest = btTest;
    this.toolbar = toolbar;
    this.tvDatabaseFileName = tvDatabaseFileName;
    this.tvGraphicsData = tvGraphicsData;
    this.tvHelpdeskData = tvHelpdeskData;
    this.tvHtml = tvHtml;
    this.tvInstalledVersion = tvInstalledVersion;
    this.tvNewestVersion = tvNewestVersion;
    this.tvVersionCode = tvVersionCode;
  }

  /**
   * With attachToRoot false and a non-null root, the root only supplies layout parameters; with
   * true the inflated layout is also added to it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_about: the lookup is keyed on that layout id.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
