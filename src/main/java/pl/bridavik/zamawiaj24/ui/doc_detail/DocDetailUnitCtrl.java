/*
 * Builds one quantity field for each unit a product can be ordered in and keeps all of them in
 * step. The primary unit, with factor 1, comes first, then the product's other units by ascending
 * factor. Each field shows the line quantity divided by its unit's factor. Typing into a focused
 * field converts the value back to primary units, refills the other fields under a lock and writes
 * unit, unit quantity and primary quantity into the DocDetail. checkCorrectData validates
 * precision and discount before saving, and save remembers the last unit the user edited.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.QuickTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.UnitUtil;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.utils.Common;

class DocDetailUnitCtrl {
  private final DocDetailActivity activity;
  private final DocDetail docDetail;
  /**
   * Units with the primary unit at index 0; each entry's quantity is how many primary units one of
   * it holds.
   */
  private final List<DetailUnit> units;
  private final Map<Unit, DetailUnit> mapUnits;
  /**
   * Field views keyed by unit; focus, validation and disabling all look up fields here.
   */
  private final Map<Unit, DocDetailUnitView> mapUnitView;

  /**
   * Unit of the last field the user typed in; while it is null, save stores nothing.
   */
  private Unit lastChangedUnitForSave;
  /**
   * True while fields are filled programmatically, so their watchers ignore the resulting text
   * changes.
   */
  private boolean lockCustomTextWatcher = false;

  DocDetailUnitCtrl(Bundle savedInstanceState, DocDetailActivity activity, DocDetail docDetail) throws BaseAppCompatActivity.MessageTitleException {
    this.activity = activity;
    this.docDetail = docDetail;
    boolean isReadOnlyMode = activity.isReadOnlyMode();

    final Detail detail = docDetail.getDetail();
    // A line without a product or a primary unit cannot be shown; the exception carries a message
    // for the activity.
    if (detail == null) {
      throw new BaseAppCompatActivity.MessageTitleException(activity.getString(R.string.noDetailInDocDetail, docDetail.getDetailOid()));
    }

    if (detail.getUnit() == null) {
      throw new BaseAppCompatActivity.MessageTitleException(activity.getString(R.string.noPrimaryUnit, detail.getOid(), detail.getName()));
    }

    units = new ArrayList<>(detail.getDetailUnits());
    // Ascending by factor, e.g. 6 before 12, so smaller packs are listed first.
    Collections.sort(units, (lhs, rhs) -> Common.convertSortDouble(lhs.getQuantity() - rhs.getQuantity()));


    // Entry for the primary unit with factor 1, so the primary unit goes through the same field
    // and conversion code as the other units.
    DetailUnit primaryUnit = new DetailUnit() {
      @Override
      public Unit getUnit() {
        return detail.getUnit();
      }

      @Override
      public Double getQuantity() {
        return 1d;
      }
    };

    units.add(0, primaryUnit);

    mapUnits = ListUtils.toUniqueHashMap(units, DetailUnit::getUnit, (item) -> item);


    // The keyboard's Done action saves and closes, except in read-only mode.
    TextView.OnEditorActionListener actionListener = (v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE && !activity.isReadOnlyMode()) {
        activity.saveAndExit();
        return true;
      }
      return false;
    };

    this.mapUnitView = new HashMap<>();
    for (final DetailUnit detailUnit : units) {
      DocDetailUnitView view = new DocDetailUnitView(activity, activity.binding.vgQuantities, detailUnit, primaryUnit.getUnit());
      mapUnitView.put(detailUnit.getUnit(), view);

      EditText edQuantitySecondary = view.getBinding().edQuantitySecondary;
      edQuantitySecondary.setEnabled(!isReadOnlyMode);
      edQuantitySecondary.setOnEditorActionListener(actionListener);
      // The watcher registers itself on the field because the flag is true.
      new CustomTextWatcher(edQuantitySecondary, detailUnit, true);
    }

    // Fills every field from the stored quantity; false means a focused field is filled too.
    this.updateQuantity(docDetail.getQuantity(), false);

    // Initial focus is set only on first creation.
    if (savedInstanceState == null) {
      initFocus(docDetail);
    }

    // Units taken by the second contractor; if none are listed, every field stays editable.
    final List<Unit> units2 = NS.of(docDetail.getDocument().getContractor2()).n(Contractor::getUnits).val(Collections.emptyList());
    if (!units2.isEmpty()) {
      final List<EditText> unUsed = Stream.of(this.units)
          .map(DetailUnit::getUnit)
          .filter(myUnit -> !units2.contains(myUnit))
          .map(this.mapUnitView::get)
          .withoutNulls()
          .map(u -> u.getBinding().edQuantitySecondary)
          .toList();
      // Fields for units the contractor does not list are disabled only while at least one unit is
      // listed. If no unit matches, all fields stay editable, so the line can still be entered.
      if (unUsed.size() < this.units.size()) {
        Stream.of(unUsed).forEach(u -> u.setEnabled(false));
      }
    }
  }

  private void initFocus(DocDetail docDetail) {
    Unit unit = docDetail.getDocUnit();
    // A new line, or one without a document unit, first tries the last edited unit when that
    // preference is on, then falls back to the product's primary unit. An existing line focuses
    // its own unit.
    if (unit == null || docDetail.getId() == null) {
      Unit unitLastEdited = activity.getDb().getUnitDao().load(activity.getPrefs().getLastEditetUnitOid());
      if (App.instance().prefs().rememberLastUnitOfDetail()) {
        if (requestFocusForUnit(unitLastEdited)) {
          return;
        }
      }
      unit = docDetail.getDetail().getUnit();
    }
    requestFocusForUnit(unit);
  }

  private boolean requestFocusForUnit(Unit unit) {
    DocDetailUnitView view = mapUnitView.get(unit);
    if (view != null) {
      EditText editText = view.getBinding().edQuantitySecondary;
      // Posted to the UI queue so focus and select-all run after the current work finishes; the
      // method returns false when the unit has no field.
      editText.post(() -> {
        editText.requestFocus();
        editText.selectAll();
      });
      return true;
    }
    return false;
  }

  private void setCaretToEnd(EditText editText) {
    String text = editText.getText().toString();
    if (text.isEmpty()) return;
    editText.setSelection(text.length());
  }

  /**
   * With ignoreFocusedEditText set, the field being typed in is skipped, so its text and caret
   * stay untouched.
   */
  private void updateQuantity(double quantity, boolean ignoreFocusedEditText) {
    lockCustomTextWatcher = true;
    for (DocDetailUnitView unitView : mapUnitView.values()) {
      unitView.setValue(quantity, ignoreFocusedEditText);
    }
    lockCustomTextWatcher = false;
  }

  public void changeQuantity(double quantity) {
    // The watcher reacts to this text only if that field has focus.
    mapUnitView.get(docDetail.getDocUnit()).getBinding().edQuantitySecondary.setText(String.valueOf(quantity));
  }

  /**
   * Per-field watcher that turns typed text into a primary-unit quantity and records it on the
   * DocDetail.
   */
  private class CustomTextWatcher extends QuickTextWatcher {
    private final double updateMultiply;
    private final EditText editText;
    private final DetailUnit detailUnit;

    CustomTextWatcher(EditText editText, DetailUnit detailUnit, boolean registerInEditText) {
      super(null, null, null);
      this.editText = editText;
      this.detailUnit = detailUnit;
      updateMultiply = detailUnit.getQuantity();
      if (registerInEditText) {
        editText.addTextChangedListener(this);
      }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (lockCustomTextWatcher) return;
      // Only user edits count: text set under the lock, or into an unfocused field, leaves the
      // DocDetail unchanged.
      if (!editText.hasFocus()) return;

      // Empty or unparsable text counts as 0.
      double v = 0;
      try {
        v = Double.parseDouble(s.toString());
      } catch (NumberFormatException ignore) {
      }

      // Example: with factor 12, typing 3 gives 36 primary units, and a field with factor 6 then
      // shows 6.
      double newQuantityMain = updateMultiply == 1d
          ? v
          : v * updateMultiply;

      updateQuantity(newQuantityMain, true);

      docDetail.setDocUnit(detailUnit.getUnit());
      docDetail.setDocUnitQuantity(v);
      docDetail.setQuantity(newQuantityMain);
      lastChangedUnitForSave = detailUnit.getUnit();
    }
  }

  boolean checkCorrectData() {
    Unit mainUnit = docDetail.getDocUnit();
    // With no document unit nothing was entered through these fields, so the check passes.
    if (mainUnit == null) return true;

    // Clears earlier error highlighting before the checks run again.
    Stream.of(mapUnitView.values()).forEach(DocDetailUnitView::setCorrectData);

    // Reference comparison: a quantity entered in a secondary unit must fit that unit's precision.
    if (mainUnit != docDetail.getDetail().getUnit()) {
      DocDetailUnitView unitView = mapUnitView.get(mainUnit);
      if (unitView != null
          && !UnitUtil.checkCorrectValueString(String.valueOf(docDetail.getDocUnitQuantity()), mainUnit.getPrecision())) {
        unitView.setIncorrect();
        activity.mBox(activity.getString(R.string.incorrectPrecision, mainUnit.getPrecision()), R.string.error).show();
        return false;
      }
    }

    Unit unitMain = docDetail.getDetail().getUnit();
    DocDetailUnitView unitView = mapUnitView.get(unitMain);
    // The primary quantity is checked against the primary unit's precision, or 2 decimals if that
    // unit is missing.
    int mainPrecision = unitMain == null ? 2 : unitMain.getPrecision();
    if (!UnitUtil.checkCorrectValueString(String.valueOf(docDetail.getQuantity()), mainPrecision)) {
      unitView.setIncorrect();
      activity.mBox(activity.getString(R.string.incorrectPrecision, mainPrecision), R.string.error).show();
      return false;
    }
    double maxDiscountFromSellerSettings = activity.getPrefs().getMaxDiscountPercent();
    // The discount cap applies only when the setting is strictly between 0 and 100. The allowed
    // maximum is the base discount plus the setting, so a base of 5 and a setting of 10 reject a
    // discount of 16.
    if (maxDiscountFromSellerSettings > 0 && maxDiscountFromSellerSettings < 100) {
      double discount = DocDetailUtil.getDiscount(docDetail.getDocument().getContractor(), docDetail.getPriceDetail());
      double maxValue = discount + maxDiscountFromSellerSettings;
      if (docDetail.getDiscount() > maxValue) {
        String msg = String.format(activity.getString(R.string.discountTooBig), Common.getDecimalFormat(2).format(maxValue)) + "%";
        activity.mBox(msg, R.string.error).show();
        return false;
      }
    }
    return true;
  }

  public void save() {
    // Stores the last edited unit only after a user edit; initFocus reads it back on a later new
    // line.
    if (lastChangedUnitForSave != null) {
      activity.getPrefs().setLastEditedUnit(lastChangedUnitForSave.getOid());
    }
  }
}
