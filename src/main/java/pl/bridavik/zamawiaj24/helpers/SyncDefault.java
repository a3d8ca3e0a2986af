/*
 * Collects the locally changed rows that a device synchronization should upload, and counts them
 * for a pending-items total. Each entity kind has a private query builder filtered on its dirty
 * flag (Updated, DoSend or DoSendToService) and, for most kinds, on a backend condition fixed in
 * the constructor. The public list and count methods run the same builder, so a list and its count
 * agree when run together. setAllSent reads those same lists and then clears their flags or stamps
 * send times, so the rows it handled drop out of the queries afterwards.
 */
package pl.bridavik.zamawiaj24.helpers;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor;
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent;
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventDao;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.EventLogDao;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValueDao;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.MessageDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.Remark;
import pl.bridavik.zamawiaj24.greendao.model.RemarkDao;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;
import pl.bridavik.zamawiaj24.greendao.model.VehicleDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.EmptyCondition;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SynchronizationDeviceTask;

public class SyncDefault implements SynchronizationDeviceTask.DataProvider {

    /**
     * SQL fragments that are constant false ("1 < 0") and constant true ("1 = 1"), added to where
     * clauses to switch a whole query off or leave it unchanged.
     */
    private final WhereCondition alwaysFalse;
    private final WhereCondition alwaysTrue;
    private final WhereCondition falseIfBackendless;
    /**
     * The flag conditions for visits and documents are reused by several queries, so they are
     * built once here.
     */
    private final WhereCondition wcVisit;
    private final WhereCondition wcDocument;

    public SyncDefault(DaoSession daoSession){
        wcVisit = VisitDao.Properties.DoSendToService.eq(true);
        wcDocument = DocumentDao.Properties.DoSendToService.eq(true);
        alwaysFalse = new EmptyCondition("1 < 0");
        alwaysTrue = new EmptyCondition("1 = 1");
        // Backendless mode is read once, here. Queries using falseIfBackendless do not see a later
        // change, while the query of documents of sent visits re-reads it on every call.
        falseIfBackendless = App.instance().isBackendless() ? alwaysFalse : alwaysTrue;
    }


    /**
     * Visits still to upload are those flagged for the service and never sent; in backendless
     * mode, as read at construction, the query matches nothing.
     */
    private QueryBuilder<Visit> createVisitQuery() {
        return App.instance()
                .db()
                .queryBuilder(Visit.class)
                .where(wcVisit, VisitDao.Properties.SentTime.isNull(), falseIfBackendless);
    }

    /**
     * Standalone documents to upload are flagged, attached to no visit and have no send time.
     * Unlike most queries here this one has no backend condition, so it still returns rows in
     * backendless mode, and getAllDocuments filters those rows itself.
     */
    private QueryBuilder<pl.bridavik.zamawiaj24.greendao.model.Document> createDocumentsQuery() {
        return App.instance()
                .db()
                .queryBuilder(pl.bridavik.zamawiaj24.greendao.model.Document.class)
                .where(wcDocument, DocumentDao.Properties.VisitOid.isNull(), DocumentDao.Properties.SendTime.isNull());
    }

    /**
     * Finds documents that are still waiting although their visit has already been sent. The
     * document side swaps the flag test for constant false in backendless mode, so the query then
     * returns no rows.
     */
    private QueryBuilder<pl.bridavik.zamawiaj24.greendao.model.Document> createDocumentsSentVisitButNotSentDocumentQuery() {
        QueryBuilder<pl.bridavik.zamawiaj24.greendao.model.Document> qDoc = App.instance()
                .db()
                .getDocumentDao()
                .queryBuilder()
                .where(App.instance().isBackendless() ? alwaysFalse : wcDocument, DocumentDao.Properties.VisitOid.isNotNull(), DocumentDao.Properties.SendTime.isNull());
        // The inner join on VisitOid keeps only documents whose visit row exists and has SentTime
        // set.
        qDoc
                .join(DocumentDao.Properties.VisitOid, Visit.class)
                .where(VisitDao.Properties.SentTime.isNotNull(), falseIfBackendless);
        return qDoc;
    }

