/*
 * Carries one additional-work record in REST form and writes it onto a local AdditionalWork entity
 * through copyTo. The numeric computing type id is converted with ComputingType.getFromValue on
 * the way, and every other field is copied unchanged.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.external.types.ComputingType;
import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class AdditionalWorkData implements EntityData<AdditionalWork> {
    private Long Oid;
    private String Name;
    private double EffortPoints;
    private boolean DocumentNeeded;
    private int ComputingTypeOid;

    @Override
    public void copyTo(AdditionalWork additionalWork) {
        additionalWork.setOid(Oid);
        additionalWork.setName(Name);
        additionalWork.setEffortPoints(EffortPoints);
        additionalWork.setDocumentNeeded(DocumentNeeded);
        additionalWork.setComputingType(ComputingType.getFromValue(ComputingTypeOid));
    }

}
