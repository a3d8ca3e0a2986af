/*
 * Runs the sign-in screen. The user picks one of the configured company servers and signs in
 * either locally, against a stored password hash, or remotely through a LoginTask shown in a wait
 * dialog. After that the activity walks the chain of login pools and then opens the main screen or
 * returns RESULT_OK. When the demo address is configured, a standalone mode can skip the server:
 * with an active subscription it seeds default records into the local database and logs in a
 * built-in user. onResume runs the daily version check, the standalone check, the company spinner
 * rebuild and then either the server-change warning or the restore of today's login.
 * pairCompanyIndex links spinner positions to database slots and must be rebuilt before any
 * selection is read from it.
 */
package pl.bridavik.zamawiaj24.ui.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.zenlenia.autils.NS;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;
import com.zenlenia.quickdialog.QuickDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityLoginBinding;
import pl.bridavik.zamawiaj24.greendao.converters.SalesmanZ24TypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefCurrency;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.PaymentType;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.PriceListDao;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.model.UserLoggedDao;
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil;
import pl.bridavik.zamawiaj24.greendao.utils.UserLoggedUtil;
import pl.bridavik.zamawiaj24.services.rest.model.UserData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.LoginPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.LoginTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.ui.settings.SettingsActivity;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.BillingImpl;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.GooglePlayVersion;
import pl.bridavik.zamawiaj24.utils.KUtils;

@SuppressWarnings({"rawtypes", "ResultOfMethodCallIgnored", "ConstantConditions"})
public class LoginActivity extends BaseAppCompatActivity implements UIThreadListener {
    private ActivityLoginBinding binding;
    // Request code for PoolActivity. nextPool starts PoolActivity with it, and the constructor
    // routes its results to onPoolActivityResult.
    private static final int RQ_POOL = 13;
    // Request code for the location permission prompt; onRequestPermissionsResult acts only on
    // this code.
    private static final int RQ_PERMISSION_ACCESS_FINE_LOCATION = 2;
    // Filled in onCreate from the "data-intent" extra that newInstance writes. exitSuccessful
    // reads exitOnFinish from it to choose between finishing with RESULT_OK and opening the main
    // screen.
    private DataIntent dataIntent;
    // Created at most once per activity instance in onCreate and stopped in onDestroy. The
    // subscription check and the purchase flow both use it.
    private BillingImpl billingImpl = null;
    // Spinner position to database slot: entry i holds the label and the slot number shown at
    // position i, because the spinner is filled from this list in the same order.
    List<StringIntPair> pairCompanyIndex;
    SpinnerController<StringIntPair> ctrlCompanies;

