/*
 * Sends the device's pending records to a server and then marks them as sent locally. execute
 * reads each pending list once through the DataProvider and checks document delivery addresses. It
 * then splits the data into packages and sends them one at a time, either straight to Backendless
 * or through a REST call, depending on the app mode. After each successful package,
 * updateSentElements clears local pending flags, choosing by the server's API version between
 * per-guid confirmation and marking everything after the last package. Visit, document and
 * concession photos are uploaded only after every package went through, and per-record server
 * errors accumulate for getErrors.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.util.Log;

import com.annimon.stream.Stream;
import com.backendless.Backendless;
import com.zenlenia.autils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor;
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.PictureDataDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.Remark;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.ResultSavingData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.SynchronizationDeviceData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.VisitsAndDocumentsData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.utils.VisitsAndDocumentsDataUtilKt;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

/**
 * Runs as a TaskProgressV2 and reports each stage through setProgress. Any failure inside execute
 * surfaces as an OnlyMessageException that carries only the original message.
 */
public class SynchronizationDeviceTask extends TaskProgressV2 {
    private final App app;
    /**
     * Snapshots taken at the start of execute. They stay on the instance so that the marking after
     * each package, and the photo steps after all packages, work on the same objects that were
     * sent.
     */
    private List<Visit> visits;
    private List<Document> documents;
    private List<Contractor> contractors;
    private List<Contractor> contractorsRelatedItemsChanged;
    private List<PoolAnswer> pools;
    private List<EventLog> eventLogs;
    private List<EmpScheduleEvent> empScheduleEvents;
    private List<Trace> traces;
    private List<Message> messages;
    private List<ConcessionContractor> concessions;
    private List<FeatureValue> featureValues;
    private List<Remark> remarks;
    private List<Vehicle> vehicles;

    /**
     * Per-record errors reported by the server, appended package by package in addErrors. It stays
     * null while no package reports any.
     */
    private List<ResultSavingData> errors;
    private final DaoSession db;
    /**
     * True only while the final package of the current run is handled. execute sets it before each
     * sendData call.
     */
    private boolean lastPackage;
    /**
     * Becomes true once any package echoes a pool answer guid, and nothing here clears it. Once
     * set, it stops the last package from stamping every pool answer as sent.
     */
    private boolean poolAnswersConfirmed;

    private final DataProvider mDataProvider;

    /**
     * db is taken from the app once here and used only by the Backendless contractor path; the
     * other steps call app.db() directly.
     */
    public SynchronizationDeviceTask(App app, DataProvider dataProvider) {
        this.app = app;
        this.db = app.db();
        this.mDataProvider = dataProvider;
    }

