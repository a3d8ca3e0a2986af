/*
 * Runs one screen of a question pool. It shows the provider's current question with the matching
 * input: free text, yes/no radios, a date view or a dictionary spinner. It then reads the answer,
 * checks it and hands it to PoolDataProvider, which returns the question to show next. lastEdit
 * records which input the user changed last, and getValues reads the answer from that input.
 * onCreatedView must run first to store the binding; after that each Back and each accepted Next
 * goes through the provider and then resetView, which redraws the widgets and restores any stored
 * answer, while mAnswerQuestion keeps the stored record of the shown question so a repeated answer
 * overwrites it.
 */
package pl.bridavik.zamawiaj24.ui.fragment.pool;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.zenlenia.autils.QuickTextWatcher;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentPoolBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;
import pl.bridavik.zamawiaj24.greendao.utils.PoolAnswerQuestionUtil;

public class PoolViewController {
    /**
     * Largest accepted odometer increase over the vehicle's stored value; validateCarOdometer
     * rejects a reading more than 300000 above it.
     */
    public static final int LONG_DISTANCE_LOCK_KM     = 300000;
    /**
     * From this difference upward updateDistanceFromLast shows the distance in the highlight
     * colour, so 500 or 600 is highlighted and 499 is not.
     */
    public static final int LONG_DISTANCE_WARRNING_KM = 500;

    /**
     * Source of the answer for getValues: EDIT_TEXT reads the text field or the date view by
     * answer type, LOGIC reads the radios, and any other value, including null, reads the spinner.
     */
    private enum LastEditType{EDIT_TEXT, SPINNER, LOGIC, DATE}

    private final App app;

    private final PoolDataProvider mDataProvider;
    /**
     * The question now shown, as returned by the provider; replaced after Back, after an accepted
     * Next and again inside initDictionary.
     */
    private PoolQuestion mPoolQuestion;
    /**
     * The stored answer record of mPoolQuestion, or null; resetView and its helpers reload it, and
     * putAnswerQuestion writes into it or creates it.
     */
    private PoolAnswerQuestion mAnswerQuestion;
    /**
     * The answer the provider returns from getLastAnswer for the shown question, displayed with
     * its answer time in the last-answer box.
     */
    private PoolAnswerQuestion mLastAnswer;

    /**
     * Null until an input is changed or a stored answer is restored into an input.
     */
    private LastEditType lastEdit;
    private FragmentPoolBinding binding;
    /**
     * Null when the shown question has no dictionary, in which case getValueFromDirectory returns
     * null.
     */
    private SpinnerController<DictionaryItems> spinController;

    public PoolViewController(App app, PoolDataProvider dataProvider) {
        this.app = app;
        this.mDataProvider = dataProvider;
    }

