/*
 * Part of the stand-in for the BridavikPRO REST server (RestStandIn): the server's own in-memory
 * data store (users, contractors, products, definitions, routes, promotions, sales plans, documents,
 * visits, schedules, uploaded files, crash reports) and the work behind every endpoint. Each answer
 * is computed from the request and the store; what the app sends is stored. Rows are kept in the
 * wire form of the app's REST models (see RestJson). RestSeed fills a new store with a small company.
 */
package pl.bridavik.zamawiaj24.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.arr;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.bool;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.date;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.day;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.dbl;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.has;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.lng;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.o;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.obj;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.str;

/** The stand-in's data and the work of its endpoints. Every access is synchronized on the store. */
public class RestStore {

    // Error codes of the server, as the app reads them (ErrorsREST).
    static final int SUCCESS = -1;
    static final int UNKNOW_ERROR = 100;
    static final int GUID_ERR = 102;
    static final int NO_USER = 200;
    static final int NO_CONTRACTOR = 201;
    static final int NO_VISIT = 202;
    static final int INCORRECT_PASS_OR_LOGIN = 1000;
    static final int NO_ACCESS = 2000;
    static final int DESERIALIZE_DATA_FAIL = 2001;
    static final int NO_DEF_DOCUMENT = 2004;
    static final int NO_DOCUMENT = 2012;
    static final int DOC_DETAIL_CAN_NOT_FIND_DETAIL = 2101;
    static final int PROCESSING_DATA_ERROR = 2301;

    /** The API version the stand-in answers with: 5 and up confirm saved records by GUID in Data2. */
    static final int VERSION_API = 5;

    // ResultSavingData.TypeOfData codes.
    static final int TYPE_VISIT = 1;
    static final int TYPE_CONTRACTOR = 4;
    static final int TYPE_POOL_ANSWER = 6;
    static final int TYPE_TRACE = 8;
    static final int TYPE_MESSAGE = 9;
    static final int TYPE_DOCUMENT = 10;
    static final int TYPE_CONCESSION = 11;
    static final int TYPE_FEATURE_VALUE = 12;
    static final int TYPE_EVENT_LOG = 13;
    static final int TYPE_REMARK = 14;
    static final int TYPE_CONTRACTOR_RELATED_ITEMS = 15;

    // DocumentType codes the server looks at.
    static final int DOC_SALE = 1;
    static final int DOC_WAREHOUSE_RECEIVING = 2;
    static final int DOC_WAREHOUSE_ISSUING = 3;
    static final int DOC_WAREHOUSE_MOVING = 4;
    static final int DOC_CASH_RECEIPT = 14;
    static final int DOC_CASH_DISBURSEMENT = 15;
    static final int DOC_CONTRACT = 17;

    private static final DateTimeFormatter PATH_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A user of the server. */
    public static final class User {
        public final long oid;
        public final String login;
        String passHash;
        final String fullName;
        final int salesmanType;
        final String documentsCode;
        final List<String> rights;
        final Long defaultWarehouseOid;
        final Long defaultCashRegisterOid;
        final Long vehicleOid;
        /** SalesmanSettingsData sent with the definitions. */
        JsonObject settings = new JsonObject();
        /** MobileDeviceData of the user's last synchronization. */
        JsonObject lastDevice;
        Date lastLogin;

        User(long oid, String login, String password, String fullName, int salesmanType, String documentsCode,
             List<String> rights, Long defaultWarehouseOid, Long defaultCashRegisterOid, Long vehicleOid) {
            this.oid = oid;
            this.login = login;
            this.passHash = hashPass(password);
            this.fullName = fullName;
            this.salesmanType = salesmanType;
            this.documentsCode = documentsCode;
            this.rights = rights;
            this.defaultWarehouseOid = defaultWarehouseOid;
            this.defaultCashRegisterOid = defaultCashRegisterOid;
            this.vehicleOid = vehicleOid;
        }
    }

    /** A document (DocumentData) with what the server knows about it besides. */
    static final class StoredDocument {
        final JsonObject data;
        final long userOid;
        final String externalNumber;
        final boolean settled;
        final Long warehouseOid;
        final Long warehouse2Oid;

        StoredDocument(JsonObject data, long userOid, String externalNumber, boolean settled, Long warehouseOid, Long warehouse2Oid) {
            this.data = data;
            this.userOid = userOid;
            this.externalNumber = externalNumber;
            this.settled = settled;
            this.warehouseOid = warehouseOid;
            this.warehouse2Oid = warehouse2Oid;
        }
    }

    /** A row sent by (or seeded for) one user. */
    static final class Owned {
        final JsonObject data;
        final long userOid;

        Owned(JsonObject data, long userOid) {
            this.data = data;
            this.userOid = userOid;
        }
    }

