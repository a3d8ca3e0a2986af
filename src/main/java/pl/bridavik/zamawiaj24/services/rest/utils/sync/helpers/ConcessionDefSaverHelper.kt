/*
 * Stores downloaded concession definitions and links each one to its Detail rows. saveInTx wraps
 * save in a session transaction, while ConcessionsSaverHelper calls save directly inside its own
 * transaction. For each definition, save inserts or replaces the row. When the data lists
 * DetailOids, it clears every Detail link to that concession and then relinks the listed Details
 * found locally.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.ConcessionDef
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.DetailDao
import pl.bridavik.zamawiaj24.services.rest.model.ConcessionDefData

object ConcessionDefSaverHelper {

    fun saveInTx(db: DaoSession, concessionDefs: List<ConcessionDefData>?) {
        db.runInTx { save(db, concessionDefs) }
    }

    fun save(db: DaoSession, concessionDefsData: List<ConcessionDefData>?) {
        if (concessionDefsData == null) {
            return
        }

        // Loaded at most once, on the first definition with DetailOids, and keyed by Detail oid. A
        // stored Detail with a null oid makes !! throw.
        val details: Map<Long, Detail> by lazy {
            db.detailDao.loadAll()
                .associateBy { it.oid!! }
        }

        concessionDefsData.forEach { cd ->
            val concession = ConcessionDef().also(cd::copyTo)
            db.insertOrReplace(concession)

            // Null DetailOids leaves existing links as they are, while an empty list clears them
            // all.
            if (cd.DetailOids == null) {
                return@forEach
            }
            removeDetails(db, concession)
            saveConcessionDetails(db, cd, concession, details)
        }
    }

    private fun removeDetails(db: DaoSession, concession: ConcessionDef) {
        // Raw SQL nulls the column on every Detail row that points to this concession. If
        // concession.oid is null, the comparison matches no rows.
        db.database.execSQL(""" UPDATE Detail
            | SET ${DetailDao.Properties.ConcessionOid.columnName} = null
            | WHERE ${DetailDao.Properties.ConcessionOid.columnName} = ${concession.oid}
        """.trimMargin())
    }

    private fun saveConcessionDetails(
        db: DaoSession,
        concessionData: ConcessionDefData,
        concession: ConcessionDef,
        map: Map<Long, Detail>
    ) {
        val details = concessionData.DetailOids ?: return
        details.forEach { detailOid ->
            val detail = map[detailOid] ?: return@forEach
            detail.concessionOid = concession.oid
            db.detailDao.insertOrReplace(detail)
            // The link is also added to the in-memory details list of the concession.
            concession.details.add(detail)
        }
    }
}
