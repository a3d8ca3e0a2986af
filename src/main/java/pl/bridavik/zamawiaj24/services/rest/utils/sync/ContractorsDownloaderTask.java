/*
 * Downloads contractors of one kind, either distributors or shops, together with their
 * dictionaries, contracts, reading infos and messages, and writes them into the local greenDAO
 * database. Data comes from the REST service or from Backendless, chosen by
 * App.instance().isBackendless(), and is fetched in pages of 400. The first page also carries the
 * dictionaries, which beforeSave writes first. Each page's contractors then go through
 * saveContractors and updateRelatedData. After the last page, afterSave stores messages and the
 * transaction is committed. All pages share one database transaction, so a failure on any page
 * rolls back everything written during the run.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import com.backendless.persistence.DataQueryBuilder;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.backendless.model.Contractor;
import pl.bridavik.zamawiaj24.backendless.model.ContractorCategory;
import pl.bridavik.zamawiaj24.backendless.model.ContractorStatus;
import pl.bridavik.zamawiaj24.backendless.model.RetailChain;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Device;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.MessageDao;
import pl.bridavik.zamawiaj24.greendao.model.PaymentType;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.ReadingInfo;
import pl.bridavik.zamawiaj24.greendao.model.ReportFormat;
import pl.bridavik.zamawiaj24.greendao.model.ShopArea;
import pl.bridavik.zamawiaj24.greendao.model.UnitUnits_ContractorContractors;
import pl.bridavik.zamawiaj24.greendao.model.UnitUnits_ContractorContractorsDao;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PersonUtil;
import pl.bridavik.zamawiaj24.greendao.utils.UnitUnits_ContractorContractorsUtil;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorCategoryData;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorStatusData;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;
import pl.bridavik.zamawiaj24.services.rest.model.DeviceData;
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.MessageData;
import pl.bridavik.zamawiaj24.services.rest.model.PaymentTypeData;
import pl.bridavik.zamawiaj24.services.rest.model.ReadingInfoData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.ContractorsPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DownDetailsAnsSaveTask;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Const;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

/**
 * Runs as a TaskProgressV2, and execute reports progress through setProgress while it works.
 */
public class ContractorsDownloaderTask extends TaskProgressV2 {

    /**
     * Indexes of the ProgressHelper steps, in the order they are added in execute; changing that
     * order means changing these values too.
     */
    private static final int PH_CONN = 0;
    private static final int PH_PROCESS_DATA = 1;
    private static final int PH_SAVE_CONTRACTOR = 2;
    private static final int PH_SAVE_MESSAGES = 3;
    private static final int PH_END_TRANSACTION = 4;
    private final App app;

    /**
     * When true, contractors of the downloaded kind are flagged inactive before saving, and
     * existing rows are overwritten instead of updated in place.
     */
    private boolean deleteItems;
    private DaoSession db;
    private final TypeOfContractor mTypeOfContractor;
    /**
     * Built at the start of execute; it must exist before saveContractors or saveMessages call
     * setLenght on it.
     */
    private ProgressHelper progressHelper;

    public static enum TypeOfContractor{
        /**
         * val is sent as the contractor-type parameter of the REST getContractors call; the
         * Backendless path filters on the distributor column instead.
         */
        DISTRIBUTOR("distributors"), SHOP("shops");

        TypeOfContractor(String val){
            this.val = val;
        }

        public final String val;
    }

    public ContractorsDownloaderTask(App app, TypeOfContractor typeOfContractor){
        this(app, typeOfContractor, false);
    }

    public ContractorsDownloaderTask(App app, TypeOfContractor typeOfContractor, boolean deleteItems){
        mTypeOfContractor = typeOfContractor;
        this.app = app;
        this.db = app.db();
        this.deleteItems = deleteItems;

        // dla konta typu POS kontrahenci są zawsze czyszczeni przed zapisem
        if(NS.of(app.getUserLogged()).n(UserLogged::getSalesmanZ24Type).val(SalesmanZ24Type.Salesman) == SalesmanZ24Type.PointOfSell){
            // A PointOfSell account always gets a full replace, whatever the caller passed; the
            // type given to val is what the comparison uses when the chain yields nothing.
            this.deleteItems = true;
        }
    }

