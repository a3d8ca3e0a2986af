/*
 * Replaces the whole warehouse table with a synced list. Each WarehouseData is copied into a new
 * Warehouse entity, then the DAO deletes all rows and inserts the new set.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Warehouse
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.WarehouseData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

class WarehouseSaveHelper(private val db: DaoSession) : SaveHelper<WarehouseData, Warehouse> {

    override fun saveInTx(dataEntities: List<WarehouseData>?) {
        // A null or empty list returns early, so existing warehouses are kept rather than wiped.
        if (dataEntities.isNullOrEmpty())
            return
        val list = createDataBaseEntities(dataEntities)
        val warehouseDao = db.warehouseDao
        warehouseDao.deleteAll()
        warehouseDao.insertOrReplaceInTx(list)
    }

    override fun createDataBaseEntities(dataEntities: List<WarehouseData>): List<Warehouse> {
        return dataEntities.map {
            val obj = Warehouse()
            it.copyTo(obj)
            obj
        }.toList()
    }

}