    /** A file received through one of the file_u uploads. */
    public static final class Upload {
        public final String kind;
        public final long userOid;
        public final String ownerGuid;
        public final String pictureGuid;
        public final Long categoryOid;
        public final String documentGuid;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String kind, long userOid, String ownerGuid, String pictureGuid, Long categoryOid, String documentGuid,
               String fileName, String contentType, byte[] bytes) {
            this.kind = kind;
            this.userOid = userOid;
            this.ownerGuid = ownerGuid;
            this.pictureGuid = pictureGuid;
            this.categoryOid = categoryOid;
            this.documentGuid = documentGuid;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A crash report received through app-crashed. */
    public static final class CrashReport {
        public final long userOid;
        public final Date received;
        public final String text;

        CrashReport(long userOid, Date received, String text) {
            this.userOid = userOid;
            this.received = received;
            this.text = text;
        }
    }

    // ------------------------------------------------------------ the data

    String companyName;
    Date licenseValidDate;
    boolean licenseHasGoogleMap;
    boolean licenseSyncDocuments;
    String playStoreVersion;

    final Map<Long, User> users = new LinkedHashMap<>();

    final List<JsonObject> contractorCategories = new ArrayList<>();
    final List<JsonObject> contractorStatuses = new ArrayList<>();
    final List<JsonObject> paymentTypes = new ArrayList<>();
    final List<JsonObject> shopAreas = new ArrayList<>();
    final List<JsonObject> retailChains = new ArrayList<>();
    final List<JsonObject> reportFormats = new ArrayList<>();
    final List<JsonObject> devices = new ArrayList<>();
    final List<JsonObject> readingInfos = new ArrayList<>();
    /** ContractorData by Guid; HasLogo is worked out from logos when sent. */
    final Map<String, JsonObject> contractors = new LinkedHashMap<>();
    /** Salesmen a contractor is assigned to; a contractor with none is seen by everybody. */
    final Map<String, Set<Long>> contractorSalesmen = new LinkedHashMap<>();
    final Map<String, byte[]> logos = new LinkedHashMap<>();
    /** MessageData by Guid. */
    final Map<String, JsonObject> messages = new LinkedHashMap<>();

    final List<JsonObject> units = new ArrayList<>();
    final List<JsonObject> currencies = new ArrayList<>();
    final List<JsonObject> detailCategories = new ArrayList<>();
    final List<JsonObject> priceLists = new ArrayList<>();
    /** DetailData by Oid (with Prices and RetailChainOids); pictures and contractor links are added when sent. */
    final Map<Long, JsonObject> details = new LinkedHashMap<>();
    final List<JsonObject> detailUnits = new ArrayList<>();
    final List<JsonObject> detailBarcodes = new ArrayList<>();
    final List<JsonObject> detailFeatureValues = new ArrayList<>();
    /** DetailPictureData by Oid, and the image behind each. */
    final Map<Long, JsonObject> detailPictures = new LinkedHashMap<>();
    final Map<Long, byte[]> pictureFiles = new LinkedHashMap<>();
    /** Products related to a contractor: contractor Guid -> product Oid -> quantity. */
    final Map<String, Map<Long, Double>> contractorDetails = new LinkedHashMap<>();

    final List<JsonObject> dictionaries = new ArrayList<>();
    final List<JsonObject> pools = new ArrayList<>();
    final List<JsonObject> features = new ArrayList<>();
    final List<JsonObject> featureLinks = new ArrayList<>();
    final List<JsonObject> defDocuments = new ArrayList<>();
    final List<JsonObject> defVisits = new ArrayList<>();
    final List<JsonObject> defVisitTabs = new ArrayList<>();
    final List<JsonObject> pictureCategories = new ArrayList<>();
    final List<JsonObject> concessionDefs = new ArrayList<>();
    final List<JsonObject> additionalWorks = new ArrayList<>();
    final List<JsonObject> warehouses = new ArrayList<>();
    final List<JsonObject> cashRegisters = new ArrayList<>();
    /** Opening balance and warehouse of each cash register, by its Oid. */
    final Map<Long, Double> cashOpeningBalances = new LinkedHashMap<>();
    final Map<Long, Long> cashRegisterWarehouses = new LinkedHashMap<>();
    /** VehicleData by Oid. */
    final Map<Long, JsonObject> vehicles = new LinkedHashMap<>();
    final List<JsonObject> scheduleEventTypes = new ArrayList<>();

    /** TraceData by Guid. */
    final Map<String, JsonObject> traces = new LinkedHashMap<>();
    final List<JsonObject> promotions = new ArrayList<>();
    /** SalesPlanData with the salesmen each plan is for (none: everybody). */
    final Map<JsonObject, Set<Long>> salesPlans = new LinkedHashMap<>();
    /** ConcessionContractorData by Guid. */
    final Map<String, JsonObject> concessions = new LinkedHashMap<>();

    final Map<String, StoredDocument> documents = new LinkedHashMap<>();
    final Map<String, Owned> visits = new LinkedHashMap<>();
    final Map<String, Owned> poolAnswers = new LinkedHashMap<>();
    final Map<String, Owned> eventLogs = new LinkedHashMap<>();
    final Map<String, Owned> remarks = new LinkedHashMap<>();
    /** FeatureValueData of documents and lines, by Guid. */
    final Map<String, JsonObject> featureValues = new LinkedHashMap<>();
    /** Schedule days (EmpScheduleEventDataFromDatabase) by Guid. */
    final Map<String, Owned> scheduleDays = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    final List<CrashReport> crashReports = new ArrayList<>();

    private int externalNumberSeq;

    // ------------------------------------------------------------ access for tests

    /** The user with this login name, or null. */
    public synchronized User user(String login) {
        for (User u : users.values()) {
            if (u.login.equalsIgnoreCase(login)) return u;
        }
        return null;
    }

    /** Whether the password is the user's current one. */
    public synchronized boolean checkPassword(String login, String password) {
        User u = user(login);
        return u != null && password != null && u.passHash.equals(hashPass(password));
    }

    /** A stored document (DocumentData as received or seeded), or null. */
    public synchronized JsonObject document(String guid) {
        StoredDocument d = documents.get(guid);
        return d == null ? null : d.data.deepCopy();
    }

    /** A stored visit (VisitData), or null. */
    public synchronized JsonObject visit(String guid) {
        Owned v = visits.get(guid);
        return v == null ? null : v.data.deepCopy();
    }

    /** A contractor (ContractorData), or null. */
    public synchronized JsonObject contractor(String guid) {
        JsonObject c = contractors.get(guid);
        return c == null ? null : c.deepCopy();
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized List<CrashReport> crashReports() {
        return new ArrayList<>(crashReports);
    }

    // ------------------------------------------------------------ users

    /** POST users/user: checks the credentials; answers UserData with the definitions, or error 1000. */
    synchronized JsonObject login(JsonObject body) {
        String password = str(body, "password");
        User u = user(str(body, "userName"));
        if (u == null || password == null || !u.passHash.equals(hashPass(password))) {
            return pack(INCORRECT_PASS_OR_LOGIN, "Nieprawidłowa nazwa użytkownika lub hasło", null);
        }
        u.lastLogin = new Date();
        return pack(SUCCESS, "", o(
                "Oid", u.oid,
                "SalesmanType", u.salesmanType,
                "DefaultWarehouseOid", u.defaultWarehouseOid,
                "DefaultCashRegisterOid", u.defaultCashRegisterOid,
                "DocumentsCode", u.documentsCode,
                "FullName", u.fullName,
                "Rights", u.rights,
                "SyncDefinitionsData", syncDefinitionsData(u)));
    }

    /** POST users/change_password: checks the old password and stores the new one. */
    synchronized JsonObject changePassword(JsonObject body) {
        User u = users.get(lng(body, "Oid", 0));
        if (u == null && str(body, "Nickname") != null) u = user(str(body, "Nickname"));
        if (u == null) return pack(NO_USER, "Nie znaleziono użytkownika", null);
        if (bool(u.settings, "ChangePasswordLock")) return pack(NO_ACCESS, "Zmiana hasła jest zablokowana", null);
        String oldPassword = str(body, "OldPassword");
        if (oldPassword == null || !u.passHash.equals(hashPass(oldPassword))) {
            return pack(INCORRECT_PASS_OR_LOGIN, "Nieprawidłowe stare hasło", null);
        }
        String newPassword = str(body, "NewPassword");
        if (newPassword == null || newPassword.trim().isEmpty()) return pack(UNKNOW_ERROR, "Nowe hasło nie może być puste", null);
        u.passHash = hashPass(newPassword);
        return pack(SUCCESS, "Hasło zostało zmienione", null);
    }

    // ------------------------------------------------------------ definitions

    /** POST sync-defs/all/{userOid}. */
    synchronized JsonObject syncDefinitions(long userOid) {
        User u = users.get(userOid);
        if (u == null) return noUser();
        return pack(SUCCESS, "", syncDefinitionsData(u));
    }

    private JsonObject syncDefinitionsData(User u) {
        JsonArray items = new JsonArray();
        for (JsonObject d : dictionaries) {
            for (JsonElement item : arr(d, "Items")) items.add(item);
        }
        JsonObject data = o(
                "SettingsData", u.settings,
                "EmpScheduleData", o("EmpScheduleEventTypes", scheduleEventTypes),
                "CashRegistersData", cashRegisters,
                "WarehousesData", warehouses,
                "VehicleData", u.vehicleOid == null ? null : vehicles.get(u.vehicleOid),
                "PictureCategoriesData", pictureCategories,
                "ConcessionDefs", concessionDefs,
                "LicenseData", o("HasGoogleMap", licenseHasGoogleMap, "SyncDocuments", licenseSyncDocuments,
                        "LicenseValidDate", licenseValidDate),
                "DefVisitSyncData", o("DefVisitTabsData", defVisitTabs, "DefVisitsData", defVisits),
                "ContractorSyncData", o("ContractorCategoriesData", contractorCategories,
                        "ContractorStatusesData", contractorStatuses, "PaymentTypesData", paymentTypes),
                "PoolSyncData", o("Dictionaries", dictionaries, "DictionaryItemsData", items, "Pools", pools),
                "FeatureSyncData", featureSyncData(),
                "DefDocumentsData", defDocuments,
                "AdditionalWorksData", additionalWorks);
        return data.deepCopy();
    }

    private JsonObject featureSyncData() {
        return o("Features", features, "Links", featureLinks);
    }

    /** GET features/features/{userOid}. */
    synchronized JsonObject features(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        return pack(SUCCESS, "", featureSyncData().deepCopy());
    }

    /** POST defDocuments/defDocuments/{userOid}. */
    synchronized JsonObject defDocuments(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        return pack(SUCCESS, "", RestJson.list(defDocuments).deepCopy());
    }

    // ------------------------------------------------------------ contractors

    /** POST contractors/contractors/{userOid}/{distributors|shops}: one page (PagedData From..To, 1-based). */
    synchronized JsonObject contractorsPage(long userOid, String type, JsonObject paged) {
        if (!users.containsKey(userOid)) return noUser();
        String flag;
        if ("distributors".equals(type)) flag = "Distributor";
        else if ("shops".equals(type)) flag = "Recepient";
        else return pack(UNKNOW_ERROR, "Nieznany rodzaj kontrahentów: " + type, null);

        List<JsonObject> all = new ArrayList<>();
        Set<String> guids = new HashSet<>();
        for (JsonObject c : contractors.values()) {
            if (bool(c, flag) && visible(userOid, str(c, "Guid"))) {
                all.add(c);
                guids.add(str(c, "Guid"));
            }
        }
        int from = Math.max(1, (int) lng(paged, "From", 1));
        int to = (int) lng(paged, "To", all.size());
        int fromIndex = Math.min(from - 1, all.size());
        JsonArray page = new JsonArray();
        for (JsonObject c : all.subList(fromIndex, Math.max(fromIndex, Math.min(to, all.size())))) {
            JsonObject row = c.deepCopy();
            row.addProperty("HasLogo", logos.containsKey(str(c, "Guid")));
            page.add(row);
        }
        JsonObject data = o("Contractors", page);
        // The dictionaries go with the first page, the messages with the page that reaches the end.
        if (from == 1) {
            data.add("ContractorCategories", RestJson.list(contractorCategories).deepCopy());
            data.add("ContractorStatuses", RestJson.list(contractorStatuses).deepCopy());
            data.add("PaymentTypes", RestJson.list(paymentTypes).deepCopy());
            data.add("ShopAreas", RestJson.list(shopAreas).deepCopy());
            data.add("RetailChains", RestJson.list(retailChains).deepCopy());
            data.add("ReportFormats", RestJson.list(reportFormats).deepCopy());
            data.add("Devices", ofContractors(devices, "ContractorGuid", guids));
            data.add("ReadingInfos", ofContractors(readingInfos, "ContractorGuid", guids));
            JsonArray contracts = new JsonArray();
            for (StoredDocument d : documents.values()) {
                if (documentType(d.data) == DOC_CONTRACT && guids.contains(str(d.data, "ContractorGuid"))) contracts.add(d.data.deepCopy());
            }
            data.add("Contracts", contracts);
        }
        if (to >= all.size()) {
            data.add("Messages", ofContractors(messages.values(), "Contractor", guids));
        }
        return pack(SUCCESS, "", data);
    }

    private static JsonArray ofContractors(Iterable<JsonObject> rows, String key, Set<String> guids) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            if (guids.contains(str(r, key))) a.add(r.deepCopy());
        }
        return a;
    }

