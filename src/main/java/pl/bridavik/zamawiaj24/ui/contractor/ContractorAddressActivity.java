/*
 * Edits or creates one contractor address and saves it to the local database. The intent's Data
 * sets the mode: with no guid a new entity gets a random guid, otherwise the row is loaded by
 * guid, and readOnly disables the inputs and the save action. On save, updateValues copies each
 * field's text onto the entity through the update overloads, and checkData validates the result.
 * Only a changed entity is written and returned to the caller as a new Data. Going back hands
 * control to the helper created in onCreate, whose action reloads an existing entity.
 */
package pl.bridavik.zamawiaj24.ui.contractor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlenia.autils.Equaler;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.function.BiConsumer;
import com.zenlenia.autils.function.Function;

import java.io.Serializable;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityContractoraddressBinding;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;

public class ContractorAddressActivity extends BaseAppCompatActivity {
    /**
     * Extra key used both for the incoming Data and for the result intent built on save.
     */
    public static final String ARG_DATA="data";

    private ActivityContractoraddressBinding binding;

    /**
     * Read once in onCreate from the launching intent and never null afterwards, because
     * getDataIntent throws instead of returning null.
     */
    private Data data;
    /**
     * The entity being edited; update writes into it directly, so after a rejected save it can
     * hold entered values that were never stored.
     */
    private ContractorAddress mContractorAddress;

    private DoubleClickedViewHelper.DoubleClickedFinish doubleClickedFinish;

    public static Intent newInstance(Context context, Data data) {
        return new IntentBuilder(context, ContractorAddressActivity.class)
                .putExtra(ARG_DATA, data)
                .build();
    }

    /**
     * The menu and save listener are registered here, before onCreate runs, so the base activity
     * can wire them when the menu is built.
     */
    public ContractorAddressActivity() {
        setMenuId(R.menu.menu_contractoraddress);
        onCreateAutoInited(true, true);
        addOnOptionsItemSelectedListener(R.id.action_save, this::onSaveClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contractoraddress);

        doubleClickedFinish = new DoubleClickedViewHelper.DoubleClickedFinish(this)
                .setAction(this::onDoubleClicked);

        // Must run before the early return below, since onPostCreateOptionsMenu and
        // onDoubleClicked read data even when loading failed.
        data = getDataIntent();
        if(data.guid == null) {
            mContractorAddress = new ContractorAddress();
            // The new entity exists only in memory; it reaches the database when onSaveClicked
            // inserts it.
            mContractorAddress.setGuid(Common.randGuidStr());
        } else if(!Common.dbTask(this, true, () -> mContractorAddress = db.getContractorAddressDao().load(data.guid))
            || mContractorAddress == null) {
            // Reached when the load failed or found no row. The non-cancelable dialog only
            // allows leaving the screen, and the return skips filling fields from a null entity.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage("Błąd odczytu danych, id: " + data.guid)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .show();
            return;
        }

        // Fields start from the entity's values, which updateValues later compares against to
        // detect changes.
        binding.edName.getEditText().setText(mContractorAddress.getName());
        binding.edStreet.getEditText().setText(mContractorAddress.getStreet());
        binding.edHomeNumber.getEditText().setText(mContractorAddress.getHomeNumber());
        binding.edLocalNumber.getEditText().setText(mContractorAddress.getLocalNumber());
        binding.edCity.getEditText().setText(mContractorAddress.getCity());
        binding.edZip.getEditText().setText(mContractorAddress.getZip());

        //region readonly
        if(getDataIntent().readOnly) {
            // Disabling the input layouts blocks editing; the save action is disabled separately
            // in onPostCreateOptionsMenu.
            View[] editsInputReadOnly = new View[] {
                    binding.edName,
                    binding.edStreet, binding.edHomeNumber, binding.edLocalNumber, binding.edCity,
                    binding.edZip,
            };
            for (View editText : editsInputReadOnly)
                editText.setEnabled(false);
        }
        //endregion
    }

    @Override
    protected void onPostCreateOptionsMenu(Menu menu) {
        super.onPostCreateOptionsMenu(menu);
        // Without this, the enabled action could still run onSaveClicked and write the entity in
        // read-only mode.
        if(data.readOnly) {
            menu.findItem(R.id.action_save)
                .setEnabled(false);
        }
    }