    @Override
    protected void execute() {
        setProgress(app.getString(R.string.preparesData), null);

        try {
            {
                visits = mDataProvider.getVisits();
                documents = mDataProvider.getAllDocuments();

                // Checked before anything is sent. One document without a delivery address aborts
                // the whole sync, with its number in the message, and nothing is uploaded or
                // marked.
                for (Document doc : documents) {
                    if (!doc.CheckDeliverAddress())
                        throw new Exception("Dokument nie ma podanego adresu dostawy: " + doc.getNumber());
                }

                contractors = mDataProvider.getContractors();
                contractorsRelatedItemsChanged = mDataProvider.getContractorsRelatedDetailsChanged();
                pools = mDataProvider.getPoolAnswers();
                eventLogs = mDataProvider.getEventLogs();
                empScheduleEvents = mDataProvider.getEmpScheduleEvents();
                traces = mDataProvider.getTraces();
                messages = mDataProvider.getMessages();
                concessions = mDataProvider.getConcessions();
                featureValues = mDataProvider.getFeatureValues();
                remarks = mDataProvider.getRemarks();
                vehicles = mDataProvider.getVehicles();

                // Contractors actually referenced by the visits and documents, including each
                // document contractor's payer. The HashSet merges repeats as far as Contractor
                // equality allows, so each is passed once to package building.
                Set<Contractor> usedContractors = new HashSet<>(Stream.of(visits).map(Visit::getContractor).toList());
                for (Document doc : documents) {
                    if (doc.getContractor() != null) {
                        if (doc.getContractor().getPayer() != null)
                            usedContractors.add(doc.getContractor().getPayer());

                        usedContractors.add(doc.getContractor());
                    }
                }

                // The packages are sent in the order this list returns them, and only the last one
                // triggers the marking that waits for the end of the run.
                List<VisitsAndDocumentsData> dividedData = VisitsAndDocumentsDataUtilKt.createDividedData(
                        app, visits, documents, contractors, contractorsRelatedItemsChanged,
                        new ArrayList<>(usedContractors), pools, eventLogs, empScheduleEvents,
                        traces, messages, concessions, featureValues, remarks, vehicles
                );

                // lastPackage follows the 1-based counter: with 3 packages it is false, false,
                // true. With no packages the loop does nothing, lastPackage stays false and only
                // the photo steps run. A failing package throws out of the loop, so later packages
                // and all photo uploads are skipped.
                int size = dividedData.size();
                int i = 1;
                for (VisitsAndDocumentsData data : dividedData) {
                    setProgress("Wysyłanie danych (" + i + " / " + size + ")", null);
                    lastPackage = i == size;
                    sendData(data);
                    i++;
                }

                //---------------------------------------------------Photos-----------------------------

                sendPhotos(visits);
                // The photo steps run after the marking done by each sendData. The document and
                // visit queries join on SendTime or SentTime being set, so they pick up pictures
                // of records just confirmed, along with older ones still flagged DoSend.
                sendPhotosDocuments(documents);

                // This filter runs after marking, so the concessions the server confirmed in this
                // run (Updated now false) are the ones whose pictures are merged in. A null
                // concession list becomes an empty one.
                sendPhotosConcession(
                        Stream.of(concessions != null ? concessions : Collections.<ConcessionContractor>emptyList())
                                .filter(c -> !c.getUpdated())
                                .toList()
                );
            }


        } catch (Exception e) {
            // Any failure, including package errors and the address check, is rethrown with its
            // message only; the cause and stack trace are dropped.
            throw new OnlyMessageException(e.getMessage());
        }
    }

    /**
     * Sends one package and, if it succeeds, marks its records locally. A failed HTTP call, an
     * empty body or a non-success error code throws before updateSentElements, so that package's
     * records keep their pending flags.
     */
    private void sendData(VisitsAndDocumentsData data) throws Exception {
        SynchronizationDeviceData dataOutput;


        // In Backendless mode no REST call is made: contractors, then documents, are written
        // directly and the result is built locally. The API version of 1000 routes marking through
        // the per-guid path, which matches the Document and Contractor entries collected in data2.
        if (App.instance().isBackendless()) {
            SynchronizationDeviceData output = new SynchronizationDeviceData();
            dataOutput = output;
            output.setErrorCode(-1);
            output.setVersionApi(1000);

            ArrayList<ResultSavingData> resultSavingDataList = new ArrayList<ResultSavingData>();

            BackendlessSaveContractors(data.Contractors, resultSavingDataList);
            BackendlessSaveDocuments(data.Documents, resultSavingDataList);

            output.setData2(resultSavingDataList);

        } else {
            // Synchronous Retrofit call made with the logged-in user's oid. It runs on the calling
            // thread, and a network failure throws, which execute turns into an
            // OnlyMessageException.
            Response<SynchronizationDeviceData> response = ServiceBuilder.createBridavikPROService(app)
                    .syncDevice(app.getUserLogged().getOid(), data).execute();
            if (!response.isSuccessful())
                throw new Exception(app.getString(R.string.errServerConnection_, response.message()));

            dataOutput = response.body();

            if (dataOutput == null)
                throw new Exception(app.getString(R.string.syncErrorNoOutputData) + "\r\n\r\n" + response.message());
        }


        // The error code is logged under TAG and also put into the thrown message.
        if (dataOutput.getErrorCode() != ErrorsREST.SUCCESS) {
            Log.e(TAG, "data.getErrorCode(): " + dataOutput.getErrorCode());
            throw new Exception(app.getString(R.string.syncErrorCode) + "\r\n\r\n" + dataOutput.getErrorCode());
        }

        // Marking happens per package, right after that package succeeds (for API 4 and lower, and
        // for event logs and schedule events, only after the last package). If package 3 of 5 fails,
        // packages 1 and 2 are already flagged as sent locally and only the rest is sent again
        // next time.
        updateSentElements(dataOutput);
    }

