/*
 * Downloads the logged-in user's warehouse documents changed since a given date and stores them in
 * the local greenDAO database, reporting progress along the way. execute makes one blocking REST
 * call and passes the response body to progressData. progressData writes document definitions,
 * documents with their detail lines, contractors, feature values and users inside a single
 * database transaction. The order matters because later steps look up rows written by earlier
 * ones, such as definitions for documents and documents or detail lines for feature values. The
 * progressHelper built in execute is shared by every save method.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.database.SQLException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItemsDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Feature;
import pl.bridavik.zamawiaj24.greendao.model.FeatureDao;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValueDao;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.UnitDao;
import pl.bridavik.zamawiaj24.greendao.model.User;
import pl.bridavik.zamawiaj24.greendao.model.UserDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData;
import pl.bridavik.zamawiaj24.services.rest.model.PoolAnswerData;
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.WarehouseDocumentsData;
import pl.bridavik.zamawiaj24.services.rest.model.UserBasicData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.WarehouseDocumentsPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

/**
 * Runs as a TaskProgressV2, so setProgress and the inherited message field are its only channel
 * back to the caller.
 */
public class WarehouseDocumentsDownloadTask extends TaskProgressV2 {

    /**
     * Used for string resources, the backend mode flag, the logged-in user and the REST service.
     */
    private final App app;
    /**
     * Created anew on each execute call, and read by every save method, so the save methods must
     * run only after execute has built it.
     */
    private ProgressHelper progressHelper;
    /**
     * Each PH_ index names one step of progressHelper, in the same order as the addStep calls in
     * execute.
     */
    private static final int PH_CONN = 0;
    private static final int PH_SAVE_1 = 1;
    private static final int PH_SAVE_DOCUMENTS = 2;
    private static final int PH_SAVE_CONTRACTORS = 3;
    private static final int PH_SAVE_DEF_DOCUMENTS = 4;
    private static final int PH_SAVE_FEATURE_VALUES = 5;
    private static final int PH_SAVE_USERS = 6;
    /**
     * Holds the start date already formatted for the request, not a Date.
     */
    private String dateFrom;

    public WarehouseDocumentsDownloadTask(App app, Date dateFrom) {
        // Formats the date as year, month and day digits with no separators, using the device's
        // default locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyMMdd", Locale.getDefault());
        this.app = app;
        this.dateFrom = dateFormat.format(dateFrom);
    }

    /**
     * Returns without downloading anything when the app runs against a backendless setup;
     * otherwise it makes the network call and hands the result on to progressData.
     */
    @Override
    protected void execute() throws Exception {
        if (app.isBackendless()) {
            return;
        }

        // Seven steps, one for each PH_ index from PH_CONN (0) to PH_SAVE_USERS (6); the
        // connection and the last two save steps get the 0.5 weight.
        progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1)
                .addStep(1, 1)
                .addStep(1, 1)
                .addStep(1, 1)
                .addStep(1, 1)
                .addStep(0.5f, 1)
                .addStep(0.5f, 1)
                .build();

        setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(PH_CONN, 0.3f));
        // Retrofit's execute() is synchronous, so this blocks the task's thread until the server
        // answers or the call fails.
        Response<WarehouseDocumentsPackData> execute = ServiceBuilder.createBridavikPROService(app)
                .getWarehouseDocuments(app.getUserLogged().getOid(), dateFrom).execute();
        // A non-2xx HTTP status stops the task with a message-only exception; valNotNull guards
        // the case where the response carries no status message.
        if (!execute.isSuccessful()) {
            throw new OnlyMessageException(app.getString(R.string.errServerConnection_, Common.valNotNull(execute.message())));
        }
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_CONN, 1));
        // body() may be null even on success; progressData returns early in that case.
        progressData(execute.body());
    }

    /**
     * Validates the server's envelope first and writes nothing unless the error code is SUCCESS
     * and the data part is present.
     */
    private void progressData(WarehouseDocumentsPackData packData) throws SQLException, ServerException {
        if (packData == null) {
            return;
        }
        // Stored before the error check, so the server's message stays available to the caller
        // whether or not the call failed.
        message = packData.getMessage();
        if (packData.getErrorCode() != ErrorsREST.SUCCESS) {
            throw new ServerException(message, packData.getErrorCode());
        }
        DaoSession daoSession = App.instance().db();

        if(packData.getData() == null){
            return;
        }

        // Opens one transaction for all five save steps, so either the whole batch is kept or none
        // of it is.
        daoSession.getDatabase().beginTransaction();

        List<DocumentData> DocumentsData = packData.getData().DocumentsData;
        List<ContractorsData.ContractorData> Contractors = packData.getData().Contractors;
        List<DefDocumentData> DefData = packData.getData().DefDocData;
        List<FeatureData.FeatureValueData> FeatureValuesData = packData.getData().FeatureValuesData;
        List<UserBasicData> UsersData = packData.getData().UsersData;

        // The order matters: definitions go in before documents so SaveDocuments can link them by
        // oid. Documents and their detail lines go in before feature values so SaveFeatureValues
        // can find them by guid.
        try {
            setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_1, 1));
            SaveDefDocuments(daoSession, DefData);
            SaveDocuments(daoSession, DocumentsData);
            SaveContractors(daoSession, Contractors);
            SaveFeatureValues(daoSession, FeatureValuesData);
            SaveUsers(daoSession, UsersData);
            // Reached only if every save returned normally; any exception skips it, and
            // endTransaction then rolls the batch back.
            daoSession.getDatabase().setTransactionSuccessful();
        } finally {
            daoSession.getDatabase().endTransaction();
            // Drops the entities the session has cached, so later reads load rows from the
            // database as the transaction left them.
            daoSession.clear();
        }
    }

    /**
     * Upserts feature values by oid and links each to its feature, dictionary item, document and
     * detail line when those are found locally.
     */
    private void SaveFeatureValues(DaoSession daoSession, List<FeatureData.FeatureValueData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        int cnt = 0;
        final int count = data.size();
        // The item count becomes this step's length so calcProgressInt can move through the step
        // as items are saved.
        progressHelper.setLenght(PH_SAVE_FEATURE_VALUES, count);
        for (FeatureData.FeatureValueData obj : data) {
            setProgress(
                    app.getString(R.string.savingFeatures__, ++cnt, count),
                    progressHelper.calcProgressInt(PH_SAVE_FEATURE_VALUES, 0));

            // Null entries in the list are counted for progress but otherwise skipped.
            if (obj == null) {
                continue;
            }

            FeatureValue entity = daoSession.getFeatureValueDao().queryBuilder()
                    .where(FeatureValueDao.Properties.Oid.eq(
                            obj.getOid()))
                    .limit(1)
                    .unique();

            if (entity == null) {
                entity = new FeatureValue();
            }

            // Copies the server fields over the existing row, or over a fresh one when no row has
            // this oid.
            obj.copyTo(entity);

            Feature feature = daoSession.getFeatureDao().queryBuilder()
                    .where(FeatureDao.Properties.Oid.eq(
                            obj.getFeature()))
                    .limit(1)
                    .unique();
            if (feature != null) {
                entity.setFeature(feature);
                entity.setFeatureOid(feature.getOid());
            }

            DictionaryItems dictionaryItem = daoSession.getDictionaryItemsDao().queryBuilder()
                    .where(DictionaryItemsDao.Properties.Oid.eq(
                            obj.getDictionaryItem()))
                    .limit(1)
                    .unique();
            // When a dictionary item matches, its text replaces whatever value copyTo set.
            if (dictionaryItem != null) {
                entity.setDictionaryItem(dictionaryItem);
                entity.setDictionaryItemOid(dictionaryItem.getOid());
                entity.setValue(dictionaryItem.getItem());
            }

            // Documents and detail lines are matched by guid and linked by their local row id; a
            // null guid skips the query entirely.
            Document document = obj.getDocument() == null ? null : daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Guid.eq(
                            obj.getDocument()))
                    .limit(1)
                    .unique();
            if (document != null) {
                entity.setDocument(document);
                entity.setDocumentOid(document.getId());
            }

            DocDetail docDetail = obj.getDocDetail() == null ? null : daoSession.getDocDetailDao().queryBuilder()
                    .where(DocDetailDao.Properties.Guid.eq(
                            obj.getDocDetail()))
                    .limit(1)
                    .unique();
            if (docDetail != null) {
                entity.setDocDetail(docDetail);
                entity.setDocDetailOid(docDetail.getId());
            }

            daoSession.insertOrReplace(entity);
        }
    }

    /**
     * Upserts documents matched by guid, links each to its definition, visit and parent document,
     * then saves its detail lines.
     */
    private void SaveDocuments(DaoSession daoSession, List<DocumentData> data) {
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0));
        if (data != null && !data.isEmpty()) {
            int cnt = 0;
            final int count = data.size();
            progressHelper.setLenght(PH_SAVE_DOCUMENTS, count);
            for (DocumentData obj : data) {
                setProgress(app.getString(R.string.savingDocuments__, ++cnt, count), progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0));
                if (obj == null) {
                    continue;
                }
                Document entity = daoSession.getDocumentDao().queryBuilder()
                        .where(DocumentDao.Properties.Guid.eq(
                                obj.getGuid()))
                        .limit(1)
                        .unique();
                if (entity == null) {
                    entity = new Document();
                    // Only newly created rows get the flag cleared; an existing row keeps its own
                    // value unless copyTo changes it.
                    entity.setDoSendToService(false);
                }
                entity = obj.copyTo(entity);

                // An oid of -1 means the document has no definition, so no lookup is made.
                if (obj.getDefDocumentOid() != -1) {
                    DefDocument document = daoSession.getDefDocumentDao().queryBuilder()
                            .where(DefDocumentDao.Properties.Oid.eq(
                                    obj.getDefDocumentOid()))
                            .limit(1)
                            .unique();
                    if (document != null) {
                        entity.setDefDocument(document);
                        entity.setDefDocumentOid(document.getOid());
                    }
                }

                if (obj.getVisitGuid() != null) {
                    Visit visit = daoSession.getVisitDao().queryBuilder()
                            .where(VisitDao.Properties.Guid.eq(
                                    obj.getVisitGuid()))
                            .limit(1)
                            .unique();
                    if (visit != null) {
                        entity.setVisit(visit);
                        entity.setVisitOid(visit.getId());
                    }
                }

                // Clears the cached detail list on the entity so the next access reloads the lines
                // written below.
                entity.resetDocDetails();

                // A parent is linked only if it is already stored, either from an earlier sync or
                // from an earlier entry in this list.
                if (obj.getParentDocGuid() != null) {
                    Document document = daoSession.getDocumentDao().queryBuilder()
                            .where(DocumentDao.Properties.Guid.eq(
                                    obj.getParentDocGuid()))
                            .limit(1)
                            .unique();
                    if (document != null) {
                        entity.setParentDocument(document);
                        entity.setParentDocumentId(document.getId());
                    }
                }
                // Saved before its detail lines so the entity has a row id that SaveDocDetails can
                // store as documentId.
                daoSession.insertOrReplace(entity);

                SaveDocDetails(daoSession, obj.getVisitGuid(), entity, obj.getDocDetailsData());
            }
        }
    }

    /**
     * Contractors are matched by guid using LIKE. A contractor already stored gets its fields
     * overwritten and updated, and its persons stay as they are. A new one is inserted and its
     * persons are replaced.
     */
    private void SaveContractors(DaoSession daoSession, List<ContractorsData.ContractorData> data) {
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_CONTRACTORS, 0));
        if (data != null && !data.isEmpty()) {
            int cnt = 0;
            final int count = data.size();
            progressHelper.setLenght(PH_SAVE_CONTRACTORS, count);
            for (ContractorsData.ContractorData obj : data) {
                setProgress(app.getString(R.string.savingDocuments__, ++cnt, count), progressHelper.calcProgressInt(PH_SAVE_CONTRACTORS, 0));
                if (obj == null) {
                    continue;
                }

                Contractor entity = daoSession.getContractorDao().queryBuilder()
                        .where(ContractorDao.Properties.Guid.like(obj.Guid))
                        .limit(1)
                        .unique();
                if (entity == null) {
                    entity = new Contractor();
                }else{
                    obj.copyTo(entity);
                    // When the server says the contractor has no logo, any logo file stored for it
                    // is removed.
                    if(!entity.getHasLogo()){
                        ContractorUtil.deleteLogoIfExists(entity);
                    }
                    entity.update();
                    // Skips the person handling below, which runs only for contractors inserted in
                    // this pass.
                    continue;
                }

                obj.copyTo(entity);
                // Newly inserted contractors start with the updated flag cleared.
                entity.setUpdated(false);
                daoSession.insertOrReplace(entity);

                // Removes any persons stored for this guid before the server's list is inserted,
                // so repeated syncs do not duplicate them.
                ContractorUtil.deletePersons(daoSession,entity);
                if(obj.Persons != null){
                    for (ContractorsData.PersonData person : obj.Persons){
                        Person personEntity = new Person();
                        person.copyTo(personEntity);
                        // Persons point to their contractor by guid, not by row id.
                        personEntity.setContractorId(entity.getGuid());
                        daoSession.insertOrReplace(personEntity);
                    }
                }
                // Clears the cached persons list so it reloads the rows just inserted.
                entity.resetPersons();
            }
        }
    }

    /**
     * Upserts users by oid: copyTo overwrites an existing row or fills a new one, and
     * insertOrReplace writes it.
     */
    private void SaveUsers(DaoSession daoSession, List<UserBasicData> data) {
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_USERS, 0));
        if (data != null && !data.isEmpty()) {
            int cnt = 0;
            final int count = data.size();
            progressHelper.setLenght(PH_SAVE_USERS, count);
            for (UserBasicData obj : data) {
                setProgress(app.getString(R.string.savingUsers__, ++cnt, count), progressHelper.calcProgressInt(PH_SAVE_USERS, 0));
                if (obj == null) {
                    continue;
                }
                User entity = daoSession.getUserDao().queryBuilder()
                        .where(UserDao.Properties.Oid.eq(
                                obj.getOid()))
                        .limit(1)
                        .unique();

                if (entity == null) {
                    entity = new User();
                }
                obj.copyTo(entity);
                daoSession.insertOrReplace(entity);
            }
        }
    }

    /**
     * Upserts document definitions by oid; this runs first so documents saved afterwards can link
     * to them.
     */
    private void SaveDefDocuments(DaoSession daoSession, List<DefDocumentData> data) {
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_DEF_DOCUMENTS, 0));
        if (data != null && !data.isEmpty()) {
            int cnt = 0;
            final int count = data.size();
            progressHelper.setLenght(PH_SAVE_DEF_DOCUMENTS, count);
            for (DefDocumentData obj : data) {
                setProgress(app.getString(R.string.savingDocuments__, ++cnt, count), progressHelper.calcProgressInt(PH_SAVE_DEF_DOCUMENTS, 0));
                if (obj == null) {
                    continue;
                }
                DefDocument entity = daoSession.getDefDocumentDao().queryBuilder()
                        .where(DefDocumentDao.Properties.Oid.eq(
                                obj.getOid()))
                        .limit(1)
                        .unique();

                if (entity == null) {
                    entity = new DefDocument();
                }
                obj.copyTo(entity);
                daoSession.insertOrReplace(entity);
            }
        }
    }

    /**
     * Upserts the detail lines of one document, matched by guid; entity must already be saved so
     * its id is set. Each line is linked to its item detail and unit by oid when found, and to the
     * parent document. Each line also gets the document's visit, found by VisitGuid, as the visit
     * it was delivered at.
     */
    private void SaveDocDetails(DaoSession daoSession, String VisitGuid, Document entity, DocDetailData[] data) {
        if (data == null || data.length < 1) {
            return;
        }
        for (DocDetailData obj : data) {
            if (obj == null) {
                continue;
            }
            DocDetail entity1 = daoSession.getDocDetailDao().queryBuilder()
                    .where(DocDetailDao.Properties.Guid.eq(
                            obj.getGuid()))
                    .limit(1)
                    .unique();
            if (entity1 == null) {
                entity1 = new DocDetail();
            }
            entity1 = obj.copyTo(entity1);

            // -1 marks a line with no item detail; the same sentinel is used for the unit below.
            if (obj.getDetailOid() != -1) {
                Detail detail = daoSession.getDetailDao().queryBuilder()
                        .where(DetailDao.Properties.Oid.eq(
                                obj.getDetailOid()))
                        .limit(1)
                        .unique();
                if (detail != null) {
                    entity1.setDetail(detail);
                    entity1.setDetailOid(detail.getOid());
                }
            }

            if (obj.getDocUnitOid() != -1) {
                Unit unit = daoSession.getUnitDao().queryBuilder()
                        .where(UnitDao.Properties.Oid.eq(
                                obj.getDocUnitOid()))
                        .limit(1)
                        .unique();
                if (unit != null) {
                    entity1.setDocUnit(unit);
                    entity1.setDocUnitOid(unit.getOid());
                }
            }

            if (entity != null) {
                entity1.setDocument(entity);
                entity1.setDocumentId(entity.getId());
            }

            // One visit query runs per line; with a null VisitGuid the delivered-at link is left
            // as copyTo set it.
            if (VisitGuid != null) {
                Visit visit = daoSession.getVisitDao().queryBuilder()
                        .where(VisitDao.Properties.Guid.eq(
                                VisitGuid))
                        .limit(1)
                        .unique();
                if (visit != null) {
                    entity1.setDeliveredAtVisit(visit);
                    entity1.setDeliveredAtVisitId(visit.getId());
                }
            }


            daoSession.insertOrReplace(entity1);

        }
    }

    private void SavePoolAnswerQuestions(DaoSession daoSession, List<PoolAnswerData.PoolAnswerQuestionData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (PoolAnswerData.PoolAnswerQuestionData obj : data) {
            if (obj == null) {
                continue;
            }
            PoolAnswerQuestion entity = new PoolAnswerQuestion();
            obj.copyTo(entity);

            PoolAnswer poolAnswer = daoSession.getPoolAnswerDao().queryBuilder()
                    .where(PoolAnswerDao.Properties.Guid.eq(
                            obj.getPoolAnswerGuid()))
                    .limit(1)
                    .unique();
            if (poolAnswer != null) {
                entity.setPoolAnswer(poolAnswer);
                entity.setPoolAnswerGuid(poolAnswer.getGuid());
            }
            daoSession.insertOrReplace(entity);
        }
    }
}