    /**
     * Must be called before Back or Next, since both paths use binding through resetView and the
     * toasts.
     */
    public void onCreatedView(FragmentPoolBinding binding, Bundle savedInstanceState){
        this.binding = binding;
        this.binding.btNext.setOnClickListener(this::onNextClicked);
        binding.btNext.setVisibility(View.GONE);

        // Any change to the typed text makes the text field the answer source.
        binding.edCustomAnswer.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> lastEdit = LastEditType.EDIT_TEXT));

        // Clearing the group (id -1) is not a yes/no edit.
        binding.radioGroupYesNo.setOnCheckedChangeListener((radioGroup, id) -> { if (id != -1) lastEdit = LastEditType.LOGIC; });

        this.mPoolQuestion = mDataProvider.getPoolQuestion();
        mLastAnswer = mDataProvider.getLastAnswer(mPoolQuestion);
        resetView(mPoolQuestion, mLastAnswer);
    }

    /**
     * Asks the provider to drop the latest answer; on true the question that is now current is
     * redrawn with its stored answer, on false nothing is redrawn and false is returned.
     */
    public boolean onBackClicked() {
        boolean backPressed = mDataProvider.popAnswer();
        if(backPressed) {
            mPoolQuestion = mDataProvider.getPoolQuestion();
            mLastAnswer = mDataProvider.getLastAnswer(mPoolQuestion);
            resetView(mPoolQuestion, mLastAnswer);
        }
        return backPressed;
    }

    public void onNextClicked(View btNext) {
        final AnsValue ansValue = getValues();
        // Where the input could not be read, getValues has usually shown a prompt toast already,
        // so this just returns and waits for new input.
        if(ansValue == null || !ansValue.hasValue()) return;

        // Order matters: the linked-question check runs first, then the odometer check, which
        // updates the vehicle, and the answer is stored only if both pass.
        if(mPoolQuestion.getPool().getValidateAnswer() && !validateAnswer(ansValue)){
            return;
        }
        if(mPoolQuestion.getPool().getValidateCarOdometer() && !validateCarOdometer(ansValue)){
            return;
        }

        // Stores the answer and moves the screen on to the question the provider returns.
        putAnswerQuestion(ansValue);
    }

    /**
     * Accepts a number reading from the vehicle's stored odometer value up to 300000 above it and
     * saves it on the vehicle; with no vehicle or a non-number answer it passes without changes.
     */
    private boolean validateCarOdometer(AnsValue ansValue) {
        final Vehicle vehicle = mDataProvider.getVehicle();
        // Only number answers are odometer readings; text, yes/no and date answers pass unchecked.
        if(vehicle == null || !ansValue.hasNumber()) return true;
        final int kmValue;
        if(ansValue.integer_ != null){
            kmValue = ansValue.integer_;
        } else{
            // A double reading is truncated toward zero, so 12450.9 counts as 12450.
            kmValue = (int) (double) ansValue.double_;
        }
        // With a stored value of 12000, an answer of 11900 gives -100 and is rejected, 12450 gives
        // 450 and passes, and 400000 gives 388000 and is rejected as too long.
        int difference = kmValue - vehicle.getOdometerValue();
        if(difference < 0){
            toast(R.string.poolValidateMessageLessThanCurrentOdometerValue, true);
            return false;
        }
        if(difference>LONG_DISTANCE_LOCK_KM){
            toast(app.getResources().getString(R.string.poolValidatOdometerValueDistanceTooLong, LONG_DISTANCE_LOCK_KM), true);
            return false;
        }
        // The vehicle is changed and flagged as soon as this check passes; any linked-question
        // check has already passed, so the answer is stored next.
        vehicle.setOdometerValue(kmValue);
        vehicle.setUpdated(true);
        return true;
    }

    /**
     * Compares the answer with the stored answer of the pool's linked question under the pool's
     * condition type, showing a top toast on failure; with no linked answer, or a condition other
     * than these three, it passes.
     */
    private boolean validateAnswer(AnsValue ansValue) {
        final PoolQuestion linkedQuestion = mPoolQuestion.getPool().getLinkedPoolQuestion();
        final PoolAnswerQuestion linkedAnswer = mDataProvider.getAnswerForQuestion(linkedQuestion);
        final Pool pool = mPoolQuestion.getPool();
        if(linkedAnswer == null) return true;
        final boolean valid;
        switch (pool.getConditionType()){
            // Only number answers are compared, double before int; text, date and yes/no answers
            // pass.
            case GreaterThan:
                if(ansValue.double_ != null){
                    valid = ansValue.double_ > linkedAnswer.getDoubleValue();
                } else if(ansValue.integer_ != null){
                    valid = ansValue.integer_ > linkedAnswer.getIntValue();
                } else {
                    valid = true;
                }
                if(!valid) toast(R.string.poolValidateMessageGreaterThan, true);
                return valid;
            // Fields are tried in the order double, int, text, yes/no, and the first set one
            // decides the comparison.
            case Equal:
                if(ansValue.double_ != null){
                    valid = ansValue.double_.equals(linkedAnswer.getDoubleValue());
                } else if(ansValue.integer_ != null){
                    valid = ansValue.integer_.equals(linkedAnswer.getIntValue());
                } else if(ansValue.str != null){
                    valid = ansValue.str.equals(linkedAnswer.getStringValue());
                } else if(ansValue.boolean_ == linkedAnswer.getBoolValue()) {
                    valid = true;
                } else {
                    valid = false;
                }
                if(!valid) toast(R.string.poolValidateMessageEqual, true);
                return valid;
            case LessThan:
                if(ansValue.double_ != null){
                    valid = ansValue.double_ < linkedAnswer.getDoubleValue();
                } else if(ansValue.integer_ != null) {
                    valid = ansValue.integer_ < linkedAnswer.getIntValue();
                } else {
                    valid = true;
                }
                if(!valid) toast(R.string.poolValidateMessageLessThan, true);
                return valid;
        }
        return true;
    }


    /**
     * Creates the record only when the shown question has none stored, so answering again after
     * Back updates the same record; the provider's putAnswer returns the next question, which is
     * then shown.
     */
    private void putAnswerQuestion(AnsValue ansValue) {
        if(mAnswerQuestion == null) {
            mAnswerQuestion = PoolAnswerQuestion.newInstance(app.db(), mPoolQuestion);
        }
        // All five value fields are written, so values left from a previous answer are replaced
        // with null.
        mAnswerQuestion.setBoolValue(ansValue.boolean_);
        mAnswerQuestion.setIntValue(ansValue.integer_);
        mAnswerQuestion.setDoubleValue(ansValue.double_);
        mAnswerQuestion.setStringValue(ansValue.str);
        mAnswerQuestion.setDateValue(ansValue.date_);
        mPoolQuestion = mDataProvider.putAnswer(mAnswerQuestion);
        mLastAnswer = mDataProvider.getLastAnswer(mPoolQuestion);
        resetView(mPoolQuestion, mLastAnswer);
    }

    /**
     * Bottom toast asking for a choice or a value, used when the input is empty or does not parse.
     */
    private void toastEnterValue(){
        toast(R.string.chooseOrEnterValue, false);
    }

    /**
     * Bottom toast used when a dictionary item's text cannot be parsed as the question's answer
     * type.
     */
    private void toastErrProgressData(){
        toast(R.string.poolErrorProgressData, false);
    }

    /**
     * Validation failures use top=true and input prompts use top=false; with no context on the
     * root view nothing is shown.
     */
    private void toast(String text, boolean top){
        if(binding.getRoot().getContext() == null) return;
        Toast toast = Toast.makeText(binding.getRoot().getContext(), text, Toast.LENGTH_SHORT);
        if(top){
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
        }else{
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0,0);
        }
        toast.show();

    }

    /**
     * Same as the text overload, taking a string resource id instead.
     */
    private void toast(int resId, boolean top){
        if(binding.getRoot().getContext() == null) return;
        Toast toast = Toast.makeText(binding.getRoot().getContext(), resId, Toast.LENGTH_SHORT);
        if(top){
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
        }else{
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0,0);
        }
        toast.show();
    }

    /**
     * Returns null when the chosen input is empty or unreadable; with EDIT_TEXT a Date_ question
     * reads the date view and a Bool_ question gives null.
     */
    private AnsValue getValues(){

        if(this.lastEdit == LastEditType.EDIT_TEXT){
            switch (mPoolQuestion.getAnswerType()){
                case Date_:
                    return getDateValue();
                case Int_:
                    return getIntValue();
                case Double_:
                    return getDoubleAnsValue();
                case String_:
                    return getStringValue();
            }
            return null;
        }

        if(this.lastEdit == LastEditType.LOGIC){
            return getBoolValue();
        }

        // otherwise the answer comes from the dictionary spinner
        return getValueFromDirectory();
    }

    /**
     * Parses the selected dictionary item's text as the question's answer type; null for no
     * spinner, no selection, no item text or a Bool_ question.
     */
    private AnsValue getValueFromDirectory() {
        if(this.spinController == null) return null;
        final DictionaryItems item = this.spinController.getItemSelected();
        if(item == null) return null;
        final String rawValue = item.getItem();
        if(rawValue == null) return null;

        switch (mPoolQuestion.getAnswerType()){
            case Date_:
                try {
                    // Dictionary dates must be day/month/four-digit year separated by slashes;
                    // other text shows the progress-data toast.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    final Date date = formatter.parse(rawValue);
                    return new AnsValue(null, null, null, null, date);
                } catch (ParseException e) {
                    toastErrProgressData();
                    return null;
                }
            case Int_:
                try {
                    final int intValue = Integer.parseInt(rawValue);
                    return new AnsValue(null, null, intValue, null, null);
                } catch (NumberFormatException e){
                    toastErrProgressData();
                    return null;
                }
            case Double_:
                try {
                    // A comma is accepted as the decimal separator here, so "12,5" becomes 12.5.
                    final double doubleValue = Double.parseDouble(rawValue.replace(',','.'));
                    return new AnsValue(null, doubleValue, null, null, null);
                } catch (NumberFormatException e){
                    toastErrProgressData();
                    return null;
                }
            case String_:
                return new AnsValue(rawValue, null, null, null, null);
        }
        return null;
    }

    /**
     * A comma is not converted on this path, so typed "12,5" shows the enter-value toast while
     * "12.5" gives 12.5.
     */
    private AnsValue getDoubleAnsValue() {
        final String value = binding.edCustomAnswer.getText().toString();
        try{
            Double doubleValue = Double.parseDouble(value);
            return new AnsValue(null, doubleValue, null, null, null);
        }catch (NumberFormatException e){
            toastEnterValue();
            return null;
        }
    }

    /**
     * Empty text, a decimal or a number outside the int range throws and shows the enter-value
     * toast.
     */
    private AnsValue getIntValue() {
        final String value = binding.edCustomAnswer.getText().toString();
        try{
            int intValue = Integer.parseInt(value);
            return new AnsValue(null, null, intValue, null, null);
        }catch (NumberFormatException e){
            toastEnterValue();
            return null;
        }
    }

    /**
     * The date view's time in milliseconds; values below 1 count as no date, and resetView sets
     * the view to the current time.
     */
    private AnsValue getDateValue() {
        final long timeMiles = binding.cvDateAnswer.getDate();
        if(timeMiles < 1) {
            toastEnterValue();
            return null;
        }
        AnsValue ansValue = new AnsValue();
        ansValue.date_ = new Date(timeMiles);
        return ansValue;

    }

    private AnsValue getStringValue() {
        String stringValue = binding.edCustomAnswer.getText().toString();
        // Only empty text is rejected; text of spaces alone counts as an answer.
        if(stringValue.isEmpty()){
            toastEnterValue();
            return null;
        }
        AnsValue ansValue = new AnsValue();
        ansValue.str = stringValue;
        return ansValue;
    }

    /**
     * No is checked before Yes; with neither checked the prompt is shown and null returned.
     */
    private AnsValue getBoolValue() {
        final Boolean boolValue;
        if(binding.rbNo.isChecked()){
            boolValue = false;
        } else if( binding.rbYes.isChecked()) {
            boolValue = true;
        } else {
            boolValue = null;
        }
        if(boolValue == null){
            toastEnterValue();
            return null;
        }
        return new AnsValue(null, null, null, boolValue, null);
    }

    /**
     * Answer holder; each getter that builds one sets exactly one field, and putAnswerQuestion
     * copies all five into the record.
     */
    static class AnsValue{
        String str;
        Double double_;
        Integer integer_;
        Boolean boolean_;
        Date date_;

        AnsValue(){
        }

        AnsValue(String str, Double double_, Integer integer_, Boolean boolean_, Date date_) {
            this.str = str;
            this.double_ = double_;
            this.integer_ = integer_;
            this.boolean_ = boolean_;
            this.date_ = date_;
        }

        /**
         * True when any one of the five fields is set.
         */
        boolean hasValue(){
            if(str != null) return true;
            if(double_ != null) return true;
            if(integer_ != null) return true;
            if(boolean_ != null) return true;
            return date_ != null;
        }

        /**
         * True for a number answer, the only kind read as an odometer value.
         */
        boolean hasNumber(){
            return integer_ != null || double_ != null;
        }
    }

