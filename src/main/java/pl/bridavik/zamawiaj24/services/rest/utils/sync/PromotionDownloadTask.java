/*
 * Refreshes the local promotion tables from the server. Nothing happens in Backendless mode;
 * Supabase mode downloads through SupabaseDownloader, and any other mode calls the REST service
 * with the logged user's oid. Both download paths end in saveDownloadedPromtoions. It first marks
 * stored active promotions that are missing from the download as inactive, then rewrites each
 * downloaded promotion together with its contractor links and detail rows. Errors on the REST path
 * are thrown as OnlyMessageException, while a failure on a single promotion is only logged.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.util.Log;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDao;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.PromotionPromotions_ContractorContractors;
import pl.bridavik.zamawiaj24.greendao.model.PromotionPromotions_ContractorContractorsDao;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.PromotionData;
import pl.bridavik.zamawiaj24.services.rest.model.PromotionDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.PromotionPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

public class PromotionDownloadTask extends TaskProgressV2 {

    private final App app;
    /**
     * The session is taken once at construction, so the task writes through the session that
     * app.db() returned then.
     */
    private final DaoSession db;
    private final SupabaseDownloader supabaseDownloader;

    public PromotionDownloadTask(App app) {
        this.app = app;
        db = app.db();
        supabaseDownloader = new SupabaseDownloader(app);
    }

    @Override
    protected void execute() throws Exception {
        if (app.isBackendless()) return;
        if (app.isSupabase()) {
            PromotionPackData promotionPack = new PromotionPackData();

            supabaseDownloader.ensureAuthenticatedBlocking();
            supabaseDownloader.getPromotionsBlocking(promotionPack);

            if (promotionPack != null) {
                List<PromotionData> promotionDataList = promotionPack.getData();
                db.runInTx(() -> saveDownloadedPromtoions(promotionDataList));
            }
            return;
        }

        // The Retrofit call runs synchronously on the current thread. getUserLogged() must be
        // non-null here, because its oid is read directly.
        Response<PromotionPackData> response = ServiceBuilder.createBridavikPROService(app)
                .getPromotions(app.getUserLogged().getOid()).execute();

        // An HTTP failure is turned into a message exception built from the response status
        // message.
        if (!response.isSuccessful()) {
            String message = app.getString(R.string.errServerConnection_, Common.valNotNull(response.message()));
            throw new OnlyMessageException(message);
        }

        PromotionPackData promotionPack = response.body();
        // A successful HTTP response can still carry an empty body or an application error code;
        // either one aborts before anything is saved.
        if (promotionPack == null) {
            throw new OnlyMessageException("Nieznany błąd");
        } else if (promotionPack.getErrorCode() != ErrorsREST.SUCCESS) {
            String message = Common.valNotNull(promotionPack.getMessage());
            throw new OnlyMessageException(message);
        }

        List<PromotionData> promotionDataList = promotionPack.getData();

        db.runInTx(() -> saveDownloadedPromtoions(promotionDataList));
    }

    /**
     * db.clear() after the transaction empties the session cache, so later reads load the
     * rewritten rows instead of cached entities.
     */
    private void saveDownloadedPromtoions(List<PromotionData> promotionDataList) {
        final PromotionDao promotionDao = db.getPromotionDao();
        db.runInTx(() -> {
            // Deactivation runs before the inserts and touches only stored promotions whose oid is
            // absent from the download.
            setOldPromotionsToInactive(promotionDao, promotionDataList);
            saveNewPromotions(db, promotionDataList);
        });
        db.clear();
    }

    /**
     * Each promotion is inserted or replaced by its key. Its contractor links and detail rows are
     * then deleted and inserted again. The try around each item lets one failing promotion be
     * logged and skipped without stopping the rest; rows it wrote before failing stay in the
     * transaction.
     */
    private void saveNewPromotions(DaoSession db, List<PromotionData> promotionDataList) {
        final PromotionDao promotionDao = db.getPromotionDao();
        for (PromotionData item : promotionDataList) {
            if (null == item) continue;

            try {
                Promotion promotion = new Promotion();
                item.copyTo(promotion);

                promotionDao.insertOrReplace(promotion);

                // Old links are deleted by promotion oid before the new ones are inserted, so a
                // contractor dropped from the promotion also disappears locally.
                db.getPromotionPromotions_ContractorContractorsDao().queryBuilder()
                        .where(PromotionPromotions_ContractorContractorsDao.Properties.PromotionOid.eq(promotion.getOid()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();

                for (String contractorGuid : item.getContractors()) {
                    PromotionPromotions_ContractorContractors pPC = new PromotionPromotions_ContractorContractors();
                    pPC.setContractorGuid(contractorGuid);
                    pPC.setPromotionOid(promotion.getOid());

                    db.insert(pPC);
                }

                db.getPromotionDetailDao().queryBuilder()
                        .where(PromotionDetailDao.Properties.PromotionOid.eq(promotion.getOid()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (PromotionDetailData dataDetail : item.getDetails()) {
                    PromotionDetail detail = new PromotionDetail();
                    dataDetail.copyTo(detail);
                    detail.setPromotionOid(promotion.getOid());
                    // The combined key lets insertOrReplace overwrite the same promotion and
                    // detail pair on the next download instead of adding a second row.
                    detail.setOid(makePromotionDetailOid(promotion.getOid(), detail.getDetailOid()));
                    db.insertOrReplace(detail);
                }

            } catch (Exception e) {
                Log.e("Z24", "Błąd przy pobieraniu promocji z Supabase", e);
            }
        }
    }

    /**
     * The promotion oid takes the upper 32 bits and the detail oid the lower ones, so two pairs of
     * oids below 2^32 never share an oid. Example: promotionOid 5, detailOid 7 gives 5 * 2^32 + 7.
     */
    private long makePromotionDetailOid(long promotionOid, long detailOid) {
        return (promotionOid << 32) + detailOid;
    }

    /**
     * Example: stored active oids 1, 2 and 3 with a download of 2, 3 and 4 mark only promotion 1
     * inactive; 4 is added afterwards by saveNewPromotions. Null oids in the download are dropped
     * before the set is built.
     */
    private void setOldPromotionsToInactive(PromotionDao promotionDao, List<PromotionData> promotionDataList) {
        List<Promotion> listStoredAndActive = promotionDao.queryBuilder()
                .where(PromotionDao.Properties.Inactive.eq(false))
                .list();

        Set<Long> usedPromitonOids_C = new HashSet<>(Stream.of(promotionDataList)
                .map(PromotionData::getOid)
                .withoutNulls()
                .toList());

        Stream.of(listStoredAndActive)
                .filter(promotion -> !usedPromitonOids_C.contains(promotion.getOid()))
                .forEach(promotion -> {
                    promotion.setInactive(true);
                    promotionDao.update(promotion);
                });
    }
}
