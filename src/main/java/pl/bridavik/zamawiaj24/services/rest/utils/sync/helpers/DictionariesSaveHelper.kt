package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Dictionary
import pl.bridavik.zamawiaj24.services.rest.model.DictionaryData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa DictionaryData do klasy w greendao
 * @param db baza danych
 */
class DictionariesSaveHelper(val db: DaoSession) : SaveHelper<DictionaryData, Dictionary> {
    /**
     * Zapisuje definicje słowników do bazy
     */
     override fun saveInTx(dataEntities: List<DictionaryData>?){
        // Null or empty input returns early, writing neither dictionaries nor items.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<Dictionary> = createDataBaseEntities(dataEntities)
        val dao = db.dictionaryDao
        // There is no deleteAll here, so dictionaries absent from this list stay stored, and rows
        // with a matching key are replaced.
        dao.insertOrReplaceInTx(databaseEntities)

        saveItems(dataEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<DictionaryData>): List<Dictionary> {
        return dataEntities.map { source  ->
            Dictionary().apply {
                source.copyTo(this)
            }
        }.toList()
    }

    /**
     * Zapisuje definicje elementów słownika do bazy
     * @param dictionaryDataList lista danych które otrzymaliśmy z api
     */
    private fun saveItems(dictionaryDataList: List<DictionaryData>){
        val items = arrayListOf<DictionaryData.DictionaryItemData>()
        dictionaryDataList
                .filterNot {
                    // Dictionaries without items are skipped; each kept item is tagged with its
                    // parent's oid before saving.
                    it.items.isNullOrEmpty()
                }.forEach { dictionary ->
                    dictionary.items.forEach { item ->
                        item.setDictionaryOid(dictionary.oid.toLong())
                        items.add(item)
                    }
                }

        // With no items collected, this call returns without writing.
        DictionaryItemsSaveHelper(db).saveInTx(items)
    }
}
