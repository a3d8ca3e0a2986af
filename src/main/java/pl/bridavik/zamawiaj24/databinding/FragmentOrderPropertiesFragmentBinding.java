/*
 * Declares the typed view holder for the order-properties layout. Its public final fields hold 24
 * views that the constructor receives already located and cast, and the protected mDoc holds the
 * bound Document. Callers get an instance from the static inflate overloads, which inflate
 * R.layout.fragment_order_properties_fragment, or from bind, which wraps a view tree that already
 * exists; both go through ViewDataBinding with a binding component.
 * FragmentOrderPropertiesFragmentBindingImpl implements setDoc, which stores the document and
 * schedules the text updates, while getDoc only reads the stored reference back.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

public abstract class FragmentOrderPropertiesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btContractorSignature;

  @NonNull
  public final ImageView btNewPerson;

  @NonNull
  public final CheckBox cbNotSend;

  @NonNull
  public final TextInputLayout documentPaymentDays;

  @NonNull
  public final EditText edNotes;

  @NonNull
  public final EditText editTextPaymentDays;

  @NonNull
  public final EditText etRealisationDate;

  @NonNull
  public final EditText grossValue;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final LinearLayout layoutContactPerson;

  @NonNull
  public final LinearLayout layoutDistributor;

  @NonNull
  public final LinearLayout layoutPayments;

  @NonNull
  public final EditText netValue;

  @NonNull
  public final SpinnerTitle spinContactPerson;

  @NonNull
  public final SpinnerTitle spinDistributors;

  @NonNull
  public final SpinnerTitle spinPaymentTypes;

  @NonNull
  public final TextView tvDocDefinitionName;

  @NonNull
  public final TextView tvDocNumber;

  @NonNull
  public final TextView tvGrossValue;

  @NonNull
  public final TextView tvNetValue;

  @NonNull
  public final TextView tvParentDocument;

  @NonNull
  public final TextView tvParentDocumentValue;

  @NonNull
  public final TextView tvRealisationDate;

  @NonNull
  public final TextView tvSendTime;

  @Bindable
  protected Document mDoc;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are stored without checks, in the
   * same order as the field declarations. Five parameters are EditText and eight are TextView, so
   * two swapped arguments of the same type would still compile but would put the wrong view in a
   * field.
   */
  protected FragmentOrderPropertiesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btContractorSignature, ImageView btNewPerson, CheckBox cbNotSend,
      TextInputLayout documentPaymentDays, EditText edNotes, EditText editTextPaymentDays,
      EditText etRealisationDate, EditText grossValue, ImageView ivSignature,
      LinearLayout layoutContactPerson, LinearLayout layoutDistributor, LinearLayout layoutPayments,
      EditText netValue, SpinnerTitle spinContactPerson, SpinnerTitle spinDistributors,
      SpinnerTitle spinPaymentTypes, TextView tvDocDefinitionName, TextView tvDocNumber,
      TextView tvGrossValue, TextView tvNetValue, TextView tvParentDocument,
      TextView tvParentDocumentValue, TextView tvRealisationDate, TextView tvSendTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btContractorSignature = btContractorSignature;
    this.btNewPerson = btNewPerson;
    this.cbNotSend = cbNotSend;
    this.documentPaymentDays = documentPaymentDays;
    this.edNotes = edNotes;
    this.editTextPaymentDays = editTextPaymentDays;
    this.etRealisationDate = etRealisationDate;
    this.grossValue = grossValue;
    this.ivSignature = ivSignature;
    this.layoutContactPerson = layoutContactPerson;
    this.layoutDistributor = layoutDistributor;
    this.layoutPayments = layoutPayments;
    this.netValue = netValue;
    this.spinContactPerson = spinContactPerson;
    this.spinDistributors = spinDistributors;
    this.spinPaymentTypes = spinPaymentTypes;
    this.tvDocDefinitionName = tvDocDefinitionName;
    this.tvDocNumber = tvDocNumber;
    this.tvGrossValue = tvGrossValue;
    this.tvNetValue = tvNetValue;
    this.tvParentDocument = tvParentDocument;
    this.tvParentDocumentValue = tvParentDocumentValue;
    this.tvRealisationDate = tvRealisationDate;
    this.tvSendTime = tvSendTime;
  }

  /**
   * Left abstract so the subclass can both store the document and mark its bindings dirty. A null
   * document is accepted, and the next bind then passes null texts to the three bound views.
   */
  public abstract void setDoc(@Nullable Document doc);

  @Nullable
  public Document getDoc() {
    return mDoc;
  }

  /**
   * Uses DataBindingUtil's default component and then delegates to the deprecated four-argument
   * form. With attachToRoot false, the returned root is not added to root.
   */
  @NonNull
  public static FragmentOrderPropertiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates the fixed resource R.layout.fragment_order_properties_fragment and lets
   * ViewDataBinding.inflateInternal build the binding. component may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderPropertiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderPropertiesFragmentBinding>inflateInternal(inflater, R.layout.fragment_order_properties_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentOrderPropertiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderPropertiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderPropertiesFragmentBinding>inflateInternal(inflater, R.layout.fragment_order_properties_fragment, null, false, component);
  }

  /**
   * Wraps a view that was inflated elsewhere. The cast in the two-argument form expects the view
   * to come from fragment_order_properties_fragment.
   */
  public static FragmentOrderPropertiesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderPropertiesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrderPropertiesFragmentBinding)bind(component, view, R.layout.fragment_order_properties_fragment);
  }
}
