/*
 * Wraps the app's default SharedPreferences in one process-wide object that reads and writes its
 * settings. These cover server addresses and company names per server slot, display and
 * list-sorting options, printer choices, visit and route rules, licence and synchronization dates,
 * and a 64-bit mask of salesman flags. Settings from preference screens are keyed by string
 * resources, while internal state uses the ARG_ constants. Every write goes through apply, which
 * updates the in-memory store at once, so a chain of setters, as in the two update methods, sees
 * each earlier change. initDefaultSettings loads the XML defaults and replaces the singleton;
 * otherwise instance() builds it lazily from App.instance().
 */
package pl.bridavik.zamawiaj24;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.enumerables.CalendarIconType;

/**
 * No setting is cached in a field: every getter reads prefs on each call, so it reflects the
 * latest apply from any caller.
 */
public class Preferences {
    /**
     * Set either lazily by instance() or directly by initDefaultSettings, which replaces whatever
     * instance existed before.
     */
    private static Preferences instance;
    /**
     * The context's default SharedPreferences, held for the lifetime of the singleton and used by
     * every getter and setter.
     */
    private SharedPreferences prefs;
    /**
     * Used to resolve the string-resource keys and default values on each call.
     */
    private Context context;

    private static final String ARG_SHARE_EMAIL = "share-email";
    private static final String ARG_REPORT_EMAIL = "daily-report-email";
    private static final String ARG_PRINTING_ADDITIONAL_TEXT = "printing-invoice-additional-text";
    private static final String ARG_LAST_EDITED_UNIT_OID = "last-edited-unit-oid2";
    private static final String ARG_LAST_CHECK_VERSION_APP_ON_PLAY_SHOP = "last-day-check-version";
    private static final String ARG_STORE_PAGE = "store-page";
    private static final String ARG_SAVED_LOGIN = "saved-login";
    private static final String ARG_HOME_LAST_SELECTED_ID_SHOP = "last-selected-shop";
    private static final String ARG_CAL_ICON_TYPE_1 = "cal-icon-type-1";
    private static final String ARG_CAL_ICON_TYPE_2 = "cal-icon-type-2";

    private static final String ARG_LAST_SEL_DATABASE = "last-sel-database";
    /**
     * Base key; servers above 0 get "_" and their number appended, so server 2 uses this key plus
     * "_2".
     */
    private static final String ARG_LAST_SERVER_IP = "last-server-ip";
    private static final String ARG_VERSION_DB = "version_db";
    private static final String ARG_STANDALONE_MODE = "mode-standalone";
    private static final String ARG_REMEMBER_ME = "remember-me";
    private static final String ARG_LAST_SELECTED_TRACE = "last-selected-trace";
    private static final String ARG_LAST_SELECTED_TRACE_TIME = "last-selected-trace-time";
    private static final String ARG_SYNC_DOCUMENTS = "sync-documents";
    private static final String ARG_SYNC_LICENSEDATE = "sync-license-date";
    /**
     * Holds the int read by getContractorIdentifierMaxChars; both update methods reset it to 0.
     */
    private static final String ARG_LAST_EDITED_IDENTIFIER_MAX_CHARS = "IdentifierMaxChars";
    private static final String ARG_CHANGE_CONTRACTOR_STATUS_TO = "ChangeContractorStatusTo";
    private static final String ARG_PHOTO_BEFORE_VISIT_CATEGORY = "PhotoBeforeVisitCategory";
    private static final String ARG_TRACES_PERIOD_OID = "TracesPeriodOid";
    private static final String ARG_CURRENT_WEEK_OID = "CurrentWeekOid";
    private static final String ARG_CURRENT_WEEK_CHANGED_DATE_MILLISECONDS = "CurrentWeekChangedDateMilliSeconds";
    private static final String ARG_MAX_DISCOUNT_PERCENT = "MaxDiscountPercent";
    private static final String ARG_WARNING_DISCOUNT_PERCENT = "WarningDiscountPercent";
    private static final String ARG_UID = "uid";
    private static final String ARG_GOOGLE_MAP_LICENSE = "map-license";
    /**
     * One key behind both getEditableDayOfWorkSinceDays and isEditableDayOfWork.
     */
    private static final String ARG_LOCK_EDIT_DAY_OF_WORK_SINCE_DAYS = "LockEditDayOfWorkSinceDays";
    /**
     * Holds the SalesmanSettingFlag bit mask as a long.
     */
    private static final String ARG_SETTING_FLAGS = "setting-flags";
    /**
     * Prefix only; the scope string is appended, so each scope keeps its own timestamp.
     */
    private static final String ARG_LAST_SUCCESSFUL_SERVER_SYNC = "last-successful-server-sync-";
    /**
     * Prefix only, combined with a scope in the same way as the successful-sync key.
     */
    private static final String ARG_LAST_SERVER_SYNC_WARNING = "last-server-sync-warning-";
    private static final String ARG_BACKENDLESS_URL = "backendless-url";

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building an object.
     */
    public static Preferences instance() {
        if (instance == null)
            synchronized (Preferences.class) {
                if (instance == null)
                    instance = new Preferences(App.instance());
            }
        return instance;
    }

