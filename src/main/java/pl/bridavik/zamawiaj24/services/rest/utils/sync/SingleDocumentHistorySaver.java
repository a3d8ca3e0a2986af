/*
 * Saves one downloaded document and its lines into the local database inside a single transaction.
 * save returns false only for a null document or an empty guid; a document whose guid is already
 * stored counts as success, and nothing is written. The document is inserted before its lines so
 * each line can take its generated id. The definition, product and unit are linked only when found
 * locally, and the session cache is cleared whether saving succeeds or throws.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import pl.bridavik.zamawiaj24.App;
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
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.utils.Common;

public final class SingleDocumentHistorySaver {

    /**
     * The private constructor keeps the class usable only through its static methods.
     */
    private SingleDocumentHistorySaver() {
    }

    public static boolean save(App app, DocumentData documentData) {
        if (documentData == null || Common.isNullOrEmpty(documentData.getGuid())) return false;
        DaoSession db = app.db();
        db.getDatabase().beginTransaction();
        try {
            // The transaction is marked successful on this early return even though nothing was
            // written, so endTransaction commits instead of rolling back.
            if (db.getDocumentDao().queryBuilder().where(DocumentDao.Properties.Guid.eq(documentData.getGuid())).limit(1).unique() != null) {
                db.getDatabase().setTransactionSuccessful();
                return true;
            }
            Document document = documentData.copyTo(new Document());
            document.setDoSendToService(false);
            attachDefinition(db, document, documentData);
            db.insert(document);
            saveDetails(db, document, documentData.getDocDetailsData());
            db.getDatabase().setTransactionSuccessful();
            return true;
        } finally {
            db.getDatabase().endTransaction();
            db.clear();
        }
    }

    private static void attachDefinition(DaoSession db, Document document, DocumentData documentData) {
        // An oid of -1 leaves the document as copyTo filled it, and so does an oid with no local
        // match.
        if (documentData.getDefDocumentOid() == -1L) return;
        DefDocument def = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.Oid.eq(documentData.getDefDocumentOid()))
                .limit(1)
                .unique();
        if (def != null) {
            document.setDefDocument(def);
            document.setDefDocumentOid(def.getOid());
        }
    }

    /**
     * Lines with a null or empty guid, or a guid already stored, are skipped. A null array saves
     * no lines but keeps the inserted document.
     */
    private static void saveDetails(DaoSession db, Document document, DocDetailData[] details) {
        if (details == null) return;
        for (DocDetailData detailData : details) {
            if (detailData == null || Common.isNullOrEmpty(detailData.getGuid())) continue;
            if (db.getDocDetailDao().queryBuilder().where(DocDetailDao.Properties.Guid.eq(detailData.getGuid())).limit(1).unique() != null) continue;
            DocDetail detail = detailData.copyTo(new DocDetail());
            attachProduct(db, detail, detailData);
            attachUnit(db, detail, detailData);
            detail.setDocument(document);
            detail.setDocumentId(document.getId());
            db.insert(detail);
        }
    }

    private static void attachProduct(DaoSession db, DocDetail detail, DocDetailData detailData) {
        Detail product;
        // The guid is tried only when the oid is -1, so a given oid that matches no product leaves
        // the line unlinked.
        if (detailData.getDetailOid() != -1L) {
            product = db.getDetailDao().queryBuilder()
                    .where(DetailDao.Properties.Oid.eq(detailData.getDetailOid()))
                    .limit(1).unique();
        } else if (!Common.isNullOrEmpty(detailData.getDetailGuid())) {
            product = db.getDetailDao().queryBuilder()
                    .where(DetailDao.Properties.Guid.eq(detailData.getDetailGuid()))
                    .limit(1).unique();
        } else {
            product = null;
        }
        if (product != null) {
            detail.setDetail(product);
            detail.setDetailOid(product.getOid());
        }
    }

    private static void attachUnit(DaoSession db, DocDetail detail, DocDetailData detailData) {
        if (detailData.getDocUnitOid() == -1L) return;
        Unit unit = db.getUnitDao().queryBuilder()
                .where(UnitDao.Properties.Oid.eq(detailData.getDocUnitOid()))
                .limit(1).unique();
        if (unit != null) {
            detail.setDocUnit(unit);
            detail.setDocUnitOid(unit.getOid());
        }
    }
}
