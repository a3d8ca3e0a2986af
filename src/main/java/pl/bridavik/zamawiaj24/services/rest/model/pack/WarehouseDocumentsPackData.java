/*
 * Binds PackData's type parameter to WarehouseDocumentsData.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.WarehouseDocumentsData;

public class WarehouseDocumentsPackData extends PackData<WarehouseDocumentsData> {
}