    /**
     * Contractors with Updated set are picked up with no backend condition, so they are also found
     * in backendless mode.
     */
    private QueryBuilder<Contractor> createShopsQuery() {
        return App.instance()
                .db()
                .getContractorDao()
                .queryBuilder()
                .where(ContractorDao.Properties.Updated.eq(true));
    }
    /**
     * Contractors whose related items changed; unlike the plain Updated query above, the backend
     * condition can switch this one off.
     */
    private QueryBuilder<Contractor> createContractorUpdatedRelatedDetailsQuery() {
        return App.instance()
                .db()
                .getContractorDao()
                .queryBuilder()
                .where(ContractorDao.Properties.UpdatedRelatedItems.eq(true), falseIfBackendless);
    }

    private QueryBuilder<Detail> createDetailQuery() {
        return App.instance()
                .db()
                .getDetailDao()
                .queryBuilder()
                .where(ContractorDao.Properties.Updated.eq(true), falseIfBackendless);
    }
    private QueryBuilder<PoolAnswer> createPoolAnswerQuery() {
        return App.instance()
                .db()
                .getPoolAnswerDao()
                .queryBuilder()
                .where(PoolAnswerDao.Properties.DoSend.eq(true), falseIfBackendless);
    }
    private QueryBuilder<Trace> createTracesQuery() {
        return App.instance()
                .db()
                .getTraceDao()
                .queryBuilder()
                .where(TraceDao.Properties.Updated.eq(true), falseIfBackendless);
    }

    private QueryBuilder<Message> createMessageQuery() {
        return App.instance()
                .db()
                .getMessageDao()
                .queryBuilder()
                .where(MessageDao.Properties.DoSend.eq(true), falseIfBackendless);
    }

    private QueryBuilder<ConcessionContractor> createConcessionQuery() {
        return App.instance()
                .db()
                .getConcessionContractorDao()
                .queryBuilder()
                .where(ConcessionContractorDao.Properties.Updated.eq(true), falseIfBackendless);
    }

    private QueryBuilder<FeatureValue> createFeatureValuesQuery() {
        return App.instance()
                .db()
                .getFeatureValueDao()
                .queryBuilder()
                .where(FeatureValueDao.Properties.Updated.eq(true), falseIfBackendless);
    }

    private QueryBuilder<Remark> createRemarkQuery() {
        return App.instance()
                .db()
                .getRemarkDao()
                .queryBuilder()
                .where(RemarkDao.Properties.DoSend.eq(true), falseIfBackendless);
    }

    private QueryBuilder<EventLog> createEventLogQuery() {
        return App.instance()
                .db()
                .getEventLogDao()
                .queryBuilder()
                .where(EventLogDao.Properties.Updated.eq(true), falseIfBackendless);
    }
    private QueryBuilder<EmpScheduleEvent> createEmpScheduleEventQuery() {
        return App.instance()
                .db()
                .getEmpScheduleEventDao()
                .queryBuilder()
                .where(EmpScheduleEventDao.Properties.Updated.eq(true), falseIfBackendless);
    }
    private QueryBuilder<Vehicle> createVehiclesQuery(){
        return App.instance()
                .db()
                .getVehicleDao()
                .queryBuilder()
                .where(VehicleDao.Properties.Updated.eq(true), falseIfBackendless);
    }

    public long getNoVisitsWaiting() {
        return createVisitQuery().count();
    }

    @Override
    public List<Visit> getVisits() {
        // Falls back to an empty list so that getAllDocuments and setAllSent can iterate without a
        // null check.
        List<Visit> list = createVisitQuery().list();
        if (list == null) list = new ArrayList<>();
        return list;
    }