    /**
     * Writes each document to Backendless, then links it. The document is saved first because
     * every relation needs its objectId. Each detail is saved, linked to its detail and unit when
     * their guids are present, and linked back to the document. The result entry carries the local
     * document guid, which saveForServiceAPI_ge5 matches against Document.getGuid.
     */
    private void BackendlessSaveDocuments(List<DocumentData> data, List<ResultSavingData> resultSavingDataList) throws Exception {


        for (DocumentData docData : data) {
            pl.bridavik.zamawiaj24.backendless.model.Document doc = new pl.bridavik.zamawiaj24.backendless.model.Document();
            docData.copyTo(doc);
            doc.save();

            {
                // The owner relation points at the Backendless user currently logged in.
                BackendlessUtil.setRelation("Document", "userOid", doc.getObjectId(), Backendless.UserService.CurrentUser().getObjectId());

                // defDocument can be set twice: first from the guid in the data, then from the
                // object copied onto doc. The second call runs last.
                if (!Common.isNullOrEmpty(docData.DefDocumentGuid))
                    BackendlessUtil.setRelation("Document", "defDocument", doc.getObjectId(), docData.DefDocumentGuid);
                if (doc.getDefDocument() != null)
                    BackendlessUtil.setRelation("Document", "defDocument", doc.getObjectId(), doc.getDefDocument().getObjectId());

                if (!Common.isNullOrEmpty(docData.ContractorGuid))
                    BackendlessUtil.setRelation("Document", "contractor", doc.getObjectId(), docData.ContractorGuid);
                if (!Common.isNullOrEmpty(docData.Contractor2Guid))
                    BackendlessUtil.setRelation("Document", "contractor2", doc.getObjectId(), docData.Contractor2Guid);
            }

            for (DocDetailData docDetailData : docData.getDocDetailsData()) {
                pl.bridavik.zamawiaj24.backendless.model.DocDetail det = new pl.bridavik.zamawiaj24.backendless.model.DocDetail();
                docDetailData.copyTo(det);
                det.save();

                if (!Common.isNullOrEmpty(docDetailData.getDetailGuid()))
                    BackendlessUtil.setRelation("DocDetail", "detail", det.getObjectId(), docDetailData.getDetailGuid());

                if (!Common.isNullOrEmpty(docDetailData.getDocUnitGuid()))
                    BackendlessUtil.setRelation("DocDetail", "docUnit", det.getObjectId(), docDetailData.getDocUnitGuid());

                BackendlessUtil.setRelation("DocDetail", "document", det.getObjectId(), doc.getObjectId());
            }

            resultSavingDataList.add(new ResultSavingData(ResultSavingData.TypeOfData.Document, docData.getGuid()));
        }
    }

    /**
     * Upserts contractors by guid. A failed lookup counts as not found, so the contractor is
     * created, and the local greenDAO contractor with the old guid is then renamed to the new
     * objectId through ContractorUtil. If no local contractor has that guid, the exception aborts
     * the sync after the remote record has already been saved. The result entry carries the
     * objectId, whether new or existing.
     */
    private void BackendlessSaveContractors(List<ContractorsData.ContractorData> data, List<ResultSavingData> resultSavingDataList) throws Exception {

        for (ContractorsData.ContractorData contractorData : data) {
            pl.bridavik.zamawiaj24.backendless.model.Contractor backendlessContractor = null;

            try {
                backendlessContractor = pl.bridavik.zamawiaj24.backendless.model.Contractor.findById(contractorData.Guid);
            } catch (Exception e) {
            }

            if (backendlessContractor == null) {
                backendlessContractor = new pl.bridavik.zamawiaj24.backendless.model.Contractor();
                contractorData.copyTo(backendlessContractor);
                backendlessContractor.setUserOid((int) app.getUserLogged().getOid());
                backendlessContractor.save();

                // Loaded by the old guid, before ChangeContractorGuid moves it to the server
                // objectId.
                Contractor gContractor = db.getContractorDao().load(contractorData.Guid);

                if (gContractor == null)
                    throw new Exception(app.getString(R.string.syncErrorNoContractorWithGuid, contractorData.Guid));

                ContractorUtil.ChangeContractorGuid(db, gContractor, backendlessContractor.getObjectId());
            } else {
                contractorData.copyTo(backendlessContractor);
                backendlessContractor.save();
            }

            ResultSavingData data2 = new ResultSavingData(ResultSavingData.TypeOfData.Contractor, backendlessContractor.getObjectId());
            resultSavingDataList.add(data2);
        }
    }

