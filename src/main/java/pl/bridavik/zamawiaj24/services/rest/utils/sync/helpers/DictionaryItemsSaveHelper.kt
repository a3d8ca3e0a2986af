/*
 * Saves dictionary items, which DictionariesSaveHelper.saveItems collects and tags with their
 * parent dictionary's oid, as greenDAO DictionaryItems entities in a single transaction.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems
import pl.bridavik.zamawiaj24.services.rest.model.DictionaryData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa DictionaryItemData do klasy w greendao
 * @param db baza danych
 */
class DictionaryItemsSaveHelper(val db: DaoSession) : SaveHelper<DictionaryData.DictionaryItemData, DictionaryItems> {
    /**
     * Zapisuje definicje elemetów słownika do bazy
     */
    override fun saveInTx(dataEntities: List<DictionaryData.DictionaryItemData>?){
        // saveItems can pass an empty list when no dictionary has items, and then nothing is
        // written.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<DictionaryItems> = createDataBaseEntities(dataEntities)
        val dao = db.dictionaryItemsDao
        // There is no deleteAll here: rows absent from this batch stay in the table, and only rows
        // sharing a key with an incoming item are replaced.
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
     override fun createDataBaseEntities(dataEntities: List<DictionaryData.DictionaryItemData>):List<DictionaryItems> {
        return dataEntities.map { source  ->
            DictionaryItems().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
