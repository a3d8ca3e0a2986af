package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData

class SyncDefinitionsDataSaveHelper(private val db: DaoSession) {

    fun saveInTx(syncDefinitionsData: SyncDefinitionsData?) {
        // Null input saves nothing. A missing section passes null to its helper.
        syncDefinitionsData ?: return

        DictionariesSaveHelper(db).saveInTx(syncDefinitionsData.poolSyncData?.Dictionaries)
        DictionaryItemsSaveHelper(db).saveInTx(syncDefinitionsData.poolSyncData?.DictionaryItemsData)
        PictureCategoriesSaver(db).saveInTx(syncDefinitionsData.pictureCategoriesData)
        ContractorCategoriesSaveHelper(db).saveInTx(syncDefinitionsData.contractorSyncData?.ContractorCategoriesData)
        ContractorStatusesSaveHelper(db).saveInTx(syncDefinitionsData.contractorSyncData?.ContractorStatusesData)
        PaymentTypesSaveHelper(db).saveInTx(syncDefinitionsData.contractorSyncData?.PaymentTypesData)
        // Pools and their link rows are saved in one transaction, so a failure rolls back every
        // pool change.
        db.runInTx {
            // Runs after contractor categories, whose oids the pool link rows store.
            PoolsSaveHelper(db).saveInTx(syncDefinitionsData.poolSyncData?.Pools)
        }

        FeaturesSaveHelper(db).saveInTx(syncDefinitionsData.featureSyncData?.Features)

        DefDocumentSaverHelper(db).saveInTx(syncDefinitionsData.defDocumentsData)

        DefVisitsSaveHelper(db).saveInTx(syncDefinitionsData.defVisitSyncData?.DefVisitsData)
        DefVisitTabsSaveHelper(db).saveInTx(syncDefinitionsData.defVisitSyncData?.DefVisitTabsData)

        FeatureLinksSaveHelper(db).saveInTx(syncDefinitionsData.featureSyncData?.Links)

        AdditionalWorkSaveHelper(db).saveInTx(syncDefinitionsData.additionalWorksData)

        WarehouseSaveHelper(db).saveInTx(syncDefinitionsData.warehousesData)
        CashRegisterSaveHelper(db).saveInTx(syncDefinitionsData.cashRegistersData)

        // Settings and the license go to app preferences, not the database.
        val prefs = App.instance().prefs()
        syncDefinitionsData.settingsData?.initPrefs(db, prefs)

        syncDefinitionsData.licenseData?.saveLicense(prefs)

        ConcessionDefSaverHelper.saveInTx(db, syncDefinitionsData.concessionDefs)

        VehicleSaveHelper(db).saveInTx(syncDefinitionsData.vehicleData)

        EmpScheduleDataSaverHelper(db).saveInTx(syncDefinitionsData.empScheduleData?.EmpScheduleEventTypes)
    }
}
