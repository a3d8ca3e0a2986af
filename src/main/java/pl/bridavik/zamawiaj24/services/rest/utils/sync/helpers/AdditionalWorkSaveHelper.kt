/*
 * Replaces the whole local AdditionalWork table with rows built from downloaded
 * AdditionalWorkData.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.AdditionalWorkData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

class AdditionalWorkSaveHelper(private val db: DaoSession) : SaveHelper<AdditionalWorkData, AdditionalWork> {

    override fun saveInTx(dataEntities: List<AdditionalWorkData>?) {
        // A null or empty list returns early, so existing rows are kept rather than wiped.
        if (dataEntities.isNullOrEmpty()) {
            return
        }

        // Entities are built before deleteAll, so a failure in copyTo leaves the table untouched.
        val newEntities = createDataBaseEntities(dataEntities)
        val dao = db.additionalWorkDao
        dao.deleteAll()
        dao.insertOrReplaceInTx(newEntities)
    }

    override fun createDataBaseEntities(dataEntities: List<AdditionalWorkData>): List<AdditionalWork> {
        // Each data item (it) copies its fields into a fresh AdditionalWork (add).
        return dataEntities.map {
            AdditionalWork().also {
                add -> it.copyTo(add)
            }
        }.toList()
    }

}