    /**
     * Uploads concession pictures: those of the passed concessions, plus any picture flagged
     * DoSend = 1 whose concession is no longer Updated. Both lists go into a HashSet, so a picture
     * found both ways is uploaded once, as far as PictureData equality allows.
     */
    private void sendPhotosConcession(List<ConcessionContractor> updatedConcessionContractors) throws Exception {

        List<PictureData> pictureListFromUpdatedConcessions = updatedConcessionContractors == null ? new ArrayList<>() :
                Stream.of(updatedConcessionContractors)
                        .flatMap(e -> Stream.of(e.getPictureDatas()))
                        .toList();


        QueryBuilder<PictureData> pictureDAO = app.db().getPictureDataDao().queryBuilder();

        // Inner join on ConcessionContractorGUID, so pictures with no matching concession row are
        // left out of this query.
        Join<PictureData, ?> join = pictureDAO.join(PictureDataDao.Properties.ConcessionContractorGUID, ConcessionContractor.class, ConcessionContractorDao.Properties.Guid);
        join.where(ConcessionContractorDao.Properties.Updated.eq(false));

        List<PictureData> pictureDataSendNow = pictureDAO.where(PictureDataDao.Properties.DoSend.eq(1)).list();

        Set<PictureData> set = new HashSet<>(pictureListFromUpdatedConcessions);
        set.addAll(pictureDataSendNow);

        if (set.isEmpty())
            return;


        int size = set.size();
        int i = 0;

        // Here i advances before the file check, so the shown position counts skipped pictures
        // too. A missing file is skipped, but an error while checking it aborts the sync.
        for (PictureData pd : set) {
            i++;
            try {
                if (!(new File(pd.getPath()).exists()))
                    continue;
            } catch (Exception e) {
                throw new Exception(app.getString(R.string.syncErrorCode) + "\r\n\r\n" + e.getMessage());
            }

            setProgress("wysyłanie zdjęć (" + i + " / " + size + ")", null);
            // run() is called directly, so pictures upload one after another on this thread.
            UploadPictureDataTask task = new UploadPictureDataTask.ConcessionPicture(app, pd);
            task.run();
        }
    }

    /**
     * Same merge as the concession step, for document pictures: those attached to the passed
     * documents, plus DoSend = 1 pictures of documents that have a SendTime. Unlike the concession
     * step, an error while checking a file skips that picture instead of failing the sync.
     */
    private void sendPhotosDocuments(List<Document> documents) {
        List<PictureData> pictureListFromUpdatedDocuments = documents == null ? new ArrayList<>() :
                Stream.of(documents)
                        .flatMap(e -> Stream.of(e.getPhotos()))
                        .toList();

        QueryBuilder<PictureData> pictureDAO = app.db().getPictureDataDao().queryBuilder();

        Join<PictureData, ?> other = pictureDAO.join(PictureDataDao.Properties.DocumentOid, Document.class, DocumentDao.Properties.Id);
        other.where(DocumentDao.Properties.SendTime.isNotNull());

        List<PictureData> pictureDataSendNow = pictureDAO.where(PictureDataDao.Properties.DoSend.eq(1)).list();

        Set<PictureData> set = new HashSet<>();
        set.addAll(pictureListFromUpdatedDocuments);
        set.addAll(pictureDataSendNow);

        if (set.isEmpty())
            return;

        // The total is the merged set's count, and the loop walks that set. The counter advances
        // only for pictures actually uploaded.
        int size = set.size();
        int i = 1;
        for (PictureData pc : set) {
            try {
                if (!(new File(pc.getPath()).exists()))
                    continue;
            } catch (Exception e) {
                continue;
            }

            setProgress("wysyłanie zdjęć (" + i + "/" + size + ")", null);

            new UploadPictureDataTask.DocumentPicture(app, pc).run();

            i++;
        }
    }

