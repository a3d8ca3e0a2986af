/*
 * Groups the contractor categories, contractor statuses and payment types that travel together in
 * one sync payload, as public list fields with no logic.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.ContractorCategoryData;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorStatusData;
import pl.bridavik.zamawiaj24.services.rest.model.PaymentTypeData;

public class ContractorSyncData {
    public List<ContractorCategoryData> ContractorCategoriesData;
    public List<ContractorStatusData> ContractorStatusesData;
    public List<PaymentTypeData> PaymentTypesData;
}