    public long getNoDocumentsWaiting() {
        // Counts only the two document queries; documents of unsent visits are not counted here,
        // because getNoVisitsWaiting counts those visits instead.
        return createDocumentsQuery().count() + createDocumentsSentVisitButNotSentDocumentQuery().count();
    }

    public long getNoPoolAnswer() {
        return createPoolAnswerQuery().count();
    }
    public long getNoTraces() {
        return createTracesQuery().count();
    }
    public long getNoConcessions() {
        return createConcessionQuery().count();
    }

    @Override
    public List<pl.bridavik.zamawiaj24.greendao.model.Document> getAllDocuments() {
        // Builds the upload list from three sources in order: standalone waiting documents,
        // waiting documents of already sent visits, and then every document of each unsent visit.
        List<pl.bridavik.zamawiaj24.greendao.model.Document> list = new ArrayList<>();
        List<pl.bridavik.zamawiaj24.greendao.model.Document> listDocuments = createDocumentsQuery().list();
        List<pl.bridavik.zamawiaj24.greendao.model.Document> listDocumentsSend = createDocumentsSentVisitButNotSentDocumentQuery().list();

        // In backendless mode a document is held back while its contractor or second contractor
        // still has Updated set; e.g. a document whose contractor2 is flagged is skipped until
        // that flag is cleared. The second list is always empty in this mode, because its query
        // uses constant false.
        if (App.instance().isBackendless()) {
            if (listDocuments != null)
                for (pl.bridavik.zamawiaj24.greendao.model.Document document : listDocuments) {
                    boolean insert = true;
                    insert = insert && (document.getContractor() == null || !document.getContractor().getUpdated());
                    insert = insert && (document.getContractor2() == null || !document.getContractor2().getUpdated());
                    if (insert)
                        list.add(document);
                }
            if (listDocumentsSend != null)
                for (pl.bridavik.zamawiaj24.greendao.model.Document document : listDocumentsSend) {
                    boolean insert = true;
                    insert = insert && (document.getContractor() == null || !document.getContractor().getUpdated());
                    insert = insert && (document.getContractor2() == null || !document.getContractor2().getUpdated());
                    if (insert)
                        list.add(document);
                }
        } else {
            list.addAll(listDocuments);
            list.addAll(listDocumentsSend);
        }

        // Documents of unsent visits are taken as they hang on the visit, without the
        // DoSendToService or SendTime tests that the queries apply.
        for (Visit visit : getVisits()) {
            list.addAll(visit.getDocuments());
        }

        return list;
    }

    public long getNoShopWaiting() {
        return createShopsQuery().count();
    }

    public long getNoContractorUpdatedRelatedDetailsWaiting() {
        return createContractorUpdatedRelatedDetailsQuery().count();
    }

    @Override
    public List<Contractor> getContractors() {
        // Passing the rows through a HashSet drops entries that are equal under Contractor's
        // equals and hashCode, and the returned order is not the query order.
        Set<Contractor> set = new HashSet<>(createShopsQuery().list());
        return new ArrayList<>(set);
    }

    @Override
    public List<Contractor> getContractorsRelatedDetailsChanged() {
        Set<Contractor> set = new HashSet<>(createContractorUpdatedRelatedDetailsQuery().list());
        return new ArrayList<>(set);
    }

    @Override
    public List<PoolAnswer> getPoolAnswers() {
        return createPoolAnswerQuery().list();
    }


    /**
     * Sums the per-kind counts. Feature values and vehicles have no counter here and are not part
     * of the total.
     */
    public long calcWaitingItems() {
        return getNoDocumentsWaiting() +
                getNoVisitsWaiting() +
                getNoShopWaiting() +
                getNoContractorUpdatedRelatedDetailsWaiting() +
                getNoPoolAnswer() +
                getNoTraces() +
                getNoConcessions() +
                getNoMessagesWaiting() +
                getNoEventLogsWaiting() +
                getEmpScheduleEventsWaiting() +
                getNoRemarksWaiting();
    }