    /**
     * Visit counterpart of sendPhotosDocuments: pictures of the passed visits, plus DoSend = 1
     * pictures of visits whose SentTime is set, each uploaded through the base
     * UploadPictureDataTask. A missing or unreadable file is skipped, and the counter moves only
     * after an upload, so with 4 pictures and one missing file the last message shows 3/4.
     */
    private void sendPhotos(List<Visit> visits) {
        List<PictureData> pictureListFromUpdatedVisits = visits == null ? new ArrayList<>() :
                Stream.of(visits)
                        .flatMap(e -> Stream.of(e.getPhotos()))
                        .toList();


        QueryBuilder<PictureData> pictureDAO = app.db().getPictureDataDao().queryBuilder();
        Join<PictureData, ?> other = pictureDAO.join(PictureDataDao.Properties.VisitId, Visit.class, VisitDao.Properties.Id);
        other.where(VisitDao.Properties.SentTime.isNotNull());

        List<PictureData> pictureDataSendNow = pictureDAO.where(PictureDataDao.Properties.DoSend.eq(1)).list();

        Set<PictureData> set = new HashSet<>();
        set.addAll(pictureListFromUpdatedVisits);
        set.addAll(pictureDataSendNow);

        if (set.isEmpty())
            return;

        int size = set.size();
        int i = 1;
        for (PictureData pc : set) {
            try {
                if (!(new File(pc.getPath()).exists()))
                    continue;
            } catch (Exception e) {
                continue;
            }

            setProgress("wysyłanie zdjęć (" + i + "/" + size + ")", null);

            new UploadPictureDataTask(app, pc).run();

            i++;
        }
    }

    /**
     * Called once per successful package, right after its result was checked.
     */
    private void updateSentElements(SynchronizationDeviceData data) {
        // From API 5 on, the server echoes the guids it stored and only those records are cleared.
        // Older servers echo nothing, so everything is cleared once the last package succeeds.
        if (data.getVersionApi() >= 5)
            saveForServiceAPI_ge5(data);
        else
            saveForServiceAPI_le4(data);
    }

    /**
     * Guids of the entries of one type, collected in a HashSet so the filters below test
     * membership in constant time. For Visit guids a and b plus a Document guid c, asking for
     * VISIT gives {a, b}. An empty result marks nothing of that type.
     */
    private Collection<String> getGuids(List<ResultSavingData> data, ResultSavingData.TypeOfData typeOfData) {
        return new HashSet<>(
                Stream.of(data)
                        .filter(e -> e.getTypeOfData() == typeOfData)
                        .map(ResultSavingData::getGuid)
                        .toList()
        );
    }

    /**
     * Every pool answer of this run gets the same send time and loses its DoSend flag, and
     * insertOrReplaceInTx writes them all in one transaction.
     */
    private void setPoolsAsSend() {
        if (pools != null) {
            Date date = new Date();
            Stream.of(pools).forEach(poolAnswer -> {
                poolAnswer.setSendTime(date);
                poolAnswer.setDoSend(false);
            });
            app.db().getPoolAnswerDao().insertOrReplaceInTx(pools);
        }
    }

    /**
     * Marks only what the server confirmed. Each category filters its snapshot list by the guids
     * of its own type and changes just the matching records. It then writes the whole list back,
     * so unmatched records are written unchanged and stay pending.
     */
    private void saveForServiceAPI_ge5(SynchronizationDeviceData data) {
        // Collected across packages, so after a multi-package sync getErrors() holds every
        // package's list.
        addErrors(data);
        List<ResultSavingData> dataList = (List<ResultSavingData>) data.getData2();

        // no pool answers reported back by the server in the whole sync: treat all of them as sent
        Collection<String> guidsPoolAnswer = dataList == null
                ? Collections.<String>emptyList()
                : getGuids(dataList, ResultSavingData.TypeOfData.PoolAnswer);
        // The flag carries over between packages. If package 2 of 3 echoes one pool guid, the last
        // package does not stamp all pools, and only echoed ones are marked further down.
        if (!guidsPoolAnswer.isEmpty())
            poolAnswersConfirmed = true;
        if (!poolAnswersConfirmed && lastPackage)
            setPoolsAsSend();

        // Event logs and schedule events are cleared wholesale, without a guid check, once the
        // last package is confirmed.
        if (lastPackage && !ListUtils.isNullOrEmpty(eventLogs)) {
            Stream.of(eventLogs)
                    .forEach(eventLog -> eventLog.setUpdated(false));
            app.db().getEventLogDao().insertOrReplaceInTx(eventLogs);
        }

        if (lastPackage && !ListUtils.isNullOrEmpty(empScheduleEvents)) {
            Stream.of(empScheduleEvents)
                    .forEach(empScheduleEvent -> empScheduleEvent.setUpdated(false));
            app.db().getEmpScheduleEventDao().insertOrReplaceInTx(empScheduleEvents);
        }

        // With no confirmations nothing else is cleared, so those records stay pending and are
        // sent again next sync. Pools, event logs and schedule events were already handled above,
        // before this return.
        if (dataList == null || dataList.isEmpty())
            return;

        // One date is shared by all visits this package confirmed.
        if (visits != null) {
            Date date = new Date();
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.VISIT);
            Stream.of(visits)
                    .filter(visit -> guids.contains(visit.getGuid()))
                    .forEach(visit -> {
                        visit.setSentTime(date);
                        visit.setDoSendToService(false);
                    });
            app.db().getVisitDao().updateInTx(visits);
        }


