package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Feature
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa FeatureData do klasy w greendao
 * @param db baza danych
 */
class FeaturesSaveHelper(val db: DaoSession) : SaveHelper<FeatureData, Feature> {
    /**
     * Zapisuje definicje modułów do bazy
     */
    override fun saveInTx(dataEntities: List<FeatureData>?){
        // Null or empty input leaves stored features untouched, since deleteAll is never reached.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<Feature> = createDataBaseEntities(dataEntities)
        val dao = db.featureDao
        // The table ends up holding only this list's rows; entities are converted first, so a copy
        // failure deletes nothing.
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<FeatureData>): List<Feature> {
        return dataEntities.map { source  ->
            Feature().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
