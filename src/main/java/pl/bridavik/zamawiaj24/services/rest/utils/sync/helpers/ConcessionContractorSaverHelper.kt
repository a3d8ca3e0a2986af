package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.ConcessionContractorData

object ConcessionContractorSaverHelper {

    /**
     * Wraps save in one transaction. Callers already inside a transaction call save directly.
     */
    fun saveInTx(db: DaoSession, data: List<ConcessionContractorData>?) {
        db.runInTx { save(db, data) }
    }

    fun save(db: DaoSession, data: List<ConcessionContractorData>?) {
        if (data == null) {
            return
        }

        val concessionContractors = data.mapNotNull {
            val concessionContractor = db.concessionContractorDao.load(it.Guid?.toString())
            val isUpdated = concessionContractor?.updated ?: false
            // A locally updated row is kept unless the incoming one is accepted. Skipped items are
            // not written at all.
            if (isUpdated && !it.IsAccepted) {
                return@mapNotNull null
            }
            (concessionContractor ?: ConcessionContractor()).also(it::copyTo)
        }
        db.concessionContractorDao.insertInTx(concessionContractors)
    }
}
