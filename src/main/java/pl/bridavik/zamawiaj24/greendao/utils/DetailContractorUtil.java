/*
 * Maintains DetailContractor links, which pair a contractor with a detail and a quantity. It finds
 * the link in the contractor's cached list by detail guid, adds or updates it, removes it, and
 * formats its quantity. Changes set the contractor's related-items flag and update its row. A bulk
 * cleanup deletes links whose contractor guid matches no contractor, using SQL from DbUtil.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Objects;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractorDao;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.utils.Common;

public class DetailContractorUtil {

    private static final String TAG = "DetailContractorUtil";

    /**
     * Logs the generated DELETE, then runs it on the raw database. This is useful after
     * ContractorUtil.delete, which leaves link rows behind.
     */
    public static void removeUnusedRelationsForContractor(DaoSession daoSession) {
        String sql = DbUtil.buildUnusedRelationSQL(
                daoSession.getDetailContractorDao(),
                DetailContractorDao.Properties.ContractorGuid,
                daoSession.getContractorDao(),
                ContractorDao.Properties.Guid);
        Log.i(TAG, sql);
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * Creates the link when the contractor has none for this detail guid, adding it to the cached
     * list so later lookups find it. It then sets the quantity, saves the link, sets the
     * related-items flag and updates the contractor. Exceptions are only logged, so callers cannot
     * see a failed save.
     */
    public static void addDetailContractor(DaoSession daoSession, Contractor contractor, Detail selectedDetail, double selectedQuantity) {
        try {
            DetailContractor detc = getDetailContractor(contractor, selectedDetail);
            if (detc == null) {
                detc = DetailContractor.newInstance(daoSession, contractor, selectedDetail, selectedQuantity);

                contractor.getContractorDetails().add(detc);
                daoSession.insertOrReplace(detc);
            }
            // Runs for both new and existing links; for a new link this repeats the insert with
            // the same quantity.
            detc.setQuantity(selectedQuantity);
            daoSession.insertOrReplace(detc);
            contractor.setUpdatedRelatedItems(true);
            daoSession.update(contractor);
        } catch (Exception e) {
            Log.e(TAG, "Błąd aktualizacji towaru powiązanego kontrahenta", e);
        }

    }

    /**
     * Removes the link from the cached list and the database, then flags and updates the
     * contractor. A missing link changes nothing, and exceptions are only logged.
     */
    public static void removeDetailContractor(DaoSession daoSession, Contractor contractor, Detail selectedDetail) {
        try {
            DetailContractor detc = getDetailContractor(contractor, selectedDetail);
            if (detc != null) {
                contractor.getContractorDetails().remove(detc);
                DetailContractorDao detailContractorDao = daoSession.getDetailContractorDao();
                detailContractorDao.delete(detc);
                contractor.setUpdatedRelatedItems(true);
                daoSession.update(contractor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Błąd usuwania towaru powiązanego kontrahenta", e);
        }
    }

    @Nullable
    public static DetailContractor getDetailContractor(Contractor contractor, Detail selectedDetail) {
        if (selectedDetail == null || contractor == null)
            return null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (contractor.getContractorDetails().stream().anyMatch(p -> p.getDetail() != null && Objects.equals(p.getDetail().getGuid(), selectedDetail.getGuid()))) {
                return contractor.getContractorDetails().stream().filter(p -> p.getDetail() != null && Objects.equals(p.getDetail().getGuid(), selectedDetail.getGuid())).findFirst().get();
            } else {
                return null;
            }
        } else {
            for (DetailContractor dc : contractor.getContractorDetails()) {
                if (dc.getDetail() != null && Objects.equals(dc.getDetail().getGuid(), selectedDetail.getGuid()))
                    return dc;
            }
        }
        return null;
    }

    /**
     * Returns the linked quantity, or 0 when either argument is null, no link exists, its quantity
     * is null or the lookup throws.
     */
    public static double getDetailContractorQuantity(Contractor contractor, Detail detail) {
        if (contractor == null || detail == null)
            return 0D;
        try {
            DetailContractor detc = getDetailContractor(contractor, detail);
            if (detc != null && detc.getQuantity() != null)
                return detc.getQuantity();
        } catch (Exception e) {
        }
        return 0D;
    }
    /**
     * Formats the quantity with Common.getDecimalFormat(0). When longString is set and both the
     * detail and its unit exist, it appends the unit symbol after a space.
     */
    public static String getQuantityString(DFormatsBuffer dFormatsBuffer, DetailContractor dc, boolean longString) {
        double quantity = dc.getQuantity();
        String dstr = "";
        StringBuilder sb = new StringBuilder();
        sb.append(Common.getDecimalFormat(0).format(quantity));
        if (longString && dc.getDetail()!=null && dc.getDetail().getUnit()!=null) {
            sb.append(" " + dc.getDetail().getUnit().getSymbol());
        }
        dstr = sb.toString();
        return dstr;
    }
}
