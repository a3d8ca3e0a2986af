/*
 * Replaces the stored contractor categories with a list from the API: saveInTx converts each item
 * through createDataBaseEntities, empties the table, then inserts the new rows in one transaction.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.ContractorCategoryData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa ContractorCategoryData do klasy w greendao
 * @param db baza danych
 */
class ContractorCategoriesSaveHelper(val db: DaoSession) : SaveHelper<ContractorCategoryData, ContractorCategory> {
    /**
     * Zapisuje kategorie kontrahentów do bazy
     */
    override fun saveInTx(dataEntities: List<ContractorCategoryData>?){
        // A null or empty list returns here, so the existing categories stay rather than being
        // cleared.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<ContractorCategory> = createDataBaseEntities(dataEntities)
        val dao = db.contractorCategoryDao
        // Deleting first makes the table hold only the new list: with 3 incoming items, at most 3
        // rows remain and every older row is gone.
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<ContractorCategoryData>): List<ContractorCategory> {
        return dataEntities.map { source ->
            ContractorCategory().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
