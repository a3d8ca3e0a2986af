/*
 * Holds the three ID views of the photos layout, recyclerViewPictures, tvNoPhotosInfo and tvSteps,
 * and declares no bindable variables. The static inflate overloads build the view tree from
 * R.layout.fragment_photos through ViewDataBinding.inflateInternal, while bind wraps a tree that
 * already exists. The views are fixed at construction and are read through the public final
 * fields.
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

public abstract class FragmentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewPictures;

  @NonNull
  public final TextView tvNoPhotosInfo;

  @NonNull
  public final TextView tvSteps;

  /**
   * Stores the views as given. FragmentPhotosBindingImpl supplies them from slots 2, 3 and 1
   * respectively.
   */
  protected FragmentPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewPictures, TextView tvNoPhotosInfo, TextView tvSteps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewPictures = recyclerViewPictures;
    this.tvNoPhotosInfo = tvNoPhotosInfo;
    this.tvSteps = tvSteps;
  }

  /**
   * Passes DataBindingUtil's default component to the four-argument form. attachToRoot decides
   * whether the inflated root is added to root.
   */
  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotosBinding>inflateInternal(inflater, R.layout.fragment_photos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  @Deprecated
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotosBinding>inflateInternal(inflater, R.layout.fragment_photos, null, false, component);
  }

  public static FragmentPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind, so the view must come from fragment_photos.
   */
  @Deprecated
  public static FragmentPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhotosBinding)bind(component, view, R.layout.fragment_photos);
  }
}
