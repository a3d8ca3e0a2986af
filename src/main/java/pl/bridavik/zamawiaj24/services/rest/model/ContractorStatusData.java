/*
 * Carries a contractor status from the REST payload onto the local ContractorStatus entity through
 * copyTo. copyFrom takes only the oid and name from a backendless status, leaving Color null and
 * both flags false on a new object.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class ContractorStatusData implements EntityData<ContractorStatus> {
    public Long Oid;
    public Integer Color;
    public String Name;
    public boolean ChangeOnVisitWithOrder;
    public boolean isDefault;


    @Override
    public void copyTo(ContractorStatus to) {
        to.setOid(Oid);
        to.setName(Name);
        to.setColor(Color);
        to.setIsDefault(isDefault);
        to.setChangeOnVisitWithOrder(ChangeOnVisitWithOrder);
    }

    public ContractorStatusData copyFrom(pl.bridavik.zamawiaj24.backendless.model.ContractorStatus status) {
        Oid=status.getOid().longValue();
        Name = status.getName();
        return this;
    }
}
