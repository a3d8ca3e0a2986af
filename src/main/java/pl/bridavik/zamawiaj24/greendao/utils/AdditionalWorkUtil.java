/*
 * Deletes an AdditionalWork entity through the session's DAO, and does nothing when either the
 * session or the entity is null.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;

public class AdditionalWorkUtil {


    public static void deleteAdditionalWork(DaoSession daoSession, AdditionalWork additionalWork) {
        if (daoSession == null || additionalWork == null) return;
        daoSession.getAdditionalWorkDao().delete(additionalWork);
    }
}