    private boolean visible(long userOid, String contractorGuid) {
        Set<Long> salesmen = contractorSalesmen.get(contractorGuid);
        return salesmen == null || salesmen.isEmpty() || salesmen.contains(userOid);
    }

    /** GET file_d/contractor/{userOid}/{contractorGuid}: the logo, or null. */
    synchronized byte[] contractorLogo(long userOid, String contractorGuid) {
        if (!users.containsKey(userOid) || !visible(userOid, contractorGuid)) return null;
        return logos.get(contractorGuid);
    }

    /** POST contractors/history/documents/{contractorGuid}/{dateFrom}: the contractor's documents since the day. */
    synchronized JsonObject contractorDocuments(String contractorGuid, String dateFrom) {
        LocalDate from = pathDate(dateFrom);
        if (from == null) return badDate(dateFrom);
        if (!contractors.containsKey(contractorGuid)) return pack(NO_CONTRACTOR, "Nie znaleziono kontrahenta", null);
        JsonArray list = new JsonArray();
        for (StoredDocument d : documents.values()) {
            Date date = date(d.data, "Date");
            if (contractorGuid.equals(str(d.data, "ContractorGuid")) && date != null && !day(date).isBefore(from)) {
                list.add(extended(d));
            }
        }
        return pack(SUCCESS, "", list);
    }