    @Override
    protected boolean onHomeClicked() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        doubleClickedFinish.onClick(binding.getRoot());
    }

    /**
     * Action of the helper created in onCreate. For an existing address, refresh reloads the
     * entity's stored values, discarding text copied into it by an earlier save attempt that was
     * rejected.
     */
    private boolean onDoubleClicked(View v) {
        if(data.getGuid() != null) {
            db.refresh(mContractorAddress);

            if(data.getGuid() == null) {
                try {
                    db.delete(mContractorAddress);
                } catch (Exception ignored) {}
            }
        }

        return true;
    }

    private boolean checkData() {
        // Runs after updateValues, so it checks the values just entered, not the ones loaded.
        if(Common.isNullOrEmpty(mContractorAddress.getZipCityStreetNumber())) {
            longToast(R.string.enterAddress);
            return false;
        }
        return true;
    }

    /**
     * Always returns true, so the menu event counts as handled whatever the outcome. An invalid
     * address shows a toast and keeps the screen open. Unchanged data just finishes, leaving the
     * default canceled result. Changed data is inserted or replaced, and only when that succeeds
     * is RESULT_OK returned with the address guid.
     */
    private boolean onSaveClicked(MenuItem ignored) {
        try {
            // Fields are applied one by one; if a later field throws, earlier fields are already
            // set on the entity and nothing is saved.
            boolean someChanged = updateValues();


            if(!checkData()) {}
            else if(someChanged) {
                if(Common.dbTask(this, () -> db.insertOrReplace(mContractorAddress))) {
                    setResult(Activity.RESULT_OK,
                            new IntentBuilder()
                                    .putExtra(ARG_DATA, new Data(mContractorAddress, false))
                                    .build());
                    finish();
                }
            } else
                finish();
        } catch (Exception e) {
            // Shows the message of an InvalidDataException from a field that is too long, or of
            // any other exception during the save.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(e.getMessage())
                    .setPositiveButton("OK", null)
                    .setCancelable(false)
                    .show();
        }
        return true;
    }

    /** @return true, if any data changed. */
    private boolean updateValues() throws InvalidDataException {
        // Uses |= rather than || so every field is still copied after the first change is found.
        boolean any = false;

        any |= update(binding.edName, ContractorAddress::getName, ContractorAddress::setName);
        any |= update(binding.edStreet, ContractorAddress::getStreet, ContractorAddress::setStreet);
        any |= update(binding.edHomeNumber, ContractorAddress::getHomeNumber, ContractorAddress::setHomeNumber);
        any |= update(binding.edLocalNumber, ContractorAddress::getLocalNumber, ContractorAddress::setLocalNumber);
        any |= update(binding.edCity, ContractorAddress::getCity, ContractorAddress::setCity);
        any |= update(binding.edZip, ContractorAddress::getZip, ContractorAddress::setZip);

        return any;
    }

    /**
     * When the layout has a character counter with a positive limit, longer text aborts the save.
     * For example, with a limit of 10, an 11-character entry throws before that field is copied.
     */
    private boolean update(TextInputLayout s, Function<ContractorAddress, String> getter, BiConsumer<ContractorAddress, String> setter) throws InvalidDataException {
        if(s.isCounterEnabled()) {
            int maxLength = s.getCounterMaxLength();
            int length = s.getEditText().getText().toString().length();

            if(maxLength > 0 && length > maxLength) {
                throw new InvalidDataException("Przekroczono ilość znaków dla pola: " + s.getHint());
            }
        }

        return update(getter.apply(mContractorAddress),
                s.getEditText().getText().toString(),
                String::equals,
                setter);
    }
    /**
     * Same comparison as the TextInputLayout overload but without the length check, reading the
     * value from the EditTextTitle widget.
     */
    private boolean update(EditTextTitle s, Function<ContractorAddress, String> getter, BiConsumer<ContractorAddress, String> setter) {
        return update(getter.apply(mContractorAddress), s.getValue().toString(), String::equals, setter);
    }

    /**
     * Updates entity property, only if (oldvalue == newValue) == false.
     * @param oldval old value.
     * @param newVal new value.
     * @param setter property setter.
     * @return true, if value updated.
     */
    private <T> boolean update(T oldval, T newVal, Equaler.IEqual<T> equaler, BiConsumer<ContractorAddress, T> setter) {
        // Equal values leave the entity untouched and report no change, which lets onSaveClicked
        // finish without writing.
        if(Equaler.equal(oldval, newVal, equaler))
            return false;

        setter.accept(mContractorAddress, newVal);
        return true;
    }

    /**
     * A missing extra and an extra of another type are treated the same way: the
     * ClassCastException is swallowed and the RuntimeException below is thrown, so callers never
     * get null.
     */
    private Data getDataIntent() {
        Data data = null;

        try {
            if(getIntent() != null)
                data = (Data) getIntent().getSerializableExtra(ARG_DATA);
        } catch (ClassCastException ignored){}

        if(data == null)
            throw new RuntimeException("data is null");

        return data;
    }

    private static class InvalidDataException extends Exception {
        InvalidDataException(String s) {
            super(s);
        }
    }

    /**
     * Serializable payload passed in both directions; a null guid means a new address, and
     * readOnly defaults to false.
     */
    public static class Data implements Serializable {
        String guid;

        boolean readOnly=false;

        public Data(ContractorAddress address, boolean readOnly) {
            // A null address yields a null guid, which onCreate treats as creating a new entry.
            this.guid = address == null ? null : address.getGuid();
            this.readOnly = readOnly;
        }

        public String getGuid() {
            return guid;
        }
    }
}