    // The result listener is registered before any activity result can arrive. The list starts
    // empty so size checks before initCompanySpinner do not meet null.
    public LoginActivity() {
        addOnActivityResultListener(RQ_POOL, this::onPoolActivityResult);
        pairCompanyIndex = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        dataIntent = NS.of(getIntent()).n(intent -> intent.getSerializableExtra("data-intent"))
                .cast(DataIntent.class).val(new DataIntent(true));
        // Pressing Done on the password keyboard starts a login, the same as the login button.
        binding.loginEdPass.setOnEditorActionListener(this::onPassEditorActionListener);
        binding.tvWithoutServerDesc.setText(Html.fromHtml(getString(R.string.withoutServerDesc)));
        // Fills in the demo credentials when the configured address is the demo address. The
        // remembered-user task below runs after this call and overwrites both fields when
        // remember-me is on.
        autoCompleteDataIfDemoService();
        Log.i(TAG, "before openLocationService");
        // Runs only on first creation. After a configuration change the permission prompt is not
        // repeated.
        if(savedInstanceState == null) {
            Log.i(TAG, "before openLocationService 1");
            if (!app.isOpenedGps()) {
                Log.i(TAG, "openLocationService isOpenedGps false");
                // Request missing location permission.
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Asks only for fine location. If it is granted, onRequestPermissionsResult
                    // opens the location service.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RQ_PERMISSION_ACCESS_FINE_LOCATION);
                } else {
                    // Reached when either fine or coarse location is already held, so the service
                    // can open at once.
                    Log.i(TAG, "openLocationService isOpenedGps true");
                    app.openLocationService();
                }
            }
        }
        // Takes the most recent UserLogged row by UnixTime. Its name becomes the single dropdown
        // suggestion for the nickname field. The stored password and name are filled in only when
        // the remember-me preference is set.
        Common.dbTask(this, () -> {
            UserLogged logged = app.db().getUserLoggedDao().queryBuilder().orderDesc(UserLoggedDao.Properties.UnixTime).limit(1).unique();
            if(logged != null) {
                binding.loginEdNickname.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Collections.singletonList(logged.getName())));
                binding.loginEdNickname.setOnClickListener(view -> binding.loginEdNickname.showDropDown());
                if(app.prefs().getRememberMe()) {
                    binding.loginEdPass.setText(logged.getPassDecrypt());
                    binding.loginEdNickname.setText(logged.getName());
                }
                binding.cbSaveLogin.setChecked((app.prefs().getRememberMe()));
            }
        });
        // The switch is set from prefs before its listener is attached, so restoring the state
        // does not write prefs back or run the listener.
        binding.switchWithoutServer.setChecked(prefs.getStandaloneMode());
        SwitchLoginView();
        // Each toggle saves the standalone preference and recomputes which login controls are
        // shown.
        binding.switchWithoutServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setStandaloneMode(isChecked);
                SwitchLoginView();
            }
        });

        if(billingImpl == null) {
            billingImpl = new BillingImpl();
            billingImpl.initialize(getApplicationContext());
            billingImpl.startConnection();
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against a destroy that happens before onCreate has created the billing object.
        if(billingImpl != null)
            billingImpl.stopConnection();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // The version check runs at most once per day of the year. For example, if the last check
        // was on day 40 and today is day 41, it runs and stores 41. A later resume on day 41 skips
        // it. The same day number in another year also counts as already checked.
        Calendar calendar = Calendar.getInstance();
        int lastDayCheckUpdate = prefs.getLastDayCheckUpdate();
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // A one-element array, because the lambda can capture only effectively final locals. The
        // io-thread callable writes the version into it and the main-thread subscriber reads it.
        String[] versionHolder = new String[1];
       if(lastDayCheckUpdate != currentDayOfYear) {
           // The day is stored before the network call, so a failed check is not retried until the
           // next day.
           prefs.setLastDayCheckUpdate(currentDayOfYear);
           Observable.fromCallable(() -> {
               GooglePlayVersion playVer = new GooglePlayVersion(app, getPackageName());
               playVer.run();
               // Any failure while reading or comparing the version gives false, so no dialog
               // appears.
               try {
                   versionHolder[0] = playVer.getCurrentVersion();
                   return Common.checkIsNewVersion(this, playVer.getCurrentVersion());
               } catch (Exception e) {
                   return false;
               }
            })
                   .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(isNewer -> {
                       // Runs on the main thread. The chain is bound to PAUSE, so a result that
                       // arrives after the activity pauses shows no dialog.
                       try {
                           if (isNewer)
                               showInfoExistsNewVersionApp(versionHolder[0]);
                       } catch (Exception e) {
                           Log.e(TAG, null, e);
                       }
                   }, e -> {
                       Log.e(TAG, null, e);
                   });
       }
        // The configured address may differ from the one seen in onCreate, so control visibility
        // is recomputed.
        SwitchLoginView();
       // Enters standalone mode directly when the switch is on and the last standalone session did
       // not end with a logout.
       if(binding.switchWithoutServer.isChecked() && !UserLoggedUtil.wasStandaloneLogout(app.db()))
           CheckSubsriptionActive();
       // The spinner is rebuilt on every resume from the current address and company-name
       // preferences.
       initCompanySpinner();
       // A saved login from today is restored only when no server-change dialog was raised and at
       // most one company entry exists. With two or more entries the user must choose.
       if(!CheckServerChanged() && pairCompanyIndex.size() < 2)
           restoreTodayLogin();
    }

    // Slot 0 is always listed, even with an empty address. Slots 1 to 3 are listed only when their
    // address is set. One extra entry with slot 100 is added for the demo address or backendless
    // mode. The selection starts at slot 0 and moves to whichever entry matches
    // app.getSelDatabase(). Example: addresses set for slots 0 and 2 with slot 2 active give [0,
    // 2], position 1 selected, and a visible spinner. With a single entry, the spinner and its
    // title are hidden.
    private void initCompanySpinner() {
        pairCompanyIndex = new ArrayList<>();
        StringIntPair sel = new StringIntPair(prefs.getCompanyName(0), 0);
        pairCompanyIndex.add(sel);
        if(!Common.isNullOrEmpty(prefs.getIpAddress(1))) {
            StringIntPair itm = new StringIntPair(prefs.getCompanyName(1), 1);
            pairCompanyIndex.add(itm);
            if(app.getSelDatabase() == 1)
                sel = itm;
        }
        if(!Common.isNullOrEmpty(prefs.getIpAddress(2))) {
            StringIntPair itm = new StringIntPair(prefs.getCompanyName(2), 2);
            pairCompanyIndex.add(itm);
            if(app.getSelDatabase() == 2)
                sel = itm;
        }
        if(!Common.isNullOrEmpty(prefs.getIpAddress(3))) {
            StringIntPair itm = new StringIntPair(prefs.getCompanyName(3), 3);
            pairCompanyIndex.add(itm);
            if(app.getSelDatabase() == 3)
                sel = itm;
        }
        if(app.getIpAddress().equalsIgnoreCase(getString(R.string.demo_ip_address)) || app.isBackendless()) {
            StringIntPair itm = new StringIntPair(getString(R.string.backendless_server_name), 100);
            pairCompanyIndex.add(itm);
            if(app.getSelDatabase() == 100)
                sel = itm;
        }
        // Each entry is shown by its left value, the company name.
        ctrlCompanies = new AliasSpinController.Builder<StringIntPair>(p -> new SpinAliasObject.Getter<StringIntPair>(p, StringIntPair::getLeft))
                .addAll(pairCompanyIndex)
                .create(this, binding.loginSpinDatabase.getSpinner());
        ctrlCompanies.setSelection(sel);
        ctrlCompanies.setListener(this::onCompanyChanged);
        binding.loginSpinDatabase.getTitle().setVisibility(pairCompanyIndex.size() > 1 ? View.VISIBLE : View.GONE);
        binding.loginSpinDatabase.getSpinner().setVisibility(pairCompanyIndex.size() > 1 ? View.VISIBLE : View.GONE);
    }

    // The argument is not used. The slot is found by taking the spinner's position and looking it
    // up in pairCompanyIndex, and the app switches to that database before the server-change
    // check.
    private void onCompanyChanged(StringIntPair spinComp) {
        int selDatabase = pairCompanyIndex.get(binding.loginSpinDatabase.getSelection()).right;
        app.changeDataBase(selDatabase);
        CheckServerChanged();
    }

    // When a subscription is active, it seeds the local database and logs in the built-in
    // standalone user, marks standalone mode and opens the main screen. When none is active it
    // changes nothing and returns false, which onSubscribeClicked uses to start a purchase.
    private boolean CheckSubsriptionActive() {
        boolean subscriptionActive = billingImpl.isSubscriptionActive();
        if(subscriptionActive) {
            UpdateDatabaseForStandaloneMode();
            app.setLogged(UserLoggedUtil.getStandaloneModeUser(this, app.db()));
            app.setStandaloneMode(true);
            startActivityForUser();
            return true;
        } else {
            return false;
        }
    }

    // Every block queries first and inserts only when the record is missing, so repeated calls do
    // not add duplicates. The currency comes first because the price list references it, and every
    // document definition references that price list. New document definitions get fixed oids 1 to
    // 7 and numbers 0 to 6.
    private void UpdateDatabaseForStandaloneMode() {
        DefCurrency defCurrency = app.db().getDefCurrencyDao().queryBuilder().limit(1).unique();
        boolean insDefCurrency = defCurrency == null;
        if (insDefCurrency) {
            defCurrency = new DefCurrency();
            defCurrency.setDescription(getString(R.string.defCurrencyDesc));
            defCurrency.setIsoCode(getString(R.string.defCurrencyIsoCode));
            app.db().insert(defCurrency);
        }

        // The price list with the lowest No is treated as the default.
        PriceList defPriceList = app.db().getPriceListDao().queryBuilder().orderAsc(PriceListDao.Properties.No).limit(1).unique();
        if (defPriceList == null) {
            defPriceList = new PriceList();
            defPriceList.setDefCurrency(defCurrency);
            defPriceList.setName(getString(R.string.defPriceListName));
            defPriceList.setNo(1);
            defPriceList.setPriceType(PriceType.PRICE_NET);
            app.db().insert(defPriceList);
        }

        DefDocument defReceiversOrder = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.IsDefault.eq(true),
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.ReceiversOrder.getVal())).limit(1).unique();

        // Standalone settings are applied only when the default receivers-order definition is
        // missing, which in practice means the first seeding.
        if (defReceiversOrder == null) {
            app.prefs().updateSettingsForStandaloneMode();
            defReceiversOrder = new DefDocument();
            defReceiversOrder.setOid(1L);
            defReceiversOrder.setNo(0);
            defReceiversOrder.setDefPriceList(defPriceList);
            defReceiversOrder.setDocumentType(DocumentType.ReceiversOrder);
            defReceiversOrder.setIsDefault(true);
            defReceiversOrder.setName(getString(R.string.defDocumentName));
            defReceiversOrder.setNumberingFormat("ZO i/MM/yyyy");
            defReceiversOrder.setSymbol(getString(R.string.defDocumentSymbol));
            defReceiversOrder.setNumberingPeriod(1);
            defReceiversOrder.setContractorsRequiredIsSet(true);
            defReceiversOrder.setContractorRequired(true);
            defReceiversOrder.setContractor2Required(true);
            defReceiversOrder.setContactPersonRequired(false);
            defReceiversOrder.setFiscal(false);
            defReceiversOrder.setRequirePaymentType(false);
            app.db().insert(defReceiversOrder);
        }

        // Non-fiscal and fiscal sale definitions are looked up separately through the Fiscal flag.
        DefDocument defSaleDocument = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.Sale.getVal()),
                DefDocumentDao.Properties.Fiscal.eq(false)).limit(1).unique();

        if (defSaleDocument == null) {
            defSaleDocument = new DefDocument();
            defSaleDocument.setOid(2L);
            defSaleDocument.setNo(1);
            defSaleDocument.setDefPriceList(defPriceList);
            defSaleDocument.setDocumentType(DocumentType.Sale);
            defSaleDocument.setIsDefault(false);
            defSaleDocument.setName(getString(R.string.defInvoiceName));
            defSaleDocument.setNumberingFormat("FA i/MM/yyyy");
            defSaleDocument.setSymbol(getString(R.string.defInvoiceSymbol));
            defSaleDocument.setNumberingPeriod(1);
            defSaleDocument.setStoreDirection(-1);
            defSaleDocument.setContractorsRequiredIsSet(true);
            defSaleDocument.setContractorRequired(true);
            defSaleDocument.setContractor2Required(false);
            defSaleDocument.setContactPersonRequired(false);
            defSaleDocument.setFiscal(false);
            defSaleDocument.setRequirePaymentType(true);
            app.db().insert(defSaleDocument);
        } else {
            defSaleDocument.setStoreDirection(-1);
            app.db().insertOrReplace(defSaleDocument);
        }

        DefDocument defFiscalSaleDocument = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.Sale.getVal()),
                DefDocumentDao.Properties.Fiscal.eq(true)).limit(1).unique();

        if (defFiscalSaleDocument == null) {
            defFiscalSaleDocument = new DefDocument();
            defFiscalSaleDocument.setOid(3L);
            defFiscalSaleDocument.setNo(2);
            defFiscalSaleDocument.setDefPriceList(defPriceList);
            defFiscalSaleDocument.setDocumentType(DocumentType.Sale);
            defFiscalSaleDocument.setIsDefault(false);
            defFiscalSaleDocument.setName(getString(R.string.defFiscalName));
            defFiscalSaleDocument.setNumberingFormat("!PA i/MM/yyyy!");
            defFiscalSaleDocument.setSymbol(getString(R.string.defFiscalSymbol));
            defFiscalSaleDocument.setNumberingPeriod(1);
            defFiscalSaleDocument.setStoreDirection(-1);
            defFiscalSaleDocument.setContractorsRequiredIsSet(true);
            defFiscalSaleDocument.setContractorRequired(true);
            defFiscalSaleDocument.setContractor2Required(false);
            defFiscalSaleDocument.setContactPersonRequired(false);
            defFiscalSaleDocument.setFiscal(true);
            defFiscalSaleDocument.setRequirePaymentType(true);
            app.db().insert(defFiscalSaleDocument);
        } else {
            defFiscalSaleDocument.setStoreDirection(-1);
            app.db().insertOrReplace(defFiscalSaleDocument);
        }

        DefDocument defOfferDocument = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.Offer.getVal())).limit(1).unique();

        if (defOfferDocument == null) {
            defOfferDocument = new DefDocument();
            defOfferDocument.setOid(4L);
            defOfferDocument.setNo(3);
            defOfferDocument.setDefPriceList(defPriceList);
            defOfferDocument.setDocumentType(DocumentType.Offer);
            defOfferDocument.setIsDefault(false);
            defOfferDocument.setName(getString(R.string.defOfferName));
            defOfferDocument.setNumberingFormat("OF i/MM/yyyy");
            defOfferDocument.setSymbol(getString(R.string.defOfferSymbol));
            defOfferDocument.setNumberingPeriod(1);
            defOfferDocument.setContractorsRequiredIsSet(true);
            defOfferDocument.setContractorRequired(true);
            defOfferDocument.setContractor2Required(false);
            defOfferDocument.setContactPersonRequired(true);
            defOfferDocument.setFiscal(false);
            defOfferDocument.setRequirePaymentType(true);
            app.db().insertOrReplace(defOfferDocument);
        }

        DefDocument defCashDocument = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.CashRegisterReceipt.getVal())).limit(1).unique();

        if (defCashDocument == null) {
            defCashDocument = new DefDocument();
            defCashDocument.setOid(5L);
            defCashDocument.setNo(4);
            defCashDocument.setDefPriceList(defPriceList);
            defCashDocument.setDocumentType(DocumentType.CashRegisterReceipt);
            defCashDocument.setIsDefault(false);
            defCashDocument.setName(getString(R.string.defCashGetName));
            defCashDocument.setNumberingFormat("K!P i/MM/yyyy!");
            defCashDocument.setSymbol(getString(R.string.defCashGetSymbol));
            defCashDocument.setNumberingPeriod(1);
            defCashDocument.setContractorsRequiredIsSet(true);
            defCashDocument.setContractorRequired(true);
            defCashDocument.setContractor2Required(false);
            defCashDocument.setContactPersonRequired(false);
            defCashDocument.setFiscal(false);
            defCashDocument.setRequirePaymentType(false);
            app.db().insert(defCashDocument);
        }

        DefDocument defIssuingDocument = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.WarehouseGoodsIssuing.getVal())).limit(1).unique();

        if (defIssuingDocument == null) {
            defIssuingDocument = new DefDocument();
            defIssuingDocument.setOid(6L);
            defIssuingDocument.setNo(5);
            defIssuingDocument.setDefPriceList(defPriceList);
            defIssuingDocument.setDocumentType(DocumentType.WarehouseGoodsIssuing);
            defIssuingDocument.setIsDefault(false);
            defIssuingDocument.setName(getString(R.string.defIssuingName));
            defIssuingDocument.setNumberingFormat("WZ i/MM/yyyy!");
            defIssuingDocument.setSymbol(getString(R.string.defIssuingSymbol));
            defIssuingDocument.setNumberingPeriod(1);
            defIssuingDocument.setStoreDirection(-1);
            defIssuingDocument.setContractorsRequiredIsSet(true);
            defIssuingDocument.setContractorRequired(true);
            defIssuingDocument.setContractor2Required(false);
            defIssuingDocument.setContactPersonRequired(false);
            defIssuingDocument.setFiscal(false);
            defIssuingDocument.setRequirePaymentType(false);
            app.db().insertOrReplace(defIssuingDocument);
        } else {
            defIssuingDocument.setStoreDirection(-1);
            app.db().insertOrReplace(defIssuingDocument);
        }

        DefDocument defReceivingDocument = app.db().getDefDocumentDao().queryBuilder().where(
                DefDocumentDao.Properties.DocumentType.eq(DocumentType.WarehouseGoodsReceiving.getVal())).limit(1).unique();

        if (defReceivingDocument == null) {
            defReceivingDocument = new DefDocument();
            defReceivingDocument.setOid(7L);
            defReceivingDocument.setNo(6);
            defReceivingDocument.setDefPriceList(defPriceList);
            defReceivingDocument.setDocumentType(DocumentType.WarehouseGoodsReceiving);
            defReceivingDocument.setIsDefault(false);
            defReceivingDocument.setName(getString(R.string.defReceivingName));
            defReceivingDocument.setNumberingFormat("PZ i/MM/yyyy!");
            defReceivingDocument.setSymbol(getString(R.string.defReceivingSymbol));
            defReceivingDocument.setNumberingPeriod(1);
            defReceivingDocument.setStoreDirection(1);
            defReceivingDocument.setContractorsRequiredIsSet(true);
            defReceivingDocument.setContractorRequired(false);
            defReceivingDocument.setContractor2Required(false);
            defReceivingDocument.setContactPersonRequired(false);
            defReceivingDocument.setFiscal(false);
            defReceivingDocument.setRequirePaymentType(false);
            app.db().insertOrReplace(defReceivingDocument);
        }

        // Categories, units and payment types are seeded only when their table is completely
        // empty. A table with even one row is left alone.
        if(app.db().getDetailCategoryDao().count() == 0) {
            DetailCategory defCategory;
            defCategory = new DetailCategory();
            defCategory.setName(getString(R.string.categoryFavorite));
            app.db().insert(defCategory);
            defCategory = new DetailCategory();
            defCategory.setName(getString(R.string.categoryOthers));
            app.db().insert(defCategory);
        }

        if(app.db().getUnitDao().count() == 0) {
            Unit defUnit;

            defUnit = new Unit();
            defUnit.setIsDefault(true);
            defUnit.setName("Sztuk");
            defUnit.setSymbol("Szt");
            defUnit.setPrecision(0);
            app.db().insert(defUnit);
            defUnit = new Unit();
            defUnit.setIsDefault(false);
            defUnit.setName("Karton");
            defUnit.setSymbol("Kart");
            defUnit.setPrecision(0);
            app.db().insert(defUnit);
            defUnit = new Unit();
            defUnit.setIsDefault(false);
            defUnit.setName("Kilogram");
            defUnit.setSymbol("Kg");
            defUnit.setPrecision(0);
            app.db().insert(defUnit);
            defUnit = new Unit();
            defUnit.setIsDefault(false);
            defUnit.setName("Metr");
            defUnit.setSymbol("m");
            defUnit.setPrecision(0);
            app.db().insert(defUnit);
        }

        // Of the three payment types, only the second is marked default, and it alone has 21
        // payment days. The others have 0.
        if(app.db().getPaymentTypeDao().count() == 0) {
            PaymentType defPayment;

            defPayment = new PaymentType();
            defPayment.setName("Gotówka");
            defPayment.setPaymentDays(0);
            defPayment.setIsDefault(false);
            app.db().insert(defPayment);
            defPayment = new PaymentType();
            defPayment.setName("Przelew");
            defPayment.setPaymentDays(21);
            defPayment.setIsDefault(true);
            app.db().insert(defPayment);
            defPayment = new PaymentType();
            defPayment.setName("Karta płatnicza");
            defPayment.setPaymentDays(0);
            defPayment.setIsDefault(false);
            app.db().insert(defPayment);
        }
    }

    // Returns true only when it has raised the server-changed dialog, so onResume then skips the
    // automatic login. The check is skipped for the demo address in standalone mode. A change
    // means a last-used address is stored for the current slot and differs, ignoring case, from
    // that slot's configured address. If the last address is empty, as on first use, it returns
    // false.
    private boolean CheckServerChanged() {
        Log.i(TAG, "CheckServerChanged prefs.getLastServerIp(): " + prefs.getLastServerIp(app.getSelDatabase()));
        Log.i(TAG, "CheckServerChanged prefs.getIpAddress(): " + app.getIpAddress());
        boolean isDemo = app.getIpAddress().equalsIgnoreCase(getString(R.string.demo_ip_address)) &&
                binding.switchWithoutServer.isChecked();
        if (!isDemo) {
            boolean serverChanged = !Common.isNullOrEmpty(prefs.getLastServerIp(app.getSelDatabase())) &&
                    !prefs.getIpAddress(app.getSelDatabase()).equalsIgnoreCase(prefs.getLastServerIp(app.getSelDatabase()));
            Log.i(TAG, "serverChanged: " + serverChanged);
            if (serverChanged) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.serverChangedInfoTitle)
                        .setMessage(R.string.serverChangedInfoMessage)
                        .setPositiveButton(R.string.deleteDatabase,
                                (dialog, which) -> {
                                    // The local data is wiped first. Both buttons then store the
                                    // current address as last used, so the dialog appears once for
                                    // each change.
                                    deleteDatabase();
                                    prefs.setLastServerIp(prefs.getIpAddress(app.getSelDatabase()), app.getSelDatabase());
                                })
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel,
                                (dialog, which) -> {
                                    prefs.setLastServerIp(prefs.getIpAddress(app.getSelDatabase()), app.getSelDatabase());
                                })
                        .show();
                return true;
            }
        }
        return false;
    }

    // A failure is shown to the user instead of being thrown. The dialog handler then still
    // records the new address.
    private void deleteDatabase() {
        try {
            KUtils.deleteAllDatabase(app.db());
        } catch (Throwable e) {
            Common.showError(getSupportFragmentManager(), this, e);
        }
    }

    // The mode switch is visible for the demo address or backendless mode. The standalone layout
    // appears only when the address is the demo address and the switch is on. With backendless but
    // no demo address, the switch shows but the server login form stays.
    private void SwitchLoginView() {
        String ipAddress = app.getIpAddress();
        String ipAddress0 = getString(R.string.demo_ip_address);
        boolean isDemo = app.getIpAddress().equalsIgnoreCase(getString(R.string.demo_ip_address));
        binding.switchWithoutServer.setVisibility(isDemo || app.isBackendless() ? View.VISIBLE : View.GONE);
        boolean withoutServer = isDemo && binding.switchWithoutServer.isChecked();
        binding.tvWithoutServerDesc.setVisibility(withoutServer ? View.VISIBLE : View.GONE);
        binding.btSubscribe.setVisibility(withoutServer ? View.VISIBLE : View.GONE);
        binding.textInputLayout.setVisibility(withoutServer ? View.GONE : View.VISIBLE);
        binding.textInputLayout2.setVisibility(withoutServer ? View.GONE : View.VISIBLE);
        binding.btSettings.setVisibility(withoutServer ? View.GONE : View.VISIBLE);
        binding.loginSpinDatabase.setVisibility(withoutServer ? View.GONE : View.VISIBLE);
        binding.btLogin.setVisibility(withoutServer ? View.GONE : View.VISIBLE);
        binding.cbSaveLogin.setVisibility(withoutServer ? View.GONE : View.VISIBLE);
        if (isDemo) {
            if (withoutServer)
                binding.tvLoginCaption.setText(R.string.standaloneAppMode);
            else
                binding.tvLoginCaption.setText(R.string.loginToDemoServer);
        } else {
            binding.tvLoginCaption.setText(R.string.loginToYourServer);
        }
    }

    // The dialog cannot be dismissed by tapping outside; Download opens the store and Cancel just
    // closes it.
    private void showInfoExistsNewVersionApp(String newVerName) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.newVersionAppInfoTitle)
                .setMessage(app.getString(R.string.newVersionAppInfoMessage, newVerName))
                .setPositiveButton(R.string.download,
                        (dialog, which) -> {
                            openPLAYStore();
                        })
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void openPLAYStore() {
        // Tries the store app's own URI first. If no activity handles it, the store's web page is
        // opened, and any error from that second attempt is shown as a toast.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=pl.bridavik.zamawiaj24")));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pl.bridavik.zamawiaj24")));
            } catch (Exception e) {
                longToast(e.getMessage());
            }
        }
    }

    private void autoCompleteDataIfDemoService() {
        String ipAddress = app.getIpAddress();
        boolean isDemo = getString(R.string.demo_ip_address).equals(ipAddress);
        if(isDemo) {
            binding.loginEdPass.setText(R.string.demo_user_password);
            binding.loginEdNickname.setText(R.string.demo_user_name);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "openLocationService onRequestPermissionsResult");
        if(requestCode ==  RQ_PERMISSION_ACCESS_FINE_LOCATION) {
            Log.i(TAG, "openLocationService RQ_PERMISSION_ACCESS_FINE_LOCATION");
            if(grantResults.length > 0) {
                Log.i(TAG, "openLocationService RQ_PERMISSION_ACCESS_FINE_LOCATION grantResults.length > 0");
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "openLocationService PackageManager.PERMISSION_GRANTED");
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return;
                    }
                    app.openLocationService();
                }
            }
        }
    }

    // Returns true only for the Done action, so other editor actions keep their default handling.
    private boolean onPassEditorActionListener(TextView v, int actionId, KeyEvent event) {
        Log.i(TAG, "actionId: " + actionId + "   event: " + event);
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            onLoginClicked(v);
            return true;
        }
        return false;
    }

    // Bypasses the form when UserLoggedUtil reports a user still logged in today.
    private void restoreTodayLogin() {
        UserLogged logged = UserLoggedUtil.getTodayStillLoggedUser(app.db());
        if(logged != null) {
            onLogged(logged);
        }
    }

    // First switches to the selected slot, leaves standalone mode and records the address and slot
    // for later server-change checks. Local login needs fewer than three company entries, a stored
    // row for the nickname, and a stored hash equal to Common.hashPass of the typed password.
    // Example: two entries and a matching hash log in locally; three entries always go to the
    // server. Otherwise a LoginTask runs inside a wait dialog, and its outcome returns through
    // completedUIThread. Any exception is shown in an error dialog.
    public void onLoginClicked(View v) {
        try {
            int selDatabase = pairCompanyIndex.get(binding.loginSpinDatabase.getSelection()).right;
            app.changeDataBase(selDatabase);
            app.setStandaloneMode(false);
            prefs.setLastServerIp(app.getIpAddress(), app.getSelDatabase());
            prefs.setLastSelDatabase(app.getSelDatabase());
            String pass = binding.loginEdPass.getText().toString();
            String nickname = binding.loginEdNickname.getText().toString();
            app.prefs().setRememberMe(binding.cbSaveLogin.isChecked());
            DaoSession daoSession = app.db();
            // Falls back to the session of App.getInstance() when the activity's app has none.
            if(daoSession == null)
                daoSession = App.getInstance().db();
            final UserLoggedDao userLoggedDao = daoSession.getUserLoggedDao() == null
                    ? App.getInstance().db().getUserLoggedDao() : daoSession.getUserLoggedDao();
            // The newest row for the typed nickname. It is held in an array so the background
            // thread below can use the same object.
            final UserLogged[] userLoggedHolder = new UserLogged[] { userLoggedDao.queryBuilder().where(UserLoggedDao.Properties.Name.eq(nickname)).orderDesc(UserLoggedDao.Properties.UnixTime).limit(1).unique() };
            boolean loggedLocal = pairCompanyIndex.size() < 3 && userLoggedHolder[0] != null && userLoggedHolder[0].getPass().equals(Common.hashPass(pass));
            if(loggedLocal) {
                // When the last login was not today, a background LoginTask refreshes the row's
                // UnixTime if the server answers SUCCESS. Its errors are ignored, and the local
                // login goes on without waiting for it.
                if(!UserLoggedUtil.hasLastLoggedToday(userLoggedHolder[0])) {
                    new Thread(() -> {
                        try {
                            LoginTask loginTask = new LoginTask(app, nickname, pass, this);
                            loginTask.run();
                            LoginPackData loginPackData = loginTask.getData();
                            if (loginPackData != null) {
                                if (loginPackData.getErrorCode() == ErrorsREST.SUCCESS) {
                                    userLoggedHolder[0].setUnixTime(new Date());
                                    userLoggedDao.insertOrReplace(userLoggedHolder[0]);
                                }
                            }
                        } catch (Throwable ignored) {}
                    }).start();
                }
                // Clears TimeTo and stores the typed password on the row before it is handed to
                // onLogged.
                userLoggedHolder[0].setTimeTo(null);
                userLoggedHolder[0].setPassDecrypt(pass);
                userLoggedDao.update(userLoggedHolder[0]);
                onLogged(userLoggedHolder[0]);
            } else {
                LoginTask loginTask = new LoginTask(app, nickname, pass, this);
                DialogUIThread dialog = DialogUIThread.newInstance(new TaskConnectionThread("logging", loginTask));
                dialog.show(getSupportFragmentManager(), "wait");
            }
        } catch (Exception e) {
            Common.showError(getSupportFragmentManager(), this, e);
        }
    }

    // In backendless mode the matching settings are applied before the user is set. The pool chain
    // then starts from pool id 0.
    private void onLogged(UserLogged userLogged) {
        if(App.instance().isBackendless())
            App.instance().prefs().updateSettingsForBackendlessMode();
        app.setLogged(userLogged);
        nextPool(0);
    }

    // The purchase flow starts only when no active subscription is found. An active one logs in
    // directly instead.
    public void onSubscribeClicked(View v) {
        if (!CheckSubsriptionActive())
            billingImpl.Subscribe(this);
    }

    // Asks PoolUtil for the LOGIN pool after poolId. Each PoolActivity result passes back its
    // poolOid, which comes here again, so the chain runs until no pool is returned and then exits.
    private void nextPool(long poolId) {
        Pool pool = PoolUtil.getPool(app.db(), PoolType.LOGIN, poolId);
        if (pool == null) {
            exitSuccessful();
        } else {
            Intent intent = PoolActivity.newInstance(this,
                    PoolActivity.DataIntent.newInstance(pool));
            startActivityForResult(intent, RQ_POOL);
        }
    }

    // With exitOnFinish false, as from newInstance(context, false), the main screen is opened.
    // Otherwise the caller receives RESULT_OK and this activity finishes.
    private void exitSuccessful() {
        if (dataIntent != null && !dataIntent.exitOnFinish) {
            startActivityForUser();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    // Does nothing without a logged user. The flags clear the task, so the login screen does not
    // stay on the back stack.
    private void startActivityForUser() {
        if (app.getUserLogged() == null)
            return;
        Intent intent = MainActivity.newInstance(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(intent);
    }

    // The result code is ignored. A result that carries no PoolActivity DataIntent throws a
    // RuntimeException.
    private void onPoolActivityResult(int result, Intent data) {
        PoolActivity.DataIntent dataIntent = PoolActivity.getDataIntent(data);
        if (dataIntent == null) {
            throw new RuntimeException("Data intent is Empty!");
        }
        nextPool(dataIntent.poolOid);
    }

    @Override
    public void onBackPressed() {
        // Tells the caller that no login happened.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        // Only a LoginTask completing inside a TaskConnectionThread is handled; any other finished
        // UIThread is ignored.
        if(uiThread instanceof TaskConnectionThread) {
            Runnable taskConnection = ((TaskConnectionThread)uiThread).getTaskConnection();
            if(taskConnection instanceof LoginTask)
                onLoggedTaskCompleted((LoginTask)taskConnection);
        }
    }

    // A task exception is shown and ends the method. Wrong credentials give a message that
    // includes the server address. A response without user data gives the server's message, or a
    // generic error if that is empty. On success the response is copied into a new UserLogged,
    // with the password stored both hashed and as typed. Any error text is shown in a dialog,
    // falling back to a toast if the dialog cannot be shown.
    private void onLoggedTaskCompleted(LoginTask task) {
        String errMsg = null;
        if(task.getE() != null) {
            Common.showError(getSupportFragmentManager(), this, task.getE());
            return;
        }
        try {
            LoginPackData data = task.getData();
            if(data.getErrorCode() == ErrorsREST.INCORRECT_PASS_OR_LOGIN) {
                errMsg = getString(R.string.incorrectPassOrUsername) + " (" + app.getIpAddress() + ")";
            }
            else {
                UserData userData = data.getData();
                if(userData == null) {
                    errMsg = Common.notEpmtyOrDefault(data.getMessage(), getString(R.string.error));
                }
                else {
                    Log.i(TAG, "Zalogowano: " + userData.getFullName() + "   " + userData.getOid() + "    ") ;

                    UserLogged pUser = new UserLogged();
                    pUser.setOid(userData.getOid());
                    pUser.setSalesmanZ24Type(new SalesmanZ24TypeConverter().convertToEntityProperty(userData.getSalesmanType()));
                    pUser.setName(task.userName);
                    pUser.setFullName(userData.getFullName());
                    pUser.setDocumentsCode(userData.getDocumentsCode());
                    pUser.setPass(Common.hashPass(task.pass));
                    pUser.setPassDecrypt(task.pass);
                    pUser.setDefaultCashRegisterOid(userData.getDefaultCashRegisterOid());
                    pUser.setDefaultWarehouseOid(userData.getDefaultWarehouseOid());
                    pUser.setAuth_id(userData.getAuth_id());
                    pUser.setUser_id(userData.getUser_id());
                    pUser.setMember_id(userData.getMember_id());
                    pUser.setTeam_id(userData.getTeam_id());
                    pUser.setUser_email(userData.getUser_email());
                    pUser.setPhone(userData.getPhone());
                    pUser.setRouteStartLatitude(userData.getRoute_start_latitude());
                    pUser.setRouteStartLongitude(userData.getRoute_start_longitude());
                    pUser.setRouteStartName(userData.getRoute_start_name());
                    pUser.setRouteStartAccuracyM(userData.getRoute_start_accuracy_m());
                    pUser.setRouteStartUpdatedAt(userData.getRoute_start_updated_at());

                    app.prefs().setRememberMe(binding.cbSaveLogin.isChecked());

                    // The rights list is joined with a trailing "|". For example, ["a", "b"]
                    // becomes "a|b|". When the list is null, the rights field is left unset.
                    StringBuilder rights = new StringBuilder();
                    if(userData.getRights() != null) {
                        for (String r : userData.getRights()) {
                            rights.append(r).append("|");
                        }
                    }
                    if(userData.getRights() != null)
                        pUser.setRights(rights.toString());
                    pUser.setUnixTime(new Date());
                    // Inside one transaction every stored UserLogged is deleted and the new one
                    // inserted, so exactly one row remains. onLogged runs only if the transaction
                    // reports success.
                    if (Common.dbTaskInTx(this, app.db(), () -> {
                        app.db().deleteAll(UserLogged.class);
                        app.db().insert(pUser);
                    })) {
                        onLogged(pUser);
                    }
                }
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
            Log.e(TAG, null, e);
        }
        if(errMsg != null) {
            try {
                String finalErr = errMsg;
                new QuickDialog.Builder(this, "Err")
                        .message(finalErr)
                        .positiveButton(R.string.ok)
                        .show(getSupportFragmentManager());
            } catch (IllegalStateException | NullPointerException e) {
                Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Pairs a company name shown in the spinner (left) with its database slot (right): 0 to 3, or
    // 100 for the extra server entry.
    public class StringIntPair {
        private final String left;
        private final int right;

        public StringIntPair(String left, int right) {
            this.left = left;
            this.right = right;
        }

        public String getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }
    }

    public void onSettingsClicked(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    // Uses the first stored UserLogged. If none exists, it uses a new unsaved UserLogged with oid
    // 1 and id 1. A runtime error while reading is only logged, and exitSuccessful runs in every
    // case.
    public void onNextClicked(View v) {
        try {
            UserLoggedDao userLoggedDao = app.db().getUserLoggedDao();
            UserLogged pUser = NS.of(userLoggedDao.queryBuilder().limit(1).unique()).val();
            if (pUser == null) {
                pUser = new UserLogged();
                pUser.setOid(1);
                pUser.setId(1L);
            }
            app.setLogged(pUser);
        } catch (RuntimeException e) {
            Log.i(TAG, null, e);
        }
        exitSuccessful();
    }

    // Serializable so it can travel as the "data-intent" extra. exitOnFinish decides how
    // exitSuccessful leaves the screen.
    public static class DataIntent implements Serializable {
        private boolean exitOnFinish = true;

        DataIntent(boolean exitOnFinish) {
            this.exitOnFinish = exitOnFinish;
        }
    }

    // Builds the launch intent. exitOnFinish true makes a successful login return RESULT_OK to the
    // caller; false opens the main screen instead.
    public static Intent newInstance(Context context, boolean exitOnFinish) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("data-intent", new DataIntent(exitOnFinish));
        return intent;
    }
}
