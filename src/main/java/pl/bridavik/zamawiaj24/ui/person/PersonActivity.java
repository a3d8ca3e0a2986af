/*
 * Edits one Person, or creates one when the start Data has no guid, in six text fields that can be
 * made read-only. Saving copies each field into the person only where it differs, rejects a person
 * without a full name or a field past its character counter, writes with insertOrReplace only if
 * something changed, and returns Data with the guid. Back and Up both go through
 * DoubleClickedFinish, whose action onDoubleClicked reloads an existing person from the database
 * so in-memory edits are dropped. The start intent is built with newInstance and must carry Data
 * under "data", or onCreate throws.
 */
package pl.bridavik.zamawiaj24.ui.person;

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
import pl.bridavik.zamawiaj24.databinding.ActivityPersonBinding;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;

public class PersonActivity extends BaseAppCompatActivity {

    public static final String ARG_DATA = "data";

    private ActivityPersonBinding binding;

    private Person mPerson;

    private Data data;

    private DoubleClickedViewHelper.DoubleClickedFinish doubleClickedFinish;

    public PersonActivity() {
        setMenuId(R.menu.menu_person);
        onCreateAutoInited(true, true);
        addOnOptionsItemSelectedListener(R.id.action_save, this::onSaveClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person);
        doubleClickedFinish = new DoubleClickedViewHelper.DoubleClickedFinish(this)
                .setAction(this::onDoubleClicked);

        data = getDataIntent();

        // A null guid means a new person with a fresh random guid; it reaches the database only on
        // save.
        if (data.guid == null) {
            mPerson = new Person();
            mPerson.setGuid(Common.randGuidStr());
        } else {
            // The error dialog shows when dbTask returns false or the load gave null. The
            // return then skips filling the fields.
            if (!Common.dbTask(this, true, () -> mPerson = db.getPersonDao().load(data.guid))
                    || mPerson == null) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage("Błąd odczytu danych, id: " + data.guid)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .show();
                return;
            }
        }

        binding.edFirstName.getEditText().setText(mPerson.getFirstName());
        binding.edLastName.getEditText().setText(mPerson.getLastName());
        binding.edEmail.getEditText().setText(mPerson.getEmail());
        binding.edPhone1.getEditText().setText(mPerson.getPhone1());
        binding.edPhone2.getEditText().setText(mPerson.getPhone2());
        binding.edNotes.getEditText().setText(mPerson.getNotes());

