/*
 * Builds one quantity row for one unit inside the parent layout: the unit name, a conversion label
 * and an edit field. setValue converts a primary-unit quantity into this unit for display, and
 * setIncorrect and setCorrectData switch the field between an error colour and its original
 * background.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.zenlenia.autils.NS;

import java.text.DecimalFormat;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DialogEditDocDetil2QuantitiesBinding;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.utils.Common;

class DocDetailUnitView {
  private final Context context;
  private final DialogEditDocDetil2QuantitiesBinding binding;
  /**
   * The unit and its factor in primary units; the primary row has factor 1.
   */
  private final DetailUnit detailUtil;
  private final DecimalFormat df;
  private Drawable originalBackground;

  DocDetailUnitView(Context context, ViewGroup parent, DetailUnit detailUtil, Unit primaryUnit) {
    this.context = context;
    binding = DialogEditDocDetil2QuantitiesBinding.inflate(LayoutInflater.from(context), parent, true);
    this.detailUtil = detailUtil;
    // Display format built with this unit's precision.
    this.df = Common.getDecimalFormat(1, detailUtil.getUnit().getPrecision(), 1);

    binding.tvSecondaryUnitTitleForEditText.setText(NS.of(detailUtil.getUnit()).n(Unit::getName).val());
    // The label shows the factor in the primary unit's precision, e.g. 12 followed by the primary
    // symbol, a slash and this unit's symbol.
    binding.tvQuantityInSecondary.setText(Common.getDecimalFormat(primaryUnit == null ? 2 : primaryUnit.getPrecision()).format(detailUtil.getQuantity()) + " " + primaryUnit.getSymbol() + "/" + detailUtil.getUnit().getSymbol());
    // Kept so setCorrectData can put back the field's look after an error.
    originalBackground = binding.edQuantitySecondary.getBackground();
  }

  public DialogEditDocDetil2QuantitiesBinding getBinding() {
    return binding;
  }

  void setValue(double quantiy, boolean ignoreFocusedEditText) {
    // Skips the field the user is typing in, so an update does not overwrite that user's typing.
    if (ignoreFocusedEditText && binding.edQuantitySecondary.hasFocus()) {
      return;
    }

    // Example: a primary quantity of 36 with factor 12 shows 3.
    double quantitySecondary = quantiy / detailUtil.getQuantity();
    binding.edQuantitySecondary.setText(df.format(quantitySecondary));
  }

  void setIncorrect() {
    final int color = ContextCompat.getColor(context, R.color.edTextError);
    binding.edQuantitySecondary.setBackgroundColor(color);
  }

  void setCorrectData() {
    binding.edQuantitySecondary.setBackgroundColor(Color.TRANSPARENT);
    // The saved drawable restores the field's look after the error colour.
    binding.edQuantitySecondary.setBackgroundDrawable(originalBackground);
  }
}
