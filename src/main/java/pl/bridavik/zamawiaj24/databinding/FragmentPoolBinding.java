/*
 * Holds the sixteen ID views of the pool layout: a Button, a CalendarView, an EditText, a
 * LinearLayout, a RadioGroup, two RadioButtons, a Spinner and eight TextViews. It declares no
 * bindable variables, so the views are fixed at construction and read through public final fields.
 * inflate builds the tree from R.layout.fragment_pool, and bind wraps a tree that already exists;
 * both go through ViewDataBinding with a binding component.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

public abstract class FragmentPoolBinding extends ViewDataBinding {
  @NonNull
  public final Button btNext;

  @NonNull
  public final CalendarView cvDateAnswer;

  @NonNull
  public final EditText edCustomAnswer;

  @NonNull
  public final LinearLayout lastAnswerContainer;

  @NonNull
  public final RadioGroup radioGroupYesNo;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final TextView separator;

  @NonNull
  public final Spinner spDictionary;

  @NonNull
  public final TextView tvChooseAnswer;

  @NonNull
  public final TextView tvCurrentDistance;

  @NonNull
  public final TextView tvCurrentOdometerValue;

  @NonNull
  public final TextView tvCustomAnswer;

  @NonNull
  public final TextView tvLastAnswer;

  @NonNull
  public final TextView tvLastAnswerDate;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Stores each view as given, with no checks. The parameter order follows the field order, and
   * because eight parameters share the TextView type, a swapped argument would compile but would
   * put the wrong view in a field.
   */
  protected FragmentPoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNext, CalendarView cvDateAnswer, EditText edCustomAnswer,
      LinearLayout lastAnswerContainer, RadioGroup radioGroupYesNo, RadioButton rbNo,
      RadioButton rbYes, TextView separator, Spinner spDictionary, TextView tvChooseAnswer,
      TextView tvCurrentDistance, TextView tvCurrentOdometerValue, TextView tvCustomAnswer,
      TextView tvLastAnswer, TextView tvLastAnswerDate, TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.cvDateAnswer = cvDateAnswer;
    this.edCustomAnswer = edCustomAnswer;
    this.lastAnswerContainer = lastAnswerContainer;
    this.radioGroupYesNo = radioGroupYesNo;
    this.rbNo = rbNo;
    this.rbYes = rbYes;
    this.separator = separator;
    this.spDictionary = spDictionary;
    this.tvChooseAnswer = tvChooseAnswer;
    this.tvCurrentDistance = tvCurrentDistance;
    this.tvCurrentOdometerValue = tvCurrentOdometerValue;
    this.tvCustomAnswer = tvCustomAnswer;
    this.tvLastAnswer = tvLastAnswer;
    this.tvLastAnswerDate = tvLastAnswerDate;
    this.tvQuestion = tvQuestion;
  }

  /**
   * Passes DataBindingUtil's default component to the four-argument form, which always inflates
   * the fixed resource R.layout.fragment_pool through inflateInternal.
   */
  @NonNull
  public static FragmentPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPoolBinding>inflateInternal(inflater, R.layout.fragment_pool, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so adding the returned root view to a container
   * is left to the caller.
   */
  @NonNull
  public static FragmentPoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPoolBinding>inflateInternal(inflater, R.layout.fragment_pool, null, false, component);
  }

  /**
   * Uses the default binding component. The two-argument form casts the result, so the view must
   * have been inflated from fragment_pool.
   */
  public static FragmentPoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component to ViewDataBinding.bind together with the fixed layout id, and the
   * component may be null. A view from another layout would make the cast fail.
   */
  @Deprecated
  public static FragmentPoolBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPoolBinding)bind(component, view, R.layout.fragment_pool);
  }
}
