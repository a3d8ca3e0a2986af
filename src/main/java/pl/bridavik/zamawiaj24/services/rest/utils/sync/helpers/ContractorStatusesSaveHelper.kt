/*
 * Replaces all stored contractor statuses with the list received from the API, converting each
 * item to a greenDAO entity and writing the batch after clearing the table; null or empty input
 * changes nothing.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.ContractorStatusData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa ContractorStatusData do klasy w greendao
 * @param db baza danych
 */
class ContractorStatusesSaveHelper(val db: DaoSession) : SaveHelper<ContractorStatusData, ContractorStatus> {

    /**
     * Zapisuje statusy kontrahentów do bazy
     */
    override fun saveInTx(dataEntities: List<ContractorStatusData>?){
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<ContractorStatus> = createDataBaseEntities(dataEntities)
        val dao = db.contractorStatusDao
        dao.deleteAll()
        // insertOrReplaceInTx writes the whole batch in one transaction, and two items with the
        // same key end up as one row, the later one winning; deleteAll above is a separate call.
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<ContractorStatusData>):  List<ContractorStatus> {
        return dataEntities.map { source ->
            ContractorStatus().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