    /** DocumentExtended of a stored document. */
    private JsonObject extended(StoredDocument d) {
        JsonObject doc = d.data;
        JsonObject def = defDocument(lng(doc, "DefDocumentOid", -1));
        JsonObject contractor = contractors.get(str(doc, "ContractorGuid"));
        JsonObject payer = contractor == null ? null : contractors.get(str(contractor, "PayerGuid"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : arr(doc, "DocDetailDatas")) {
            JsonObject line = obj(e);
            if (line == null) continue;
            JsonObject product = details.get(lng(line, "DetailOid", -1));
            JsonObject unit = unit(lng(line, "DocUnitOid", -1));
            if (unit == null && product != null) unit = unit(lng(product, "UnitOid", -1));
            double quantity = dbl(line, "Quantity");
            lines.add(o(
                    "No", lng(line, "No", 0),
                    "Quantity", quantity,
                    "Unit", unit == null ? null : str(unit, "Symbol"),
                    "DetailIdentifier", product == null ? null : str(product, "Identifier"),
                    "DetailName", has(line, "DetailName") ? str(line, "DetailName") : product == null ? null : str(product, "Name"),
                    "DetailCatalogNumber", product == null ? null : str(product, "CatalogNumber"),
                    "PriceNet", dbl(line, "PriceNet"),
                    "PriceGross", dbl(line, "PriceGross"),
                    "TotalPriceNet", round2(dbl(line, "PriceNet") * quantity),
                    "TotalPriceGross", round2(dbl(line, "PriceGross") * quantity)));
        }
        Date date = date(doc, "Date");
        Date paymentDate = null;
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DAY_OF_MONTH, (int) lng(doc, "PaymentDays", 0));
            paymentDate = c.getTime();
        }
        return o(
                "Date", date,
                "Number", str(doc, "Number"),
                "ExternalNumber", d.externalNumber,
                "PriceNet", dbl(doc, "PriceNet"),
                "PriceGross", dbl(doc, "PriceGross"),
                "Contractor", brief(contractor),
                "Contractor2", brief(contractors.get(str(doc, "Contractor2Guid"))),
                "Payer", brief(payer),
                "Warehouse", warehouseBrief(d.warehouseOid),
                "Warehouse2", warehouseBrief(d.warehouse2Oid),
                "DefDocumentName", def == null ? null : str(def, "Name"),
                "DocDetails", lines,
                "PaymentDate", paymentDate,
                "IsSettled", d.settled);
    }

    private static JsonObject brief(JsonObject contractor) {
        return contractor == null ? null
                : o("Identifier", str(contractor, "Identifier"), "Name", str(contractor, "Name"), "Tax", str(contractor, "Tax"));
    }

    private JsonObject warehouseBrief(Long oid) {
        for (JsonObject w : warehouses) {
            if (oid != null && lng(w, "Oid", -1) == oid) return o("Symbol", str(w, "Symbol"), "Name", str(w, "Name"));
        }
        return null;
    }

    // ------------------------------------------------------------ products

    /** POST details/detailsAndPrices/{userOid}: one page of products (PagedData From..To, 1-based). */
    synchronized JsonObject detailsPage(long userOid, JsonObject paged) {
        if (!users.containsKey(userOid)) return noUser();
        List<JsonObject> all = new ArrayList<>(details.values());
        int from = Math.max(1, (int) lng(paged, "From", 1));
        int to = Math.min((int) lng(paged, "To", all.size()), all.size());
        JsonArray page = new JsonArray();
        JsonArray pageUnits = new JsonArray();
        for (int i = from - 1; i < to; i++) {
            JsonObject product = all.get(i);
            long oid = lng(product, "Oid", -1);
            JsonObject row = product.deepCopy();
            JsonArray pictures = new JsonArray();
            for (JsonObject p : detailPictures.values()) {
                if (lng(p, "DetailOid", -1) == oid) pictures.add(p.deepCopy());
            }
            row.add("DetailPictures", pictures);
            JsonArray links = new JsonArray();
            for (Map.Entry<String, Map<Long, Double>> e : contractorDetails.entrySet()) {
                Double quantity = e.getValue().get(oid);
                if (quantity != null && visible(userOid, e.getKey())) {
                    links.add(o("DetailOid", oid, "ContractorGUID", e.getKey(), "Quantity", quantity));
                }
            }
            row.add("DetailContractors", links);
            page.add(row);
            for (JsonObject du : detailUnits) {
                if (lng(du, "DetailOid", -1) == oid) pageUnits.add(du.deepCopy());
            }
        }
        JsonObject data = o("DetailsData", page, "DetailUnitsData", pageUnits);
        // The dictionaries go with the first page; the app clears its tables on that page.
        if (from == 1) {
            data.add("PricesData", RestJson.list(priceLists).deepCopy());
            data.add("UnitsData", RestJson.list(units).deepCopy());
            data.add("FeatureValuesData", RestJson.list(detailFeatureValues).deepCopy());
            data.add("DetailBarcodeData", RestJson.list(detailBarcodes).deepCopy());
            data.add("DetailCategoriesData", RestJson.list(detailCategories).deepCopy());
            data.add("DefCurrencyData", RestJson.list(currencies).deepCopy());
        }
        return pack(SUCCESS, "", data);
    }

    /** POST details/details-images-info/{userOid}: every product picture. */
    synchronized JsonObject detailsImagesInfo(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        return pack(SUCCESS, "", RestJson.list(detailPictures.values()).deepCopy());
    }

    /** GET file_d/detail/{userOid}/{detailPictureOid}: the picture, or null. */
    synchronized byte[] detailPicture(long userOid, long pictureOid) {
        return users.containsKey(userOid) ? pictureFiles.get(pictureOid) : null;
    }

    // ------------------------------------------------------------ routes, promotions, plans, concessions

    /** POST traces/traces/{userOid}: the user's routes. */
    synchronized JsonObject traces(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        JsonArray list = new JsonArray();
        for (JsonObject t : traces.values()) {
            if (lng(t, "UserOid", -1) == userOid) list.add(t.deepCopy());
        }
        return pack(SUCCESS, "", list);
    }

    /** GET promotion/promotions/{userOid}: promotions not yet over, for all shops or for some the user sees. */
    synchronized JsonObject promotions(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonObject p : promotions) {
            Date to = date(p, "TimeTo");
            if (to != null && day(to).isBefore(today)) continue;
            JsonArray shops = arr(p, "Contractors");
            boolean forUser = shops.size() == 0;
            for (JsonElement g : shops) forUser |= visible(userOid, g.getAsString());
            if (forUser) list.add(p.deepCopy());
        }
        return pack(SUCCESS, "", list);
    }

    /** GET sales-plan/{userOid}/{yyyyMMdd}/{yyyyMMdd}: the user's plans overlapping the period. */
    synchronized JsonObject salesPlans(long userOid, String dateFrom, String dateTo) {
        if (!users.containsKey(userOid)) return noUser();
        LocalDate from = pathDate(dateFrom);
        LocalDate to = pathDate(dateTo);
        if (from == null) return badDate(dateFrom);
        if (to == null) return badDate(dateTo);
        JsonArray list = new JsonArray();
        for (Map.Entry<JsonObject, Set<Long>> e : salesPlans.entrySet()) {
            JsonObject plan = e.getKey();
            LocalDate planFrom = day(date(plan, "DateFrom"));
            LocalDate planTo = day(date(plan, "DateTo"));
            boolean overlaps = (planTo == null || !planTo.isBefore(from)) && (planFrom == null || !planFrom.isAfter(to));
            if (overlaps && (e.getValue().isEmpty() || e.getValue().contains(userOid))) list.add(plan.deepCopy());
        }
        return pack(SUCCESS, "", list);
    }

    /** GET concessions/{userOid}: the concession definitions and the concessions of the user's contractors. */
    synchronized JsonObject concessions(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        JsonArray list = new JsonArray();
        for (JsonObject c : concessions.values()) {
            if (contractors.containsKey(str(c, "Contractor")) && visible(userOid, str(c, "Contractor"))) list.add(c.deepCopy());
        }
        return pack(SUCCESS, "", o(
                "ConcessionDefs", RestJson.list(concessionDefs).deepCopy(),
                "ConcessionContractors", list,
                "OnlyOneContractor", false));
    }

    // ------------------------------------------------------------ history, warehouse, cash, schedule

    /** GET history/{userOid}/{yyyyMMdd}: the user's visits and documents since the day. */
    synchronized JsonObject history(long userOid, String dateFrom) {
        if (!users.containsKey(userOid)) return noUser();
        LocalDate from = pathDate(dateFrom);
        if (from == null) return badDate(dateFrom);
        JsonArray visitList = new JsonArray();
        Set<String> visitGuids = new HashSet<>();
        for (Owned v : visits.values()) {
            Date date = date(v.data, "Date");
            if (v.userOid == userOid && date != null && !day(date).isBefore(from)) {
                visitList.add(v.data.deepCopy());
                visitGuids.add(str(v.data, "Guid"));
            }
        }
        List<StoredDocument> docs = new ArrayList<>();
        for (StoredDocument d : documents.values()) {
            Date date = date(d.data, "Date");
            if (d.userOid == userOid && date != null && !day(date).isBefore(from)) docs.add(d);
        }
        JsonArray answers = new JsonArray();
        for (Owned a : poolAnswers.values()) {
            Date time = date(a.data, "AnswerTime");
            if (a.userOid == userOid && (visitGuids.contains(str(a.data, "VisitGuid")) || time != null && !day(time).isBefore(from))) {
                answers.add(a.data.deepCopy());
            }
        }
        return pack(SUCCESS, "", o(
                "DocumentsData", documentRows(docs),
                "FeatureValuesData", featureValuesOf(docs),
                "VisitsData", visitList,
                "DefDocData", defDocumentsOf(docs),
                "PoolAnswerData", answers));
    }

    /** GET warehousedocuments/{userOid}/{yyyyMMdd}: warehouse documents of the user's warehouse since the day. */
    synchronized JsonObject warehouseDocuments(long userOid, String dateFrom) {
        User u = users.get(userOid);
        if (u == null) return noUser();
        LocalDate from = pathDate(dateFrom);
        if (from == null) return badDate(dateFrom);
        List<StoredDocument> docs = new ArrayList<>();
        for (StoredDocument d : documents.values()) {
            int type = documentType(d.data);
            boolean warehouseType = type == DOC_WAREHOUSE_RECEIVING || type == DOC_WAREHOUSE_ISSUING || type == DOC_WAREHOUSE_MOVING;
            Long w = u.defaultWarehouseOid;
            Date date = date(d.data, "Date");
            if (warehouseType && w != null && (w.equals(d.warehouseOid) || w.equals(d.warehouse2Oid))
                    && date != null && !day(date).isBefore(from)) {
                docs.add(d);
            }
        }
        Set<Long> userOids = new LinkedHashSet<>();
        Set<String> contractorGuids = new LinkedHashSet<>();
        for (StoredDocument d : docs) {
            userOids.add(lng(d.data, "CreatedByUser", -1));
            contractorGuids.add(str(d.data, "ContractorGuid"));
            contractorGuids.add(str(d.data, "Contractor2Guid"));
        }
        JsonArray usersData = new JsonArray();
        for (Long oid : userOids) {
            User creator = users.get(oid);
            if (creator != null) usersData.add(o("Oid", creator.oid, "FullName", creator.fullName, "SalesmanType", creator.salesmanType));
        }
        JsonArray contractorRows = new JsonArray();
        for (String guid : contractorGuids) {
            if (guid != null && contractors.containsKey(guid)) contractorRows.add(contractors.get(guid).deepCopy());
        }
        return pack(SUCCESS, "", o(
                "DocumentsData", documentRows(docs),
                "UsersData", usersData,
                "Contractors", contractorRows,
                "DefDocData", defDocumentsOf(docs),
                "FeatureValuesData", featureValuesOf(docs)));
    }

    private static JsonArray documentRows(List<StoredDocument> docs) {
        JsonArray a = new JsonArray();
        for (StoredDocument d : docs) a.add(d.data.deepCopy());
        return a;
    }

    private JsonArray featureValuesOf(List<StoredDocument> docs) {
        Set<String> guids = new HashSet<>();
        for (StoredDocument d : docs) guids.add(str(d.data, "Guid"));
        JsonArray a = new JsonArray();
        for (JsonObject fv : featureValues.values()) {
            if (guids.contains(str(fv, "Document"))) a.add(fv.deepCopy());
        }
        return a;
    }

    private JsonArray defDocumentsOf(List<StoredDocument> docs) {
        Set<Long> oids = new HashSet<>();
        for (StoredDocument d : docs) oids.add(lng(d.data, "DefDocumentOid", -1));
        JsonArray a = new JsonArray();
        for (JsonObject def : defDocuments) {
            if (oids.contains(lng(def, "Oid", -1))) a.add(def.deepCopy());
        }
        return a;
    }

    /**
     * POST cash-registers/balances/{userOid}: each register's opening balance plus the cash sales and
     * receipts (less disbursements) of the users it serves.
     */
    synchronized JsonObject cashBalances(long userOid) {
        if (!users.containsKey(userOid)) return noUser();
        Set<Long> cashPaymentTypes = new HashSet<>();
        for (JsonObject p : paymentTypes) {
            if (lng(p, "PaymentDays", 0) == 0) cashPaymentTypes.add(lng(p, "Oid", -1));
        }
        JsonArray list = new JsonArray();
        for (JsonObject register : cashRegisters) {
            long oid = lng(register, "Oid", -1);
            BigDecimal balance = BigDecimal.valueOf(cashOpeningBalances.getOrDefault(oid, 0.0));
            for (StoredDocument d : documents.values()) {
                User owner = users.get(d.userOid);
                if (owner == null || owner.defaultCashRegisterOid == null || owner.defaultCashRegisterOid != oid) continue;
                int type = documentType(d.data);
                BigDecimal gross = BigDecimal.valueOf(dbl(d.data, "PriceGross"));
                if (type == DOC_CASH_DISBURSEMENT) {
                    balance = balance.subtract(gross);
                } else if (type == DOC_CASH_RECEIPT || type == DOC_SALE && cashPaymentTypes.contains(lng(d.data, "PaymentType", -1))) {
                    balance = balance.add(gross);
                }
            }
            JsonObject warehouse = null;
            for (JsonObject w : warehouses) {
                if (lng(w, "Oid", -1) == cashRegisterWarehouses.getOrDefault(oid, -1L)) warehouse = w;
            }
            list.add(o(
                    "Oid", oid,
                    "Symbol", str(register, "Symbol"),
                    "Warehouse", warehouse == null ? null : str(warehouse, "Name"),
                    "Balance", balance.setScale(2, RoundingMode.HALF_UP).doubleValue(),
                    "ExternalID", "KASA-" + oid));
        }
        return pack(SUCCESS, "", list);
    }

    /** GET job/monthly/{userOid}/{year}/{month}: the event types and the user's schedule days of the month. */
    synchronized JsonObject schedule(long userOid, long year, long month) {
        if (!users.containsKey(userOid)) return noUser();
        if (month < 1 || month > 12) return pack(UNKNOW_ERROR, "Nieprawidłowy miesiąc: " + month, null);
        Map<Long, JsonArray> byType = new TreeMap<>();
        for (Owned s : scheduleDays.values()) {
            LocalDate d = day(date(s.data, "Day"));
            if (s.userOid == userOid && d != null && d.getYear() == year && d.getMonthValue() == month) {
                byType.computeIfAbsent(lng(s.data, "EmpScheduleEventTypeOid", -1), k -> new JsonArray()).add(s.data.deepCopy());
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, JsonArray> e : byType.entrySet()) {
            groups.add(o("EmpScheduleTypeOid", e.getKey(), "WorkingDays", e.getValue()));
        }
        return pack(SUCCESS, "", o(
                "EmpScheduleEventTypes", RestJson.list(scheduleEventTypes).deepCopy(),
                "WorkingDaysByScheduleType", groups));
    }

    // ------------------------------------------------------------ synchronization upload

    /**
     * PUT documents/documents/{userOid}: stores what the device sends (VisitsAndDocumentsData). Data
     * lists the records refused (ResultSavingData with their error codes), Data2 the GUIDs saved.
     */
    synchronized JsonObject saveDeviceData(long userOid, JsonObject body) {
        User u = users.get(userOid);
        if (u == null) return noUser();
        JsonArray refused = new JsonArray();
        JsonArray saved = new JsonArray();

        for (JsonElement e : arr(body, "Contractors")) {
            JsonObject c = obj(e);
            String guid = str(c, "Guid");
            if (guid == null) {
                refused.add(result(TYPE_CONTRACTOR, null, GUID_ERR, "Kontrahent bez GUID"));
            } else if (str(c, "Name") == null || str(c, "Name").trim().isEmpty()) {
                refused.add(result(TYPE_CONTRACTOR, guid, PROCESSING_DATA_ERROR, "Kontrahent bez nazwy"));
            } else {
                putContractor(c, u);
                saved.add(result(TYPE_CONTRACTOR, guid, SUCCESS, null));
            }
        }
        for (JsonElement e : arr(body, "ContractorsInOrders")) {
            JsonObject c = obj(e);
            String guid = str(c, "Guid");
            if (guid != null && !contractors.containsKey(guid) && str(c, "Name") != null) putContractor(c, u);
        }
        for (JsonElement e : arr(body, "ContractorDetails")) {
            JsonObject cd = obj(e);
            String guid = str(cd, "ContractorGuid");
            if (guid == null || !contractors.containsKey(guid)) {
                refused.add(result(TYPE_CONTRACTOR_RELATED_ITEMS, guid, NO_CONTRACTOR, "Nie znaleziono kontrahenta"));
                continue;
            }
            Map<Long, Double> links = new LinkedHashMap<>();
            JsonArray quantities = arr(cd, "ContractorDetails");
            if (quantities.size() > 0) {
                for (JsonElement q : quantities) {
                    Long oid = detailOid(str(obj(q), "DetailGuid"));
                    if (oid != null) links.put(oid, dbl(obj(q), "Quantity"));
                }
            } else {
                for (JsonElement g : arr(cd, "DetailGuids")) {
                    Long oid = g.isJsonNull() ? null : detailOid(g.getAsString());
                    if (oid != null) links.put(oid, 0.0);
                }
            }
            contractorDetails.put(guid, links);
            saved.add(result(TYPE_CONTRACTOR_RELATED_ITEMS, guid, SUCCESS, null));
        }
        for (JsonElement e : arr(body, "Visits")) {
            JsonObject v = obj(e);
            String guid = str(v, "Guid");
            String contractorGuid = str(v, "ContractorGuid");
            if (guid == null) {
                refused.add(result(TYPE_VISIT, null, GUID_ERR, "Wizyta bez GUID"));
            } else if (contractorGuid != null && !contractors.containsKey(contractorGuid)) {
                refused.add(result(TYPE_VISIT, guid, NO_CONTRACTOR, "Nie znaleziono kontrahenta " + contractorGuid));
            } else {
                visits.put(guid, new Owned(v.deepCopy(), userOid));
                saved.add(result(TYPE_VISIT, guid, SUCCESS, null));
            }
        }
        for (JsonElement e : arr(body, "Documents")) {
            JsonObject d = obj(e);
            String guid = str(d, "Guid");
            JsonObject refusal = documentRefusal(d, guid);
            if (refusal != null) {
                refused.add(refusal);
            } else {
                putDocument(d, u);
                saved.add(result(TYPE_DOCUMENT, guid, SUCCESS, null));
            }
        }
        saveOwned(arr(body, "PoolAnswers"), "Guid", poolAnswers, userOid, TYPE_POOL_ANSWER, saved, refused);
        saveOwned(arr(body, "EventLogs"), "GuidStr", eventLogs, userOid, TYPE_EVENT_LOG, saved, refused);
        saveOwned(arr(body, "Remarks"), "GuidStr", remarks, userOid, TYPE_REMARK, saved, refused);
        for (JsonElement e : arr(body, "Traces")) {
            JsonObject t = obj(e).deepCopy();
            if (!has(t, "UserOid")) t.addProperty("UserOid", userOid);
            saveKeyed(t, "Guid", traces, TYPE_TRACE, saved, refused);
        }
        for (JsonElement e : arr(body, "Messages")) saveKeyed(obj(e), "Guid", messages, TYPE_MESSAGE, saved, refused);
        for (JsonElement e : arr(body, "Concessions")) saveKeyed(obj(e), "Guid", concessions, TYPE_CONCESSION, saved, refused);
        for (JsonElement e : arr(body, "FeatureValues")) saveKeyed(obj(e), "Guid", featureValues, TYPE_FEATURE_VALUE, saved, refused);
        for (JsonElement e : arr(body, "Vehicles")) {
            JsonObject v = obj(e);
            long oid = lng(v, "Oid", -1);
            if (vehicles.containsKey(oid)) vehicles.put(oid, v.deepCopy());
        }
        for (JsonElement e : arr(body, "EmpScheduleEventsData")) {
            JsonObject s = obj(e);
            String guid = str(s, "Guid");
            if (guid == null) continue;
            if (bool(s, "Deleted")) {
                scheduleDays.remove(guid);
            } else {
                scheduleDays.put(guid, new Owned(o(
                        "Guid", guid,
                        "Day", s.get("Day"),
                        "EmpScheduleEventTypeOid", lng(s, "EmpScheduleEventTypeOid", -1),
                        "SupervisingType", 0,
                        "Notes", str(s, "Notes")), userOid));
            }
        }
        if (has(body, "MobileDevice")) u.lastDevice = obj(body.get("MobileDevice")).deepCopy();

        JsonObject answer = pack(SUCCESS, "", refused);
        answer.add("Data2", saved);
        return answer;
    }

    private void putContractor(JsonObject c, User u) {
        String guid = str(c, "Guid");
        JsonObject row = c.deepCopy();
        row.remove("HasLogo");
        contractors.put(guid, row);
        if (!contractorSalesmen.containsKey(guid)) {
            contractorSalesmen.put(guid, new LinkedHashSet<>(Collections.singleton(u.oid)));
        }
    }

    /** Why a document cannot be stored (a refused ResultSavingData), or null. */
    private JsonObject documentRefusal(JsonObject d, String guid) {
        if (guid == null) return result(TYPE_DOCUMENT, null, GUID_ERR, "Dokument bez GUID");
        long defOid = lng(d, "DefDocumentOid", -1);
        if (defDocument(defOid) == null) {
            return result(TYPE_DOCUMENT, guid, NO_DEF_DOCUMENT, "Nieznana definicja dokumentu " + defOid);
        }
        for (String key : new String[]{"ContractorGuid", "Contractor2Guid"}) {
            String contractorGuid = str(d, key);
            if (contractorGuid != null && !contractors.containsKey(contractorGuid)) {
                return result(TYPE_DOCUMENT, guid, NO_CONTRACTOR, "Nie znaleziono kontrahenta " + contractorGuid);
            }
        }
        for (JsonElement e : arr(d, "DocDetailDatas")) {
            long oid = lng(obj(e), "DetailOid", -1);
            if (oid != -1 && !details.containsKey(oid)) {
                return result(TYPE_DOCUMENT, guid, DOC_DETAIL_CAN_NOT_FIND_DETAIL, "Nie znaleziono towaru " + oid);
            }
        }
        return null;
    }

    private void putDocument(JsonObject d, User u) {
        String guid = str(d, "Guid");
        StoredDocument old = documents.get(guid);
        JsonObject def = defDocument(lng(d, "DefDocumentOid", -1));
        String externalNumber = old != null ? old.externalNumber
                : str(def, "Symbol") + "/" + (++externalNumberSeq) + "/" + LocalDate.now().getYear();
        Long warehouse = old != null ? old.warehouseOid : u.defaultWarehouseOid;
        documents.put(guid, new StoredDocument(d.deepCopy(), u.oid, externalNumber,
                lng(d, "PaymentDays", 0) == 0, warehouse, old != null ? old.warehouse2Oid : null));
    }

    private static void saveOwned(JsonArray rows, String key, Map<String, Owned> into, long userOid, int type,
                                  JsonArray saved, JsonArray refused) {
        for (JsonElement e : rows) {
            JsonObject row = obj(e);
            String guid = str(row, key);
            if (guid == null) {
                refused.add(result(type, null, GUID_ERR, "Brak GUID"));
            } else {
                into.put(guid, new Owned(row.deepCopy(), userOid));
                saved.add(result(type, guid, SUCCESS, null));
            }
        }
    }

    private static void saveKeyed(JsonObject row, String key, Map<String, JsonObject> into, int type, JsonArray saved, JsonArray refused) {
        String guid = str(row, key);
        if (guid == null) {
            refused.add(result(type, null, GUID_ERR, "Brak GUID"));
        } else {
            into.put(guid, row.deepCopy());
            saved.add(result(type, guid, SUCCESS, null));
        }
    }

    private static JsonObject result(int type, String guid, int code, String message) {
        return o("Guid", guid, "ResultCode", code, "Message", message, "TypeOfData", type);
    }

    // ------------------------------------------------------------ files and reports

    /**
     * POST file_u/{visit|document|concession}/...: stores a picture of a record the server has. The
     * answer's Data is the picture GUID.
     */
    synchronized JsonObject uploadPicture(String kind, long userOid, String ownerGuid, String pictureGuid, Long categoryOid,
                                          String documentGuid, String fileName, String contentType, byte[] bytes) {
        if (!users.containsKey(userOid)) return noUser();
        if (bytes == null) return pack(PROCESSING_DATA_ERROR, "Brak pliku w żądaniu", null);
        if (pictureGuid == null || pictureGuid.isEmpty()) return pack(GUID_ERR, "Brak GUID zdjęcia", null);
        boolean known;
        switch (kind) {
            case "visit":
                known = visits.containsKey(ownerGuid);
                if (!known) return pack(NO_VISIT, "Nie znaleziono wizyty " + ownerGuid, null);
                break;
            case "document":
                known = documents.containsKey(ownerGuid);
                if (!known) return pack(NO_DOCUMENT, "Nie znaleziono dokumentu " + ownerGuid, null);
                break;
            default:
                known = concessions.containsKey(ownerGuid);
                if (!known) return pack(PROCESSING_DATA_ERROR, "Nie znaleziono koncesji " + ownerGuid, null);
        }
        uploads.removeIf(up -> up.kind.equals(kind) && pictureGuid.equals(up.pictureGuid));
        uploads.add(new Upload(kind, userOid, ownerGuid, pictureGuid, categoryOid, documentGuid, fileName, contentType, bytes));
        return pack(SUCCESS, "", RestJson.el(pictureGuid));
    }

    /** POST file_u/database/{userOid}: stores the device's database file; Data is the name it is kept under. */
    synchronized JsonObject uploadDatabase(long userOid, String fileName, String contentType, byte[] bytes) {
        if (!users.containsKey(userOid)) return noUser();
        if (bytes == null || bytes.length == 0) return pack(PROCESSING_DATA_ERROR, "Brak pliku w żądaniu", null);
        String storedName = userOid + "_" + System.currentTimeMillis() + "_" + fileName;
        uploads.add(new Upload("database", userOid, null, null, null, null, storedName, contentType, bytes));
        return pack(SUCCESS, "", RestJson.el(storedName));
    }

    /** POST app-crashed/{userOid}: stores the report (CrashReceiver.Data); Data is its number. */
    synchronized JsonObject appCrashed(long userOid, JsonObject body) {
        if (!users.containsKey(userOid)) return noUser();
        crashReports.add(new CrashReport(userOid, new Date(), str(body, "Data")));
        return pack(SUCCESS, "", RestJson.el(String.valueOf(crashReports.size())));
    }

    /** GET play-current-version: the version published in the store. */
    synchronized JsonObject playCurrentVersion() {
        return pack(SUCCESS, "", RestJson.el(playStoreVersion));
    }

    // ------------------------------------------------------------ helpers

    static JsonObject pack(int errorCode, String message, JsonElement data) {
        return o("ErrorCode", errorCode, "Message", message, "Data", data, "VersionApi", VERSION_API);
    }

    private static JsonObject noUser() {
        return pack(NO_USER, "Nie znaleziono użytkownika", null);
    }

    private static JsonObject badDate(String text) {
        return pack(DESERIALIZE_DATA_FAIL, "Nieprawidłowa data: " + text, null);
    }

    /** A date in a path (yyyyMMdd), or null. */
    static LocalDate pathDate(String text) {
        try {
            return LocalDate.parse(text, PATH_DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private JsonObject defDocument(long oid) {
        for (JsonObject def : defDocuments) {
            if (lng(def, "Oid", -1) == oid) return def;
        }
        return null;
    }

    private int documentType(JsonObject document) {
        JsonObject def = defDocument(lng(document, "DefDocumentOid", -1));
        return def == null ? -1 : (int) lng(def, "DocumentType_2", -1);
    }

    private JsonObject unit(long oid) {
        for (JsonObject u : units) {
            if (lng(u, "Oid", -1) == oid) return u;
        }
        return null;
    }

    private Long detailOid(String guid) {
        for (JsonObject d : details.values()) {
            if (guid != null && guid.equals(str(d, "Guid"))) return lng(d, "Oid", -1);
        }
        return null;
    }

    private static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The password digest the app keeps for its offline re-login (Common.hashPass): MD5, each byte
     * as hex without a leading zero.
     */
    static String hashPass(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(Integer.toHexString(0xFF & b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
