/*
 * Moves a contractor category between three shapes: the REST fields, the local ContractorCategory
 * entity written by copyTo, and a backendless category read by copyFrom, which never sets a
 * parent.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class ContractorCategoryData implements EntityData<ContractorCategory> {

    public Long Oid;
    public Long ParentCategory;
    public String Name;


    @Override
    public void copyTo(ContractorCategory contractorCategory) {
        contractorCategory.setOid(Oid);
        // Both null and -1 mean no parent, so either one is stored as a null parent oid.
        contractorCategory.setParentOid((ParentCategory==null ||ParentCategory==-1)?null:ParentCategory );
        contractorCategory.setName(Name);
    }

    public ContractorCategoryData copyFrom(pl.bridavik.zamawiaj24.backendless.model.ContractorCategory category) {
        Oid=category.getOid().longValue();
        Name = category.getName();
        ParentCategory=null;
        return this;
    }
}
