/*
 * Bundles warehouse documents with the data they refer to: users, contractors, document
 * definitions and feature values, each in its own public list. The class has no logic and serves
 * as the payload type of WarehouseDocumentsPackData.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData;
import pl.bridavik.zamawiaj24.services.rest.model.UserBasicData;

public class WarehouseDocumentsData {
    public List<DocumentData> DocumentsData;
    public List<UserBasicData> UsersData;
    public List<ContractorsData.ContractorData> Contractors;
    public List<DefDocumentData> DefDocData;
    public List<FeatureData.FeatureValueData> FeatureValuesData;
}
