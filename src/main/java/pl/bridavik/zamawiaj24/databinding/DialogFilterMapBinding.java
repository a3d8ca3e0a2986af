/*
 * Declares typed handles for the views of the map filter dialog, and the static ways to get an
 * instance for the dialog_filter_map layout. A subclass passes every view in through the protected
 * constructor, which stores each one in a public final field that callers read directly. The
 * inflate and bind overloads without a component argument fetch the library's default component
 * and forward to the deprecated overloads that take one. Those overloads inflate or bind the
 * layout through ViewDataBinding.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

public abstract class DialogFilterMapBinding extends ViewDataBinding {
  @NonNull
  public final EditText edHighlightDocument;

  @NonNull
  public final EditText edHighlightVisit;

  @NonNull
  public final LinearLayout filtersContainer;

  @NonNull
  public final LinearLayout sortingContainer;

  @NonNull
  public final SpinnerTitle spinCategory;

  @NonNull
  public final SpinnerTitle spinCity;

  @NonNull
  public final SpinnerTitle spinStatus;

  @NonNull
  public final Switch switchHighlightDocument;

  @NonNull
  public final Switch switchHighlightNoTrace;

  @NonNull
  public final Switch switchHighlightVisit;

  /**
   * Each view arrives already cast to its declared type by the subclass, and the final fields are
   * assigned only here. The local field count goes straight to the library, which uses it to size
   * its observed-field tracking.
   */
  protected DialogFilterMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edHighlightDocument, EditText edHighlightVisit, LinearLayout filtersContainer,
      LinearLayout sortingContainer, SpinnerTitle spinCategory, SpinnerTitle spinCity,
      SpinnerTitle spinStatus, Switch switchHighlightDocument, Switch switchHighlightNoTrace,
      Switch switchHighlightVisit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edHighlightDocument = edHighlightDocument;
    this.edHighlightVisit = edHighlightVisit;
    this.filtersContainer = filtersContainer;
    this.sortingContainer = sortingContainer;
    this.spinCategory = spinCategory;
    this.spinCity = spinCity;
    this.spinStatus = spinStatus;
    this.switchHighlightDocument = switchHighlightDocument;
    this.switchHighlightNoTrace = switchHighlightNoTrace;
    this.switchHighlightVisit = switchHighlightVisit;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters and the returned root
   * stays detached. When it is true, the inflated root is added to that parent.
   */
  @NonNull
  public static DialogFilterMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast target comes from the type argument, so the library's result for this layout is
    // returned as this binding type.
    return ViewDataBinding.<DialogFilterMapBinding>inflateInternal(inflater, R.layout.dialog_filter_map, root, attachToRoot, component);
  }

  /**
   * Same as passing no parent and false for attachToRoot, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static DialogFilterMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFilterMapBinding>inflateInternal(inflater, R.layout.dialog_filter_map, null, false, component);
  }

  /**
   * For a view that is already inflated from dialog_filter_map. The default component is looked up
   * before the deprecated overload performs the cast.
   */
  public static DialogFilterMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFilterMapBinding)bind(component, view, R.layout.dialog_filter_map);
  }
}
