/*
 * Applies a downloaded concession package inside one database transaction. save first removes old
 * data: either one contractor's concession links, or all links not flagged Updated plus every
 * concession definition. It then writes the new definitions and contractor links through the two
 * saver helpers, in that order.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.ConcessionsData

object ConcessionsSaverHelper {

    fun saveInTx(db: DaoSession, data: ConcessionsData?) {
        db.runInTx { save(db, data) }
    }

    private fun save(db: DaoSession, data: ConcessionsData?) {
        // Null data deletes and saves nothing.
        data ?: return

        if (data.OnlyOneContractor) {
            // If the contractor is not stored locally, the method returns before deleting or
            // saving anything.
            val contractor = db.contractorDao.load("${data.ContractorGuid}") ?: return
            db.concessionContractorDao.deleteInTx(contractor.concessions)
            // Cleared so the cached contractor no longer holds the deleted links.
            contractor.concessions.clear()
        } else {
            // Only links with Updated false are deleted, so rows with Updated true survive the
            // refresh. Cached entities stay attached to the session.
            db.concessionContractorDao.queryBuilder()
                .where(ConcessionContractorDao.Properties.Updated.eq(false))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
            db.concessionDefDao.deleteAll()
        }

        ConcessionDefSaverHelper.save(db, data.ConcessionDefs)
        ConcessionContractorSaverHelper.save(db, data.ConcessionContractors)
    }
}
