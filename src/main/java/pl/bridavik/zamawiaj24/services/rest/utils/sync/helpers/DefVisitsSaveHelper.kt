package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefVisit
import pl.bridavik.zamawiaj24.services.rest.model.DefVisitData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa DefVisitData do klasy w greendao
 * @param db baza danych
 */
class DefVisitsSaveHelper(val db: DaoSession) : SaveHelper<DefVisitData, DefVisit> {
    /**
     * Zapisuje definicje wizyt do bazy
     */
    override fun saveInTx(dataEntities: List<DefVisitData>?){
        // Null or empty input returns before deleteAll, so existing visit definitions are not
        // wiped.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<DefVisit> = createDataBaseEntities(dataEntities)
        val dao = db.defVisitDao
        // After clearing, the table holds only rows from this list; conversion happens first, so a
        // copy failure deletes nothing.
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<DefVisitData>): List<DefVisit> {
        return dataEntities.map { source ->
            DefVisit().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
