/*
 * Shows one contractor record from the local DAO session so it can be created, viewed or edited,
 * along with its payer, contact persons, addresses, geolocation and several lookup selections. On
 * first launch onCreate either loads the contractor or inserts a new one, decides whether the form
 * is read-only, and caches the lookup lists in a retained, view-less ContractorDataFragment that
 * lives through configuration changes. initContractor then fills the form and builds the spinner
 * controllers and list adapters from that fragment. Child screens are started for results, and the
 * constructor maps their request codes to handlers. Saving validates the fields, copies changed
 * form values onto the contractor through the update helpers and writes it, may ask for a position
 * first, and returns the guid. A back action instead deletes a new contractor or reloads an
 * existing one.
 */
package pl.bridavik.zamawiaj24.ui.contractor;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlenia.autils.Equaler;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.function.BiConsumer;
import com.zenlenia.autils.function.Function;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jsoup.helper.StringUtil;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityContractorBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategoryDao;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatusDao;
import pl.bridavik.zamawiaj24.greendao.model.PaymentType;
import pl.bridavik.zamawiaj24.greendao.model.PaymentTypeDao;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.ReportFormat;
import pl.bridavik.zamawiaj24.greendao.model.ReportFormatDao;
import pl.bridavik.zamawiaj24.greendao.model.RetailChain;
import pl.bridavik.zamawiaj24.greendao.model.RetailChainDao;
import pl.bridavik.zamawiaj24.greendao.model.ShopArea;
import pl.bridavik.zamawiaj24.greendao.model.ShopAreaDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.tasks.AutoSetLocationTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.map.PickGeoLocationActivity;
import pl.bridavik.zamawiaj24.ui.person.PersonActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

/**
 * The db, app, prefs and TAG members used throughout are not declared here and come from
 * BaseAppCompatActivity, which also dispatches the menu and activity-result listeners registered
 * in the constructor.
 */
public class ContractorActivity extends BaseAppCompatActivity {
    /**
     * Extra key of the launching intent, which carries a DataIntent. ARG_DATA_RESULT is the key of
     * the result intent, which carries a DataResult.
     */
    private static final String ARG_DATA = "data-intent";
    private static final String ARG_DATA_RESULT = "data-result";
    /**
     * Item ids for the row context menus. The view holders add these ids and onContextItemSelected
     * dispatches on them.
     */
    private static final int MENU_DELETE_PERSON = 1;
    private static final int MENU_EDIT_PERSON = 2;
    private static final int MENU_DELETE_ADDRESS = 3;
    private static final int MENU_EDIT_ADDRESS = 4;


    private ActivityContractorBinding binding;
    private ContractorDataFragment dataFragment;
    private ContractorBindHelper contractorBindHelper;
    private DataIntent dataIntent;
    private RVSortedListAdapter.VHAdapter<Person> mPersonsAdapter;
    private RVSortedListAdapter.VHAdapter<ContractorAddress> mAddressesAdapter;
    /**
     * Passes the chosen row of the location dialog from its choice listener to its positive
     * button. It is static, so it is shared by every instance, and showUpdateLocationDialog sets
     * it back to 0 each time to match the preselected row.
     */
    static int selectedLocationIndex = 0;
    /**
     * Every back press goes through this helper, and it runs onDoubleBackClicked as its action.
     */
    private DoubleClickedViewHelper.DoubleClickedFinish onBackPressedCtrl;
    /**
     * Set when a row's context menu is built, then read in onContextItemSelected to know which
     * person or address the chosen item applies to.
     */
    private Person menuPerson;
    private ContractorAddress menuContractorAddress;
    /**
     * Payer guid as it was at load time, or "" when there is no payer. updateContractor compares
     * the current payer against it to detect a payer change.
     */
    private String lastPayerGuid;
    /**
     * Created only for recipients in setSpinDefDistributor and null otherwise, which is why
     * updateContractor checks it before use.
     */
    private SpinnerController<Contractor> defDistController;
    private SpinnerController<RetailChain> spinRetailChainCtrl;
    private SpinnerController<ContractorCategory> contractorCategoryCtrl;
    private SpinnerController<ReportFormat> contractorReportFormatCtrl;
    private SpinnerController<ContractorStatus> contractorStatusCtrl;
    private SpinnerController<PaymentType> paymentTypeCtrl;
    private SpinnerController<ShopArea> shopAreaCtrl;

    /**
     * Registration happens at construction time, so it is in place before any result arrives.
     * Codes 21, 12, 51 and 29 must match the codes used in the matching startActivityForResult
     * calls below.
     */
    public ContractorActivity() {
        setMenuId(R.menu.menu_contractor);
        onCreateAutoInited(true, true);
        addOnOptionsItemSelectedListener(R.id.action_save, this::onSaveClicked);
        addOnActivityResultListener(21, this::onSelectContractorActivityClosed);
        addOnActivityResultListener(12, this::onAddPersonActivityClosed);
        addOnActivityResultListener(51, this::onAddressActivityClosed);
        addOnActivityResultListener(29, this::onPickedGeoLocation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contractor);
        onBackPressedCtrl = new DoubleClickedViewHelper.DoubleClickedFinish(this)
                .setAction(this::onDoubleBackClicked);
        // The data fragment is found by its id inside the layout, so this lookup must come after
        // setContentView.
        dataFragment = getDataFragment();
        contractorBindHelper = new ContractorBindHelper(app);

        // A missing extra, or one of the wrong type, gives null here, and the screen cannot work
        // without it.
        dataIntent = getDataIntent();
        if (dataIntent == null)
            throw new RuntimeException(TAG + ", data intent is null!");


        // Only a fresh start loads data. After recreation the retained fragment still holds the
        // same contractor and lookup lists, so nothing is queried again.
        if (savedInstanceState == null) {
            Contractor contractor;
            if (dataIntent.contractorGuid != null) {
                try {
                    // A guid that matches no row leaves contractor null. A query error shows the
                    // error and sets it to null as well. Both cases end in the toast and finish
                    // below.
                    contractor = dataFragment.contractor = db.getContractorDao().load(dataIntent.contractorGuid);
                } catch (SQLException | IllegalStateException e) {
                    contractor = null;
                    Common.showError(getSupportFragmentManager(), this, e);
                }
                if (contractor == null) {
                    Toast.makeText(this, "Nie można wczytać kontrahenta o id: " + dataIntent.contractorGuid, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } else {
                // A new contractor is stored at once with a random guid and a 14-day payment term.
                // The row exists before the user saves, so persons and addresses added meanwhile
                // point at a stored guid, and cancelling has to delete it in onDoubleBackClicked.
                contractor = dataFragment.contractor = new Contractor();
                contractor.__setDaoSession(db);
                contractor.setGuid(Common.randGuidStr());
                contractor.setDistributor(dataIntent.isDistributor);
                contractor.setRecipient(dataIntent.isShop);
                contractor.setContractorType(dataIntent.ContractorType);
                contractor.setPaymentTime(14);
                db.insertOrReplace(contractor);
            }
            if (contractor == null)
                return;

            // Read-only is decided in steps that override one another. A distributor or a type-1
            // contractor starts read-only. An independent salesman or the AllowEditDistributors
            // flag unlocks it. Then a logged-in user who is not an independent salesman re-locks
            // type 1. Example: a type-0 distributor with the flag set is editable, while a type-1
            // contractor for a regular salesman stays read-only even with the flag set.
            boolean r = dataFragment.contractor.getDistributor();// lub dealer (w Mojej Firmie)
            int type = dataFragment.contractor.getContractorType() != null ? dataFragment.contractor.getContractorType() : 0;
            boolean readOnly = r || type == 1;
            if (app.getUserLogged() != null && app.getUserLogged().getSalesmanZ24Type() == SalesmanZ24Type.IndependentSalesman) {
                readOnly = false;
            }
            if (Preferences.SalesmanSettingFlag.AllowEditDistributors.has(Preferences.instance())) {
                readOnly = false;
            }

            if (app.getUserLogged() != null && (app.getUserLogged().getSalesmanZ24Type() != SalesmanZ24Type.IndependentSalesman)) {
                if (type == 1) {//editing main company is not allowed for salesman
                    readOnly = true;
                }
            }
            // The discount field is hidden only for a logged-in user who is not an independent
            // salesman. With no logged-in user it is shown.
            if (app.getUserLogged() != null && (app.getUserLogged().getSalesmanZ24Type() != SalesmanZ24Type.IndependentSalesman)) {
                binding.contractorEdDiscount.setVisibility(View.GONE);
            } else {
                binding.contractorEdDiscount.setVisibility(View.VISIBLE);
            }
            dataFragment.readOnly = readOnly;

            // Each lookup list is loaded once and ordered by name (shop areas by area). The
            // spinners in initContractor are built from these cached lists.
            dataFragment.retailChainList = db.getRetailChainDao().queryBuilder().orderAsc(RetailChainDao.Properties.Name).list();
            dataFragment.contractorCategories = db.getContractorCategoryDao().queryBuilder().orderAsc(ContractorCategoryDao.Properties.Name).list();
            dataFragment.shopAreaList = db.getShopAreaDao().queryBuilder().orderAsc(ShopAreaDao.Properties.Area).list();
            dataFragment.reportFormatList = db.getReportFormatDao().queryBuilder().orderAsc(ReportFormatDao.Properties.Name).list();
            dataFragment.contractorStatuses = db.getContractorStatusDao().queryBuilder().orderAsc(ContractorStatusDao.Properties.Name).list();
            dataFragment.paymentTypes = db.getPaymentTypeDao().queryBuilder().orderAsc(PaymentTypeDao.Properties.Name).list();
        }
        // This runs on every creation, whether fresh or recreated, using the fragment's contractor
        // object, which may be the retained one with in-memory changes.
        if (dataFragment.contractor != null)
            initContractor(dataFragment.contractor);

        // After every edit of the zip code, the watcher looks up a province for it through
        // getProvinceFromZip.
        EditText zipEditText = binding.contractorEdZip.getEditText();
        if (zipEditText != null) {
            zipEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    onContractorZipFocusChanged(editable);
                }
            });
        }