    /**
     * Private, so instances come only from instance() or initDefaultSettings.
     */
    private Preferences(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Slots 1 to 3 are the additional companies and return "" when unset. Slot 100 returns the
     * fixed marker "backendless" without reading prefs. Any other number, 0 included, reads the
     * main address and falls back to the demo address resource. So getIpAddress(0) on a fresh
     * install equals the demo address, which getCompanyName relies on.
     */
    public String getIpAddress(int server) {
        switch (server) {
            case 1:
                return prefs.getString(getString(R.string.pref_key_ip_address_1), "");
            case 2:
                return prefs.getString(getString(R.string.pref_key_ip_address_2), "");
            case 3:
                return prefs.getString(getString(R.string.pref_key_ip_address_3), "");
            case 100:
                return "backendless";
            default:
                return prefs.getString(getString(R.string.pref_key_ip_address), context.getString(R.string.demo_ip_address));
        }
    }

    /**
     * Writes the main address, the one getIpAddress returns for slot 0 and for any slot other than
     * 1, 2, 3 or 100.
     */
    public void setIpAddress(String address) {
        prefs.edit()
                .putString(getString(R.string.pref_key_ip_address), address)
                .apply();
    }

    public void setIpAddress1(String address) {
        prefs.edit()
                .putString(getString(R.string.pref_key_ip_address_1), address)
                .apply();
    }

    public void setIpAddress2(String address) {
        prefs.edit()
                .putString(getString(R.string.pref_key_ip_address_2), address)
                .apply();
    }

    public void setIpAddress3(String address) {
        prefs.edit()
                .putString(getString(R.string.pref_key_ip_address_3), address)
                .apply();
    }

    /**
     * Address of the Supabase project; empty when none is set, which keeps the app off Supabase.
     */
    public String getSupabaseUrl() {
        // trim removes surrounding whitespace, so a value made only of spaces counts as empty.
        return prefs.getString(getString(R.string.pref_key_supabase_url), "").trim();
    }

    /**
     * Trimmed like the URL and empty when unset.
     */
    public String getSupabaseKey() {
        return prefs.getString(getString(R.string.pref_key_supabase_key), "").trim();
    }

    /**
     * Address of the Backendless server of company slot 100; App.SERVER_URL while none is set.
     */
    public String getBackendlessUrl() {
        // App.SERVER_URL is only the default; no method of this class writes ARG_BACKENDLESS_URL.
        return prefs.getString(ARG_BACKENDLESS_URL, App.SERVER_URL);
    }

    /**
     * Resolves a resource id to its key or default string; context.getString, used directly
     * further down, gives the same result.
     */
    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * setDefaultValues with readAgain false writes the XML defaults only if defaults were never
     * set before, so values the user already stored stay. The auto-keyboard key is then written on
     * every call: true above API level KITKAT_WATCH, false otherwise, overriding any stored
     * choice.
     */
    static void initDefaultSettings(Context context){
        PreferenceManager.setDefaultValues(context, R.xml.pref_general, false);
        PreferenceManager.setDefaultValues(context, R.xml.pref_connection, false);
        // Replaces any instance created earlier by instance(), binding the new one to the passed
        // context.
        instance = new Preferences(context);
        instance.prefs.edit()
                .putBoolean(instance.getString(R.string.pref_key_auto_show_keyboard), Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                .apply();
    }

    public boolean getShowIdentifierProduct() {
        return prefs.getBoolean(getString(R.string.pref_key_identifier_detail), false);
    }

    public boolean getDetailFilterByFeature() {
        return prefs.getBoolean(getString(R.string.pref_key_detail_filter_by_feature), false);
    }

    public boolean getDetailPreferGross() {
        return prefs.getBoolean(getString(R.string.pref_key_detail_prefer_gross), false);
    }

    /**
     * contractor must not be null; only its guid is kept, so the shop is looked up again by guid.
     */
    public void setHomeLastSelectedShop(Contractor contractor) {
        prefs.edit().putString(ARG_HOME_LAST_SELECTED_ID_SHOP, contractor.getGuid()).apply();
    }

    /**
     * Returns null when no guid is stored, and also when no contractor with that guid exists,
     * because greenDAO's unique() yields null for an empty result.
     */
    public Contractor getHomeLastSelectedShop(DaoSession daoSession) {
        String shopGuid = prefs.getString(ARG_HOME_LAST_SELECTED_ID_SHOP, null);
        // limit(1) keeps unique() from ever seeing more than one row for a duplicated guid.
        if (shopGuid != null)
            return daoSession.getContractorDao().queryBuilder()
                    .where(ContractorDao.Properties.Guid.eq(shopGuid))
                    .limit(1)
                    .unique();
        return null;
    }

    public void setCalendarIconType1(CalendarIconType value) {
        prefs.edit()
                .putInt(ARG_CAL_ICON_TYPE_1, value.getValue())
                .apply();
    }

    /**
     * Default 1 is used when nothing is stored; if getFromValue throws for the stored number,
     * VISITS is returned and the exception goes no further.
     */
    public CalendarIconType getCalendarIconType1() {
        CalendarIconType type;
        try {
            type = CalendarIconType.getFromValue(prefs.getInt(ARG_CAL_ICON_TYPE_1, 1));
        } catch (Exception e) {
            type = CalendarIconType.VISITS;
        }
        return type;
    }

    public void setCalendarIconType2(CalendarIconType value) {
        prefs.edit()
                .putInt(ARG_CAL_ICON_TYPE_2, value.getValue())
                .apply();
    }

    /**
     * Same pattern as the first icon type, with default 0 and NONE as the fallback.
     */
    public CalendarIconType getCalendarIconType2() {
        CalendarIconType type;
        try {
            type = CalendarIconType.getFromValue(prefs.getInt(ARG_CAL_ICON_TYPE_2, 0));
        } catch (Exception e) {
            type = CalendarIconType.NONE;
        }
        return type;
    }

    public boolean isVisitAskAboutProductsInShop() {
        return prefs.getBoolean(getString(R.string.pref_key_ask_quantity_in_shop), false);
    }

    public boolean isVisitDeliveredProducts() {
        return prefs.getBoolean(getString(R.string.pref_key_show_delivered_products), false);
    }

    public boolean showImageOnProductList() {
        return prefs.getBoolean(getString(R.string.pref_key_show_product_image_on_list), false);
    }

    public boolean rememberLastUnitOfDetail() {
        return prefs.getBoolean(getString(R.string.pref_key_remember_last_unit_of_detail), true);
    }

    public boolean showAddButtonOnList() {
        return prefs.getBoolean(getString(R.string.pref_key_show_add_button_on_list), true);
    }

    public boolean doNotAskAddToRelatedIfEmptyList() {
        return prefs.getBoolean(getString(R.string.pref_key_do_not_ask_add_to_related_if_empty_list), true);
    }


    /**
     * The time is written on every call, with the trace guid beside it. A null trace writes a null
     * string, which SharedPreferences treats as removing the key, so getLastSelectedTrace then
     * passes null.
     */
    public void setLastSelectedTrace(Trace selectedTrace) {
        prefs.edit()
                .putLong(ARG_LAST_SELECTED_TRACE_TIME, System.currentTimeMillis())
                .putString(ARG_LAST_SELECTED_TRACE, selectedTrace == null ? null : selectedTrace.getGuid())
                .apply();
    }

    /**
     * When no time was ever stored, the current time is passed instead; TraceUtil.getCurrentTrace
     * decides the result from the time and the guid.
     */
    public Trace getLastSelectedTrace(DaoSession session) {
        return TraceUtil.getCurrentTrace(session,
                prefs.getLong(ARG_LAST_SELECTED_TRACE_TIME, System.currentTimeMillis()),
                prefs.getString(ARG_LAST_SELECTED_TRACE, null));
    }

    /**
     * The default matches the value initDefaultSettings writes: true above API level KITKAT_WATCH.
     */
    public boolean isAutoShowKeyboardOnQuantity() {
        return prefs.getBoolean(getString(R.string.pref_key_auto_show_keyboard), Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH);
    }

    public void setStandaloneMode(boolean isStandAlone) {
        prefs.edit().putBoolean(ARG_STANDALONE_MODE, isStandAlone).apply();
    }

    public boolean getStandaloneMode() {
        return prefs.getBoolean(ARG_STANDALONE_MODE, false);
    }

    public void setRememberMe(boolean checked) {
        prefs.edit().putBoolean(ARG_REMEMBER_ME, checked).apply();
    }

    /**
     * Defaults to true, so remember-me stays on until it is explicitly cleared.
     */
    public boolean getRememberMe() {
        return prefs.getBoolean(ARG_REMEMBER_ME, true);
    }

    public void setReportEmail(String email) {
        prefs.edit()
                .putString(ARG_REPORT_EMAIL, email)
                .apply();
    }

    public String getReportEmail() {
        return prefs.getString(ARG_REPORT_EMAIL, "");
    }

    public String getShareEmail() {
        return prefs.getString(ARG_SHARE_EMAIL, "");
    }

    public String getPrintingAdditionalText() {
        return prefs.getString(ARG_PRINTING_ADDITIONAL_TEXT, "");
    }


    public void setLastEditedUnit(long oid) {
        prefs.edit()
                .putLong(ARG_LAST_EDITED_UNIT_OID, oid)
                .apply();
    }

    /**
     * 0 when no unit has been saved yet.
     */
    public long getLastEditetUnitOid() {
        return prefs.getLong(ARG_LAST_EDITED_UNIT_OID, 0);
    }

    /**
     * Writes the same key that isVisitAskAboutProductsInShop reads.
     */
    public void setProductsOnShelf(boolean isChecked) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_ask_quantity_in_shop), isChecked)
                .apply();
    }

    /**
     * Writes the same key that isVisitDeliveredProducts reads.
     */
    public void setDeliveryReport(boolean isChecked) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_show_delivered_products), isChecked)
                .apply();
    }

    public boolean isChangingPriceLock() {
        return prefs.getBoolean(getString(R.string.pref_key_lock_change_price), false);
    }

    public void setLockChangePrice(boolean isChecked) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_lock_change_price), isChecked)
                .apply();
    }

    public void setEditableDocSent(boolean isChecked) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_editable_doc_sent), isChecked)
                .apply();
    }

    public boolean isEditableDocSent() {
        return prefs.getBoolean(getString(R.string.pref_key_editable_doc_sent), false);
    }

    public boolean isRequiredLocation() {
        return prefs.getBoolean(getString(R.string.pref_key_required_location), false);
    }

    public void setRequiredLocation(boolean isChecked) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_required_location), isChecked)
                .apply();
    }

    /**
     * -1 when no check has been recorded yet.
     */
    public int getLastDayCheckUpdate() {
        return prefs.getInt(ARG_LAST_CHECK_VERSION_APP_ON_PLAY_SHOP, -1);
    }

    public void setLastDayCheckUpdate(int day) {
        prefs.edit()
                .putInt(ARG_LAST_CHECK_VERSION_APP_ON_PLAY_SHOP, day)
                .apply();
    }

    /**
     * Address of the app's store page, to which the package name is appended; empty when none is
     * set, which keeps GooglePlayVersion on Google Play.
     */
    public String getStorePage() {
        return prefs.getString(ARG_STORE_PAGE, "");
    }

    public void setStorePage(String address) {
        prefs.edit()
                .putString(ARG_STORE_PAGE, address)
                .apply();
    }

    /**
     * 0 when unset, which getIpAddress and getCompanyName treat as the main server.
     */
    public int getLastSelDatabase() {
        return prefs.getInt(ARG_LAST_SEL_DATABASE, 0);
    }

    public void setLastSelDatabase(int server) {
        prefs.edit()
                .putInt(ARG_LAST_SEL_DATABASE, server)
                .apply();
    }

    /**
     * Server 0 or a negative number reads the base key, while server 3, for example, reads
     * "last-server-ip_3"; the result is empty when unset.
     */
    public String getLastServerIp(int server) {
        return server > 0 ? prefs.getString(ARG_LAST_SERVER_IP + "_" + server, "") : prefs.getString(ARG_LAST_SERVER_IP, "");
    }

    /**
     * Picks the key the same way getLastServerIp does, so a value written for a server number is
     * read back for that same number.
     */
    public void setLastServerIp(String ip, int server) {
        if (server > 0)
            prefs.edit()
                    .putString(ARG_LAST_SERVER_IP + "_" + server, ip)
                    .apply();
        else
            prefs.edit()
                    .putString(ARG_LAST_SERVER_IP, ip)
                    .apply();
    }

    public boolean showContractorLogoOnList() {
        return prefs.getBoolean(getString(R.string.pref_key_show_contractor_logo_on_list), true);
    }

    public boolean preferDeliveryAddressList() {
        return prefs.getBoolean(getString(R.string.pref_key_prefer_delivery_address), false);
    }

    /**
     * Stored as text and parsed by Common.StrToIntDef, with 10 given both as the stored default
     * and as the parse default.
     */
    public int getNearMeDistance() {
        return Common.StrToIntDef(prefs.getString(getString(R.string.pref_key_near_me_distance), "10"), 10);
    }

    public void setChangePasswordLock(boolean value) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_change_password_lock), value)
                .apply();
    }

    public boolean isChangePasswordLocked() {
        return prefs.getBoolean(getString(R.string.pref_key_change_password_lock), false);
    }


    /**
     * Writes the same key as setSettingsFlags, so the two are interchangeable.
     */
    public void setSettingFlags(long value) {
        prefs.edit()
                .putLong(ARG_SETTING_FLAGS, value)
                .apply();
    }

    /**
     * Reading a key that holds an int with getLong throws ClassCastException, which is caught here
     * and retried with getInt. The int is widened to long, and the next flag change rewrites the
     * key as a long.
     */
    public long getSettingsFlags() {
        try {
            return prefs.getLong(ARG_SETTING_FLAGS, 0);
        } catch (Exception e) {
            // older versions stored the flags as int
            return prefs.getInt(ARG_SETTING_FLAGS, 0);
        }
    }

    /**
     * Called by SalesmanSettingFlag.set after each single-bit change.
     */
    public void setSettingsFlags(long settings) {
        prefs.edit()
                .putLong(ARG_SETTING_FLAGS, settings)
                .apply();
    }

    public void setRequireStartWorkDay(boolean value) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_requireStartWorkDay), value)
                .apply();
    }

    public boolean isRequireStartWorkDay() {
        return prefs.getBoolean(getString(R.string.pref_key_requireStartWorkDay), false);
    }

    /**
     * Writes the key read by isChangePriceList.
     */
    public void setChangePriceList(boolean value) {
        prefs.edit()
                .putBoolean(getString(R.string.pref_key_changePriceList), value)
                .apply();
    }

    /**
     * This boolean key is separate from the VisitMustMakeNotes bit of the flag mask; the update
     * methods write both.
     */
    public boolean isVisitMustMakeNotes() {
        return prefs.getBoolean(context.getString(R.string.pref_key_VisitMustMakeNotes), false);
    }

    public void setVisitMustMakeNotes(boolean value) {
        prefs.edit()
                .putBoolean(context.getString(R.string.pref_key_VisitMustMakeNotes), value)
                .apply();
    }

    public boolean isRouteLockAfterStartDay() {
        return prefs.getBoolean(context.getString(R.string.pref_key_RouteLockAfterStartDay), false);
    }

    public void setRouteLockAfterStartDay(boolean value) {
        prefs.edit()
                .putBoolean(context.getString(R.string.pref_key_RouteLockAfterStartDay), value)
                .apply();
    }

    public boolean isRouteCopyAfterStartDay() {
        return prefs.getBoolean(context.getString(R.string.pref_key_RouteCopyAfterStartDay), false);
    }

    public void setRouteCopyAfterStartDay(boolean value) {
        prefs.edit()
                .putBoolean(context.getString(R.string.pref_key_RouteCopyAfterStartDay), value)
                .apply();
    }

    public boolean isRequireFullSynchronizationBeforeStartDay() {
        return prefs.getBoolean(context.getString(R.string.pref_key_RequireFullSynchronizationBeforeStartDay), false);
    }

    public void setRequireFullSynchronizationBeforeStartDay(boolean value) {
        prefs.edit()
                .putBoolean(context.getString(R.string.pref_key_RequireFullSynchronizationBeforeStartDay), value)
                .apply();
    }

    public boolean isRequireFullSynchronizationBeforeEndDay() {
        return prefs.getBoolean(context.getString(R.string.pref_key_RequireFullSynchronizationBeforeEndDay), false);
    }

    public void setRequireFullSynchronizationBeforeEndDay(boolean value) {
        prefs.edit()
                .putBoolean(context.getString(R.string.pref_key_RequireFullSynchronizationBeforeEndDay), value)
                .apply();
    }

    public boolean isChangePriceList() {
        return prefs.getBoolean(context.getString(R.string.pref_key_changePriceList), false);
    }

    /**
     * Falls back to DETAIL_CATEGORY_NAME when nothing is stored or the stored string matches no
     * constant's resource value.
     */
    public SortDetailListType getTypeOfSortDetails() {
        String detailTypeString = prefs.getString(getString(R.string.pref_key_sorting_detail_list), null);
        return getPreferenceListValueFromValue(SortDetailListType.values(), detailTypeString, SortDetailListType.DETAIL_CATEGORY_NAME);
    }

    /**
     * Falls back to POCITION_NO under the same rule.
     */
    public SortDocumentDetailListType getTypeOfSortDocumentDetails() {
        String detailTypeString = prefs.getString(getString(R.string.pref_key_sorting_document_detail_list), null);
        return getPreferenceListValueFromValue(SortDocumentDetailListType.values(), detailTypeString, SortDocumentDetailListType.POCITION_NO);
    }

    /**
     * Falls back to CONTRACTOR_NAME under the same rule.
     */
    public SortContractorListType getTypeOfSortContractors() {
        String typeOfSortContractors = prefs.getString(getString(R.string.pref_key_sorting_contractor_list), null);
        return getPreferenceListValueFromValue(SortContractorListType.values(), typeOfSortContractors, SortContractorListType.CONTRACTOR_NAME);
    }

    /**
     * Falls back to PRINTER_NONE when no printer type is stored or it matches no constant.
     */
    public PrinterType getPrinterType() {
        String typeOfSortContractors = prefs.getString(getString(R.string.pref_key_printer_type), null);
        return getPreferenceListValueFromValue(PrinterType.values(), typeOfSortContractors, PrinterType.PRINTER_NONE);
    }

    public String getPrinterName() {
        return prefs.getString(getString(R.string.pref_key_bluetooth_printer_name), "");
    }

    /**
     * 0 when unset.
     */
    public int getContractorIdentifierMaxChars() {
        return prefs.getInt(ARG_LAST_EDITED_IDENTIFIER_MAX_CHARS, 0);
    }

    public void setContractorIdentifierMaxChars(int value) {
        prefs.edit()
                .putInt(ARG_LAST_EDITED_IDENTIFIER_MAX_CHARS, value)
                .apply();
    }

    public void setChangeContractorStatusTo(String value) {
        prefs.edit()
                .putString(ARG_CHANGE_CONTRACTOR_STATUS_TO, value)
                .apply();
    }

    /**
     * null when unset, unlike the empty-string default of the email getters.
     */
    public String getChangeContractorStatusTo() {
        return prefs.getString(ARG_CHANGE_CONTRACTOR_STATUS_TO, null);
    }

    public void setPhotoBeforeVisitCategory(String value) {
        prefs.edit()
                .putString(ARG_PHOTO_BEFORE_VISIT_CATEGORY, value)
                .apply();
    }

    public String getPhotoBeforeVisitCategory() {
        return prefs.getString(ARG_PHOTO_BEFORE_VISIT_CATEGORY, null);
    }

    /**
     * Each constant owns one bit of the long returned by getSettingsFlags, and its first argument
     * is the bit index. The indices run from 0 to 36, so all fit in 64 bits; two constants given
     * the same index would share one bit.
     */
    public enum SalesmanSettingFlag {
        ContractorNoTax(0, R.string.lockCreateOrderIfNoTax),
        ContractorNoPhone(1, R.string.lockCreateOrderIfNoPhone),
        ContractorNoCity(2, R.string.lockCreateOrderIfNoCity),
        ContractorNoZip(3, R.string.lockCreateOrderIfNoZip),
        ContractorNoStreet(4, R.string.lockCreateOrderIfNoStreet),
        VisitMustTakePhoto(5, R.string.mustTakePhotoInVisitTitlePref),
        VisitEnableDayOfWork(6, R.string.visitEnableDayOfWork),
        OrderSaveAsMultiOrderForDifferentDistributors(7, R.string.saveAsMultiOrderForDifferentDistrubutors),
        VisitMustPlanNextWorkingDay(8, R.string.visitMustPlanNextDay),
        ChangePriceList(9, R.string.visitMustPlanNextDay),
        VisitMustMakeNotes(10, R.string.visitMustMakeNotes),
        RouteLockAfterStartDay(11, R.string.routeLockAfterStartDay),
        RouteCopyAfterStartDay(12, R.string.routeCopyAfterStartDay),
        RequireFullSynchronizationBeforeStartDay(13, R.string.requireFullSynchronizationBeforeStartDay),
        RequireFullSynchronizationBeforeEndDay(14, R.string.requireFullSynchronizationBeforeEndDay),
        LocationGpsProvider(15, R.string.locationGpsProvider),
        AllowMultipleAddSameDetail(16, R.string.allowMultipleAddSameDetail),
        AllowEditDistributors(17, R.string.allowEditDistributors),
        HideButtonNewVisit(18, R.string.hideButtonNewVisit),
        HideButtonNewDocument(19, R.string.hideButtonNewDocument),
        HideButtonStartDay(20, R.string.hideButtonStartDay),
        HideTrace(21, R.string.hideTrace),
        HideContractor(22, R.string.hideContractor),
        ShowButtonSelectNewDocument(23, R.string.showButtonSelectNewDocument),
        RequireStartWorkDayBeforeDocument(24, R.string.requireStartWorkDayBeforeDocument),
        VisitMustTakePhotoBefore(25, R.string.mustTakePhotoInVisitBeforeTitlePref),
        OnlyContractorsFromSelectedTrace(26, R.string.onlyContractorsFromSelectedTrace),
        ChangeContractorStatusAfterVisit(27, R.string.changeContractorStatusAfterVisit),
        ForceDocumentSendToDistributor(28, R.string.forceDocumentSendToDistributor),
        RequireContactPersonFilled(29, R.string.requireContactPersonFilled),
        PromotionAutoSelect(30, R.string.promotionAutoSelect),
        validateContractorInfo(31, R.string.validateContractorInfo),
        DontSaveDocumentAfterPrint(32, R.string.dontSaveDocumentAfterPrint),
        RelatedDetailsAllowEdit(33, R.string.relatedDetailsAllowEdit),
        AllowAddDetailNotRelated(34, R.string.allowAddDetailNotRelated),
        HighlightDetailsWithDescription(35, R.string.highlightDetailsWithDescription),
        DocumentDetailNotesEnabled(36, R.string.documentDetailNotesEnabled);

        /**
         * Bit position of the constant; its mask is 1L << noFlag, so index 9 gives 512.
         */
        private final int noFlag;
        /**
         * String resource id; an Integer, so a null id yields an empty string rather than a
         * lookup.
         */
        private final Integer prefTitle;
        private final Integer prefSummary;


        /**
         * One resource serves as both title and summary.
         */
        SalesmanSettingFlag(int flagNo, int prefTitle) {
            this(flagNo, prefTitle, prefTitle);
        }

        SalesmanSettingFlag(int flagNo, int prefTitle, Integer prefSummary) {
            this.noFlag = flagNo;
            this.prefTitle = prefTitle;
            this.prefSummary = prefSummary;
        }

        /**
         * Example: settings 40 is binary 101000, so the flags with index 3 and 5 (ContractorNoZip,
         * VisitMustTakePhoto) test true. The 1L literal keeps the shift in long arithmetic, so
         * indices 32 and above get their own bits. The argument is unboxed, so it must not be
         * null.
         */
        public boolean has(Long settings) {
            return (settings & (1L << noFlag)) != 0;
        }

        /**
         * Reads the stored mask fresh on each call.
         */
        public boolean has(Preferences preferences) {
            return has(preferences.getSettingsFlags());
        }

        /**
         * Read, change one bit, write back, keeping every other bit. Setting index 2 on mask 1
         * gives 5, and clearing it from 5 gives 1 again.
         */
        public void set(Preferences preferences, boolean value) {
            // Because apply updates memory at once, this read already sees a set made just before,
            // so consecutive calls build on each other.
            long settings = preferences.getSettingsFlags();
            if (value)
                settings = settings | (1L << noFlag);
            else
                settings = settings & ~(1L << noFlag);
            preferences.setSettingsFlags(settings);
        }

        public String getPrefTitle(Context context) {
            return prefTitle == null ? "" : context.getString(prefTitle);
        }

        public String getPrefSummary(Context context) {
            return prefSummary == null ? "" : context.getString(prefSummary);
        }
    }

    /**
     * The Integer is unboxed for putInt, so null must not be passed.
     */
    public void setTracesPeriodOid(Integer traceOid) {
        prefs.edit()
                .putInt(ARG_TRACES_PERIOD_OID, traceOid)
                .apply();
    }

    /**
     * 0 when unset.
     */
    public int getTracesPeriodOid() {
        return prefs.getInt(ARG_TRACES_PERIOD_OID, 0);
    }

    /**
     * Unboxed like setTracesPeriodOid, so null must not be passed.
     */
    public void setCurrentWeekOid(Integer traceOid) {
        prefs.edit()
                .putInt(ARG_CURRENT_WEEK_OID, traceOid)
                .apply();
    }

    public int getCurrentWeekOid() {
        return prefs.getInt(ARG_CURRENT_WEEK_OID, 0);
    }

    public void setCurrentWeekChangedDateMilliSeconds(long time) {
        prefs.edit()
                .putLong(ARG_CURRENT_WEEK_CHANGED_DATE_MILLISECONDS, time)
                .apply();
    }

    /**
     * 0 when never set.
     */
    public long getCurrentWeekChangedDateMilliSeconds() {
        return prefs.getLong(ARG_CURRENT_WEEK_CHANGED_DATE_MILLISECONDS, 0);
    }

    /**
     * While no value is stored under ARG_UID, a new random guid is stored there. Later calls
     * return the stored guid.
     */
    public String getDeviceKey() {
        String key = prefs.getString(ARG_UID, null);
        if (key == null) {
            key = Common.randGuidStr();
            prefs.edit().putString(ARG_UID, key).apply();
        }
        return key;
    }

    /**
     * Resets the boolean settings and most flag bits; each flag call does its own read and apply.
     * Compared with updateSettingsForBackendlessMode, this leaves the password lock off, keeps
     * HideButtonNewVisit clear and sets ShowButtonSelectNewDocument. RequireContactPersonFilled
     * and the flags with index 31 to 36 are not touched and keep their values.
     */
    public void updateSettingsForStandaloneMode() {
        setLockChangePrice(false);
        setEditableDocSent(false);
        setRequiredLocation(false);
        setChangePasswordLock(false);
        setRequireStartWorkDay(false);
        setRequireFullSynchronizationBeforeStartDay(false);
        setRequireFullSynchronizationBeforeEndDay(false);
        setLockEditDayOfWorkSinceDays(0);
        setVisitMustMakeNotes(false);
        setRouteLockAfterStartDay(false);
        setRouteCopyAfterStartDay(false);
        setContractorIdentifierMaxChars(0);
        SalesmanSettingFlag.VisitMustPlanNextWorkingDay.set(this, false);
        SalesmanSettingFlag.ContractorNoTax.set(this, false);
        SalesmanSettingFlag.ContractorNoPhone.set(this, false);
        SalesmanSettingFlag.ContractorNoCity.set(this, false);
        SalesmanSettingFlag.ContractorNoZip.set(this, false);
        SalesmanSettingFlag.ContractorNoStreet.set(this, false);
        SalesmanSettingFlag.VisitMustTakePhoto.set(this, false);
        SalesmanSettingFlag.VisitEnableDayOfWork.set(this, false);
        SalesmanSettingFlag.OrderSaveAsMultiOrderForDifferentDistributors.set(this, false);
        SalesmanSettingFlag.VisitMustPlanNextWorkingDay.set(this, false);
        SalesmanSettingFlag.ChangePriceList.set(this, true);
        SalesmanSettingFlag.VisitMustMakeNotes.set(this, false);
        SalesmanSettingFlag.RouteLockAfterStartDay.set(this, false);
        SalesmanSettingFlag.RouteCopyAfterStartDay.set(this, false);
        SalesmanSettingFlag.RequireFullSynchronizationBeforeStartDay.set(this, false);
        SalesmanSettingFlag.RequireFullSynchronizationBeforeEndDay.set(this, false);
        SalesmanSettingFlag.LocationGpsProvider.set(this, false);
        SalesmanSettingFlag.AllowMultipleAddSameDetail.set(this, false);
        SalesmanSettingFlag.AllowEditDistributors.set(this, true);
        SalesmanSettingFlag.HideButtonNewVisit.set(this, false);
        SalesmanSettingFlag.HideButtonNewDocument.set(this, false);
        SalesmanSettingFlag.HideButtonStartDay.set(this, true);
        SalesmanSettingFlag.HideTrace.set(this, false);
        SalesmanSettingFlag.HideContractor.set(this, false);
        SalesmanSettingFlag.ShowButtonSelectNewDocument.set(this, true);
        SalesmanSettingFlag.RequireStartWorkDayBeforeDocument.set(this, false);
        SalesmanSettingFlag.VisitMustTakePhotoBefore.set(this, false);
        SalesmanSettingFlag.OnlyContractorsFromSelectedTrace.set(this, false);
        SalesmanSettingFlag.ChangeContractorStatusAfterVisit.set(this, false);
        SalesmanSettingFlag.ForceDocumentSendToDistributor.set(this, false);
        SalesmanSettingFlag.PromotionAutoSelect.set(this, false);
    }

    /**
     * Same sequence as the standalone reset except for three values: the password lock is on,
     * HideButtonNewVisit is set and ShowButtonSelectNewDocument is cleared.
     */
    public void updateSettingsForBackendlessMode() {
        setLockChangePrice(false);
        setEditableDocSent(false);
        setRequiredLocation(false);
        setChangePasswordLock(true);
        setRequireStartWorkDay(false);
        setRequireFullSynchronizationBeforeStartDay(false);
        setRequireFullSynchronizationBeforeEndDay(false);
        setLockEditDayOfWorkSinceDays(0);
        setVisitMustMakeNotes(false);
        setRouteLockAfterStartDay(false);
        setRouteCopyAfterStartDay(false);
        setContractorIdentifierMaxChars(0);
        SalesmanSettingFlag.VisitMustPlanNextWorkingDay.set(this, false);
        SalesmanSettingFlag.ContractorNoTax.set(this, false);
        SalesmanSettingFlag.ContractorNoPhone.set(this, false);
        SalesmanSettingFlag.ContractorNoCity.set(this, false);
        SalesmanSettingFlag.ContractorNoZip.set(this, false);
        SalesmanSettingFlag.ContractorNoStreet.set(this, false);
        SalesmanSettingFlag.VisitMustTakePhoto.set(this, false);
        SalesmanSettingFlag.VisitEnableDayOfWork.set(this, false);
        SalesmanSettingFlag.OrderSaveAsMultiOrderForDifferentDistributors.set(this, false);
        SalesmanSettingFlag.VisitMustPlanNextWorkingDay.set(this, false);
        SalesmanSettingFlag.ChangePriceList.set(this, true);
        SalesmanSettingFlag.VisitMustMakeNotes.set(this, false);
        SalesmanSettingFlag.RouteLockAfterStartDay.set(this, false);
        SalesmanSettingFlag.RouteCopyAfterStartDay.set(this, false);
        SalesmanSettingFlag.RequireFullSynchronizationBeforeStartDay.set(this, false);
        SalesmanSettingFlag.RequireFullSynchronizationBeforeEndDay.set(this, false);
        SalesmanSettingFlag.LocationGpsProvider.set(this, false);
        SalesmanSettingFlag.AllowMultipleAddSameDetail.set(this, false);
        SalesmanSettingFlag.AllowEditDistributors.set(this, true);
        SalesmanSettingFlag.HideButtonNewVisit.set(this, true);
        SalesmanSettingFlag.HideButtonNewDocument.set(this, false);
        SalesmanSettingFlag.HideButtonStartDay.set(this, true);
        SalesmanSettingFlag.HideTrace.set(this, false);
        SalesmanSettingFlag.HideContractor.set(this, false);
        SalesmanSettingFlag.ShowButtonSelectNewDocument.set(this, false);
        SalesmanSettingFlag.RequireStartWorkDayBeforeDocument.set(this, false);
        SalesmanSettingFlag.VisitMustTakePhotoBefore.set(this, false);
        SalesmanSettingFlag.OnlyContractorsFromSelectedTrace.set(this, false);
        SalesmanSettingFlag.ChangeContractorStatusAfterVisit.set(this, false);
        SalesmanSettingFlag.ForceDocumentSendToDistributor.set(this, false);
        SalesmanSettingFlag.PromotionAutoSelect.set(this, false);
    }

    /**
     * Stored as a float, so the double loses precision: 12.3 reads back as 12.300000190734863.
     */
    public void setMaxDiscountPercent(double value) {
        prefs.edit()
                .putFloat(ARG_MAX_DISCOUNT_PERCENT, (float) value)
                .apply();
    }

    /**
     * 100 when unset.
     */
    public double getMaxDiscountPercent() {
        return prefs.getFloat(ARG_MAX_DISCOUNT_PERCENT, 100);
    }

    public void setWarningDiscountPercent(double value) {
        prefs.edit()
                .putFloat(ARG_WARNING_DISCOUNT_PERCENT, (float) value)
                .apply();
    }

    /**
     * 100 when unset, the same default as the maximum discount.
     */
    public double getWarningDiscountPercent() {
        return prefs.getFloat(ARG_WARNING_DISCOUNT_PERCENT, 100);
    }

    /**
     * Falls back to PRINTER_CHARSET_NONE when nothing is stored or no constant matches.
     */
    public PrinterCharsetType getPrinterCharset() {
        String typeOfSortContractors = prefs.getString(getString(R.string.pref_key_bluetooth_printer_charset), null);
        return getPreferenceListValueFromValue(PrinterCharsetType.values(), typeOfSortContractors, PrinterCharsetType.PRINTER_CHARSET_NONE);
    }

    public boolean showContractorIdentifierInsteadName() {
        return prefs.getBoolean(getString(R.string.pref_key_show_contractor_identifier_instead_of_name), false);
    }

    /**
     * A fixed value, not read from prefs.
     */
    public int getTimeout() {
        return 7000;
    }

    public boolean excludeDraftsFromStatistics() {
        return prefs.getBoolean(getString(R.string.pref_exclude_drafts_from_statistics), false);
    }

    public boolean isDark() {
        return false;
    }

    public boolean showQuantityOnLastDoc() {
        return prefs.getBoolean(getString(R.string.pref_key_show_quantity_on_last_doc), false);
    }

    public boolean showQuantityOnLastDocFromLeft() {
        return prefs.getBoolean(getString(R.string.pref_key_show_quantity_on_last_doc_last_on_left), false);
    }

    /**
     * Stored as text and parsed with 4 as the default.
     */
    public int showQuantityOnLastDocCount() {
        return Common.StrToIntDef(prefs.getString(getString(R.string.pref_key_show_quantity_on_last_doc_count), "4"), 4);
    }

    public boolean alwaysAskDetailsInShop() {
        return prefs.getBoolean(getString(R.string.pref_key_always_ask_detail_in_shop_quantity), false);
    }

    public boolean askToPrintDocument() {
        return prefs.getBoolean(getString(R.string.pref_ask_to_print_document), false);
    }

    public boolean showLastAnswer() {
        return prefs.getBoolean(getString(R.string.pref_show_last_answer), false);
    }

    public void setGoogleMapLicense(boolean value) {
        prefs.edit().putBoolean(ARG_GOOGLE_MAP_LICENSE, value).apply();
    }

    public boolean hasGoogleMapLicense() {
        return true;
    }


    public void setSyncDocuments(boolean value) {
        prefs.edit().putBoolean(ARG_SYNC_DOCUMENTS, value).apply();
    }

    /**
     * false until setSyncDocuments stores a value.
     */
    public boolean getSyncDocuments() {
        return prefs.getBoolean(ARG_SYNC_DOCUMENTS, false);
    }

    /**
     * A null date is stored as 0.
     */
    public void setLicenseValidDate(Date date) {
        Long millis = date != null ? date.getTime() : 0;
        prefs.edit().putLong(ARG_SYNC_LICENSEDATE, millis).apply();
    }

    /**
     * A stored 0 reads back as null, so a date exactly at the epoch cannot be told from no date at
     * all.
     */
    public Date getLicenseValidDate() {
        Long millis = prefs.getLong(ARG_SYNC_LICENSEDATE, 0);
        if (millis == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // The Calendar round-trip returns the same instant that was stored.
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    /**
     * Time of the last successful server synchronization, kept per scope (database and user), or
     * null when none is stored.
     */
    public Date getLastSuccessfulServerSync(String scope) {
        return getDate(ARG_LAST_SUCCESSFUL_SERVER_SYNC + scope);
    }

    /**
     * The scope must be the same string on read and write; scope "db1" uses the key
     * "last-successful-server-sync-db1".
     */
    public void setLastSuccessfulServerSync(String scope, Date date) {
        setDate(ARG_LAST_SUCCESSFUL_SERVER_SYNC + scope, date);
    }

    /**
     * Time the missing-synchronization warning was last shown for the scope, or null.
     */
    public Date getLastServerSyncWarning(String scope) {
        return getDate(ARG_LAST_SERVER_SYNC_WARNING + scope);
    }

    /**
     * Stores the time under the warning prefix plus the scope; a null date clears it to 0.
     */
    public void setLastServerSyncWarning(String scope, Date date) {
        setDate(ARG_LAST_SERVER_SYNC_WARNING + scope, date);
    }

    /**
     * Like the licence date, a null date is stored as 0 and 0 reads back as null.
     */
    private Date getDate(String key) {
        // 0 is the default for a missing key and so doubles as the "no date" marker.
        long millis = prefs.getLong(key, 0);
        return millis == 0 ? null : new Date(millis);
    }

    /**
     * A null date is written as 0, so getDate returns null for it.
     */
    private void setDate(String key, Date date) {
        prefs.edit().putLong(key, date != null ? date.getTime() : 0).apply();
    }


    /**
     * Both update methods reset this to 0.
     */
    public void setLockEditDayOfWorkSinceDays(int value) {
        prefs.edit().putInt(ARG_LOCK_EDIT_DAY_OF_WORK_SINCE_DAYS, value).apply();
    }

    public int getEditableDayOfWorkSinceDays() {
        return prefs.getInt(ARG_LOCK_EDIT_DAY_OF_WORK_SINCE_DAYS, 0);
    }

    /**
     * Slots 1 to 3 read their company name, with a resource as default, and slot 100 always
     * returns a fixed resource. Any other slot reads the main name. When that name is null or
     * empty, it picks the demo name if the main address equals the demo address ignoring case, and
     * the dedicated name otherwise. A fresh install gets the demo address from getIpAddress(0),
     * and so the demo name.
     */
    public String getCompanyName(int server) {
        String txt;
        switch (server) {
            case 1:
                txt = prefs.getString(getString(R.string.pref_key_additional_company_1), getString(R.string.additional_company_1));
                break;
            case 2:
                txt = prefs.getString(getString(R.string.pref_key_additional_company_2), getString(R.string.additional_company_2));
                break;
            case 3:
                txt = prefs.getString(getString(R.string.pref_key_additional_company_3), getString(R.string.additional_company_3));
                break;
            case 100:
                txt = getString(R.string.backendless_server_name);
                break;
            default:
                txt = prefs.getString(getString(R.string.pref_key_main_company_name), "");
                if (Common.isNullOrEmpty(txt)) {
                    if (getIpAddress(0).equalsIgnoreCase(getString(R.string.demo_ip_address)))
                        txt = getString(R.string.demo_server_name);
                    else
                        txt = getString(R.string.dedicated_server_name);
                }
                break;
        }
        return txt;
    }

    /**
     * Reads the lock days N and normalizes the work date through Common.resetCalendar(date, 0, 0,
     * 0, 0). It moves that date N days back and returns true when the result is not before
     * Common.resetCalendar(). With N = 0 the work date itself is compared; with N = 3 the work
     * date must be at least three days after the reference. dateOfWork must not be null.
     */
    public boolean isEditableDayOfWork(Date dateOfWork) {
        int daysEditOfDayOfWork = prefs.getInt(ARG_LOCK_EDIT_DAY_OF_WORK_SINCE_DAYS, 0);
        Calendar date = Calendar.getInstance();
        date.setTime(dateOfWork);
        Common.resetCalendar(date, 0, 0, 0, 0);
        // Multiplying by -1 moves the date backwards by the stored number of days.
        date.add(Calendar.DATE, -1 * daysEditOfDayOfWork);
        return date.compareTo(Common.resetCalendar()) >= 0;
    }

    public boolean showSyncDraftsDialog() {
        return prefs.getBoolean(getString(R.string.pref_show_sync_drafts_dialog), true);
    }

    public String barcodeScannerName() {
        return prefs.getString(getString(R.string.pref_key_barcode_scanner), "");
    }

    public boolean useOnwCameraWindow() {
        return prefs.getBoolean(getString(R.string.pref_use_own_camera_window), false);
    }

    public boolean savePhotoToGallery() {
        return prefs.getBoolean(getString(R.string.pref_save_photo_to_gallery), true);
    }


    /**
     * Checks the constants in order and returns the first one whose resource string equals the
     * stored value. Because equals is called on the resource string, a null stored value never
     * matches and the default is returned.
     */
    private <T extends PreferenceListValues> T getPreferenceListValueFromValue(T[] values, String valueFromPreferenceList, T defaultValue) {
        for (T detailType : values) {
            if (getString(detailType.getValue()).equals(valueFromPreferenceList))
                return detailType;
        }
        return defaultValue;
    }

}