    @Override
    protected void execute() throws Exception {
        // Five steps, one for each PH_* index; per-step progress is later scaled by
        // calcProgressInt.
        progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1f) // połączenie w sieci
                .addStep(1f, 1f) // przetwarzanie danych
                .addStep(3f, 1f) // zapisywanie kontrahentów
                .addStep(0.5f, 1f) // zapisywanie wiadomości
                .addStep(0.5f, 1f) // zakończenie transakcji
                .build();

        setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(PH_CONN, 0.3f));
        BridavikPROService service = null;
        // The REST service is created only in REST mode; in Backendless mode service stays null
        // and only the Backendless branch of the loop runs.
        if (!App.instance().isBackendless()) {
            service = ServiceBuilder.createService(app, BridavikPROService.class);
        }
        // A single transaction covers every page; it is marked successful only when the loop
        // decides to stop, so an exception on any page makes the finally block roll everything
        // back.
        db.getDatabase().beginTransaction();
        try {
            // Pages are 1-based inclusive ranges: 1..400, then 401..800, and so on.
            int pageStart = 1;
            int pageEnd = 400;
            boolean hasError = false;
            // Holds the Guid of the first contractor on the previous page, used to spot a server
            // that keeps returning the same page.
            String lastFirstGuid = "";

            do {
                retrofit2.Response<ContractorsPackData> response;
                ContractorsPackData pack;
                ContractorsData d;

                if (App.instance().isBackendless()) {
                    d = new ContractorsData();
                    // Statuses, categories and retail chains are fetched only with the first page,
                    // because beforeSave only runs for page 1.
                    if (pageStart == 1) {
                        getInitDataFromBackendless(d);
                    }
                    DataQueryBuilder queryBuilder = BackendlessUtil.getQueryBuilder();
                    queryBuilder.setPageSize(Const.GET_PAGER_CONTACTORS());
                    // The offset is zero-based, so page 1 starts at 0 and page 2 (pageStart 401)
                    // starts at 400.
                    queryBuilder.setOffset(pageStart - 1);
                    if(mTypeOfContractor == TypeOfContractor.DISTRIBUTOR ) {
                        // Distributors are rows with distributor = 1 that are shared (userOid
                        // null) or belong to the logged user.
                        BackendlessUtil.setQueryWhere(queryBuilder, "distributor = 1 and ( userOid is null or userOid = " + app.getUserLogged().getOid() + ")", false);
                    } else {
                        BackendlessUtil.setQueryWhere(queryBuilder, "distributor = 0 and ( userOid is null or userOid = " + app.getUserLogged().getOid() + ")", false);

                    }

                    List<Contractor> contractors = Contractor.find(queryBuilder);
                    List<ContractorsData.ContractorData> contractorsData = new ArrayList<>();
                    for (Contractor contractor : contractors) {
                        contractorsData.add(new ContractorsData.ContractorData().copyFrom(contractor));
                    }
                    d.setContractors(contractorsData);
                } else {
                    response = service.getContractors(app.getUserLogged().getOid(), mTypeOfContractor.val, new DownDetailsAnsSaveTask.PagedData(pageStart, pageEnd)).execute();
                    // A non-2xx HTTP response is reported with the response message.
                    if (!response.isSuccessful()) throw new OnlyMessageException(app.getString(R.string.errServerConnection_, Common.valNotNull(response.message())));
                    setProgress(app.getString(R.string.processingData), progressHelper.calcProgressInt(PH_PROCESS_DATA, 0.5f));

                    pack = response.body();
                    // After HTTP success, a missing body and a server error code are checked
                    // separately; either one aborts the run and rolls back the transaction.
                    if (pack == null) throw new Exception("error #0");
                    if (pack.getErrorCode() != ErrorsREST.SUCCESS) throw new ServerException(pack.getMessage(), pack.getErrorCode());
                    d = pack.getData();
                }

                if(d != null) {
                    if (pageStart == 1) {
                        // Dictionaries are replaced, and contractors flagged inactive when
                        // deleteItems is set, before any contractor of the first page is written.
                        beforeSave(d);
                    }

                    // jeżeli pierwszy kontrahent strony jest taki sam jak pierwszy kontrahent poprzedniej strony,
                    // to strony się powtarzają - kończymy synchronizację
                    if (d.Contractors != null && d.Contractors.size() > 0) {
                        ContractorsData.ContractorData contractorData = d.Contractors.get(0);
                        // A repeated first Guid stops the loop without saving the page again; for
                        // example, if pages 1 and 2 both start with the same Guid, page 2 is
                        // skipped and the run ends.
                        if (contractorData.Guid.equals(lastFirstGuid)) {
                            hasError = true;
                        }
                        lastFirstGuid = contractorData.Guid;
                    }

                    if (!hasError) {
                        saveContractors(pageStart, d.Contractors);
                    }
                }

                // The range advances before the stop test, so after 1..400 the next request is
                // 401..800.
                pageStart = pageEnd + 1;
                pageEnd = pageStart + 400 - 1;
                if (!hasError) {
                    // The loop continues only while a page holds exactly 400 contractors; with 950
                    // contractors the pages hold 400, 400 and 150, and the third page ends the
                    // run.
                    hasError = d == null || d.Contractors == null || d.Contractors.size() == 0 || d.Contractors.size() != 400;
                }

                if (hasError) {
                    setProgress(app.getString(R.string.processingData), progressHelper.calcProgressInt(PH_END_TRANSACTION, 1f));

                    // Messages come only from the last page's data; afterSave returns at once when
                    // d is null.
                    afterSave(d);
                    // The commit happens only here, just before the loop exits, and db.clear()
                    // drops the session's cached entities so later reads come from the database.
                    db.getDatabase().setTransactionSuccessful();
                    db.clear();
                }

            }
            while (!hasError);
        } finally {
            // Runs on both success and exception; the changes are kept only if
            // setTransactionSuccessful was reached.
            db.getDatabase().endTransaction();
        }

    }

    /**
     * Converts Backendless status, category and retail chain records into the same ContractorsData
     * fields the REST pack fills, so beforeSave can handle both sources the same way.
     */
    private void getInitDataFromBackendless(ContractorsData d) {
        List<ContractorStatus> contractorStatuses = ContractorStatus.find(BackendlessUtil.getQueryBuilder(true));
        List<ContractorStatusData> contractorStatusData = new ArrayList<>();
        for (ContractorStatus contractorStatus : contractorStatuses) {
            contractorStatusData.add(new ContractorStatusData().copyFrom(contractorStatus));
        }
        d.setContractorStatuses(contractorStatusData);
        // The same query builder is used for both the category and the retail chain queries.
        DataQueryBuilder queryBuilder = BackendlessUtil.getQueryBuilder();
        List<ContractorCategory> contractorCategories = ContractorCategory.find(queryBuilder);
        List<ContractorCategoryData> contractorCategoryData = new ArrayList<>();
        for (ContractorCategory category : contractorCategories) {
            contractorCategoryData.add(new ContractorCategoryData().copyFrom(category));
        }
        d.setContractorCategories(contractorCategoryData);
        List<RetailChain> retailChains = RetailChain.find(queryBuilder);
        List<ContractorsData.RetailChainData> retailChainData = new ArrayList<>();
        for (RetailChain retailChain : retailChains) {
            retailChainData.add(new ContractorsData.RetailChainData().copyFrom(retailChain));
        }
        d.setRetailChains(retailChainData);
    }

    /**
     * startNo is the 1-based number of the page's first contractor and is used only for the
     * progress text.
     */
    private void saveContractors(int startNo, List<ContractorsData.ContractorData> contractors) {
        // Progress is shown as the save step even when the page turns out to be empty.
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_CONTRACTOR, 0f));
        if(contractors==null || contractors.isEmpty()) return;

        final int noOfContractors = contractors.size();
        // The step length is set to the page size, so progress value i runs from 1 to
        // noOfContractors within the save step.
        progressHelper.setLenght(PH_SAVE_CONTRACTOR, noOfContractors);
        int i = 0;
        for (ContractorsData.ContractorData conData : contractors){
            ++i;
            // With startNo 401 and 400 contractors, the first item shows 401 of 800 and the last
            // shows 800 of 800.
            setProgress(app.getString(R.string.saving__, (i+startNo-1), (noOfContractors+startNo-1)), progressHelper.calcProgressInt(PH_SAVE_CONTRACTOR, i));

            pl.bridavik.zamawiaj24.greendao.model.Contractor contractor = db.getContractorDao().queryBuilder()
                            .where(ContractorDao.Properties.Guid.like(conData.Guid))
                            .limit(1).unique();
            // An existing contractor is updated in place unless deleteItems is set; in that case
            // it is overwritten through insertOrReplace below.
            if(contractor!=null && !deleteItems){
                saveUnitOids(db, conData.Guid, conData.getUnitOids());
                // resetUnits clears the entity's cached unit list so that the relations just
                // rewritten are reloaded on the next access.
                contractor.resetUnits();
                conData.copyTo(contractor);
                // When the fresh data says there is no logo, any logo stored for this contractor
                // is removed.
                if (!contractor.getHasLogo()) {
                    ContractorUtil.deleteLogoIfExists(contractor);
                }

                // Persons, addresses and unit relations are rebuilt before update() writes the
                // contractor row itself.
                updateRelatedData(contractor, conData);
                contractor.update();
                continue;
            }

            if (contractor == null) {
                contractor = new pl.bridavik.zamawiaj24.greendao.model.Contractor();
            }
            conData.copyTo(contractor);
            // Marks the row as coming from synchronisation rather than as changed on the device.
            contractor.setUpdated(false); // pobrane podczas synchronizacji
            // insertOrReplace covers both a new row and, with deleteItems, a row that already
            // exists.
            db.insertOrReplace(contractor);
            updateRelatedData(contractor, conData);
        }
    }

    /**
     * Rebuilds the contractor's children from the downloaded data: old persons and addresses are
     * deleted, new ones are inserted and linked by the contractor's Guid, then the cached lists
     * are reset so they reload.
     */
    private void updateRelatedData(pl.bridavik.zamawiaj24.greendao.model.Contractor contractor, ContractorsData.ContractorData conData) {
        // Old persons are removed even when conData.Persons is null, so a contractor without
        // persons in the data ends with none.
        ContractorUtil.deletePersons(db, contractor);
        if (conData.Persons != null) {
            for (ContractorsData.PersonData personData : conData.Persons) {
                Person pers = new Person();
                personData.copyTo(pers);
                pers.setContractorId(contractor.getGuid());
                db.insertOrReplace(pers);
            }
        }
        contractor.resetPersons();

        ContractorUtil.deleteAddresses(db, contractor);
        if (conData.Addresses != null) {
            for (ContractorsData.AddressData addressData : conData.Addresses) {
                ContractorAddress address = new ContractorAddress();
                addressData.copyTo(address);
                address.setContractorGuid(contractor.getGuid());
                db.insertOrReplace(address);
            }
        }
        contractor.resetAddresses();
        // Unit relations are rewritten here as well, so an existing contractor in saveContractors
        // has them rewritten twice.
        saveUnitOids(db, conData.Guid, conData.getUnitOids());
    }

    /**
     * The order matters: contracts, with their doc details, are saved before reading infos,
     * because clearAndSaveReadingInfos looks up DocDetail rows by Guid.
     */
    private void beforeSave(ContractorsData d) throws Exception {
        clearAnsSaveContractorCategories(db, d.ContractorCategories);
        clearAndSaveShopAreas(db, d.ShopAreas);
        clearAnsSaveRetailChains(db, d.RetailChains);
        clearAnsSavePaymentTypes(db, d.PaymentTypes);
        clearAndSaveContractorStatuses(db, d.ContractorStatuses);
        clearAndSaveDevices(db, d.Devices);
        clearAndSaveContracts(db, d.Contracts);
        clearAndSaveReadingInfos(db, d.ReadingInfos);
        clearAndSaveReportFormats(db, d.ReportFormats);
        // Runs last, after the dictionaries, and only flags contractors; saveContractors then
        // overwrites them page by page.
        clearContractorsIfRequired(db);
    }

    /**
     * Runs once, with the last page's data.
     */
    private void afterSave(ContractorsData d) throws Exception {
        if (d == null) return;
        saveMessages(db, d.Messages);
    }

    private void clearAndSaveReportFormats(DaoSession db, List<ContractorsData.ReportFormatData> reportFormats) {
        // A null or empty list leaves the stored report formats unchanged; the same rule holds for
        // every clear-and-save method here.
        if (reportFormats == null || reportFormats.isEmpty()) return;
        db.getReportFormatDao().deleteAll();
        for (ContractorsData.ReportFormatData reportFormatData : reportFormats) {
            ReportFormat reportFormat = db.getReportFormatDao().load(reportFormatData.Oid);
            if (reportFormat == null) {
                reportFormat = new ReportFormat();
            }
            reportFormatData.copyTo(reportFormat);
            db.insertOrReplace(reportFormat);
        }
    }

    private void clearAndSaveContracts(DaoSession db, List<DocumentData> contracts) {
        if (contracts == null || contracts.isEmpty()) return;
        // dokumenty umów są usuwane przy każdej synchronizacji,
        // zatem każda synchronizacja usunie lokalne umowy

        // delete contracts
        List<DefDocument> defDocuments = db.getDefDocumentDao().queryBuilder().where(DefDocumentDao.Properties.DocumentType.eq(DocumentType.Contract.getVal())).list();
        List<Long> defDocumentsIds = new ArrayList<>();
        for (DefDocument defDocument : defDocuments){
            defDocumentsIds.add(defDocument.getOid());
        }
        // The bulk delete runs without detaching, so entities already loaded in the session are
        // not updated by it.
        db.getDocumentDao().queryBuilder()
                .where(DocumentDao.Properties.DefDocumentOid.in(defDocumentsIds)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();

        for (DocumentData documentData : contracts) {
            if (documentData == null) continue;
            Document doc = db.getDocumentDao().queryBuilder().where(DocumentDao.Properties.Guid.eq(documentData.getGuid())).limit(1).unique();
            if (doc == null) {
                doc = new Document();
                // Documents created here are not queued to be sent back to the service.
                doc.setDoSendToService(false);
            }
            Document document = documentData.copyTo(doc);
            document.resetDocDetails();
            // A parent is linked only if a document with that Guid is already stored, either from
            // earlier in this list or from elsewhere; otherwise the parent id is left as copyTo
            // set it.
            if(documentData.getParentDocGuid()!=null) {
                Document parentDocument = db.getDocumentDao().queryBuilder().where(DocumentDao.Properties.Guid.eq(documentData.getParentDocGuid())).limit(1).unique();
                if(parentDocument!=null) document.setParentDocumentId(parentDocument.getId());
            }
            // The insert gives the document its id, which the doc details below need.
            db.insertOrReplace(document);
            SaveContractDocDetails(db, document.getId(), documentData.getDocDetailsData());
        }
    }

    /**
     * Inserts or updates each detail by Guid and links it to documentId; null entries are skipped.
     */
    private void SaveContractDocDetails(DaoSession db, Long documentId, DocDetailData[] docDetailData) {
        if(docDetailData==null || docDetailData.length < 1) return;
        for (DocDetailData ddd : docDetailData){
            if (ddd == null) continue;
            DocDetail dd = db.getDocDetailDao().queryBuilder().where(DocDetailDao.Properties.Guid.eq(ddd.getGuid())).limit(1).unique();
            if (dd == null) {
                dd = new DocDetail();
            }
            DocDetail detail = ddd.copyTo(dd);
            detail.setDocumentId(documentId);
            db.insertOrReplace(detail);
        }
    }

    /**
     * Replaces every reading info, but an entry is stored only if the DocDetail it names by Guid
     * exists locally; entries without a match are dropped.
     */
    private void clearAndSaveReadingInfos(DaoSession db, List<ReadingInfoData> readingInfos) {
        if(readingInfos==null || readingInfos.isEmpty()) return;
        db.deleteAll(ReadingInfo.class);
        for (ReadingInfoData riData : readingInfos){
            ReadingInfo ri = new ReadingInfo();
            riData.copyTo(ri);
            DocDetail dd = db.getDocDetailDao().queryBuilder()
                    .where(DocDetailDao.Properties.Guid.eq(riData.getDocDetailGuid()))
                    .limit(1).unique();
            if(dd == null) continue;
            ri.setDocDetailOid(dd.getId());
            db.insertOrReplace(ri);
        }
    }

    /**
     * Stores each downloaded message, with progress measured against the message count; copyTo
     * receives the session for its own lookups.
     */
    private void saveMessages(DaoSession db, List<MessageData> messages) {
        if (ListUtils.isNullOrEmpty(messages)) return;

        MessageDao dao = db.getMessageDao();
        int size = messages.size();
        progressHelper.setLenght(PH_SAVE_MESSAGES, size);
        int i = 0;
        for (MessageData messageData : messages){
            ++i;
            setProgress(app.getString(R.string.savingMessages, i, size), progressHelper.calcProgressInt(PH_SAVE_MESSAGES, i));
            Message message = new Message();
            messageData.copyTo(message, db);
            // insertOrReplace means a message whose key is already stored is overwritten rather
            // than duplicated.
            dao.insertOrReplace(message);
        }
    }

    /**
     * Full replacement: all local categories are deleted and the downloaded ones inserted.
     */
    private void clearAnsSaveContractorCategories(DaoSession db, List<ContractorCategoryData> categories) {
        if(categories==null || categories.isEmpty()) return;
        db.deleteAll(pl.bridavik.zamawiaj24.greendao.model.ContractorCategory.class);
        for (ContractorCategoryData categoryData : categories){
            pl.bridavik.zamawiaj24.greendao.model.ContractorCategory category = new pl.bridavik.zamawiaj24.greendao.model.ContractorCategory();
            categoryData.copyTo(category);
            db.insertOrReplace(category);
        }
    }

    /**
     * Full replacement of contractor statuses, skipped when the list is null or empty.
     */
    private void clearAndSaveContractorStatuses(DaoSession db, List<ContractorStatusData> statuses) {
        if(statuses==null || statuses.isEmpty()) return;
        db.deleteAll(pl.bridavik.zamawiaj24.greendao.model.ContractorStatus.class);
        for (ContractorStatusData statusData : statuses){
            pl.bridavik.zamawiaj24.greendao.model.ContractorStatus status = new pl.bridavik.zamawiaj24.greendao.model.ContractorStatus();
            statusData.copyTo(status);
            db.insertOrReplace(status);
        }
    }

    /**
     * Full replacement of shop areas, skipped when the list is null or empty.
     */
    private void clearAndSaveShopAreas(DaoSession db, List<ContractorsData.ShopAreaData> shopAreas) {
        if(shopAreas==null || shopAreas.isEmpty()) return;
        db.deleteAll(ShopArea.class);
        for (ContractorsData.ShopAreaData shopAreaData : shopAreas){
            ShopArea shopArea = new ShopArea();
            shopAreaData.copyTo(shopArea);
            db.insertOrReplace(shopArea);
        }
    }

    /**
     * Full replacement of retail chains, skipped when the list is null or empty.
     */
    private void clearAnsSaveRetailChains(DaoSession db, List<ContractorsData.RetailChainData> rcs) {
        if (rcs == null || rcs.isEmpty()) return;
        db.deleteAll(pl.bridavik.zamawiaj24.greendao.model.RetailChain.class);
        for (ContractorsData.RetailChainData rData : rcs) {
            pl.bridavik.zamawiaj24.greendao.model.RetailChain retailChain = new pl.bridavik.zamawiaj24.greendao.model.RetailChain();
            rData.copyTo(retailChain);
            db.insertOrReplace(retailChain);
        }
    }

    /**
     * Full replacement of payment types, skipped when the list is null or empty.
     */
    private void clearAnsSavePaymentTypes(DaoSession db, List<PaymentTypeData> paymentTypes) {
        if(paymentTypes==null || paymentTypes.isEmpty()) return;
        db.deleteAll(PaymentType.class);
        for (PaymentTypeData pData : paymentTypes){
            PaymentType paymentType = new PaymentType();
            pData.copyTo(paymentType);
            db.insertOrReplace(paymentType);
        }
    }

    /**
     * Full replacement of devices, skipped when the list is null or empty.
     */
    private void clearAndSaveDevices(DaoSession db, List<DeviceData> devices) {
        if (devices == null || devices.isEmpty()) return;
        db.deleteAll(Device.class);
        for (DeviceData dd : devices){
            Device d = new Device();
            dd.copyTo(d);
            db.insertOrReplace(d);
        }
    }

    /**
     * Replaces the unit relations of one contractor.
     */
    private void saveUnitOids(DaoSession db, String contractorGuid, long[] unitOids) {
        // relacje są usuwane zawsze, także gdy nowa lista jest pusta
        db.getUnitUnits_ContractorContractorsDao().queryBuilder()
                .where(UnitUnits_ContractorContractorsDao.Properties.ContractorGUID.eq(contractorGuid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // After the delete, a null or empty array leaves the contractor with no unit relations.
        if(unitOids==null || unitOids.length==0) return;

        UnitUnits_ContractorContractorsDao unitUnitDao = db.getUnitUnits_ContractorContractorsDao();
        // Each long is boxed into a Long, and one relation row is inserted for each unit oid.
        for(Long unitOid : unitOids){
            UnitUnits_ContractorContractors unitRelation = new UnitUnits_ContractorContractors();
            unitRelation.setContractorGUID(contractorGuid);
            unitRelation.setUnitOid(unitOid);
            unitUnitDao.insertOrReplace(unitRelation);
        }
    }

    /**
     * With deleteItems set, marks every local contractor of the current kind inactive instead of
     * deleting it, then removes persons and unit relations that clean-up finds unused.
     */
    private void clearContractorsIfRequired(DaoSession db) {
        if(!deleteItems){
            return;
        }
        WhereCondition conditionCriteria = null;
        switch (mTypeOfContractor){
            case DISTRIBUTOR:
                // DISTRIBUTOR selects rows with Distributor = 1; every other type, that is SHOP,
                // selects rows with Recipient = 1.
                conditionCriteria = ContractorDao.Properties.Distributor.eq(1);
                break;
            default:
                conditionCriteria = ContractorDao.Properties.Recipient.eq(1);
                break;
        }
        List<pl.bridavik.zamawiaj24.greendao.model.Contractor> contractors = db.getContractorDao().queryBuilder()
                .where(conditionCriteria)
                .list();

        for (pl.bridavik.zamawiaj24.greendao.model.Contractor c: contractors){
            c.setInactive(true);
        }
        // The flagged contractors are written back in one batch.
        db.getContractorDao().insertOrReplaceInTx(contractors);

        PersonUtil.clearUnusedPerson(db);
        UnitUnits_ContractorContractorsUtil.removeUnusedRelation(db);

    }


}