    /**
     * Marks everything currently waiting as uploaded, writing each row with insertOrReplace.
     * Documents must be handled before visits: getAllDocuments reaches the documents of unsent
     * visits through getVisits, and once those visits have a SentTime, getVisits no longer returns
     * them, so their documents would stay unstamped.
     */
    public void setAllSent(){
        DaoSession session = App.instance().db();

        for (pl.bridavik.zamawiaj24.greendao.model.Document doc : getAllDocuments()) {
            // The offset is 1000 * 3600 * 24 * 33 = 2,851,200,000 ms, i.e. 33 days. The 1000L
            // literal keeps the product in long; as an int it would exceed 2,147,483,647 and wrap
            // around.
            doc.setSendTime(new Date(System.currentTimeMillis() - 1000L*3600*24*33)); //wysłane miesiąc temu
            session.insertOrReplace(doc);
        }

        for (Visit visit : getVisits()) {
            visit.setSentTime(new Date(System.currentTimeMillis() - 1000L*3600*24*33)); //wysłane miesiąc temu
            session.insertOrReplace(visit);
        }

        for (Contractor contractor : getContractors()) {
            contractor.setUpdated(false);
            session.insertOrReplace(contractor);
        }
        // This query runs after the loop above has written its rows, so a contractor that is in
        // both lists is written once by each loop, and each loop clears only its own flag.
        for (Contractor contractor : getContractorsRelatedDetailsChanged()) {
            contractor.setUpdatedRelatedItems(false);
            session.insertOrReplace(contractor);
        }
        for (PoolAnswer poolAnswer : getPoolAnswers()) {
            poolAnswer.setDoSend(false);
            session.insertOrReplace(poolAnswer);
        }
        for (Trace trace : getTraces()) {
            trace.setUpdated(false);
            session.insertOrReplace(trace);
        }
        for (ConcessionContractor concession : getConcessions()) {
            concession.setUpdated(false);
            session.insertOrReplace(concession);
        }
        for (Message msg : getMessages()) {
            msg.setDoSend(false);
            session.insertOrReplace(msg);
        }

        for (EventLog o : getEventLogs()) {
            o.setUpdated(false);
            session.insertOrReplace(o);
        }
        for (EmpScheduleEvent o : getEmpScheduleEvents()) {
            o.setUpdated(false);
            session.insertOrReplace(o);
        }
        for (Remark o : getRemarks()) {
            o.setDoSend(false);
            session.insertOrReplace(o);
        }
    }

    @Override
    public List<Trace> getTraces() {
        return createTracesQuery().list();
    }

    @Override
    public List<Message> getMessages() {
        return createMessageQuery().list();
    }

    public long getNoMessagesWaiting() {
        return createMessageQuery().count();
    }

    @Override
    public List<ConcessionContractor> getConcessions() {
        return createConcessionQuery().list();
    }

    @Override
    public List<FeatureValue> getFeatureValues() {
        // A feature value is kept when it has no document detail, when that detail has no
        // document, or when the document is flagged for the service; e.g. a value on a detail of
        // an unflagged document is left out.
        return Stream.of(createFeatureValuesQuery().list())
                .filter(o->o.getDocDetail()==null||o.getDocDetail().getDocument()==null||o.getDocDetail().getDocument().getDoSendToService())
                .toList();
    }

    @Override
    public List<Remark> getRemarks() {
        return createRemarkQuery().list();
    }

    @Override
    public List<EventLog> getEventLogs() {
        return createEventLogQuery().list();
    }

    @Override
    public List<EmpScheduleEvent> getEmpScheduleEvents() {
        return createEmpScheduleEventQuery().list();
    }

    @Override
    public List<Vehicle> getVehicles() {
        return createVehiclesQuery().list();
    }

    public long getNoEventLogsWaiting() {
        return createEventLogQuery().count();
    }
    public long getEmpScheduleEventsWaiting() {
        return createEmpScheduleEventQuery().count();
    }
    public long getNoRemarksWaiting() {
        return createRemarkQuery().count();
    }

}
