/*
 * Replaces the stored planner event types with the list from the API: each item becomes a new
 * greenDAO EmpScheduleEventType through createDataBaseEntities, the table is emptied, and the new
 * batch is inserted in one transaction.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventType
import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleEventTypeData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa EmpScheduleEventTypeData do klasy w greendao
 * @param db baza danych
 */
class EmpScheduleDataSaverHelper(val db: DaoSession) : SaveHelper<EmpScheduleEventTypeData, EmpScheduleEventType> {
    /**
     * Zapisuje definicje typów wydarzeń planera do bazy
     */
    override fun saveInTx(dataEntities: List<EmpScheduleEventTypeData>?){
        // Null or empty input leaves the existing event types in place.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<EmpScheduleEventType> = createDataBaseEntities(dataEntities)
        val dao = db.empScheduleEventTypeDao
        // Emptying the table before inserting removes event types the API no longer sends.
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<EmpScheduleEventTypeData>): List<EmpScheduleEventType> {
        return dataEntities.map { source  ->
            EmpScheduleEventType().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
