/*
 * Gathers the definition sections of one sync response into nullable fields, one per section, each
 * staying null when not filled. Nothing here processes the data; SettingsData carries its own
 * initPrefs, which moves its part into Preferences and the database.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.CashRegisterData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.ContractorSyncData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.DefVisitSyncData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.FeatureSyncData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.PoolSyncData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.WarehouseData

class SyncDefinitionsData {

    var SettingsData: SalesmanSettingsData? = null
    var EmpScheduleData: EmpScheduleData? = null

    /**
     * List sections stay null rather than empty when not filled, so callers must null-check before
     * iterating or counting them.
     */
    var CashRegistersData: List<CashRegisterData>? = null
    var WarehousesData: List<WarehouseData>? = null
    var VehicleData: VehicleData? = null

    var PictureCategoriesData: List<PictureCategoryData>? = null
    var ConcessionDefs: List<ConcessionDefData>? = null
    var LicenseData: LicenseData? = null
    var DefVisitSyncData: DefVisitSyncData? = null
    var ContractorSyncData: ContractorSyncData? = null
    var PoolSyncData: PoolSyncData? = null
    var FeatureSyncData: FeatureSyncData? = null
    var DefDocumentsData: List<DefDocumentData>? = null

    var AdditionalWorksData: List<AdditionalWorkData>? = null
}
