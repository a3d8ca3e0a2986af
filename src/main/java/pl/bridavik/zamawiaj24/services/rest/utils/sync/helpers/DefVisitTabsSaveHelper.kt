package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab
import pl.bridavik.zamawiaj24.services.rest.model.DefVisitTabData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa DefVisitTabData do klasy w greendao
 * @param db baza danych
 */
class DefVisitTabsSaveHelper(val db: DaoSession) : SaveHelper<DefVisitTabData, DefVisitTab> {
    /**
     * Zapisuje definicje zakładek wizyt do bazy
     */
    override fun saveInTx(dataEntities: List<DefVisitTabData>?){
        // Empty or null input leaves existing visit tab definitions in place, since deleteAll is
        // never reached.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<DefVisitTab> = createDataBaseEntities(dataEntities)
        val dao = db.defVisitTabDao
        // Deleting all rows drops tabs the list no longer contains; entities are converted above,
        // so a failed copy deletes nothing.
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<DefVisitTabData>): List<DefVisitTab> {
        return dataEntities.map { source ->
            DefVisitTab().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