        binding.btDeletePayer.setOnClickListener(this::onDeletePayerClicked);
        binding.btEditPayer.setOnClickListener(this::onEditPayerClicked);
        binding.btEditGeolocation.setOnClickListener(this::onEditGeolocationClicked);
        binding.btSetCurrentGeolocation.setOnClickListener(this::onSetCurrentGeolocationClicked);
        // Without a map license the whole geolocation section is hidden, and
        // onEditGeolocationClicked checks the license again.
        if (!prefs.hasGoogleMapLicense()) {
            binding.geoLocationContent.setVisibility(View.GONE);
        }
        // The concessions screen opens editable only when this form is not read-only.
        binding.btConcessions.setOnClickListener(v -> {
            startActivityForResult(ContractorConcessionListActivity.newInstance(this, dataFragment.contractor, !dataFragment.readOnly), 35);
        });
    }

    private void onContractorZipFocusChanged(Editable editable) {
        String zip = editable.toString();
        String prov = getProvinceFromZip(zip);
        EditText edProv = binding.contractorProvince.getEditText();
        if (edProv != null) {
            Common.isNullOrEmpty(prov);
        }
    }

    /**
     * The zip is cleaned of whitespace and hyphens, so "12-345" becomes "12345". It is then
     * compared with the part before ':' of each entry in the ProvincePostalCodes array, and the
     * part after ':' of the first exact match is returned. Null, blank, no match, or any exception
     * while splitting or indexing an entry all give null.
     */
    private String getProvinceFromZip(String zip) {
        if (zip == null) {
            return null;
        }
        if (StringUtil.isBlank(zip)) {
            return null;
        }
        try {
            zip = zip.trim().replaceAll("[\\s\\-]", "");
            String[] provinceCodes = getResources().getStringArray(R.array.ProvincePostalCodes);
            for (String prv : provinceCodes) {
                String[] p = prv.split(":");
                if (p[0].equals(zip)) {
                    return p[1];
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns null when no fragment has that id, and throws ClassCastException when the fragment
     * there is of another type.
     */
    private ContractorDataFragment getDataFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.contractorActivity_dataFragment);
        return (ContractorDataFragment) f;
    }


    /**
     * Sends the guid and the current coordinates to the map picker. The picked point comes back
     * through onPickedGeoLocation under code 29.
     */
    private void onEditGeolocationClicked(View view) {
        if (!prefs.hasGoogleMapLicense()) return;
        Contractor contractor = dataFragment.contractor;
        if (contractor == null) return;
        startActivityForResult(
                PickGeoLocationActivity.Companion.newInstance(this,
                        new PickGeoLocationActivity.DataIntent(
                                contractor.getGuid(),
                                contractor.getLatitude(),
                                contractor.getLongitude())),
                29);
    }

    /**
     * A manual update from the button: the negative button is labelled cancel and nothing is saved
     * afterwards.
     */
    private void onSetCurrentGeolocationClicked(View view) {
        showUpdateLocationDialog(getString(android.R.string.cancel), false);
    }

    /**
     * Offers two sources, GPS at index 0 and the form's address at index 1; the switch below
     * depends on this order. trySave opens the dialog with saveAfter set to true and a "skip"
     * label, and in that case both skipping and a successful update save without checking the
     * position again, which prevents the dialog from reopening in a loop.
     */
    private void showUpdateLocationDialog(String cancel, Boolean saveAfter) {
        List<String> locationOptions = new ArrayList<>();
        locationOptions.add(getString(R.string.myCurrentLocation));
        locationOptions.add(getString(R.string.getFromAddress));
        selectedLocationIndex = 0;
        new AlertDialog.Builder(this)
                .setTitle(R.string.updateContractorPosition)
                .setSingleChoiceItems(locationOptions.toArray(new String[0]), 0, (dialog, which) -> selectedLocationIndex = which)
                .setNegativeButton(cancel, (dialog, which) -> {
                    if (saveAfter) {
                        trySave(false);
                    }
                })
                .setPositiveButton(R.string.updateLocation, (dialog, which) -> {
                    switch (selectedLocationIndex) {
                        case 0:
                            updatePositionFromGps(saveAfter);
                            break;
                        case 1:
                            updatePositionFromAddress(saveAfter);
                            break;
                    }

                })
                .show();
    }

    /**
     * The form is first copied onto the in-memory contractor so the lookup uses the address as
     * currently typed. updateContractor throws InvalidDataException only when a counter length
     * limit is exceeded, but the same "enter city and street" message is shown. Nothing is written
     * to the database here unless saveAfter leads to trySave.
     */
    private void updatePositionFromAddress(Boolean saveAfter) {
        try {
            updateContractor();
        } catch (InvalidDataException e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.information)
                    .setMessage(getString(R.string.firstEnterCityAndStreet))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
        }
        Contractor contractor = dataFragment.contractor;
        if (contractor == null) return;
        if (!contractor.isAddressSet()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.information)
                    .setMessage(getString(R.string.firstEnterCityAndStreet))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
        }
        // The lookup task is given a one-element list plus the contractor, and its result is read
        // back from the contractor's coordinates. A failure is shown as a toast and leaves
        // updatedLocation unchanged.
        try {
            List<Contractor> customerInList = new ArrayList<>();
            customerInList.add(contractor);

            new AutoSetLocationTask(app, customerInList, 0.0).loadLocationExternal(contractor);
            uiUpdateLocation(contractor);
            Log.i(TAG, "lat: " + contractor.getLatitude() + ", " + contractor.getLongitude());

            dataFragment.updatedLocation = true;
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Saving goes ahead only if the lookup left a position. Otherwise the dialog simply closes
        // and the screen stays open.
        if (saveAfter && contractor.isPositionSet()) {
            trySave(false);
        }
    }

    /**
     * Uses the app's last known location. If it is not set, an error dialog is shown and the
     * contractor is left as it was.
     */
    private void updatePositionFromGps(Boolean saveAfter) {
        Contractor contractor = dataFragment.contractor;
        MyLocation my = app.getMyLocation();
        if (contractor == null) return;
        if (!my.isSetted()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(getString(R.string.gpsPositionNotFound))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
        }
        contractor.setLatitude(my.getLatitude());
        contractor.setLongitude(my.getLongitude());
        Toast.makeText(this, R.string.positionHasBeenUpdated, Toast.LENGTH_LONG).show();
        uiUpdateLocation(contractor);
        Log.i(TAG, "lat: " + contractor.getLatitude() + ", " + contractor.getLongitude());

        //to update
        getDataFragment().updatedLocation = true;
        if (saveAfter) {
            trySave(false);
        }
    }

    /**
     * Any result other than OK is ignored. The picked coordinates are only applied in memory and
     * are written on the next save through the updatedLocation flag.
     */
    private void onPickedGeoLocation(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        PickGeoLocationActivity.DataIntent pickData = PickGeoLocationActivity.Companion.getDataIntent(data);
        if (pickData == null) {
            Common.throwIfDebugOrToast(this, TAG, "#119", R.string.error);
            return;
        }
        Contractor contractor = getDataFragment().contractor;
        contractor.setLatitude(pickData.getLat());
        contractor.setLongitude(pickData.getLon());
        uiUpdateLocation(contractor);
        Log.i(TAG, "lat: " + contractor.getLatitude() + ", " + contractor.getLongitude());

        //to update
        getDataFragment().updatedLocation = true;
    }

    /**
     * The save action is disabled for read-only contractors. The fragment is looked up again here
     * instead of reading the dataFragment field.
     */
    @Override
    protected void onPostCreateOptionsMenu(Menu menu) {
        super.onPostCreateOptionsMenu(menu);
        ContractorDataFragment f = (ContractorDataFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contractorActivity_dataFragment);
        if (f.readOnly) {
            MenuItem item = menu.findItem(R.id.action_save);
            item.setEnabled(false);
        }
    }

    /**
     * Disables the form's input fields, spinners and add buttons together. initContractor calls it
     * after filling the views when the form is read-only.
     */
    private void setEnabledViews(boolean enabled) {
        Log.i(TAG, "setEnabledViews: " + enabled);
        for (View v : new View[]{
                binding.contractorCity,
                binding.contractorEdEmail,
                binding.contractorEdLocalNumber,
                binding.contractorEdOrderEmail,
                binding.contractorEdPhone,
                binding.contractorEdTax,
                binding.contractorEdTaxEu,
                binding.contractorEdWebsite,
                binding.contractorEdZip,
                binding.contractorEdExternalId,
                binding.contractorFullName,
                binding.contractorHomeNumber,
                binding.contractorEdIdentifier,
                binding.contractorSpinArea,
                binding.contractorSpinCategory,
                binding.contractorSpinRetailChan,
                binding.contractorStreet,
                binding.contractorEdBank,
                binding.contractorEdAccountNumber,
                binding.fabAddPerson,
                binding.fabAddAddress,
                binding.btEditGeolocation,
                binding.contractorSpinReportFormat,
                binding.contractorEdPaymentTime,
                binding.contractorSpinStatus,
                binding.contractorSpinPaymentTypes,
                binding.contractorEdDiscount,
                binding.contractorProvince

        }) {
            v.setEnabled(enabled);
        }
    }


    /**
     * Copies the form onto the contractor held by the fragment, which is the same object the
     * activity keeps editing, and then puts a serialized copy in the bundle. Blank text fields
     * become null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Contractor contractor = dataFragment.contractor;
        if (contractor == null)
            return;

        {//name
            String v = binding.contractorFullName.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setName(v);
            } else
                contractor.setName(null);
        }

        {//Merchant No
            String v = binding.contractorEdIdentifier.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setIdentifier(v);
            } else
                contractor.setIdentifier(null);
        }

        {//external id
            String v = binding.contractorEdExternalId.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setExternalId(v);
            } else
                contractor.setExternalId(null);
        }

        {//zip
            String v = binding.contractorEdZip.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setZip(v);
            } else
                contractor.setZip(null);
        }

        {//street
            String v = binding.contractorStreet.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setStreet(v);
            } else
                contractor.setStreet(null);
        }

        {// home nr
            String v = binding.contractorHomeNumber.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setHomeNumber(v);
            } else
                contractor.setHomeNumber(null);
        }

        {//local nr
            String v = binding.contractorEdLocalNumber.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setLocalNumber(v);
            } else
                contractor.setLocalNumber(null);
        }

        {//City name
            String v = binding.contractorCity.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setCity(v);
            } else
                contractor.setCity(null);
        }

        {//Province name
            String v = binding.contractorProvince.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setProvince(v);
            } else
                contractor.setProvince(null);
        }
        {//TAX
            String v = binding.contractorEdTax.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setTax(v);
            } else
                contractor.setTax(null);
        }
        {//TAX Eu
            String v = binding.contractorEdTaxEu.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setTaxEu(v);
            } else
                contractor.setTaxEu(null);
        }

        {//Phone
            String v = binding.contractorEdPhone.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setPhone(v);
            } else
                contractor.setPhone(null);
        }

        {//E-mail
            String v = binding.contractorEdEmail.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setEmail(v);
            } else
                contractor.setEmail(null);
        }


        {//website
            String v = binding.contractorEdWebsite.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setWebsite(v);
            } else
                contractor.setWebsite(null);
        }

        {//Payment Term:
            // A non-numeric payment term or discount makes parseInt or parseDouble throw here.
            String v = binding.contractorEdPaymentTime.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setPaymentTime(Integer.parseInt(v));
            } else
                contractor.setPaymentTime(null);
        }

        {//Discount
            String v = binding.contractorEdDiscount.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setDiscountPercent(Double.parseDouble(v));
            } else
                contractor.setDiscountPercent(null);
        }

        {//order Email
            String v = binding.contractorEdOrderEmail.getEditText().getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setOrderEmail(v);
            } else
                contractor.setOrderEmail(null);
        }

        {//bank
            EditText ed = binding.contractorEdBank.getEditText();
            String v = ed.getText().toString();
            if (!StringUtil.isBlank(v)) {
                contractor.setBank(v);
            } else
                contractor.setBank(null);
        }

        {//account nr
            // The account number is copied exactly as typed, blank included.
            EditText ed = binding.contractorEdAccountNumber.getEditText();
            String v = ed.getText().toString();
            if (v != null) {
                contractor.setAccountNumber(v);
            } else
                contractor.setAccountNumber(null);
        }

        {// Report Format combo
            // A real entry sets its oid only when the selected item wraps a value of the expected
            // type. Any other selection, and no selection, clears the oid.
            Object item = binding.contractorSpinReportFormat.getSpinner().getSelectedItem();
            com.zenlenia.autils.spinner.SpinAliasObject.Getter<ReportFormat> methodSimplified =
                    (com.zenlenia.autils.spinner.SpinAliasObject.Getter<ReportFormat>) item;
            if (methodSimplified != null && methodSimplified.get() instanceof ReportFormat) {
                contractor.setReportFormatOid(methodSimplified.get().getOid());
            } else {
                contractor.setReportFormatOid(null);
            }
        }

        {// category combo
            Object item = binding.contractorSpinCategory.getSpinner().getSelectedItem();
            com.zenlenia.autils.spinner.SpinAliasObject.Getter<ContractorCategory> methodSimplified =
                    (com.zenlenia.autils.spinner.SpinAliasObject.Getter<ContractorCategory>) item;
            if (methodSimplified != null && methodSimplified.get() instanceof ContractorCategory) {
                contractor.setCategoryOid(methodSimplified.get().getOid());
            } else {
                contractor.setCategoryOid(null);
            }
        }

        {//Area
            Object item = binding.contractorSpinArea.getSpinner().getSelectedItem();
            SpinAliasObject.Getter<ShopArea> methodSimplified = (SpinAliasObject.Getter<ShopArea>) item;
            if (methodSimplified != null && methodSimplified.get() instanceof ShopArea) {
                contractor.setShopAreaOid(methodSimplified.get().getOid());
            } else {
                contractor.setShopAreaOid(null);
            }

        }

        {//Payment Types Methods
            Object item = binding.contractorSpinPaymentTypes.getSpinner().getSelectedItem();
            com.zenlenia.autils.spinner.SpinAliasObject.Getter<PaymentType> methodSimplified =
                    (com.zenlenia.autils.spinner.SpinAliasObject.Getter<PaymentType>) item;
            if (methodSimplified != null && methodSimplified.get() instanceof PaymentType) {
                contractor.setPaymentTypeOid(methodSimplified.get().getOid());
            } else {
                contractor.setPaymentTypeOid(null);
            }
        }

        {//Statuses  combo
            Object item = binding.contractorSpinStatus.getSpinner().getSelectedItem();
            com.zenlenia.autils.spinner.SpinAliasObject.Getter<ContractorStatus> methodSimplified =
                    (com.zenlenia.autils.spinner.SpinAliasObject.Getter<ContractorStatus>) item;
            if (methodSimplified != null && methodSimplified.get() instanceof ContractorStatus) {
                contractor.setStatusOid(methodSimplified.get().getOid());
            } else {
                contractor.setStatusOid(null);
            }
        }

        {//Distributor
            // Spinner.getSelectedItem returns null when the spinner has no adapter, as for
            // non-recipients, and then the default distributor guid is cleared.
            Object item = binding.spinDefDistributor.getSpinner().getSelectedItem();
            SpinAliasObject.Getter<Contractor> methodSimplified = (SpinAliasObject.Getter<Contractor>) item;
            if (methodSimplified != null && methodSimplified.get() instanceof Contractor) {
                contractor.setDefaultDistributorGuid(methodSimplified.get().getGuid());
            } else {
                contractor.setDefaultDistributorGuid(null);
            }
        }


        outState.putSerializable("Contractor", contractor);
    }

    /**
     * This runs after onCreate has already filled the form from the fragment's contractor. The
     * views are then filled a second time from the deserialized copy, while edits and saves still
     * go to dataFragment.contractor.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Object parcelable = savedInstanceState.getSerializable("Contractor");
        if (parcelable == null)
            return;
        initContractor((Contractor) parcelable);
    }

    /**
     * Configures the views for the contractor's kind, builds the spinner controllers from the
     * fragment's cached lists, fills every field, and sets up the person and address lists.
     * onCreate calls it, and so does onRestoreInstanceState.
     */
    private void initContractor(Contractor contractor) {
        if (contractor == null) return;
        {
            // A configured limit below 1 means 100. For example, 0 gives 100 and 13 gives 13. The
            // counter max set here is the limit that update(TextInputLayout, ...) enforces when
            // the counter is enabled.
            int maxChars = prefs.getContractorIdentifierMaxChars();
            binding.contractorEdIdentifier.setCounterMaxLength(maxChars < 1 ? 100 : maxChars);
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxChars < 1 ? 100 : maxChars);
            binding.contractorEdIdentifier.getEditText().setFilters(new InputFilter[]{filter});
        }
        // Area, retail chain and default distributor only apply to recipients.
        if (!contractor.getRecipient()) {// shop only fields
            binding.contractorSpinArea.setVisibility(View.GONE);
            binding.contractorSpinRetailChan.setVisibility(View.GONE);
            binding.spinDefDistributor.setVisibility(View.GONE);
        }
        // Any exception while resolving the payer is treated as no payer. Setting "" matches the
        // "" that updateContractor uses for a null payer, so an unchanged missing payer does not
        // count as a change.
        try {
            if (contractor.getPayer() == null) {
                binding.layoutPayerDetails.setVisibility(View.GONE);
                lastPayerGuid = "";
            } else {
                lastPayerGuid = contractor.getPayer().getGuid();
            }
        } catch (Exception ex) {
            binding.layoutPayerDetails.setVisibility(View.GONE);
            lastPayerGuid = "";
        }

        // Bank details apply only to distributors. Distributors keep the order e-mail and report
        // format, and everyone else keeps the plain e-mail.
        if (!contractor.getDistributor()) {
            binding.contractorEdBank.setVisibility(View.GONE);
            binding.contractorEdAccountNumber.setVisibility(View.GONE); //BankAccount
        }
        if (contractor.getDistributor()) {// it is for distributor or user
            binding.contractorEdEmail.setVisibility(View.GONE);
        } else {// purchaser or shop - for shop and purchaser
            binding.contractorEdOrderEmail.setVisibility(View.GONE);
            binding.contractorSpinReportFormat.setVisibility(View.GONE);
        }

        initTitle(contractor.getDistributor(),
                contractor.getRecipient());

        //spin Chain init controller
        spinRetailChainCtrl = new AliasSpinController.Builder<RetailChain>(retailChain -> {
            return new SpinAliasObject.Getter<RetailChain>(retailChain, RetailChain::getName);
        })
                .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelected)))
                .addAll(dataFragment.retailChainList)
                .create(this, binding.contractorSpinRetailChan.getSpinner());

        //spin Contractor Category init controller
        contractorCategoryCtrl = new AliasSpinController.Builder<ContractorCategory>(category -> {
            return new SpinAliasObject.Getter<ContractorCategory>(category, ContractorCategory::getName);
        })
                .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelected)))
                .addAll(dataFragment.contractorCategories)
                .create(this, binding.contractorSpinCategory.getSpinner());


        //spin  SHOP AREA  init controller
        shopAreaCtrl = new AliasSpinController.Builder<ShopArea>(shopArea -> {
            return new SpinAliasObject.Getter<ShopArea>(shopArea, ShopArea::getArea);
        })
                .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelected)))
                .addAllSorted(dataFragment.shopAreaList, (a1, a2) -> a1.getOid().compareTo(a2.getOid()))
                .create(this, binding.contractorSpinArea.getSpinner());

        //spin Report Format init controller
        contractorReportFormatCtrl = new AliasSpinController.Builder<ReportFormat>(reportFormat -> {
            return new SpinAliasObject.Getter<ReportFormat>(reportFormat, ReportFormat::getName);
        })
                .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelectedDefault)))
                .addAllSorted(dataFragment.reportFormatList, (a1, a2) -> a1.getOid().compareTo(a2.getOid()))
                .create(this, binding.contractorSpinReportFormat.getSpinner());

        //spin Contractor Statuses init controller
        contractorStatusCtrl = new AliasSpinController.Builder<ContractorStatus>(contractorStatus -> {
            return new SpinAliasObject.Getter<ContractorStatus>(contractorStatus, ContractorStatus::getName);
        })
                .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelectedDefault)))
                .addAllSorted(dataFragment.contractorStatuses, (a1, a2) -> a1.getOid().compareTo(a2.getOid()))
                .create(this, binding.contractorSpinStatus.getSpinner());

        // spin Payment Types init controller
        paymentTypeCtrl = new AliasSpinController.Builder<PaymentType>(paymentType -> {
            return new SpinAliasObject.Getter<PaymentType>(paymentType, PaymentType::getName);
        })
                .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelectedDefault)))
                .addAllSorted(dataFragment.paymentTypes, (a1, a2) -> a1.getOid().compareTo(a2.getOid()))
                .create(this, binding.contractorSpinPaymentTypes.getSpinner());


        // set data in views
        binding.contractorFullName.getEditText().setText(contractor.getName());
        binding.contractorEdIdentifier.getEditText().setText(contractor.getIdentifier());
        binding.contractorStreet.getEditText().setText(contractor.getStreet());
        binding.contractorHomeNumber.getEditText().setText(contractor.getHomeNumber());
        binding.contractorEdLocalNumber.getEditText().setText(contractor.getLocalNumber());
        binding.contractorCity.getEditText().setText(contractor.getCity());
        binding.contractorProvince.getEditText().setText(contractor.getProvince());
        binding.contractorEdZip.getEditText().setText(contractor.getZip());
        binding.contractorEdExternalId.getEditText().setText(contractor.getExternalId());
        binding.contractorEdTax.getEditText().setText(contractor.getTax());
        binding.contractorEdTaxEu.getEditText().setText(contractor.getTaxEu());
        binding.contractorEdPhone.getEditText().setText(contractor.getPhone());
        binding.contractorEdEmail.getEditText().setText(contractor.getEmail());
        binding.contractorEdWebsite.getEditText().setText(contractor.getWebsite());
        binding.contractorEdOrderEmail.getEditText().setText(contractor.getOrderEmail());
        binding.contractorEdBank.getEditText().setText(contractor.getBank());
        binding.contractorEdAccountNumber.getEditText().setText(contractor.getAccountNumber());
        binding.contractorEdDiscount.getEditText().setText(contractor.getDiscountPercent() == null ? "" : String.valueOf(contractor.getDiscountPercent()));
        binding.contractorEdPaymentTime.getEditText().setText(contractor.getPaymentTime() == null ? "" : String.valueOf(contractor.getPaymentTime()));
        updatePayer(contractor);
        uiUpdateLocation(contractor);

        // Disabling comes after the views are filled, so read-only contractors still show their
        // data.
        if (getDataFragment().readOnly) {
            setEnabledViews(false);
        }

        // Each spinner is moved to the contractor's current related entity. updateContractor later
        // compares these selections against the same getters to detect changes.
        spinRetailChainCtrl.setSelection(contractor.getRetailChain());
        shopAreaCtrl.setSelection(contractor.getShopArea());
        contractorCategoryCtrl.setSelection(contractor.getCategory());
        contractorReportFormatCtrl.setSelection(contractor.getReportFormat());
        contractorStatusCtrl.setSelection(contractor.getStatus());
        paymentTypeCtrl.setSelection(contractor.getPaymentType());

        // Persons are ordered by last name joined directly to first name. For example, last "Bo"
        // and first "Al" give the key "BoAl", which sorts before "BoZe".
        mPersonsAdapter = new RVSortedListAdapter.VHAdapter<Person>(Person.class, (p1, p2) -> {
            String v1 = Common.valNotNull(p1.getLastName())
                    + Common.valNotNull(p1.getFirstName());
            String v2 = Common.valNotNull(p2.getLastName())
                    + Common.valNotNull(p2.getFirstName());
            return v1.compareTo(v2);
        }) {
            @Override
            public PersonViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                RowCheckbox4tvBinding itemRowBinding = RowCheckbox4tvBinding.inflate(inflater, parent, false);
                return new PersonViewHolder(itemRowBinding);
            }
        };

        // default distributor spinner
        if (contractor.getRecipient()) {
            setSpinDefDistributor(contractor);
        }


        // show persons
        List<Person> persons = new ArrayList<>();
        // The list shown is the contractor's persons relation. Add and delete handlers later
        // change this same list and then re-sync the adapter from it.
        if (dataFragment.contractor != null)
                persons = dataFragment.contractor.getPersons();
        if (persons != null)
            mPersonsAdapter.edit().replaceAll(persons).commit();
        binding.rvPersons.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPersons.setAdapter(mPersonsAdapter);
        binding.rvPersons.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Registering the list lets the rows' own context-menu listeners, set in the view holders,
        // build the edit and delete menus.
        registerForContextMenu(binding.rvPersons);

        // show addresses
        mAddressesAdapter = new RVSortedListAdapter.VHAdapter<ContractorAddress>(ContractorAddress.class, (a1, a2) -> {
            String v1 = Common.valNotNull(a1.getName())
                    + Common.valNotNull(a1.getZipCityStreetNumber());
            String v2 = Common.valNotNull(a2.getName())
                    + Common.valNotNull(a2.getZipCityStreetNumber());
            return v1.compareTo(v2);
        }) {
            @Override
            public AddressViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                RowCheckbox4tvBinding itemRowBinding = RowCheckbox4tvBinding.inflate(inflater, parent, false);
                return new AddressViewHolder(itemRowBinding);
            }
        };
        List<ContractorAddress> contractorAddresses = new ArrayList<>();
        if (dataFragment.contractor != null)
                contractorAddresses = dataFragment.contractor.getAddresses();
        if (contractorAddresses != null)
            mAddressesAdapter.edit().replaceAll(contractorAddresses).commit();
        binding.rvAddresses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAddresses.setAdapter(mAddressesAdapter);
        binding.rvAddresses.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        registerForContextMenu(binding.rvAddresses);


    }

    /**
     * The payer block is hidden when there is no payer. Otherwise the first address line is
     * street, home number and then "/local" or a space; for example street "Long", number "5",
     * local "2" gives "Long 5/2". The second line is the zip and city, or the city alone when
     * there is no zip, and the tax line is empty when there is no tax number.
     */
    private void updatePayer(Contractor contractor) {
        if (contractor == null || contractor.getPayer() == null) {
            binding.layoutPayerDetails.setVisibility(View.GONE);
        } else {
            binding.tvPName.setText(contractor.getPayer().getName());
            binding.tvPAddress1.setText(contractor.getPayer().getStreet() + " " + contractor.getPayer().getHomeNumber() + (contractor.getPayer().getLocalNumber() == null ? " " : ("/" + contractor.getPayer().getLocalNumber())));
            binding.tvPAddress2.setText(contractor.getPayer().getZip() == null ? contractor.getPayer().getCity() : (contractor.getPayer().getZip() + " " + contractor.getPayer().getCity()));
            binding.tvPTax.setText(contractor.getPayer().getTax() == null ? "" : ("Nip: " + contractor.getPayer().getTax()));
            binding.layoutPayerDetails.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the contractor's location text, or empty text for a null contractor.
     */
    private void uiUpdateLocation(Contractor contractor) {

        String locationText = "";

        if (contractor == null)
            locationText = "";
        else {
            locationText = contractor.getLocationText();
        }
        binding.tvGeoLocation.setText(locationText);
    }

    /**
     * Lists every distributor contractor by name, with a "choose" placeholder first. Labels come
     * from contractorBindHelper.getTv1, and the current default distributor is preselected.
     */
    private void setSpinDefDistributor(Contractor contractor) {

        Spinner spinner = binding.spinDefDistributor.getSpinner();
        List<Contractor> distrList = db
                .getContractorDao()
                .queryBuilder()
                .where(ContractorDao.Properties.Distributor.eq(true))
                .orderAsc(ContractorDao.Properties.Name).list();
        defDistController =
                new AliasSpinController.Builder<Contractor>(contractor1 -> new SpinAliasObject.Getter<Contractor>(contractor1,
                        contractor2 -> contractorBindHelper.getTv1(contractor2)))
                        .add(new com.zenlenia.autils.spinner.SpinAliasObject.StringGetter(getString(R.string.choose)))
                        .addAll(distrList)
                        .create(this, spinner);
        defDistController.setSelection(contractor.getDefaultDistributor());
    }


    /**
     * The chosen contractor comes back through onSelectContractorActivityClosed under code 21.
     */
    private void onEditPayerClicked(View view) {
        startActivityForResult(SelectContractorActivity.newInstance(this), 21);
    }

    /**
     * The yes answer is the negative button. Inside one transaction the payer is cleared and the
     * row is written with updated set to true, and the in-memory flag is then restored even if the
     * write fails. The payer removal is stored at once, and lastPayerGuid keeps the old guid, so a
     * later save still counts the payer as changed.
     */
    private void onDeletePayerClicked(View view) {
        Contractor contractor = dataFragment.contractor;
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deletePayerConfirm))
                .setPositiveButton(android.R.string.no, null)
                .setNegativeButton(android.R.string.yes, (dialog, which) -> {
                    if (Common.dbTaskInTx(this, db, () -> {
                        boolean updated = contractor.getUpdated();
                        try {
                            contractor.setUpdated(true);
                            contractor.setPayer(null);
                            db.getContractorDao().insertOrReplace(contractor);
                        } finally {
                            contractor.setUpdated(updated);
                        }
                    })) {
                        updatePayer(contractor);
                    }
                })
                .show();
        Log.i(TAG, "Płatnik został usunięty");
    }

    /**
     * In read-only mode nothing happens. Otherwise an empty person screen opens, and its result
     * arrives in onAddPersonActivityClosed under code 12.
     */
    public void onAddPersonClicked(View view) {
        if (getDataFragment().readOnly) {
            return;
        }

        startActivityForResult(PersonActivity.newInstance(this, new PersonActivity.Data(null, false)), 12);

    }

    public void onEditPersonClicked(Person person, boolean readOnly) {
        startActivityForResult(PersonActivity.newInstance(this, new PersonActivity.Data(person, readOnly)), 12);
    }

    /**
     * In read-only mode nothing happens. Otherwise an empty address screen opens, and its result
     * arrives in onAddressActivityClosed under code 51.
     */
    public void onAddAddressClicked(View view) {
        if (getDataFragment().readOnly) {
            return;
        }

        startActivityForResult(
                ContractorAddressActivity.newInstance(this, new ContractorAddressActivity.Data(null, false)), 51);

    }

    public void onEditAddressClicked(ContractorAddress item, boolean readOnly) {
        startActivityForResult(
                ContractorAddressActivity.newInstance(this, new ContractorAddressActivity.Data(item, readOnly)), 51);
    }

    /**
     * The result code is not checked; only the presence of result data matters. The payer is set
     * in memory only. It differs from lastPayerGuid, so the next save writes it.
     */
    private void onSelectContractorActivityClosed(int resultCode, Intent data) {
        SelectContractorActivity.Data result = SelectContractorActivity.getResultData(data);
        if (result != null) {
            Contractor pay = db.getContractorDao().load(result.getContractorGuid());
            Contractor contractor = dataFragment.contractor;
            contractor.setPayer(pay);
            updatePayer(contractor);
            Log.i(TAG, "Płatnik został dodany");
        }
    }

    /**
     * The person screen returns its Data under the "data" extra, and the person is reloaded by
     * that guid. A person with no contractor id is attached to this contractor and added to the
     * cached list. The person and the contractor are both written at once with updated set to
     * true, and the adapter is rebuilt from the list. A failure, including a guid that loads
     * nothing, shows the error.
     */
    private void onAddPersonActivityClosed(int resultCode, Intent data) {
        if (null != data) {
            PersonActivity.Data editData = null;
            try {
                editData = (PersonActivity.Data) data.getSerializableExtra("data");
            } catch (ClassCastException ex) {
                ;
            }
            if (editData != null) {
                String personId = editData.getGuid();
                try {
                    Person person = db.getPersonDao().load(personId);

                    dataFragment.contractor.setUpdated(true);
                    if (Common.isNullOrEmpty(person.getContractorId())) {
                        person.setContractorId(dataFragment.contractor.getGuid());
                        dataFragment.contractor.getPersons().add(person);
                    }
                    db.getPersonDao().insertOrReplace(person);
                    db.insertOrReplace(dataFragment.contractor);
                    mPersonsAdapter.edit().removeAll().replaceAll(dataFragment.contractor.getPersons()).commit();
                } catch (Exception ex) {
                    Common.showError(getSupportFragmentManager(), this, ex);
                    return;
                }

            }
        }
    }


    /**
     * Works like onAddPersonActivityClosed, but for addresses: an address with no contractor guid
     * is attached, both rows are written at once, and the adapter is rebuilt from the contractor's
     * address list.
     */
    private void onAddressActivityClosed(int resultCode, Intent data) {
        if (null != data) {
            ContractorAddressActivity.Data editData = null;
            try {
                editData = (ContractorAddressActivity.Data) data.getSerializableExtra("data");
            } catch (ClassCastException ex) {
                ;
            }
            if (editData != null) {
                String addressId = editData.getGuid();
                try {
                    ContractorAddress address = db.getContractorAddressDao().load(addressId);

                    dataFragment.contractor.setUpdated(true);
                    if (Common.isNullOrEmpty(address.getContractorGuid())) {
                        address.setContractorGuid(dataFragment.contractor.getGuid());
                        dataFragment.contractor.getAddresses().add(address);
                    }
                    db.getContractorAddressDao().insertOrReplace(address);
                    db.insertOrReplace(dataFragment.contractor);
                    mAddressesAdapter.edit().removeAll().replaceAll(dataFragment.contractor.getAddresses()).commit();
                } catch (Exception ex) {
                    Common.showError(getSupportFragmentManager(), this, ex);
                    return;
                }

            }
        }
    }

    /**
     * Uses the person or address stored when the row's context menu was created. Edit opens the
     * detail screen read-only when the form is read-only.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_DELETE_PERSON:
                return onDeletePersonClicked(menuPerson);
            case MENU_EDIT_PERSON:
                onEditPersonClicked(menuPerson, getDataFragment().readOnly);
                return true;
            case MENU_DELETE_ADDRESS:
                return onDeleteAddressClicked(menuContractorAddress);
            case MENU_EDIT_ADDRESS:
                onEditAddressClicked(menuContractorAddress, getDataFragment().readOnly);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * After confirmation, one transaction writes the contractor with updated set to true and
     * deletes the person. The in-memory updated flag goes back to its old value whether or not
     * this succeeds. Only when the transaction succeeds is the person removed from the cached list
     * and the adapter. The method returns true immediately, before the user answers.
     */
    private boolean onDeletePersonClicked(Person person) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deletePersonConfiem, person.getFirstName(), person.getLastName()))
                .setPositiveButton(android.R.string.no, null)
                .setNegativeButton(android.R.string.yes, (dialog, which) -> {
                    if (Common.dbTaskInTx(this, db, () -> {
                        Contractor contractor = dataFragment.contractor;
                        boolean updated = contractor.getUpdated();
                        try {
                            contractor.setUpdated(true);
                            db.getContractorDao().insertOrReplace(contractor);
                            db.getPersonDao().delete(person);
                        } finally {
                            contractor.setUpdated(updated);
                        }
                    })) {
                        dataFragment.contractor.getPersons().remove(person);
                        mPersonsAdapter.edit().remove(person).commit();
                    }
                })
                .show();
        return true;
    }

    /**
     * Works like onDeletePersonClicked. The confirmation reuses the person message, passing the
     * address name and the address text as its two arguments.
     */
    private boolean onDeleteAddressClicked(ContractorAddress item) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deletePersonConfiem, item.getName(), item.getZipCityStreetNumber()))
                .setPositiveButton(android.R.string.no, null)
                .setNegativeButton(android.R.string.yes, (dialog, which) -> {
                    if (Common.dbTaskInTx(this, db, () -> {
                        Contractor contractor = dataFragment.contractor;
                        boolean updated = contractor.getUpdated();
                        try {
                            contractor.setUpdated(true);
                            db.getContractorDao().insertOrReplace(contractor);
                            db.getContractorAddressDao().delete(item);
                        } finally {
                            contractor.setUpdated(updated);
                        }
                    })) {
                        dataFragment.contractor.getAddresses().remove(item);
                        mAddressesAdapter.edit().remove(item).commit();
                    }
                })
                .show();
        return true;
    }


    /**
     * Both flags give the contractor title, distributor alone the distributor title, and shop
     * alone the shop title. With neither flag set, the -1 sentinel leaves the title unchanged.
     */
    private void initTitle(boolean isDistributor, boolean isShop) {
        int titleId = -1;
        if (isDistributor && isShop) {
            titleId = R.string.contractorTitle;
        } else if (isDistributor) {
            titleId = R.string.distributorTitle;
        } else if (isShop) {
            titleId = R.string.shopTitle;
        }
        if (titleId != -1) {
            setTitle(titleId);
        }
    }

    /**
     * The row layout has a checkbox and four text views. The checkbox is hidden and only tv1 and
     * tv2 are filled on bind, so tv3 and tv4 keep the empty text set here. A tap opens the
     * address; the context menu always offers edit, and delete is disabled in read-only mode.
     */
    private class AddressViewHolder extends ViewHolderBinding<RowCheckbox4tvBinding, ContractorAddress> {

        private AddressViewHolder(RowCheckbox4tvBinding itemRowBinding) {
            super(itemRowBinding);
            itemRowBinding.cb1.setVisibility(View.GONE);
            itemRowBinding.tv1.setText("");
            itemRowBinding.tv2.setText("");
            itemRowBinding.tv3.setText("");
            itemRowBinding.tv4.setText("");

            itemRowBinding.getRoot().setOnClickListener(v -> {
                ContractorAddress item = getCurrentItem();
                onEditAddressClicked(item, getDataFragment().readOnly);
            });
            itemRowBinding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                menuContractorAddress = getCurrentItem();
                menu.add(Menu.NONE, MENU_EDIT_ADDRESS, Menu.NONE, R.string.edit);
                MenuItem item = menu.add(Menu.NONE, MENU_DELETE_ADDRESS, Menu.NONE, R.string.delete);
                item.setEnabled(!getDataFragment().readOnly);
            });
        }

        @Override
        protected void bind(RowCheckbox4tvBinding itemRowBinding, ContractorAddress item, int position) {
            itemRowBinding.tv1.setText(Common.valNotNull(item.getName()));
            itemRowBinding.tv2.setText(Common.valNotNull(item.getZipCityStreetNumber()));
        }
    }

    /**
     * Uses the same row layout as the address rows. tv1 shows the full name and tv2 all contacts,
     * and the tap and context-menu behaviour matches AddressViewHolder.
     */
    private class PersonViewHolder extends ViewHolderBinding<RowCheckbox4tvBinding, Person> {

        private PersonViewHolder(RowCheckbox4tvBinding itemRowBinding) {
            super(itemRowBinding);
            itemRowBinding.cb1.setVisibility(View.GONE);
            itemRowBinding.tv1.setText("");
            itemRowBinding.tv2.setText("");
            itemRowBinding.tv3.setText("");
            itemRowBinding.tv4.setText("");

            itemRowBinding.getRoot().setOnClickListener(v -> {
                Person item = getCurrentItem();
                onEditPersonClicked(item, getDataFragment().readOnly);
            });
            itemRowBinding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                menuPerson = getCurrentItem();
                menu.add(Menu.NONE, MENU_EDIT_PERSON, Menu.NONE, R.string.edit);
                MenuItem item = menu.add(Menu.NONE, MENU_DELETE_PERSON, Menu.NONE, R.string.delete);
                item.setEnabled(!getDataFragment().readOnly);
            });
        }

        @Override
        protected void bind(RowCheckbox4tvBinding itemRowBinding, Person item, int position) {
            itemRowBinding.tv1.setText(Common.valNotNull(item.getFullName()));
            itemRowBinding.tv2.setText(Common.valNotNull(item.getAllContacts()));

        }
    }

    /**
     * Returns null when the extra is missing or holds another type. onCreate treats null as fatal.
     */
    public DataIntent getDataIntent() {
        try {
            return (DataIntent) getIntent().getSerializableExtra(ARG_DATA);
        } catch (ClassCastException ex) {
            Log.e(TAG, null, ex);
            return null;
        }
    }

    public static Intent newInstance(Context context, DataIntent data) {
        Intent intent = new Intent(context, ContractorActivity.class);
        intent.putExtra(ARG_DATA, data);
        return intent;
    }

    /**
     * Returns null for a null intent, a missing extra, or an extra of another type.
     */
    public static ContractorActivity.DataResult getResultData(Intent data) {
        ContractorActivity.DataResult result = null;
        if (data != null) {
            try {
                result = (ContractorActivity.DataResult) data.getSerializableExtra(ARG_DATA_RESULT);
            } catch (ClassCastException e) {
                ;
            }
        }
        return result;
    }

    /**
     * The toolbar home button takes the same path as the back key.
     */
    @Override
    protected boolean onHomeClicked() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackPressedCtrl.onClick(binding.getRoot());
    }

    /**
     * A contractor created on this screen (the intent had no guid) is deleted, and any error while
     * deleting is ignored. An existing contractor is reloaded from the database, which drops
     * unsaved in-memory edits. Person, address and payer changes already written by their own
     * handlers stay stored either way.
     */
    public boolean onDoubleBackClicked(View v) {
        if (dataIntent.contractorGuid == null) {
            //do not save modifications when cancelled
            //a newly added contractor was already created and must be deleted
            try {
                ContractorUtil.deleteInTx(db, dataFragment.contractor);
            } catch (Exception ex) {
            }
        } else {
            try {
                dataFragment.contractor.refresh();
                dataFragment.contractor.reset();
            } catch (Exception e) {
                shortToast(e.getMessage());
            }
        }
        return true;
    }

    /**
     * Validation runs only when the validateContractorInfo flag is set. Each block cleans the
     * text, sets an error only when the field is non-empty and does not match, and then writes the
     * cleaned text back. All blocks run before the result is returned, so every invalid field is
     * marked in one pass.
     */
    private boolean validateTextEdits() {
        if (!Preferences.SalesmanSettingFlag.validateContractorInfo.has(prefs)) {
            return true;
        }
        boolean ok = true;
        {//check proper zip code
            EditText ed = binding.contractorEdZip.getEditText();
            String zipCd = ed.getText().toString().trim();
            // The zip must be 5 to 10 digits, or 2 digits and 3 digits separated by a hyphen or
            // space. "12-345" and "12345" pass, and "1234" fails. Because emptiness is judged on
            // the untrimmed text, spaces alone also fail.
            if (!zipCd.matches("((\\d{5,10})|(\\d{2}(-|\\s)\\d{3}))") && ed.getText().length() > 0) {
                ed.setError(getApp().getString(R.string.zipCodeValidationError));
                ok = false;
            }
            ed.setText(zipCd);
        }

        {//validate phone - "+" signs are stripped, "-" or spaces allowed between digit groups
            EditText ed = binding.contractorEdPhone.getEditText();
            String phone = ed.getText().toString().trim().replaceAll("[+]", "");

            // For example, "+48600700800" becomes "48600700800", which passes as 11 digits. "600
            // 700 800" passes as three groups, and "12345" fails as too short.
            if (!phone.matches("(\\d{9,20})|(\\d{3}(-|\\s)\\d{3}(-|\\s)\\d{3})") && ed.getText().length() > 0) {
                ed.setError(app.getString(R.string.phoneValidationError));
                ok = false;
            }
            ed.setText(phone);
        }

        {//TAX validation
            EditText ed = binding.contractorEdTax.getEditText();
            String tax = ed.getText().toString().trim();
            // An optional two-character prefix without spaces is followed by 10 to 20 digits, so
            // "AB1234567890" and "1234567890" pass while "123-456-78-90" fails.
            if (!tax.matches("(\\S{2})?(\\d{10,20})") && ed.getText().length() > 0) {
                ed.setError(app.getString(R.string.taxValidationError));
                ok = false;
            }
            ed.setText(tax);
        }
        {//TAX EU validation
            EditText ed = binding.contractorEdTaxEu.getEditText();
            String tax = ed.getText().toString().trim();
            if (!tax.matches("(\\S{2})?(\\d{10,20})") && ed.getText().length() > 0) {
                ed.setError(app.getString(R.string.taxValidationError));
                ok = false;
            }
            ed.setText(tax);
        }


        //email
        {//validate e-mail
            EditText ed = binding.contractorEdEmail.getEditText();
            String v = ed.getText().toString().trim().replaceAll("\\s", "");//get and clean
            if (!v.matches("(\\S*)([@])(\\S*)([.])(\\S*)") && ed.getText().length() > 0) {
                ed.setError(app.getString(R.string.emailValidationError));
                ok = false;
            }
            // Distributors must have an e-mail, plain or order. The plain field is read before the
            // cleaned value is written back.
            if (dataFragment.contractor.getDistributor()) {
                if (Common.isNullOrEmpty(binding.contractorEdEmail.getEditText().getText().toString())
                        && Common.isNullOrEmpty(binding.contractorEdOrderEmail.getEditText().getText().toString())) {
                    binding.contractorEdOrderEmail.getEditText().setError(app.getString(R.string.distributorEmailNotEntered));
                    ok = false;
                }
            }
            ed.setText(v);
        }

        return ok;
    }

    /**
     * Returns false so the action is reported as not handled when validation fails. Otherwise it
     * starts a save that also checks the position.
     */
    private boolean onSaveClicked(MenuItem item) {
        if (!validateTextEdits()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.information)
                    .setMessage(R.string.validationError)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return false;
        }
        trySave(true);
        return true;
    }

    /**
     * trySave calls this after save(), so a missing name keeps the screen open but the form has
     * already been written.
     */
    private boolean checkRequiredData() {
        if (Common.isNullOrEmpty(dataFragment.contractor.getName())) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.information)
                    .setMessage(R.string.enterContractorName)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * The flow is: write any changes, require a name, then when checkPosition is set and there is
     * no position, show the location dialog and stop. That dialog calls back with checkPosition
     * false. Example: saving without coordinates opens the dialog, and "skip" calls
     * trySave(false), which saves and finishes. The result holds only the guid. A length error is
     * shown in a dialog, and any other exception, such as a number parse error, goes to the
     * generic error view.
     */
    private void trySave(Boolean checkPosition) {
        try {
            save();
            if (!checkRequiredData()) return;
            if (checkPosition&&!dataFragment.contractor.isPositionSet()) {
                showUpdateLocationDialog(getString(R.string.skip), true);
                return;
            }
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new IntentBuilder()
                    .putExtra(ARG_DATA_RESULT, new DataResult(dataFragment.contractor))
                    .build());
            finish();
        } catch (InvalidDataException ex) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(ex.getMessage())
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
        } catch (Exception ex) {
            Common.showError(getSupportFragmentManager(), this, ex);
        }
    }

    /**
     * The row is written only when updateContractor reports a change. The updated flag is set on
     * every such write.
     */
    private void save() throws Exception {

        if (updateContractor()) {
            dataFragment.contractor.setUpdated(true);
            db.insertOrReplace(dataFragment.contractor);
            Log.i(TAG, "Zapisano");
        } else {
            Log.i(TAG, "Nie wprowadzono zmian w " + dataFragment.contractor.getGuid() + ", " + dataFragment.contractor.getName());
        }
    }

    /**
     * Copies the form and spinner selections onto dataFragment.contractor and returns true if
     * anything differed. A counter-length error thrown part way through leaves the earlier fields
     * already copied.
     */
    private boolean updateContractor() throws InvalidDataException {
        // When no status is selected and statuses exist, the first one marked default is selected.
        // The placeholder ContractorStatus has a null name, so when no status is marked default
        // the selection stays empty. The stream branch and the loop pick the same status.
        if (contractorStatusCtrl.getItemSelected() == null && !dataFragment.contractorStatuses.isEmpty()) {
            ContractorStatus stat = new ContractorStatus();

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                    && dataFragment.contractorStatuses.stream().anyMatch(s -> s.getIsDefault())) {
                stat = dataFragment.contractorStatuses.stream().filter(s -> s.getIsDefault()).findFirst().get();
            } else {
                for (ContractorStatus status : dataFragment.contractorStatuses) {
                    if (status.getIsDefault()) {
                        stat = status;
                        break;
                    }
                }
            }
            if (stat.getName() != null) {
                contractorStatusCtrl.setSelection(stat);
            }
        }
        // Both operands read the same fragment. A location change counts as an update even when no
        // field changed.
        boolean updated = dataFragment.updatedLocation | getDataFragment().updatedLocation;

        // Text fields go through the TextInputLayout overload, which checks counter limits before
        // comparing strings.
        updated |= update(binding.contractorFullName, Contractor::getName, Contractor::setName);
        updated |= update(binding.contractorEdIdentifier, Contractor::getIdentifier, Contractor::setIdentifier);
        updated |= update(binding.contractorStreet, Contractor::getStreet, Contractor::setStreet);
        updated |= update(binding.contractorHomeNumber, Contractor::getHomeNumber, Contractor::setHomeNumber);
        updated |= update(binding.contractorEdLocalNumber, Contractor::getLocalNumber, Contractor::setLocalNumber);
        updated |= update(binding.contractorCity, Contractor::getCity, Contractor::setCity);
        updated |= update(binding.contractorProvince, Contractor::getProvince, Contractor::setProvince);
        updated |= update(binding.contractorEdZip, Contractor::getZip, Contractor::setZip);
        updated |= update(binding.contractorEdTax, Contractor::getTax, Contractor::setTax);
        updated |= update(binding.contractorEdTaxEu, Contractor::getTaxEu, Contractor::setTaxEu);
        updated |= update(binding.contractorEdExternalId, Contractor::getExternalId, Contractor::setExternalId);
        updated |= update(binding.contractorEdPhone, Contractor::getPhone, Contractor::setPhone);
        updated |= update(binding.contractorEdEmail, Contractor::getEmail, Contractor::setEmail);
        updated |= update(binding.contractorEdWebsite, Contractor::getWebsite, Contractor::setWebsite);
        updated |= update(binding.contractorEdOrderEmail, Contractor::getOrderEmail, Contractor::setOrderEmail);
        updated |= update(binding.contractorEdBank, Contractor::getBank, Contractor::setBank);
        updated |= update(binding.contractorEdAccountNumber, Contractor::getAccountNumber, Contractor::setAccountNumber);

        Contractor cust = dataFragment.contractor;

        // Lookup entities are compared by oid. The default distributor and the report format below
        // are compared by object identity instead.
        updated |= update(cust.getRetailChain(), spinRetailChainCtrl.getItemSelected(), (a, b) -> Objects.equals(a.getOid(), b.getOid()), Contractor::setRetailChain);

        updated |= update(cust.getShopArea(), shopAreaCtrl.getItemSelected(), (a, b) -> Objects.equals(a.getOid(), b.getOid()), Contractor::setShopArea);
        updated |= update(cust.getCategory(), contractorCategoryCtrl.getItemSelected(), (a, b) -> Objects.equals(a.getOid(), b.getOid()), Contractor::setCategory);
        updated |= update(cust.getStatus(), contractorStatusCtrl.getItemSelected(), (a, b) -> Objects.equals(a.getOid(), b.getOid()), Contractor::setStatus);
        updated |= update(cust.getPaymentType(), paymentTypeCtrl.getItemSelected(), (a, b) -> Objects.equals(a.getOid(), b.getOid()), Contractor::setPaymentType);
        if (defDistController != null) {
            updated |= update(cust.getDefaultDistributor(), defDistController.getItemSelected(), (a, b) -> a == b, Contractor::setDefaultDistributor);
        }
        // The payer is already set on the contractor by the handlers, so only its guid is compared
        // with the load-time value.
        updated |= !Objects.equals(cust.getPayer() == null ? "" : cust.getPayer().getGuid(), lastPayerGuid);
        if (contractorReportFormatCtrl != null) {
            updated |= update(cust.getReportFormat(), contractorReportFormatCtrl.getItemSelected(), (a, b) -> a == b, Contractor::setReportFormat);
        }

        // A blank field means null. Non-numeric text throws NumberFormatException, which trySave
        // reports through its generic error handler.
        if (binding.contractorEdDiscount.getEditText().getText() != null) {
            String discount = binding.contractorEdDiscount.getEditText().getText().toString();
            updated |= update(cust.getDiscountPercent(), StringUtil.isBlank(discount) ? null : Double.parseDouble(discount), Double::equals, Contractor::setDiscountPercent);
        }
        if (binding.contractorEdPaymentTime.getEditText().getText() != null) {
            String paymentTime = binding.contractorEdPaymentTime.getEditText().getText().toString();
            updated |= update(cust.getPaymentTime(), StringUtil.isBlank(paymentTime) ? null : Integer.parseInt(paymentTime), Integer::equals, Contractor::setPaymentTime);
        }

        Log.i(TAG, "updated: " + updated);

        Contractor contractor = getDataFragment().contractor;
        Log.i(TAG, "lat: " + contractor.getLatitude() + ", " + contractor.getLongitude());
        return updated;
    }

    /**
     * Returns false and leaves the contractor untouched when Equaler considers the values equal.
     * Otherwise it applies the setter and returns true.
     */
    private <T> boolean update(T oldValue, T newValue, Equaler.IEqual<T> equal, BiConsumer<Contractor, T> func) {
        if (Equaler.equal(oldValue, newValue, equal)) {
            return false;
        }
        func.accept(dataFragment.contractor, newValue);
        return true;
    }

    /**
     * The field's current text is the new value, compared with the contractor's value through
     * String.equals.
     */
    private boolean update(EditText ed, Function<Contractor, String> get, BiConsumer<Contractor, String> set) {
        String newVal = String.valueOf(ed.getText());
        return update(get.apply(dataFragment.contractor), newVal, String::equals, set);
    }

    /**
     * This check applies only when the layout's counter is enabled. For example, with a max of 13
     * a 14-character text throws, and the layout hint is named in the message.
     */
    private boolean update(TextInputLayout layout, Function<Contractor, String> get, BiConsumer<Contractor, String> set) throws InvalidDataException {
        if (layout.isCounterEnabled()) {
            int max = layout.getCounterMaxLength();
            int len = layout.getEditText().getText().toString().length();
            if (max > 0 && len > max) {
                throw new InvalidDataException("Nieprawidłowa ilość znaków dla: " + layout.getHint());
            }
        }
        return update(layout.getEditText(), get, set);
    }


    /**
     * A retained fragment with an empty view that holds screen state across recreation: the
     * contractor being edited, read-only mode, the lookup lists and the location flag. The lists
     * start as empty immutable lists and are filled only on a fresh start.
     */
    public static class ContractorDataFragment extends Fragment {
        private Contractor contractor;
        private boolean readOnly;
        private List<RetailChain> retailChainList = Collections.EMPTY_LIST;
        private List<ContractorCategory> contractorCategories = Collections.EMPTY_LIST;
        private List<ContractorStatus> contractorStatuses = Collections.EMPTY_LIST;
        public List<ShopArea> shopAreaList = Collections.EMPTY_LIST;
        public List<ReportFormat> reportFormatList = Collections.EMPTY_LIST;

        public List<PaymentType> paymentTypes = Collections.EMPTY_LIST;
        /**
         * The location handlers set this so the next save writes coordinates even when no other
         * field changed.
         */
        public boolean updatedLocation = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = new View(getActivity());
            return v;
        }
    }

    /**
     * Launch arguments for the screen. A null contractorGuid means a new contractor is inserted
     * using the distributor, shop and type values. A non-null guid means that row is loaded and
     * the other values are ignored.
     */
    public static class DataIntent implements Serializable {
        String contractorGuid;
        boolean isDistributor;
        boolean isShop;
        Integer ContractorType = 0;

        public static DataIntent edit(Contractor contractor) {
            DataIntent d = new DataIntent();
            d.contractorGuid = contractor.getGuid();
            return d;
        }

        /**
         * Although the flags are set, the guid is also set, so this opens the existing company
         * record for editing rather than creating one.
         */
        public static DataIntent newMyCompany(Contractor myCompany) {
            DataIntent d = new DataIntent();
            d.isDistributor = true;
            d.isShop = false;
            d.ContractorType = myCompany.getContractorType();
            d.contractorGuid = myCompany.getGuid();
            return d;
        }

        public static DataIntent newContractor(boolean isDistributor, boolean isShop) {
            DataIntent d = new DataIntent();
            d.isDistributor = isDistributor;
            d.contractorGuid = null;
            d.isShop = isShop;
            return d;
        }
    }

    /**
     * Thrown when a text field exceeds its counter limit. trySave shows its message in a dialog,
     * and updatePositionFromAddress replaces it with the address prompt.
     */
    private static class InvalidDataException extends Exception {
        InvalidDataException(String msg) {
            super(msg);
        }
    }

    /**
     * Result returned after a successful save. It carries only the contractor's guid.
     */
    public static class DataResult implements Serializable {
        public final String oidContractor;

        DataResult(Contractor contractor) {
            this.oidContractor = contractor.getGuid();
        }
    }
}
