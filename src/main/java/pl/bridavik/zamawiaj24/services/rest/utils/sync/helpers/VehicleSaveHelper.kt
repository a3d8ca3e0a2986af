/*
 * Replaces the stored vehicle and vehicle type with the single received vehicle, which leaves one
 * row in each table.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Vehicle
import pl.bridavik.zamawiaj24.greendao.model.VehicleType
import pl.bridavik.zamawiaj24.services.rest.model.VehicleData

class VehicleSaveHelper(private val db: DaoSession) {

    fun saveInTx(dataEntity: VehicleData?) {
        dataEntity?: return

        val vehicle = Vehicle()
        val vehicleType = VehicleType()
        // When type is null, the VehicleType stays blank but is still stored after the type table
        // is wiped.
        dataEntity.type?.let { it.copyTo(vehicleType) }
        dataEntity.copyTo(vehicle)

        val vehicleTypeDao = db.vehicleTypeDao
        vehicleTypeDao.deleteAll()
        vehicleTypeDao.insertOrReplaceInTx(vehicleType)

        val vehicleDao = db.vehicleDao
        vehicleDao.deleteAll()
        vehicleDao.insertOrReplaceInTx(vehicle)

    }
}
