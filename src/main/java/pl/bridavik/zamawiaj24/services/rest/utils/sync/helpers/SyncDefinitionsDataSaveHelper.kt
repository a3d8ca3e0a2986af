/*
 * Writes a full definitions sync response to the local store by handing each section to its own
 * helper in a fixed order. It then stores the settings and license data in the app preferences.
 * Sections are read through safe calls, so a missing parent section passes null to the helper.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData

class SyncDefinitionsDataSaveHelper(private val db: DaoSession) {

    fun saveInTx(syncDefinitionsData: SyncDefinitionsData?) {
        // A null response writes nothing at all, including the preferences.
        syncDefinitionsData ?: return

        DictionariesSaveHelper(db).saveInTx(syncDefinitionsData.PoolSyncData?.Dictionaries)
        DictionaryItemsSaveHelper(db).saveInTx(syncDefinitionsData.PoolSyncData?.DictionaryItemsData)
        PictureCategoriesSaver(db).saveInTx(syncDefinitionsData.PictureCategoriesData)
        ContractorCategoriesSaveHelper(db).saveInTx(syncDefinitionsData.ContractorSyncData?.ContractorCategoriesData)
        ContractorStatusesSaveHelper(db).saveInTx(syncDefinitionsData.ContractorSyncData?.ContractorStatusesData)
        PaymentTypesSaveHelper(db).saveInTx(syncDefinitionsData.ContractorSyncData?.PaymentTypesData)
        // Only pools are wrapped in a transaction here, so all the per-pool inactive updates,
        // entity writes and link rebuilds commit or roll back together.
        db.runInTx {
            PoolsSaveHelper(db).saveInTx(syncDefinitionsData.PoolSyncData?.Pools)
        }

        FeaturesSaveHelper(db).saveInTx(syncDefinitionsData.FeatureSyncData?.Features)

        DefDocumentSaverHelper(db).saveInTx(syncDefinitionsData.DefDocumentsData)

        DefVisitsSaveHelper(db).saveInTx(syncDefinitionsData.DefVisitSyncData?.DefVisitsData)
        DefVisitTabsSaveHelper(db).saveInTx(syncDefinitionsData.DefVisitSyncData?.DefVisitTabsData)

        FeatureLinksSaveHelper(db).saveInTx(syncDefinitionsData.FeatureSyncData?.Links)

        AdditionalWorkSaveHelper(db).saveInTx(syncDefinitionsData.AdditionalWorksData)

        WarehouseSaveHelper(db).saveInTx(syncDefinitionsData.WarehousesData)
        CashRegisterSaveHelper(db).saveInTx(syncDefinitionsData.CashRegistersData)

        // Preferences come from the App singleton rather than from db, and the settings receive
        // both the session and the preferences.
        val prefs = App.instance().prefs()
        syncDefinitionsData.SettingsData?.initPrefs(db, prefs)

        syncDefinitionsData.LicenseData?.saveLicense(prefs)

        ConcessionDefSaverHelper.saveInTx(db, syncDefinitionsData.ConcessionDefs)

        VehicleSaveHelper(db).saveInTx(syncDefinitionsData.VehicleData)

        EmpScheduleDataSaverHelper(db).saveInTx(syncDefinitionsData.EmpScheduleData?.EmpScheduleEventTypes)
    }
}
