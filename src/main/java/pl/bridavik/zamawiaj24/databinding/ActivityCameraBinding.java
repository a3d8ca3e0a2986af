/*
 * Declares the typed fields for the camera screen and the static inflate and bind entry points,
 * each routed through the data binding library with R.layout.activity_camera so it produces the
 * matching concrete subclass. The two views are set once in the constructor and stay final;
 * overloads without a component use DataBindingUtil's default component.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.bridavik.zamawiaj24.R;

/**
 * Typed holder for activity_camera: the preview frame the camera preview is added to and the take-
 * picture button. The layout declares no variables.
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton cameraActivityBtTakePicture;

  @NonNull
  public final FrameLayout cameraActivityPreviewContent;

  /**
   * Stores the button and the preview frame after ViewDataBinding has recorded the root and the
   * observed-field count.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton cameraActivityBtTakePicture, FrameLayout cameraActivityPreviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraActivityBtTakePicture = cameraActivityBtTakePicture;
    this.cameraActivityPreviewContent = cameraActivityPreviewContent;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only lends layout parameters and the
    // caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned binding's root view.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_camera, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_camera: the lookup is keyed on that layout id.
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