// gui:
    private void resetView(PoolQuestion question, PoolAnswerQuestion lastAnswer){
        // A null question leaves the current view as it is.
        if(question == null) return;
        // The record of this question's stored answer, or null, so a previous question's is never reused.
        mAnswerQuestion = mDataProvider.getPoolAnswerQuestion(question);
        Pool pool = question.getPool();
        final Vehicle vehicle = mDataProvider.getVehicle();
        // For odometer questions the current reading is shown and a watcher recomputes the
        // distance after each text edit.
        if(vehicle != null && pool.getValidateCarOdometer()){
            binding.tvCurrentOdometerValue.setVisibility(View.VISIBLE);
            binding.tvCurrentDistance.setVisibility(View.VISIBLE);
            binding.tvCurrentOdometerValue.setText(app.getResources().getString(R.string.currentOdometerValue,vehicle.getOdometerValue()));

            binding.edCustomAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    updateDistanceFromLast();
                }
            });
        } else {
            binding.tvCurrentOdometerValue.setVisibility(View.GONE);
            binding.tvCurrentDistance.setVisibility(View.GONE);
        }

        if(lastAnswer != null){
            binding.lastAnswerContainer.setVisibility(View.VISIBLE);
            binding.tvLastAnswer.setText(PoolAnswerQuestionUtil.getAnswerToString(app, lastAnswer));
            // The answer time is shown as day.month.two-digit year.
            SimpleDateFormat formater = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
            binding.tvLastAnswerDate.setText(formater.format(lastAnswer.getPoolAnswer().getAnswerTime()));
        } else {
            binding.lastAnswerContainer.setVisibility(View.GONE);
        }

        // May set lastEdit to SPINNER; the restore in the overload below runs afterwards, so a
        // restored typed answer sets EDIT_TEXT and takes precedence.
        initDictionary(question);

        binding.tvQuestion.setText(question.getQuestion());
        // Callers pass the provider's current question, and the overload restores from
        // mPoolQuestion, which initDictionary has just reloaded from the provider.
        resetView(hasVisibleCustomAns(question), question.getAnswerType() == AnswerType.Bool_, question.getAnswerType() == AnswerType.Date_, getInputType(question.getAnswerType()));
    }

    /**
     * Shows the distance between the typed reading and the stored odometer value, first clearing
     * it to empty black text; it stays empty for a non-number or negative difference, and from
     * 12000 to 12600 it shows 600 in the highlight colour.
     */
    private void updateDistanceFromLast(){
        final Vehicle vehicle = mDataProvider.getVehicle();
        if(vehicle == null) return;
        if(binding.tvCurrentOdometerValue.getVisibility() != View.VISIBLE) return;
        binding.tvCurrentDistance.setText("");
        binding.tvCurrentDistance.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_text));

        final AnsValue ansValue = getValues();
        if(ansValue == null || !ansValue.hasNumber()) return;

        final int kmValue;
        if(ansValue.integer_ != null){
            kmValue = ansValue.integer_;
        } else{
            kmValue = (int) (double) ansValue.double_;
        }
        int difference = kmValue - vehicle.getOdometerValue();
        if(difference < 0) return;

        binding.tvCurrentDistance.setText(app.getResources().getString(R.string.distanceWithValue, difference));
        if(difference<LONG_DISTANCE_WARRNING_KM) return;
        binding.tvCurrentDistance.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.textHighlighted));
    }

    /**
     * Keyboard type for the text field; Double_ allows a decimal point, and Bool_ and Date_
     * questions hide the field anyway.
     */
    private int getInputType(AnswerType answerType) {
        switch (answerType){
            case Bool_:
                return InputType.TYPE_CLASS_TEXT;
            case Date_:
                return InputType.TYPE_DATETIME_VARIATION_DATE;
            case Double_:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case Int_:
                return InputType.TYPE_CLASS_NUMBER;
            case String_:
                return InputType.TYPE_CLASS_TEXT;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Without a dictionary the spinner is hidden and the controller dropped; otherwise the spinner
     * lists a "choose" entry first, so index 0 is that placeholder and the items follow.
     */
    private void initDictionary(PoolQuestion question) {
        if(question.getDictionary() == null){
            binding.spDictionary.setAdapter(null);
            binding.spDictionary.setVisibility(View.GONE);
            binding.tvChooseAnswer.setVisibility(View.GONE);
            spinController = null;
        } else {
            this.spinController = new AliasSpinController.Builder<DictionaryItems>(data -> new SpinAliasObject<DictionaryItems>(data) {
                @Override
                public String getText(DictionaryItems value) {
                    return value.getItem();
                }
            }).add(new SpinAliasObject.StringGetter(binding.getRoot().getContext().getString(R.string.choose))).addAll(question.getDictionary().getItems()).create(binding.getRoot().getContext(), binding.spDictionary);
            binding.spDictionary.setVisibility(View.VISIBLE);
            binding.tvChooseAnswer.setVisibility(View.VISIBLE);
            // Only a non-null selection makes the spinner the answer source.
            spinController.setListener(selected -> {
                if (selected == null) return;
                this.lastEdit = LastEditType.SPINNER;
            });
            mPoolQuestion = mDataProvider.getPoolQuestion();
            final DictionaryItems dictionaryItems = getDictionaryAnswerFromQuestion(mPoolQuestion);
            // A stored answer matching an item is selected and made the source, so Next resubmits
            // it untouched; otherwise the placeholder is selected.
            if(dictionaryItems != null){
                spinController.setSelection(dictionaryItems);
                this.lastEdit = LastEditType.SPINNER;
            } else {
                spinController.setSelection(0);
            }
        }
    }

    /**
     * Clears both inputs before restoring, so a stored answer replaces leftover input; the date
     * view is reset to the current time.
     */
    private void resetView(boolean hasCustomAnswer, boolean hasLogicAnswer, boolean hasDate, int inputType) {
        binding.edCustomAnswer.setText(null);
        binding.radioGroupYesNo.clearCheck();
        binding.tvCustomAnswer.setVisibility(getVisibility(hasCustomAnswer));
        binding.edCustomAnswer.setVisibility(getVisibility(hasCustomAnswer));
        binding.edCustomAnswer.setInputType(inputType);

        binding.cvDateAnswer.setVisibility(getVisibility(hasDate));
        binding.cvDateAnswer.setDate(new Date().getTime());

        if(hasCustomAnswer) setCustomAnswerFromQuestion(mPoolQuestion);
        binding.radioGroupYesNo.setVisibility(getVisibility(hasLogicAnswer));
        if(hasLogicAnswer) setLogicAnswerFromQuestion(mPoolQuestion);
    }

    private boolean haveDictionary(PoolQuestion question){
        return question.getDictionary() != null;
    }

    /**
     * Returns the item whose text equals the stored string value, reloading mAnswerQuestion on the
     * way; only the string field is compared, and both branches give the first match or null, the
     * stream one above API 23.
     */
    private DictionaryItems getDictionaryAnswerFromQuestion(PoolQuestion question){
        if(!haveDictionary(question)) return null;
        mAnswerQuestion = mDataProvider.getPoolAnswerQuestion(mPoolQuestion);
        if(mAnswerQuestion == null) return null;
        final String stringValue = mAnswerQuestion.getStringValue();
        if(stringValue == null) return null;
        final List<DictionaryItems> items = question.getDictionary().getItems();
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return items.stream().filter(item -> item.getItem().equals(stringValue)).findFirst().orElse(null);
        }
        for(DictionaryItems items1: items){
            if(items1.getItem().equals(stringValue)) return items1;
        }
        return null;
    }

    /**
     * Puts the stored value back as text, e.g. double 12.5 as "12.5" and int 7 as "7"; other
     * answer types are left untouched.
     */
    private void setCustomAnswerFromQuestion(PoolQuestion question) {
        mAnswerQuestion = mDataProvider.getPoolAnswerQuestion(question);
        if(mAnswerQuestion == null) return;
        switch (question.getAnswerType()){
            case String_:
                binding.edCustomAnswer.setText(mAnswerQuestion.getStringValue());
                lastEdit = LastEditType.EDIT_TEXT;
                break;
            case Double_:
                binding.edCustomAnswer.setText(String.valueOf(mAnswerQuestion.getDoubleValue()));
                lastEdit = LastEditType.EDIT_TEXT;
                break;
            case Int_:
                binding.edCustomAnswer.setText(String.valueOf(mAnswerQuestion.getIntValue()));
                lastEdit = LastEditType.EDIT_TEXT;
                break;
            default:
                break;
        }
    }

    /**
     * Checks the radio matching the stored yes/no value and makes the radios the answer source.
     */
    private void setLogicAnswerFromQuestion(PoolQuestion mPoolQuestion) {
        mAnswerQuestion = mDataProvider.getPoolAnswerQuestion(mPoolQuestion);
        if(mAnswerQuestion == null) return;
        final boolean boolValue = mAnswerQuestion.getBoolValue();
        binding.rbYes.setChecked(boolValue);
        binding.rbNo.setChecked(!boolValue);
        lastEdit = LastEditType.LOGIC;
    }

    /**
     * The text field is shown for String_, Int_ and Double_ questions unless the question takes
     * dictionary answers only.
     */
    private boolean hasVisibleCustomAns(PoolQuestion question) {
        return question.getAnswerType() != AnswerType.Bool_ && question.getAnswerType() != AnswerType.Date_ && ! question.getOnlyDictionary();
    }

    @MyVisibility private int getVisibility(boolean visible)  {
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Limits the ints lint accepts from getVisibility to the three View visibility constants;
     * SOURCE retention drops the annotation from the compiled class.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface MyVisibility{}

}
