/*
 * Query and delete helpers for visits kept in the greenDAO session. Lookups return a single visit
 * or null. delete removes a visit's documents, photos, pool answers and event logs, clears links
 * to it from delivered document details, and only then removes the visit row. deleteInTx wraps
 * that sequence in one database transaction so it succeeds or fails as a whole.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.utils.Common;

public class VisitUtil {

    /**
     * True when at least one document definition has the report document type; the count query
     * avoids loading the rows.
     */
    public static boolean hasProductsInShopRepDefinition(DaoSession daoSession) {
        return daoSession.getDefDocumentDao()
                .queryBuilder().where(DefDocumentDao.Properties.DocumentType.eq(DocumentType.Report.getValue())).count() !=
                0;
    }

    /**
     * Looks up by primary key; unique() returns null when no visit has this id.
     */
    public static Visit getVisit(DaoSession daoSession, Long visitId) {
        QueryBuilder<Visit> qb = daoSession.queryBuilder(Visit.class);
        qb.where(VisitDao.Properties.Id.eq(visitId));
        return qb.limit(1).unique();
    }

    /**
     * Newest visit of the contractor by date, or null when the contractor has none.
     */
    public static Visit getLast(DaoSession daoSession, String contractorId) {
        return daoSession.getVisitDao().queryBuilder()
                .where(VisitDao.Properties.ContractorGuid.eq(contractorId))
                .orderDesc(VisitDao.Properties.Date)
                .limit(1).unique();
    }

    /**
     * Takes the newest visit dated after the cutoff from Common.addHours(now, -1). It returns null
     * when there is no such visit or the user closed its window.
     */
    public static Visit getLastNotClosedByUser(DaoSession daoSession) {
        Date yesterday = Common.addHours(new Date(), -1);
        Visit visit = daoSession.getVisitDao().queryBuilder()
                .where(VisitDao.Properties.Date.gt(yesterday))
                .orderDesc(VisitDao.Properties.Date)
                .limit(1).unique();
        if (visit != null && visit.getWindowClosedByUser())
            visit = null;
        return visit;
    }

    /**
     * The transaction is marked successful only if delete finishes without throwing;
     * endTransaction in finally then commits, and otherwise rolls back every removal made so far.
     */
    public static void deleteInTx(final DaoSession daoSession, final Visit visit) {
        daoSession.getDatabase().beginTransaction();
        try {
            delete(daoSession, visit);
            daoSession.getDatabase().setTransactionSuccessful();
        } finally {
            daoSession.getDatabase().endTransaction();
        }
    }

    /**
     * Child records go first, so no document, photo, answer or log is left pointing at a visit
     * that no longer exists.
     */
    public static void delete(DaoSession daoSession, Visit visit) {

        PoolAnswerUtil.delete(daoSession, visit.getPoolAnswers());
        for (Document doc : visit.getDocuments())
            DocumentUtil.deleteDocument(daoSession, doc);

        for (PictureData pictures : visit.getPhotos())
            daoSession.delete(pictures);

        for (PoolAnswer poolAnswer : visit.getPoolAnswers())
            PoolAnswerUtil.delete(daoSession, poolAnswer);

        for (EventLog eventLog : visit.getEventLogs())
            EventLogUtil.deleteEventLog(daoSession, eventLog);

        // Document details delivered at this visit belong to other documents, so they are kept:
        // only their link to the visit is set to null and saved.
        List<DocDetail> list = daoSession.getDocDetailDao().queryBuilder().where(DocDetailDao.Properties.DeliveredAtVisitId.eq(visit.getId())).list();
        if (!list.isEmpty()) {
            DocDetailDao docDetailDao = daoSession.getDocDetailDao();
            for (DocDetail dd : list){
                dd.setDeliveredAtVisit(null);
                docDetailDao.update(dd);
            }
        }
        daoSession.delete((Visit) visit);
    }

    /**
     * An unsent visit is always editable. A sent one is editable only when the preference for
     * editing sent documents is on.
     */
    public static boolean editableVisit(App app, Visit visit) {
        boolean isSent = visit.getSentTime() != null;
        return !isSent || app.prefs().isEditableDocSent();
    }

    public static void deleteDocument(DaoSession daoSession, Visit visit, Document item) {
        DocumentUtil.deleteDocument(daoSession, item);
        ((Document) item).delete();
        // Dropping the document from the visit's loaded list keeps the in-memory visit in step
        // with the database.
        visit.getDocuments().remove(item);
    }

    /**
     * The visit number comes first, followed by the contractor's filter strings when a contractor
     * is set.
     */
    public static ArrayList<String> getFilterStrings(Visit visit) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(visit.getNumber());
        if (visit.getContractor() != null) {
            strings.addAll(ContractorUtil.getFilterStrings(visit.getContractor()));
        }
        return strings;
    }
}
