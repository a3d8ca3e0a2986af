/*
 * Part of the stand-in for the BridavikPRO REST server (RestStandIn): the small company a new store
 * starts with (a Gdańsk wholesaler: three users, distributors and shops, products with prices and
 * units, definitions, routes, promotions, sales plans, features, past documents and visits,
 * warehouse documents, cash registers and a work schedule). Dates are laid out around the day the
 * store is made. Passwords: jkowalski / Handel2024 (salesman), anowak / Sklep2024 (point of sale),
 * pwisniewski / Magazyn2024 (warehouseman).
 */
package pl.bridavik.zamawiaj24.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.a;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.dbl;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.lng;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.o;
import static pl.bridavik.zamawiaj24.stubs.rest.RestJson.str;

/** Fills a store with the seed company. */
final class RestSeed {

    private final RestStore s = new RestStore();
    private final LocalDate today = LocalDate.now();

    private RestSeed() {
    }

    static RestStore company() {
        RestSeed seed = new RestSeed();
        seed.fill();
        return seed.s;
    }

    /** A fixed GUID for a seed record. */
    static String guid(String name) {
        return UUID.nameUUIDFromBytes(("rest-seed:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private Date at(int daysFromToday, int hour, int minute) {
        LocalDateTime t = today.plusDays(daysFromToday).atTime(hour, minute);
        return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
    }

    private void fill() {
        s.companyName = "Hurtownia Bałtyk sp. z o.o.";
        s.licenseValidDate = at(365, 0, 0);
        s.licenseHasGoogleMap = false;
        s.licenseSyncDocuments = true;
        s.playStoreVersion = "1.1.96.4";
        users();
        definitions();
        contractors();
        products();
        work();
        documents();
    }

    private void users() {
        addUser(new RestStore.User(1, "jkowalski", "Handel2024", "Jan Kowalski", 0, "JK",
                Arrays.asList("Zamowienia", "Wizyty", "Kontrahenci"), 2L, 2L, 1L));
        addUser(new RestStore.User(2, "anowak", "Sklep2024", "Anna Nowak", 1, "AN",
                Arrays.asList("Zamowienia", "Sprzedaz"), 1L, 1L, null));
        addUser(new RestStore.User(3, "pwisniewski", "Magazyn2024", "Piotr Wiśniewski", 4, "PW",
                Arrays.asList("Magazyn"), 1L, 1L, null));
    }

    private void addUser(RestStore.User u) {
        u.settings = o(
                "ProductsOnShelf", true,
                "EditableDocSent", false,
                "LockChangePrice", false,
                "RequiredLocation", false,
                "DeliveryReport", false,
                "ChangePasswordLock", false,
                "RequireStartWorkDay", false,
                "ChangePriceList", true,
                "VisitMustMakeNotes", false,
                "RouteLockAfterStartDay", false,
                "RouteCopyAfterStartDay", true,
                "RequireFullSynchronizationBeforeStartDay", false,
                "RequireFullSynchronizationBeforeEndDay", false,
                "LockEditDayOfWorkSinceDays", 7,
                "ContractorIdentifierMaxChars", 20,
                "MaxDiscountPercent", 15.0,
                "WarningDiscountPercent", 10.0,
                "SalesmanSettingTab", a(
                        o("Oid", 1, "No", 1, "TabTag", "visit-orders", "Title", "Zamówienia"),
                        o("Oid", 2, "No", 2, "TabTag", "visit-reports", "Title", "Ankiety"),
                        o("Oid", 3, "No", 3, "TabTag", "visit-photos", "Title", "Zdjęcia"),
                        o("Oid", 4, "No", 4, "TabTag", "visit-properties", "Title", "Właściwości")));
        s.users.put(u.oid, u);
    }

    // ------------------------------------------------------------ definitions

    private void definitions() {
        s.contractorCategories.add(o("Oid", 1, "Name", "Sklepy spożywcze"));
        s.contractorCategories.add(o("Oid", 2, "Name", "Sklepy wielobranżowe"));
        s.contractorCategories.add(o("Oid", 3, "Name", "Hurtownie"));
        s.contractorStatuses.add(o("Oid", 1, "Color", 0xFF2E7D32, "Name", "Aktywny", "ChangeOnVisitWithOrder", false, "isDefault", true));
        s.contractorStatuses.add(o("Oid", 2, "Color", 0xFFF9A825, "Name", "Potencjalny", "ChangeOnVisitWithOrder", true, "isDefault", false));
        s.paymentTypes.add(o("Oid", 1, "Name", "Gotówka", "PaymentDays", 0, "IsDefault", true));
        s.paymentTypes.add(o("Oid", 2, "Name", "Przelew 14 dni", "PaymentDays", 14, "IsDefault", false));
        s.shopAreas.add(o("Oid", 1, "Area", "Gdańsk"));
        s.shopAreas.add(o("Oid", 2, "Area", "Gdynia"));
        s.shopAreas.add(o("Oid", 3, "Area", "Sopot"));
        s.retailChains.add(o("Oid", 1, "Name", "Sieć Pomorskie Delikatesy", "HasLogo", false));
        s.reportFormats.add(o("Oid", 1, "Title", "Zamówienie", "Footer", "Dziękujemy za zamówienie", "Name", "Standardowy", "IsDefault", true));

        s.dictionaries.add(o("Oid", 1, "Name", "Sposoby dostawy", "Items", a(
                o("Oid", 1, "Item", "Kurier", "DictionaryOid", 1),
                o("Oid", 2, "Item", "Odbiór osobisty", "DictionaryOid", 1),
                o("Oid", 3, "Item", "Transport własny", "DictionaryOid", 1))));
        s.features.add(o("Oid", 1, "No", 1, "TypeOid", 7, "Name", "Sposób dostawy", "ValueType", 0, "ExternalName", "SPOSOB_DOSTAWY",
                "OnlyDictionary", true, "DictionaryOid", 1, "Required", false, "DefaultValue", "Kurier"));
        s.features.add(o("Oid", 2, "No", 2, "TypeOid", 0, "Name", "Kolor opakowania", "ValueType", 0, "ExternalName", "KOLOR",
                "OnlyDictionary", false, "Required", false));
        s.featureLinks.add(o("Oid", 1, "No", 1, "Feature", 1, "DefDocument", 1, "DefaultValue", "Kurier"));

        s.pools.add(o("Oid", 1, "Name", "Ekspozycja produktów", "Type", 0, "Inactive", false, "TimeConstrained", false,
                "CreatedTime", at(-30, 8, 0), "ForceAnswer", false,
                "Questions", a(
                        question(1, 1, "Czy produkty są dostępne na półce?", 1),
                        question(2, 2, "Liczba facingów", 2),
                        question(3, 3, "Uwagi do ekspozycji", 0)),
                "DefVisitOid", 1, "ValidateAnswer", false, "ConditionTypeOid", 0, "ValidateCarOdometer", false,
                "RetailChainsOid", a(), "ContractorCategoriesOid", a(1, 2)));

        s.defDocuments.add(defDocument(1, "Zamówienie", "ZAM", 7, "ZO i/MM/yyyy", true, true, false, false, 0, true));
        s.defDocuments.add(defDocument(2, "Faktura VAT", "FV", 1, "FV i/MM/yyyy", false, true, false, true, -1, true));
        s.defDocuments.add(defDocument(3, "Przesunięcie międzymagazynowe", "MM", 4, "MM i/MM/yyyy", false, false, true, false, 0, false));
        s.defDocuments.add(defDocument(4, "Umowa", "UM", 17, "UM i/yyyy", false, true, false, false, 0, false));
        s.defDocuments.add(defDocument(5, "Wydanie zewnętrzne", "WZ", 3, "WZ i/MM/yyyy", false, true, true, false, -1, false));
        s.defDocuments.add(defDocument(6, "Raport półki", "RP", 10, "RP i/MM/yyyy", false, true, false, false, 0, false));

        s.defVisits.add(o("Oid", 1, "Name", "Wizyta handlowa", "Symbol", "WH", "NumberingFormat", "WH i/MM/yyyy", "NumberingPeriod", 1,
                "VisitTypeOid", 0, "No", 1, "EffortPoints", 1, "IsDefault", true, "MobileShowAsButton", true,
                "ContractorStatusChangeRequired", false, "NextDayPlanRequired", false, "NoteRequired", false, "PhotoRequired", false,
                "PhotoBeforeVisitRequired", false, "RequiredPoolCompletedBeforeDoc", false, "DefDocumentOid", 1,
                "ContractorSelectionRequired", false));
        String[][] tabs = {{"visit-orders", "Zamówienia"}, {"visit-details-in-shop", "Produkty na półce"}, {"visit-reports", "Ankiety"},
                {"visit-photos", "Zdjęcia"}, {"delivered-products", "Dostarczone produkty"}, {"visit-additional-works", "Prace dodatkowe"},
                {"next-visit-planning", "Następna wizyta"}, {"visit-properties", "Właściwości"}};
        for (int i = 0; i < tabs.length; i++) {
            s.defVisitTabs.add(o("Oid", i + 1, "No", i + 1, "DefVisitOid", 1, "Title", tabs[i][1], "TabTag", tabs[i][0], "Invisible", false));
        }

        s.pictureCategories.add(o("Oid", 1, "Name", "Półka"));
        s.pictureCategories.add(o("Oid", 2, "Name", "Ekspozycja"));
        s.pictureCategories.add(o("Oid", 3, "Name", "Gazetka"));
        s.concessionDefs.add(o("Oid", 1, "Name", "Zezwolenie na sprzedaż piwa", "Description", "Napoje o zawartości alkoholu do 4,5% oraz piwo",
                "DetailOids", a(8), "DetailsGuids", a(guid("detail-8"))));
        s.additionalWorks.add(o("Oid", 1, "Name", "Układanie towaru na półkach", "EffortPoints", 1.5, "DocumentNeeded", false, "ComputingTypeOid", 0));
        s.additionalWorks.add(o("Oid", 2, "Name", "Montaż ekspozytora", "EffortPoints", 3.0, "DocumentNeeded", false, "ComputingTypeOid", 2));
        s.warehouses.add(o("Oid", 1, "Symbol", "MG", "Name", "Magazyn główny", "No", 1));
        s.warehouses.add(o("Oid", 2, "Symbol", "SAM1", "Name", "Magazyn samochodowy GD 12345", "No", 2));
        s.cashRegisters.add(o("Oid", 1, "Symbol", "KG", "Name", "Kasa główna", "IsMain", true));
        s.cashRegisters.add(o("Oid", 2, "Symbol", "K1", "Name", "Kasa handlowca Jan Kowalski", "IsMain", false));
        s.cashOpeningBalances.put(1L, 5000.00);
        s.cashOpeningBalances.put(2L, 250.00);
        s.cashRegisterWarehouses.put(1L, 1L);
        s.cashRegisterWarehouses.put(2L, 2L);
        s.vehicles.put(1L, o("Oid", 1, "RegNo", "GD 12345", "Model", "Fiat Doblo Cargo",
                "Type", o("Oid", 1, "Name", "Samochód dostawczy"), "OdometerValue", 128400));
        s.scheduleEventTypes.add(o("Oid", 1, "No", 1, "Symbol", "P", "Name", "Praca w terenie", "Duration", "08:00", "TimeFrom", "08:00",
                "DayType", 0, "Inactive", false, "ConfirmationNeeded", false));
        s.scheduleEventTypes.add(o("Oid", 2, "No", 2, "Symbol", "U", "Name", "Urlop", "Duration", "08:00", "TimeFrom", "08:00",
                "DayType", 1, "Inactive", false, "ConfirmationNeeded", false));
        s.scheduleEventTypes.add(o("Oid", 3, "No", 3, "Symbol", "S", "Name", "Szkolenie", "Duration", "06:00", "TimeFrom", "09:00",
                "DayType", 2, "Inactive", false, "ConfirmationNeeded", true));
    }

    private static JsonObject question(int oid, int pos, String text, int answerType) {
        return o("Oid", oid, "Pos", pos, "Question", text, "AnswerTypeVal", answerType, "OnlyDictionary", false, "ConditionVal", 0);
    }

    private JsonObject defDocument(int oid, String name, String symbol, int type, String numbering, boolean isDefault,
                                   boolean contractorRequired, boolean warehouseRequired, boolean requirePaymentType,
                                   int storeDirection, boolean showAsButton) {
        return o("IsDefault", isDefault, "Name", name, "Symbol", symbol, "DocumentType_2", type, "NumberingFormat", numbering,
                "NumberingPeriod", 1, "Oid", oid, "Guid", guid("def-document-" + oid), "DefPriceListOid", 1,
                "ContractorRequired", contractorRequired, "Contractor2Required", false,
                "WarehouseRequired", warehouseRequired, "Warehouse2Required", type == RestStore.DOC_WAREHOUSE_MOVING,
                "ContractorSelectionRequired", false, "ContractorsRequiredIsSet", contractorRequired, "ContactPersonRequired", false,
                "StoreDirection", storeDirection, "CalculateVatFromGrossPrice", false, "Fiscal", false,
                "RequirePaymentType", requirePaymentType, "No", oid, "MobileShowAsButton", showAsButton, "CreateFromContract", false,
                "AllowNegativeStocks", true, "PhotoRequired", false, "IsVirtual", false);
    }

    // ------------------------------------------------------------ contractors

    private void contractors() {
        contractor("distributor-1", o("Identifier", "HB", "Name", "Hurtownia Bałtyk sp. z o.o.", "Street", "ul. Przemysłowa",
                "HomeNumber", "8", "City", "Gdańsk", "Zip", "80-542", "Tax", "5840001122", "CategoryOid", 3, "Phone", "58 340 11 22",
                "Email", "biuro@hurtownia-baltyk.pl", "Latitude", 54.3869, "Longitude", 18.6487, "Distributor", true, "Recepient", false,
                "OrdersEmail", "zamowienia@hurtownia-baltyk.pl", "ContractorType", 1, "StatusOid", 1), null);
        contractor("distributor-2", o("Identifier", "MK", "Name", "Mleczarnia Kaszubska sp. z o.o.", "Street", "ul. Łąkowa",
                "HomeNumber", "3", "City", "Kartuzy", "Zip", "83-300", "Tax", "5890002233", "CategoryOid", 3, "Phone", "58 681 22 33",
                "Latitude", 54.3339, "Longitude", 18.1976, "Distributor", true, "Recepient", false,
                "OrdersEmail", "zamowienia@mleczarnia-kaszubska.pl", "StatusOid", 1), null);
        contractor("shop-1", shop("S001", "Sklep Spożywczy Pod Lipami", "ul. Lipowa", "5", "Gdańsk", "80-001", "5831234567", 1, 1,
                54.3721, 18.6380, 1, 1), 1L);
        JsonObject s1 = s.contractors.get(guid("shop-1"));
        s1.add("Persons", a(o("Guid", guid("person-1"), "FirstName", "Maria", "LastName", "Zielińska",
                "Email", "m.zielinska@podlipami.pl", "Phone1", "501 100 200")));
        s1.add("Addresses", a(o("Guid", guid("address-1"), "Street", "ul. Lipowa", "HomeNumber", "5a", "City", "Gdańsk",
                "Zip", "80-001", "Name", "Zaplecze sklepu")));
        s1.add("Units", a(1, 3));
        s1.addProperty("PriceList", 1);
        contractor("shop-2", shop("S002", "Delikatesy Morskie", "ul. Portowa", "12", "Gdynia", "81-350", "5862345678", 2, 2,
                54.5189, 18.5305, 1, 2), 1L);
        JsonObject s2 = s.contractors.get(guid("shop-2"));
        s2.addProperty("RetailChainOid", 1);
        s2.addProperty("PaymentTime", 14);
        s2.addProperty("Limit", 5000.0);
        s2.addProperty("Balance", 1250.40);
        s2.addProperty("AmountOutstanding", 320.50);
        contractor("shop-3", shop("S003", "Sklep ABC Sopot", "ul. Monte Cassino", "20", "Sopot", "81-767", "5853456789", 1, 3,
                54.4446, 18.5701, 2, 1), 1L);
        contractor("shop-4", shop("S004", "Market Oliwa", "ul. Opacka", "7", "Gdańsk", "80-330", "5844567890", 2, 1,
                54.4111, 18.5606, 1, 2), 1L);
        s.contractors.get(guid("shop-4")).addProperty("PayerGuid", guid("shop-2"));
        contractor("shop-5", shop("S005", "Kiosk Dworcowy", "ul. Podwale Grodzkie", "2", "Gdańsk", "80-895", "5835678901", 2, 1,
                54.3560, 18.6440, 1, 1), 2L);

        s.logos.put(guid("shop-1"), png(48, 0x2E7D32, 0xFFFFFF));
        s.logos.put(guid("shop-2"), png(48, 0x1565C0, 0xFFFFFF));

        s.devices.add(o("Oid", 1, "Identifier", "WM-0001", "Name", "Wodomierz na zapleczu", "ContractorGuid", guid("shop-1"),
                "WarrantyExpire", at(400, 0, 0), "Owned", false, "Rented", true, "Serviced", true, "Inactive", false, "DeviceTypeOid", 5));
        s.readingInfos.add(o("Oid", 1, "Pattern", "Odczyt wodomierza", "ContractorGuid", guid("shop-1"),
                "DocDetailGuid", guid("contract-1-line-1")));
        s.messages.put(guid("message-1"), o("Guid", guid("message-1"), "CreatedTime", at(-2, 9, 15), "CreatedByUser", 3,
                "MessageContent", "Proszę o kontakt w sprawie terminu dostawy.", "Contractor", guid("shop-1")));
        s.concessions.put(guid("concession-1"), o("Guid", guid("concession-1"), "Concession", 1, "Contractor", guid("shop-2"),
                "DateFrom", at(-200, 0, 0), "DateTo", at(165, 0, 0), "CreatedTime", at(-200, 10, 0), "CreatedByUser", 1,
                "IsAccepted", true));
    }

    private JsonObject shop(String identifier, String name, String street, String number, String city, String zip, String tax,
                            int category, int area, double latitude, double longitude, int status, int paymentType) {
        return o("Identifier", identifier, "Name", name, "Street", street, "HomeNumber", number, "City", city, "Zip", zip,
                "Tax", tax, "CategoryOid", category, "AreaOid", area, "Latitude", latitude, "Longitude", longitude,
                "Distributor", false, "Recepient", true, "ReportFormatOid", 1, "StatusOid", status, "PaymentTypeOid", paymentType,
                "DefDistributorGuid", guid("distributor-1"), "NextVisitDayLimit", 14, "ContractorType", 0);
    }

    private void contractor(String name, JsonObject row, Long salesman) {
        String guid = guid(name);
        row.addProperty("Guid", guid);
        s.contractors.put(guid, row);
        s.contractorSalesmen.put(guid, salesman == null ? new LinkedHashSet<>() : new LinkedHashSet<>(List.of(salesman)));
    }

    // ------------------------------------------------------------ products

    private void products() {
        s.units.add(o("Oid", 1, "Symbol", "szt", "Name", "sztuka", "Guid", guid("unit-1"), "Precision", 0, "IsDefault", true, "ExternalId", "SZT"));
        s.units.add(o("Oid", 2, "Symbol", "kg", "Name", "kilogram", "Guid", guid("unit-2"), "Precision", 3, "IsDefault", false, "ExternalId", "KG"));
        s.units.add(o("Oid", 3, "Symbol", "kart", "Name", "karton", "Guid", guid("unit-3"), "Precision", 0, "IsDefault", false, "ExternalId", "KART"));
        s.currencies.add(o("Oid", 1, "Description", "Złoty polski", "IsoCode", "PLN"));
        s.detailCategories.add(o("Oid", 1, "Name", "Napoje", "ExternalId", "NAP"));
        s.detailCategories.add(o("Oid", 2, "Name", "Słodycze", "ExternalId", "SLO"));
        s.detailCategories.add(o("Oid", 3, "Name", "Nabiał", "ExternalId", "NAB"));
        s.detailCategories.add(o("Oid", 4, "Name", "Soki", "ParentCategory", 1, "ExternalId", "SOK"));
        s.priceLists.add(o("Oid", 1, "PriceType_2", 0, "Name", "Cennik hurtowy", "Currency", 1, "No", 1));
        s.priceLists.add(o("Oid", 2, "PriceType_2", 1, "Name", "Cennik detaliczny", "Currency", 1, "No", 2));

        product(1, "Woda mineralna niegazowana 1,5 l", 1, 1, 8, "5901234000011", 1.20, 1.99);
        product(2, "Sok jabłkowy 1 l", 4, 1, 5, "5901234000028", 2.80, 4.49);
        product(3, "Czekolada mleczna 100 g", 2, 1, 8, "5901234000035", 3.10, 4.99);
        product(4, "Baton orzechowy 50 g", 2, 1, 23, "5901234000042", 1.30, 2.29);
        product(5, "Jogurt naturalny 400 g", 3, 1, 5, "5901234000059", 2.10, 3.29);
        product(6, "Ser żółty gouda", 3, 2, 5, "5901234000066", 24.00, 32.99);
        product(7, "Napój pomarańczowy 0,5 l", 1, 1, 23, "5901234000073", 1.60, 2.59);
        product(8, "Piwo jasne 0,5 l", 1, 1, 23, "5901234000080", 2.40, 3.79);
        JsonObject cheese = s.details.get(6L);
        cheese.getAsJsonArray("Prices").add(o("Oid", 63, "PriceListOid", 1, "Price", 22.50, "RequiredQuantity", 5, "DiscountPercent", 0.0));
        s.details.get(4L).add("RetailChainOids", a(1));
        s.details.get(7L).addProperty("Inactive", true);
        s.details.get(8L).addProperty("Concession", 1);
        s.details.get(3L).addProperty("SfaAskAmount", true);

        s.detailUnits.add(o("Oid", 1, "DetailOid", 1, "UnitOid", 3, "Quantity", 6.0, "Ean", "5901234100018", "AdditionalTradeUnit", true));
        s.detailUnits.add(o("Oid", 2, "DetailOid", 2, "UnitOid", 3, "Quantity", 12.0, "Ean", "5901234100025", "AdditionalTradeUnit", true));
        s.detailUnits.add(o("Oid", 3, "DetailOid", 5, "UnitOid", 3, "Quantity", 8.0, "Ean", "5901234100056", "AdditionalTradeUnit", true));
        s.detailUnits.add(o("Oid", 4, "DetailOid", 8, "UnitOid", 3, "Quantity", 20.0, "Ean", "5901234100087", "AdditionalTradeUnit", true));

        s.detailPictures.put(1L, o("Oid", 1, "DetailOid", 1));
        s.detailPictures.put(2L, o("Oid", 2, "DetailOid", 3));
        s.pictureFiles.put(1L, png(64, 0x4FC3F7, 0x0277BD));
        s.pictureFiles.put(2L, png(64, 0x6D4C41, 0xD7CCC8));
        s.detailFeatureValues.add(o("Oid", 1, "Feature", 2, "Detail", 1, "Guid", guid("feature-value-1"), "Value", "niebieski"));
        s.detailFeatureValues.add(o("Oid", 2, "Feature", 2, "Detail", 3, "Guid", guid("feature-value-2"), "Value", "fioletowy"));

        Map<Long, Double> shop1Products = new LinkedHashMap<>();
        shop1Products.put(1L, 24.0);
        shop1Products.put(3L, 10.0);
        s.contractorDetails.put(guid("shop-1"), shop1Products);
        Map<Long, Double> shop2Products = new LinkedHashMap<>();
        shop2Products.put(2L, 12.0);
        s.contractorDetails.put(guid("shop-2"), shop2Products);
    }

    private void product(long oid, String name, long category, long unit, double tax, String ean, double wholesaleNet, double retailGross) {
        JsonObject unitRow = s.units.get((int) unit - 1);
        s.details.put(oid, o("Oid", oid, "CategoryOid", category, "UnitOid", unit, "IsProduct", true, "IsIntermediateProduct", false,
                "SfaAskAmount", false, "Tax", tax, "Identifier", String.format("T%03d", oid), "Name", name, "Guid", guid("detail-" + oid),
                "ExternalID", "ERP-" + oid, "Ean", ean, "CatalogNumber", "KAT-" + oid, "StockQuantity", 100.0 + 10 * oid,
                "Inactive", false, "WeightGross", 0.0, "WeightNet", 0.0,
                "CategoryName", str(s.detailCategories.get((int) category - 1), "Name"),
                "UnitSymbol", str(unitRow, "Symbol"), "UnitName", str(unitRow, "Name"),
                "Prices", a(
                        o("Oid", oid * 10 + 1, "PriceListOid", 1, "Price", wholesaleNet, "RequiredQuantity", 0, "DiscountPercent", 0.0),
                        o("Oid", oid * 10 + 2, "PriceListOid", 2, "Price", retailGross, "RequiredQuantity", 0, "DiscountPercent", 0.0))));
        s.detailBarcodes.add(o("Oid", oid, "DetailOid", oid, "UnitOid", unit, "Barcode", ean));
    }

    // ------------------------------------------------------------ routes, promotions, plans, schedule

    private void work() {
        s.traces.put(guid("trace-1"), o("Guid", guid("trace-1"), "Type", 0, "No", 1, "Name", "Trasa poniedziałkowa", "UserOid", 1,
                "Inactive", false, "Items", a(traceShop("trace-1", 1, "shop-1"), traceShop("trace-1", 2, "shop-3"),
                        traceShop("trace-1", 3, "shop-4")), "Period", 1, "DayOfWeekOid", 1));
        s.traces.put(guid("trace-2"), o("Guid", guid("trace-2"), "Type", 0, "No", 2, "Name", "Trasa czwartkowa", "UserOid", 1,
                "Inactive", false, "Items", a(traceShop("trace-2", 1, "shop-2")), "Period", 1, "DayOfWeekOid", 4));
        s.traces.put(guid("trace-3"), o("Guid", guid("trace-3"), "Type", 0, "No", 1, "Name", "Trasa kiosków", "UserOid", 2,
                "Inactive", false, "Items", a(traceShop("trace-3", 1, "shop-5")), "Period", 1, "DayOfWeekOid", 2));

        s.promotions.add(o("Oid", 1, "Name", "Napoje -10%", "Notes", "Rabat na napoje dla sklepów spożywczych",
                "TimeFrom", at(-7, 0, 0), "TimeTo", at(30, 0, 0), "DiscountPricesPercent", 10.0, "IgnoreContractorDiscount", false,
                "CreatedByUserOid", 3, "CreatedTime", at(-10, 12, 0), "EditedTime", at(-10, 12, 0), "PriceType_2", 0, "PromotionType_2", 0,
                "Contractors", a(guid("shop-1"), guid("shop-3")),
                "Details", a(promotionDetail(1, 1, 0), promotionDetail(2, 2, 0))));
        s.promotions.add(o("Oid", 2, "Name", "Czekolada w super cenie", "Notes", "Cena stała dla wszystkich sklepów",
                "TimeFrom", at(0, 0, 0), "TimeTo", at(14, 0, 0), "DiscountPricesPercent", 0.0, "IgnoreContractorDiscount", true,
                "CreatedByUserOid", 3, "CreatedTime", at(-1, 15, 0), "EditedTime", at(-1, 15, 0), "PriceType_2", 0, "PromotionType_2", 1,
                "Contractors", a(), "Details", a(promotionDetail(3, 3, 2.79))));
        s.promotions.add(o("Oid", 3, "Name", "Promocja zimowa", "Notes", "Zakończona",
                "TimeFrom", at(-90, 0, 0), "TimeTo", at(-30, 0, 0), "DiscountPricesPercent", 5.0, "IgnoreContractorDiscount", false,
                "CreatedByUserOid", 3, "CreatedTime", at(-95, 9, 0), "EditedTime", at(-95, 9, 0), "PriceType_2", 0, "PromotionType_2", 0,
                "Contractors", a(), "Details", a(promotionDetail(4, 5, 0))));

        salesPlan(1, today.withDayOfMonth(1), "Plan sprzedaży - bieżący miesiąc", 8000);
        salesPlan(2, today.withDayOfMonth(1).minusMonths(1), "Plan sprzedaży - poprzedni miesiąc", 7000);

        // Field work on weekdays of this month and the next one, a day off on the first Friday of the next.
        LocalDate firstOfNext = today.withDayOfMonth(1).plusMonths(1);
        LocalDate dayOff = firstOfNext;
        while (dayOff.getDayOfWeek() != DayOfWeek.FRIDAY) dayOff = dayOff.plusDays(1);
        for (LocalDate d = today.withDayOfMonth(1); d.isBefore(firstOfNext.plusMonths(1)); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            String g = guid("schedule-1-" + d);
            s.scheduleDays.put(g, new RestStore.Owned(o("Guid", g, "Day", d, "EmpScheduleEventTypeOid", d.equals(dayOff) ? 2 : 1,
                    "SupervisingType", 1, "Notes", d.equals(dayOff) ? "Urlop wypoczynkowy" : null), 1));
        }
    }

    private JsonObject traceShop(String trace, int no, String shop) {
        JsonObject c = s.contractors.get(guid(shop));
        return o("Guid", guid(trace + "-" + no), "No", no, "ContractorGuid", guid(shop), "Type", 0, "City", str(c, "City"),
                "Latitude", dbl(c, "Latitude"), "Longitude", dbl(c, "Longitude"), "PlannedInVisits", a());
    }

    private static JsonObject promotionDetail(long oid, long detail, double price) {
        return o("Oid", oid, "DetailGuid", guid("detail-" + detail), "DetailOid", detail, "Price", price);
    }

    private void salesPlan(int oid, LocalDate from, String name, double total) {
        JsonObject plan = o("Guid", guid("sales-plan-" + oid), "Name", name, "DateFrom", from, "DateTo", from.plusMonths(1).minusDays(1),
                "CreatedBy", "Piotr Wiśniewski", "CreatedTime", from, "LastEditedBy", "Piotr Wiśniewski", "LastEditedTime", from,
                "Categories", a(
                        o("RequiredValue", total * 0.6, "Guid", guid("sales-plan-" + oid + "-1"), "Oid", 1, "Name", "Napoje",
                                "DetailsGuid", a(guid("detail-1"), guid("detail-2")), "DetailsOid", a(1, 2)),
                        o("RequiredValue", total * 0.4, "Guid", guid("sales-plan-" + oid + "-2"), "Oid", 2, "Name", "Słodycze",
                                "DetailsGuid", a(guid("detail-3"), guid("detail-4")), "DetailsOid", a(3, 4))),
                "Contractors", a(guid("shop-1"), guid("shop-2"), guid("shop-3"), guid("shop-4")),
                "Type", 0, "TotalRequiredValue", total, "IgnoredContractors2", a(), "Oid", oid);
        s.salesPlans.put(plan, new LinkedHashSet<>(List.of(1L)));
    }

    // ------------------------------------------------------------ past documents and visits

    private void documents() {
        String visit = guid("visit-1");
        s.visits.put(visit, new RestStore.Owned(o("Guid", visit, "Date", at(-3, 9, 50), "ContractorGuid", guid("shop-1"),
                "DocumentsGuid", a(guid("document-1")), "DeliveredProducts", a(), "UserOid", 1, "Latitude", 54.3721,
                "Longitude", 18.6380, "SentTime", at(-3, 10, 40), "DateTo", at(-3, 10, 30), "Latitude2", 54.3721,
                "Longitude2", 18.6380, "Number", "WH 5/" + monthYear(-3), "DefVisitOid", 1,
                "Notes", "Klient zadowolony z terminowości dostaw"), 1));
        String answer = guid("pool-answer-1");
        s.poolAnswers.put(answer, new RestStore.Owned(o("PoolOid", 1, "Guid", answer, "UserOid", 1, "ContractorGuid", guid("shop-1"),
                "VisitGuid", visit, "AnswerTime", at(-3, 10, 5), "DeviceOid", -1, "AnswerQuestions", a(
                        o("Guid", guid("pool-answer-1-1"), "QuestionOid", 1, "PoolAnswerGuid", answer, "BoolValue", true),
                        o("Guid", guid("pool-answer-1-2"), "QuestionOid", 2, "PoolAnswerGuid", answer, "IntValue", 4))), 1));

        document("document-1", 1, "ZO 12/" + monthYear(-3), "shop-1", "distributor-1", -3, 1, 1, 0, visit, 4, 1, null, null, true,
                line(1, 24), line(3, 10));
        s.documents.get(guid("document-1")).data.addProperty("DeliveryAddressGuid", guid("address-1"));
        s.featureValues.put(guid("feature-value-10"), o("Oid", 10, "Feature", 1, "FeatureLink", 1, "Document", guid("document-1"),
                "DictionaryItem", 1, "Guid", guid("feature-value-10"), "Value", "Kurier"));
        document("document-2", 2, "FV 31/" + monthYear(-20), "shop-2", null, -20, 1, 2, 14, null, 4, 2, 1L, null, false,
                line(2, 12), line(5, 8));
        document("document-3", 2, "FV 8/" + monthYear(-40), "shop-2", null, -40, 1, 2, 14, null, 4, 2, 1L, null, true,
                line(2, 24));
        document("document-4", 2, "FV 44/" + monthYear(-1), "shop-3", null, -1, 1, 1, 0, null, 4, 2, 2L, null, true,
                line(4, 10), line(5, 6));
        document("document-5", 3, "MM 3/" + monthYear(-1), null, null, -1, 3, -1, 0, null, 3, 1, 1L, 2L, false,
                line(1, 60), line(3, 40));
        document("document-6", 3, "MM 4/" + monthYear(0), null, null, 0, 3, -1, 0, null, 3, 1, 1L, 2L, false,
                line(5, 16), line(6, 5));
        document("document-7", 1, "ZO 14/" + monthYear(-16), "shop-3", "distributor-1", -16, 1, 1, 0, null, 4, 1, null, null, true,
                line(3, 12));
        document("contract-1", 4, "UM 1/" + today.getYear(), "shop-1", null, -60, 3, -1, 0, null, 3, 1, null, null, true,
                line(1, 100));
    }

    private String monthYear(int daysFromToday) {
        LocalDate d = today.plusDays(daysFromToday);
        return String.format("%02d/%d", d.getMonthValue(), d.getYear());
    }

    /** A line of a seed document: product and quantity. */
    private static long[] line(long detail, long quantity) {
        return new long[]{detail, quantity};
    }

    /**
     * A past document (DocumentData) with lines priced from the product's wholesale net price and its
     * tax; the totals are the sums of the lines.
     */
    private void document(String name, long defDocument, String number, String contractor, String contractor2, int daysFromToday,
                          long user, long paymentType, int paymentDays, String visit, int status, long priceList,
                          Long warehouse, Long warehouse2, boolean settled, long[]... lines) {
        String guid = guid(name);
        JsonArray rows = new JsonArray();
        BigDecimal net = BigDecimal.ZERO;
        BigDecimal gross = BigDecimal.ZERO;
        int no = 0;
        for (long[] l : lines) {
            JsonObject product = s.details.get(l[0]);
            JsonObject unit = s.units.get((int) lng(product, "UnitOid", 1) - 1);
            double priceNet = dbl(product.getAsJsonArray("Prices").get(0).getAsJsonObject(), "Price");
            double priceGross = BigDecimal.valueOf(priceNet).multiply(BigDecimal.valueOf(100 + dbl(product, "Tax")))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).doubleValue();
            no++;
            rows.add(o("Guid", guid(name + "-line-" + no), "DetailOid", l[0], "DetailName", str(product, "Name"),
                    "DetailGuid", str(product, "Guid"), "No", no, "Quantity", (double) l[1], "DocUnitOid", lng(unit, "Oid", 1),
                    "DocUnitGuid", str(unit, "Guid"), "DocUnitQuantity", (double) l[1], "PriceGross", priceGross, "PriceNet", priceNet,
                    "PriceGrossPriceList", priceGross, "PriceNetPriceList", priceNet, "PriceListOid", priceList, "Discount", 0.0));
            net = net.add(BigDecimal.valueOf(priceNet).multiply(BigDecimal.valueOf(l[1])));
            gross = gross.add(BigDecimal.valueOf(priceGross).multiply(BigDecimal.valueOf(l[1])));
        }
        int hour = daysFromToday == 0 ? 0 : 10; // today's document is made before any hour the app asks at
        Date date = at(daysFromToday, hour, 0);
        JsonObject def = null;
        for (JsonObject d : s.defDocuments) {
            if (lng(d, "Oid", -1) == defDocument) def = d;
        }
        JsonObject doc = o("DefDocumentGuid", str(def, "Guid"), "ContractorGuid", contractor == null ? null : guid(contractor),
                "Contractor2Guid", contractor2 == null ? null : guid(contractor2), "DefDocumentOid", defDocument, "Guid", guid,
                "Date", date, "Number", number, "NumberInPeriod", Integer.parseInt(number.replaceAll("^\\D+(\\d+)/.*$", "$1")),
                "DocumentStatus", status, "Priority", 0, "CreatedByUser", user, "CreatedTime", date, "NetWorkingTime", 0,
                "GrossWorkingTime", 0, "ApprovedTime", date, "PriceNet", net.setScale(2, RoundingMode.HALF_UP).doubleValue(),
                "PriceGross", gross.setScale(2, RoundingMode.HALF_UP).doubleValue(), "Latitude", 0.0, "Longigude", 0.0,
                "DoNotSend", false, "SendTime", at(daysFromToday, hour, 30), "PaymentType", paymentType, "PaymentDays", paymentDays,
                "PrintCount", 0, "DocDetailDatas", rows, "VisitGuid", visit, "RealisationDate", at(daysFromToday + 1, 0, 0));
        s.documents.put(guid, new RestStore.StoredDocument(doc, user, str(def, "Symbol") + "/" + name.replaceAll("\\D", "") + "/" + today.getYear(),
                settled, warehouse, warehouse2));
    }

    // ------------------------------------------------------------ images

    /** A square PNG: a frame of one colour around a field of another. */
    static byte[] png(int size, int frame, int field) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int border = size / 8;
            for (int y = 0; y < size; y++) {
                raw.write(0); // no filter
                for (int x = 0; x < size; x++) {
                    boolean inside = x >= border && y >= border && x < size - border && y < size - border;
                    int rgb = inside ? field : frame;
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
