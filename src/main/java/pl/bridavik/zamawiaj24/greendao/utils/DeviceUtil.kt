/*
 * Reads a device's numeric answer from poll answers. For the device, the newest answer by answer
 * time is taken, either from any visit other than the given one (last read) or from the given
 * visit (current read). Both methods return 0.0 when no answer exists, so 0.0 also means nothing
 * was recorded.
 */
package pl.bridavik.zamawiaj24.greendao.utils

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Device
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao
import pl.bridavik.zamawiaj24.greendao.model.Visit

class DeviceUtil {

    companion object {
        fun getDeviceLastRead(db: DaoSession, device: Device, visit: Visit): Double {
            // Answers without a visit id are ignored.
            val pool = db.poolAnswerDao.queryBuilder().where(
                    PoolAnswerDao.Properties.DeviceOid.eq(device.oid),
                    PoolAnswerDao.Properties.VisitId.isNotNull,
                    PoolAnswerDao.Properties.VisitId.notEq(visit.id)).orderDesc(PoolAnswerDao.Properties.AnswerTime).limit(1).unique() ?: return 0.0

            // The first non-null double is used; if none exists or it is exactly 0.0, the first
            // non-null int is tried, so a double of 0.0 and an int of 42 give 42.0.
            val doubleValue = pool.poolAnswerQuestions.firstOrNull { it.doubleValue != null }?.doubleValue ?: 0.0
            return if (doubleValue == 0.0)
                pool.poolAnswerQuestions.firstOrNull { it.intValue != null }?.intValue?.toDouble() ?: 0.0
            else
                doubleValue
        }

        fun getDeviceCurrentRead(db: DaoSession, device: Device, visit: Visit): Double {
            val pool = db.poolAnswerDao.queryBuilder().where(
                    PoolAnswerDao.Properties.DeviceOid.eq(device.oid),
                    PoolAnswerDao.Properties.VisitId.isNotNull,
                    PoolAnswerDao.Properties.VisitId.eq(visit.id)).orderDesc(PoolAnswerDao.Properties.AnswerTime).limit(1).unique() ?: return 0.0

            // Applies the same value rule as the last read, but to the newest answer from this
            // visit.
            val doubleValue = pool.poolAnswerQuestions.firstOrNull { it.doubleValue != null }?.doubleValue ?: 0.0
            return if (doubleValue == 0.0)
                pool.poolAnswerQuestions.firstOrNull { it.intValue != null }?.intValue?.toDouble() ?: 0.0
            else
                doubleValue
        }
    }
}
