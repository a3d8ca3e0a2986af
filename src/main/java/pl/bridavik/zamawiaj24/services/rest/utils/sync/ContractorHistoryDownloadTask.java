/*
 * Downloads one contractor's visit and document history from Supabase and stores only the rows not
 * yet present locally, reporting progress and a summary message. execute does nothing unless the
 * app is in Supabase mode. Otherwise it authenticates, fills a HistoryData in one call and hands
 * it to progressData. progressData saves visits before documents inside a single database
 * transaction, so a document can link to a visit inserted moments earlier, and saveDocuments calls
 * saveDocDetails for each document it inserts. The four counters filled along the way feed both
 * the final message and the public getters.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.database.SQLException;

import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.UnitDao;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.HistoryData;
import pl.bridavik.zamawiaj24.services.rest.model.VisitData;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;

public class ContractorHistoryDownloadTask extends TaskProgressV2 {

    /**
     * Indexes of the three ProgressHelper steps, in the order they are added in execute;
     * calcProgressInt and setLenght take these indexes.
     */
    private final static int PH_CONN = 0;
    private final static int PH_SAVE_VISIT = 1;
    private final static int PH_SAVE_DOCUMENT = 2;

    private final App app;
    private final String contractorGuid;
    private final SupabaseDownloader supabaseDownloader;
    /**
     * Downloaded counts are list sizes, including rows later skipped as null, blank or already
     * stored; inserted counts grow only after an insert call returns.
     */
    private int downloadedVisitsCount;
    private int insertedVisitsCount;
    private int downloadedDocumentsCount;
    private int insertedDocumentsCount;
    private ProgressHelper progressHelper;

    public ContractorHistoryDownloadTask(App app, String contractorGuid) {
        this.app = app;
        this.contractorGuid = contractorGuid;
        supabaseDownloader = new SupabaseDownloader(app);
    }

    @Override
    protected void execute() throws Exception {
        if (!app.isSupabase()) {
            return;
        }

        // Steps are registered in the same order as the PH_ constants, because progress is later
        // looked up by those indexes.
        progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1.0f) // PH_CONN
                .addStep(1.0f, 1.0f) // PH_SAVE_VISIT
                .addStep(1.0f, 1.0f) // PH_SAVE_DOCUMENT
                .build();

        setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(PH_CONN, 0.3f));

        HistoryData data = new HistoryData();
        UserLogged userLogged = app.getUserLogged();

        // With no logged user the owner oid is passed on as null rather than failing here.
        Long ownerContractorOid = (userLogged == null) ? null : userLogged.getOid();

        // Authentication is ensured before the history request, which fills data in place rather
        // than returning a new object.
        supabaseDownloader.ensureAuthenticatedBlocking();
        supabaseDownloader.getContractorHistoryBlocking(contractorGuid, data, ownerContractorOid);

        setProgress(app.getString(R.string.savingVisits__, 0, 0), progressHelper.calcProgressInt(PH_CONN, 1.0f));

        progressData(data);

        // The four counts are passed to the string resource in this order: downloaded visits,
        // inserted visits, downloaded documents, inserted documents.
        this.message = app.getString(R.string.downloadContractorHistoryResult__,
                downloadedVisitsCount,
                insertedVisitsCount,
                downloadedDocumentsCount,
                insertedDocumentsCount);
    }

    /**
     * The downloaded counts are set before the transaction, so they reflect the server response
     * even if saving fails. If any insert throws, endTransaction runs without
     * setTransactionSuccessful and every row written in this run is rolled back.
     */
    private void progressData(HistoryData data) throws SQLException {
        if (data == null) return;

        downloadedVisitsCount = (data.VisitsData == null) ? 0 : data.VisitsData.size();
        downloadedDocumentsCount = (data.DocumentsData == null) ? 0 : data.DocumentsData.size();

        DaoSession db = App.instance().db();

        db.getDatabase().beginTransaction();
        try {
            // Visits go first because saveDocuments and saveDocDetails look visits up by guid, and
            // only visits already inserted in this transaction can be found.
            saveVisits(db, data.VisitsData);
            saveDocuments(db, data.DocumentsData);

            db.getDatabase().setTransactionSuccessful();
        } finally {
            db.getDatabase().endTransaction();
        }
    }

    /**
     * Inserts each visit whose guid is non-empty and not yet stored, counting each insert.
     * Example: four downloaded visits, one null and one already stored locally, give two inserts
     * and insertedVisitsCount 2.
     */
    private void saveVisits(DaoSession db, List<VisitData> visits) {
        if (visits == null || visits.isEmpty()) return;

        VisitData iVisits;

        int all = visits.size();
        progressHelper.setLenght(PH_SAVE_VISIT, all);
        for (int i = 0; i < all; i++) {
            iVisits = visits.get(i);

            // The label shows the 1-based position, so i = 2 of 10 shows 3 of 10. It is set before
            // the skip checks, so skipped rows still advance the label.
            setProgress(app.getString(R.string.savingVisits__, (i + 1), all), progressHelper.calcProgressInt(PH_SAVE_VISIT, 0f));

            if (iVisits == null) continue;
            if (Common.isNullOrEmpty(iVisits.getGuid())) continue;

            // skip visits already stored locally
            if (db.getVisitDao().queryBuilder()
                    .where(VisitDao.Properties.Guid.eq(iVisits.getGuid()))
                    .limit(1)
                    .unique() != null) continue;

            Visit entity = new Visit();
            entity.setDoSendToService(false);
            iVisits.copyTo(entity);

            // Set again after copyTo, so the flag ends up false whatever copyTo writes.
            entity.setDoSendToService(false);
            // A missing sent time falls back to the visit date; an existing one is kept.
            entity.setSentTime(entity.getSentTime() != null ? entity.getSentTime() : entity.getDate());

            db.insert(entity);
            insertedVisitsCount++;
        }
    }

    /**
     * Uses the same skip rules as saveVisits. It then links each document to its definition and
     * visit when those exist locally, inserts it and saves its lines.
     */
    private void saveDocuments(DaoSession db, List<DocumentData> documents) {
        if (documents == null || documents.isEmpty()) return;

        DocumentData iDocument;

        int all = documents.size();
        progressHelper.setLenght(PH_SAVE_DOCUMENT, all);
        for (int i = 0; i < all; i++) {
            iDocument = documents.get(i);

            setProgress(app.getString(R.string.savingDocuments__, (i + 1), all), progressHelper.calcProgressInt(PH_SAVE_DOCUMENT, 0f));

            if (iDocument == null) continue;
            if (Common.isNullOrEmpty(iDocument.getGuid())) continue;
            // skip documents already stored locally
            if (db.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Guid.eq(iDocument.getGuid()))
                    .limit(1)
                    .unique() != null) continue;

            Document entity = new Document();
            entity.setDoSendToService(false);
            entity = iDocument.copyTo(entity);
            entity.setDoSendToService(false);

            // An oid of -1 skips the definition lookup. A given oid with no local match leaves the
            // entity as copyTo filled it.
            if (iDocument.getDefDocumentOid() != -1L) {
                DefDocument defDocument = db.getDefDocumentDao().queryBuilder()
                        .where(DefDocumentDao.Properties.Oid.eq(iDocument.getDefDocumentOid()))
                        .limit(1)
                        .unique();

                if (defDocument != null) {
                    entity.setDefDocument(defDocument);
                    entity.setDefDocumentOid(defDocument.getOid());
                }
            }

            // The visit is matched by guid, so it can be one inserted earlier in this run; its
            // local id becomes visitOid.
            if (iDocument.getVisitGuid() != null) {
                Visit visit = db.getVisitDao().queryBuilder()
                        .where(VisitDao.Properties.Guid.eq(iDocument.getVisitGuid()))
                        .limit(1)
                        .unique();

                if (visit != null) {
                    entity.setVisit(visit);
                    entity.setVisitOid(visit.getId());
                }
            }

            // The insert must come before saveDocDetails, because each line takes entity.getId()
            // as its documentId.
            db.insert(entity);
            insertedDocumentsCount++;

            saveDocDetails(db, iDocument.getVisitGuid(), entity, iDocument.getDocDetailsData());
        }
    }

    /**
     * Inserts each line of one document whose guid is non-empty and not yet stored, linking it to
     * a product, a unit, the document and the visit matched by visitGuid. Lines are not counted in
     * any of the four totals.
     */
    private void saveDocDetails(DaoSession db, String visitGuid, Document entityDocument, DocDetailData[] details) {
        if (details == null || details.length < 1) return;

        DocDetail entityDoc = null;
        Detail detail = null;
        Unit docUnit = null;

        for (DocDetailData iDetail : details) {
            if (iDetail == null) continue;
            if (Common.isNullOrEmpty(iDetail.getGuid())) continue;

            // skip document lines already stored locally
            if (db.getDocDetailDao().queryBuilder()
                    .where(DocDetailDao.Properties.Guid.eq(iDetail.getGuid()))
                    .limit(1)
                    .unique() != null) continue;

            entityDoc = new DocDetail();
            entityDoc = iDetail.copyTo(entityDoc);

            // The product is found by oid when the oid is not -1, otherwise by guid. A given oid
            // that matches nothing does not fall back to the guid.
            if (iDetail.getDetailOid() != -1L) {
                detail = db.getDetailDao().queryBuilder()
                        .where(DetailDao.Properties.Oid.eq(iDetail.getDetailOid()))
                        .limit(1)
                        .unique();
            } else if (!Common.isNullOrEmpty(iDetail.getDetailGuid())) {
                detail = db.getDetailDao().queryBuilder()
                        .where(DetailDao.Properties.Guid.eq(iDetail.getDetailGuid()))
                        .limit(1)
                        .unique();
            } else {
                // The reset is needed because detail is declared outside the loop; without it, a
                // line with neither oid nor guid would inherit the previous line's product.
                detail = null;
            }

            if (detail != null) {
                entityDoc.setDetail(detail);
                entityDoc.setDetailOid(detail.getOid());
            }

            // As with the definition, an oid of -1 skips the unit lookup and an unmatched oid
            // leaves the copied values.
            if (iDetail.getDocUnitOid() != -1L) {
                docUnit = db.getUnitDao().queryBuilder()
                        .where(UnitDao.Properties.Oid.eq(iDetail.getDocUnitOid()))
                        .limit(1)
                        .unique();

                if (docUnit != null) {
                    entityDoc.setDocUnit(docUnit);
                    entityDoc.setDocUnitOid(docUnit.getOid());
                }
            }

            if (entityDocument != null) {
                entityDoc.setDocument(entityDocument);
                entityDoc.setDocumentId(entityDocument.getId());
            }

            // The visit is looked up again for every line and stored as the visit the line was
            // delivered at.
            if (visitGuid != null) {
                Visit visit = db.getVisitDao().queryBuilder()
                        .where(VisitDao.Properties.Guid.eq(visitGuid))
                        .limit(1)
                        .unique();

                if (visit != null) {
                    entityDoc.setDeliveredAtVisitId(visit.getId());
                    entityDoc.setDeliveredAtVisit(visit);
                }
            }

            db.insert(entityDoc);
        }
    }

    /**
     * These read zero if the app is not in Supabase mode or the response held no rows, since
     * execute returns before touching the counters.
     */
    public int getDownloadedVisitsCount() {
        return downloadedVisitsCount;
    }

    public int getInsertedVisitsCount() {
        return insertedVisitsCount;
    }

    public int getDownloadedDocumentsCount() {
        return downloadedDocumentsCount;
    }

    public int getInsertedDocumentsCount() {
        return insertedDocumentsCount;
    }
}
