/*
 * Replaces the whole local CashRegister table with rows built from downloaded CashRegisterData.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.CashRegister
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.CashRegisterData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

class CashRegisterSaveHelper(private val db: DaoSession) : SaveHelper<CashRegisterData, CashRegister> {


    override fun saveInTx(dataEntities: List<CashRegisterData>?) {
        // A null or empty list keeps the current registers instead of clearing the table.
        if (dataEntities.isNullOrEmpty()) {
            return
        }

        // Conversion happens before deleteAll, so a copy failure deletes nothing.
        val newEntities = createDataBaseEntities(dataEntities)
        val dao = db.cashRegisterDao
        dao.deleteAll()
        dao.insertOrReplaceInTx(newEntities)
    }

    override fun createDataBaseEntities(dataEntities: List<CashRegisterData>): List<CashRegister> {
        return dataEntities.map {
            // Each data item copies its fields into a fresh CashRegister.
            CashRegister().also { cr -> it.copyTo(cr) }
        }.toList()
    }
}