        // Disabling the layouts blocks typing, and onPostCreateOptionsMenu disables save for the
        // same flag.
        if (getDataIntent().readOnly) {
            for (View v : new View[]{
                    binding.edFirstName,
                    binding.edLastName,
                    binding.edEmail,
                    binding.edPhone1,
                    binding.edPhone2,
                    binding.edNotes}) {
                v.setEnabled(false);
            }
        }
    }

    @Override
    protected void onPostCreateOptionsMenu(Menu menu) {
        super.onPostCreateOptionsMenu(menu);
        if (data.readOnly) {
            menu.findItem(R.id.action_save).setEnabled(false);
        }
    }

    @Override
    protected boolean onHomeClicked() {
            // Up goes through onBackPressed so it gets the same double-press guard.
            onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        doubleClickedFinish.onClick(binding.getRoot());
    }

    /**
     * Needed because a save attempt that fails validation has already written the form values into
     * mPerson; refresh restores the stored row. A new person has no stored row and is left as it
     * is.
     */
    private boolean onDoubleClicked(View v) {
        if (data.getGuid() != null) {
            db.refresh(mPerson);
            if (data.getGuid() == null) {
                try {
                    db.delete(mPerson);
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * Sprawdzam poprawność wprowadzonych danych
     */
    private boolean checkData() {
        // Runs on mPerson after updateValues, so it sees the form values; an empty full name keeps
        // the activity open with a toast.
        if (Common.isNullOrEmpty(mPerson.getFullName())) {
            longToast(R.string.enterFirstnameOrSurname);
            return false;
        }
        return true;
    }

    private boolean onSaveClicked(MenuItem menuItem) {
        try {
            // updateValues must run before checkData so the check sees the edited values; when it
            // throws, the catch shows the exception message and nothing is saved, though fields
            // before the failing one are already set on mPerson.
            boolean valuesUpdated = updateValues();
            if (!checkData()) {
                return true;
            }
            // Unchanged data just closes the screen with no result set, so the caller gets the
            // default RESULT_CANCELED.
            if (valuesUpdated) {
                // If dbTask reports failure the activity stays open with the form as it is.
                if (Common.dbTask(this, () -> db.insertOrReplace(mPerson))) {
                    setResult(RESULT_OK, new IntentBuilder()
                            .putExtra(ARG_DATA, new Data(mPerson, false))
                            .build());
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(e.getMessage())
                    .setPositiveButton("OK", null)
                    .setCancelable(false)
                    .show();
        }
        return true;
    }

    private boolean updateValues() throws InvalidDataException {
        boolean valuesUpdated = false;
        // The |= operator does not short-circuit, so every field is compared and copied even after
        // an earlier one changed.
        valuesUpdated |= update(binding.edFirstName, Person::getFirstName, Person::setFirstName);
        valuesUpdated |= update(binding.edLastName, Person::getLastName, Person::setLastName);
        valuesUpdated |= update(binding.edEmail, Person::getEmail, Person::setEmail);
        valuesUpdated |= update(binding.edPhone1, Person::getPhone1, Person::setPhone1);
        valuesUpdated |= update(binding.edPhone2, Person::getPhone2, Person::setPhone2);
        valuesUpdated |= update(binding.edNotes, Person::getNotes, Person::setNotes);
        return valuesUpdated;
    }

    private boolean update(TextInputLayout edField, Function<Person, String> getter, BiConsumer<Person, String> setter)
            throws InvalidDataException {
        if (edField.isCounterEnabled()) {
            int cntMax = edField.getCounterMaxLength();
            int cntCurr = edField.getEditText().getText().toString().length();
            // A counter maximum of zero or less means no limit; e.g. with a maximum of 50, a
            // 51-character entry throws and names the field by its hint.
            if (cntMax > 0 && cntCurr > cntMax) {
                throw new InvalidDataException("Przekroczono ilość znaków dla pola: "
                        + edField.getHint());
            }
        }
        return update(getter.apply(mPerson), edField.getEditText().getText().toString(), String::equals, setter);
    }

    private boolean update(EditTextTitle edField, Function<Person, String> getter, BiConsumer<Person, String> setter) {
        return update(getter.apply(mPerson), edField.getValue().toString(), String::equals, setter);
    }

    /**
     * Writes v2 through the setter only when Equaler reports a difference and returns whether it
     * wrote, which feeds the changed flag in updateValues.
     */
    private <T> boolean update(T v1, T v2, Equaler.IEqual<T> equaler, BiConsumer<Person, T> setter) {
        if (Equaler.equal(v1, v2, equaler)) {
            return false;
        }
        setter.accept(mPerson, v2);
        return true;
    }

    /**
     * A missing extra and one of another type (the ClassCastException is swallowed) both end in
     * the RuntimeException, so callers always get non-null Data.
     */
    private Data getDataIntent() {
        Data ret = null;
        try {
            if (getIntent() != null) {
                // załadowanie danych z intent
                ret = (Data) getIntent().getSerializableExtra(ARG_DATA);
            }
        } catch (ClassCastException e) {
        }
        if (ret == null) {
            throw new RuntimeException("data is null");
        }
        return ret;
    }

    /**
     * Carries the person's guid, null for a new person, and the read-only flag between activities;
     * the save result always has readOnly false.
     */
    public static class Data implements Serializable {
        String guid;
        boolean readOnly = false;

        public Data(Person person, boolean readOnly) {
            this.guid = person == null ? null : person.getGuid();
            this.readOnly = readOnly;
        }

        public String getGuid() {
            return guid;
        }
    }

    private static class InvalidDataException extends Exception {
        InvalidDataException(String message) {
            super(message);
        }
    }

    /**
     * Puts Data under the "data" key that getDataIntent reads.
     */
    public static Intent newInstance(Context context, Data data) {
        return new IntentBuilder(context, PersonActivity.class)
                .putExtra(ARG_DATA, data)
                .build();
    }
}
