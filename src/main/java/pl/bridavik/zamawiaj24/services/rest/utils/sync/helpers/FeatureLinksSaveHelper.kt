package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.FeatureLink
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

/**
 * Klasa FeatureLinkData do klasy w greendao
 * @param db baza danych
 */
class FeatureLinksSaveHelper(val db: DaoSession) : SaveHelper<FeatureData.FeatureLinkData, FeatureLink> {
    /**
     * Zapisuje definicje powiązań z modułami do bazy
     */
    override fun saveInTx(dataEntities: List<FeatureData.FeatureLinkData>?){
        // Null or empty input returns early, so stored feature links are kept instead of cleared.
        if(dataEntities.isNullOrEmpty()) return

        val databaseEntities: List<FeatureLink> = createDataBaseEntities(dataEntities)
        val dao = db.featureLinkDao
        // Clearing first drops links missing from this list; conversion runs before it, so a
        // failing copy leaves rows intact.
        dao.deleteAll()
        dao.insertOrReplaceInTx(databaseEntities)
    }

    /**
     * Konwertuje dane do formatu bazy danych
     */
    override fun createDataBaseEntities(dataEntities: List<FeatureData.FeatureLinkData>): List<FeatureLink> {
        return dataEntities.map { source  ->
            FeatureLink().apply {
                source.copyTo(this)
            }
        }.toList()
    }
}
