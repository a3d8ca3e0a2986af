/*
 * Builds, from a local Contractor, a payload that names the contractor by guid. It lists the guids
 * of its linked details and, for each detail-contractor link, the detail guid with its quantity.
 * initFrom is the only builder: it walks contractor.getDetails() and then
 * contractor.getContractorDetails().
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;

public class ContractorDetailData {

    public String ContractorGuid;
    public List<String> DetailGuids;
    public List<ContractorDetailQuantity> ContractorDetails;


    /**
     * One entry per detail-contractor link, holding the quantity as a primitive double.
     */
    private static class ContractorDetailQuantity {

        public ContractorDetailQuantity(String detailGuid, double quantity) {
            DetailGuid = detailGuid;
            Quantity = quantity;
        }

        public String DetailGuid;
        public double Quantity;
    }


    public static ContractorDetailData initFrom(Contractor contractor) {
        ContractorDetailData contractorDetailData = new ContractorDetailData();
        contractorDetailData.ContractorGuid = contractor.getGuid();
        // Both lists start empty, so a contractor with no details or links yields empty lists
        // rather than null fields.
        contractorDetailData.DetailGuids = new ArrayList<>();
        contractorDetailData.ContractorDetails = new ArrayList<>();
        for (Detail detail : contractor.getDetails()) {
            contractorDetailData.DetailGuids.add(detail.getGuid());
        }
        // A null quantity is sent as 0.0. For example, a link whose detail guid is g and whose
        // quantity is null becomes the entry (g, 0.0).
        for (DetailContractor detailContractor: contractor.getContractorDetails())
            contractorDetailData.ContractorDetails.add(new ContractorDetailQuantity(detailContractor.getDetail().getGuid(), detailContractor.getQuantity() != null? detailContractor.getQuantity().doubleValue() : 0.0));
        return contractorDetailData;
    }
}
