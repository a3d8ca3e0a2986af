/*
 * Stores document definitions from the API by converting them to greenDAO DefDocument entities and
 * replacing the table contents with them, skipping the write when the list is null or empty.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefDocument
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa DefDocumentData do klasy w greendao
 * @param db baza danych
 */
class DefDocumentSaverHelper(val db: DaoSession) : SaveHelper<DefDocumentData, DefDocument> {
    /**
     * Zapisuje definicje dokumentów do bazy
     */
    override fun saveInTx(dataEntities: List<DefDocumentData>?){
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<DefDocument> = createDataBaseEntities(dataEntities)
        val dao = db.defDocumentDao
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<DefDocumentData>): List<DefDocument> {
        return dataEntities.map { source ->
            DefDocument().apply {
                // copyTo writes the source's values into the freshly created entity, which apply
                // then returns as the mapped element, so the result keeps the input order.
                source.copyTo(this)
            }
        }.toList()
    }
}