        if (documents != null) {
            Date date = new Date();
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.Document);
            Stream.of(documents)
                    .filter(doc -> guids.contains(doc.getGuid()))
                    .forEach(doc -> {
                        doc.setSendTime(date);
                        doc.setDoSendToService(false);
                    });
            app.db().getDocumentDao().updateInTx(documents);
        }

        // Confirmed contractors only lose the Updated flag. contractorsRelatedItemsChanged,
        // handled next, clears a separate flag under its own result type.
        if (contractors != null) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.Contractor);
            Stream.of(contractors)
                    .filter(contractor -> guids.contains(contractor.getGuid()))
                    .forEach(contractor -> contractor.setUpdated(false));
            app.db().getContractorDao().insertOrReplaceInTx(contractors);
        }

        if (contractorsRelatedItemsChanged != null) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.ContractorRelatedItems);
            Stream.of(contractorsRelatedItemsChanged)
                    .filter(contractor -> guids.contains(contractor.getGuid()))
                    .forEach(contractor -> contractor.setUpdatedRelatedItems(false));
            app.db().getContractorDao().insertOrReplaceInTx(contractorsRelatedItemsChanged);
        }

        // Confirmed pool answers are stamped here even before the last package. If no pool guid
        // ever came back, setPoolsAsSend has already marked them all above on the last package.
        if (pools != null) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.PoolAnswer);
            Date date = new Date();
            Stream.of(pools)
                    .filter(pool -> guids.contains(pool.getGuid()))
                    .forEach(poolAnswer -> {
                        poolAnswer.setSendTime(date);
                        poolAnswer.setDoSend(false);
                    });
            app.db().getPoolAnswerDao().insertOrReplaceInTx(pools);
        }
        // From traces on, empty lists are skipped as well as null ones.
        if (!ListUtils.isNullOrEmpty(traces)) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.Trace);
            Stream.of(traces)
                    .filter(trace -> guids.contains(trace.getGuid()))
                    .forEach(trace -> trace.setUpdated(false));
            app.db().getTraceDao().insertOrReplaceInTx(traces);
        }

        // Confirmed messages lose DoSend and are flagged as present on the remote server.
        if (!ListUtils.isNullOrEmpty(messages)) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.Message);
            Stream.of(messages)
                    .filter(message -> guids.contains(message.getGuid()))
                    .forEach(message -> {
                        message.setDoSend(false);
                        message.setOnRemoteServer(true);
                    });
            app.db().getMessageDao().updateInTx(messages);
        }

        // Each confirmed concession gets its own new Date. Clearing Updated is what lets execute's
        // concession photo step include its pictures.
        if (!ListUtils.isNullOrEmpty(concessions)) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.Concession);

            Stream.of(concessions)
                    .filter(concession -> guids.contains(concession.getGuid()))
                    .forEach(concession -> {
                        concession.setUpdated(false);
                        concession.setSendTimeToRemoteServer(new Date());
                    });
            app.db().getConcessionContractorDao().updateInTx(concessions);
        }

        if (!ListUtils.isNullOrEmpty(featureValues)) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.FeatureValue);

            Stream.of(featureValues)
                    .filter(e -> guids.contains(e.getGuid()))
                    .forEach(e -> e.setUpdated(false));
            app.db().getFeatureValueDao().updateInTx(featureValues);
        }

        // Remarks only lose DoSend; no send time is recorded for them.
        if (!ListUtils.isNullOrEmpty(remarks)) {
            Collection<String> guids = getGuids(dataList, ResultSavingData.TypeOfData.Remark);

            Stream.of(remarks)
                    .filter(e -> guids.contains(e.getGuid()))
                    .forEach(e -> e.setDoSend(false));

            app.db().getRemarkDao().updateInTx(remarks);
        }
    }

    /**
     * Marks everything sent in this run once the last package succeeds, with one shared timestamp
     * for visits and documents. Concessions, feature values and remarks are not changed on this
     * path, so their flags stay as they were.
     */
    private void saveForServiceAPI_le4(SynchronizationDeviceData data) {
        addErrors(data);
        // Nothing tells which records a package stored, so marking waits for the last package.
        if (!lastPackage)
            return;
        Date now = new Date();

        if (visits != null) {
            Stream.of(visits).forEach(visit -> {
                visit.setSentTime(now);
                visit.setDoSendToService(false);
            });

            app.db().getVisitDao().updateInTx(visits);
        }

        if (documents != null) {
            Stream.of(documents).forEach(document -> {
                document.setSendTime(now);
                document.setDoSendToService(false);
            });

            app.db().getDocumentDao().updateInTx(documents);
        }

        if (contractors != null) {
            Stream.of(contractors).forEach(contractor -> {
                contractor.setUpdated(false);
            });

            app.db().getContractorDao().insertOrReplaceInTx(contractors);
        }

        if (contractorsRelatedItemsChanged != null) {
            Stream.of(contractorsRelatedItemsChanged).forEach(contractor -> {
                contractor.setUpdatedRelatedItems(false);
            });

            app.db().getContractorDao().insertOrReplaceInTx(contractorsRelatedItemsChanged);
        }

        if (pools != null) {
            Date date = new Date();
            Stream.of(pools).forEach(poolAnswer -> {
                poolAnswer.setSendTime(date);
                poolAnswer.setDoSend(false);
            });
            app.db().getPoolAnswerDao().insertOrReplaceInTx(pools);
        }
        if (eventLogs != null && !eventLogs.isEmpty()) {
            Stream.of(eventLogs).forEach(eventLog -> eventLog.setUpdated(false));
            app.db().getEventLogDao().insertOrReplaceInTx(eventLogs);
        }

        if (empScheduleEvents != null && !empScheduleEvents.isEmpty()) {
            Stream.of(empScheduleEvents).forEach(empScheduleEvent -> empScheduleEvent.setUpdated(false));
            app.db().getEmpScheduleEventDao().insertOrReplaceInTx(empScheduleEvents);
        }

        if (traces != null && !traces.isEmpty()) {
            Stream.of(traces).forEach(trace -> trace.setUpdated(false));
            app.db().getTraceDao().insertOrReplaceInTx(traces);
        }

        if (!ListUtils.isNullOrEmpty(messages)) {
            Stream.of(messages).forEach(message -> {
                message.setDoSend(false);
                message.setOnRemoteServer(true);
            });
            app.db().getMessageDao().updateInTx(messages);
        }
    }

    /**
     * Returns null when no package reported errors; otherwise, the list accumulated across all
     * packages sent by this instance.
     */
    public List<ResultSavingData> getErrors() {
        return errors;
    }

    /**
     * getData is cast unchecked to a ResultSavingData list. A package without errors adds nothing,
     * and the list is created on first use.
     */
    private void addErrors(SynchronizationDeviceData data) {
        List<ResultSavingData> packageErrors = (List<ResultSavingData>) data.getData();
        if (packageErrors == null)
            return;
        if (errors == null)
            errors = new ArrayList<>();
        errors.addAll(packageErrors);
    }

    /**
     * Supplies the pending records, each getter called once at the start of execute.
     * getAllDocuments is iterated directly and must not return null; the marking code checks each
     * list it touches for null before use.
     */
    public interface DataProvider {
        List<Document> getAllDocuments();

        List<Visit> getVisits();

        List<Contractor> getContractors();

        List<Contractor> getContractorsRelatedDetailsChanged();

        List<PoolAnswer> getPoolAnswers();

        List<EventLog> getEventLogs();

        List<EmpScheduleEvent> getEmpScheduleEvents();

        List<Trace> getTraces();

        List<Message> getMessages();

        List<ConcessionContractor> getConcessions();

        List<FeatureValue> getFeatureValues();

        List<Remark> getRemarks();

        List<Vehicle> getVehicles();
    }
}
