/*
 * Saves a vehicle through greenDAO's insertOrReplace inside a session transaction, so a row with
 * the same key is overwritten rather than added again.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;

public class VehicleUtil {

    public static void insertOrReplaceInTx(final DaoSession daoSession, final Vehicle vehicle) {
        daoSession.runInTx(() -> insertOrReplace(daoSession, vehicle));
    }

    private static void insertOrReplace(final DaoSession daoSession, final Vehicle vehicle) {
        daoSession.getVehicleDao().insertOrReplace(vehicle);
    }
}
