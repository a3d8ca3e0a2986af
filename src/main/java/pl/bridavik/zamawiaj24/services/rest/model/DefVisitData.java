/*
 * Holds the settings of one visit definition and transfers them field by field onto a DefVisit
 * entity through copyTo, with no validation. The fields are private and have no setters in this
 * class, so copyTo only reads values that were placed in the object by other means.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.external.types.VisitType;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class DefVisitData implements EntityData<DefVisit> {
    private Long Oid;
    private String Name;
    private String Symbol;
    private String NumberingFormat;
    private int NumberingPeriod;
    /**
     * Numeric visit type id; copyTo turns it into a VisitType through VisitType.getFromId rather
     * than storing the number.
     */
    private int VisitTypeOid;
    private int No;
    private int EffortPoints;
    private boolean IsDefault;
    private boolean MobileShowAsButton;
    private boolean ContractorStatusChangeRequired;
    /**
     * Nullable, unlike the boolean flags around it, so an absent status reaches the entity as
     * null.
     */
    private Long ContractorStatusOid;
    private boolean NextDayPlanRequired;
    private boolean NoteRequired;
    private boolean PhotoRequired;
    private boolean PhotoBeforeVisitRequired;
    private Long PhotoBeforeVisitCategoryOid;
    private boolean RequiredPoolCompletedBeforeDoc;
    private Long DefDocumentOid;
    private boolean ContractorSelectionRequired;

    @Override
    public void copyTo(DefVisit entity) {
        entity.setOid(Oid);
        entity.setName(Name);
        entity.setSymbol(Symbol);
        entity.setNumberingFormat(NumberingFormat);
        entity.setNumberingPeriod(NumberingPeriod);
        entity.setVisitType(VisitType.getFromId(VisitTypeOid));
        entity.setNo(No);
        entity.setEffortPoints(EffortPoints);
        entity.setIsDefault(IsDefault);
        entity.setMobileShowAsButton(MobileShowAsButton);
        entity.setContractorStatusChangeRequired(ContractorStatusChangeRequired);
        entity.setContractorStatusOid(ContractorStatusOid);
        entity.setNextDayPlanRequired(NextDayPlanRequired);
        entity.setNoteRequired(NoteRequired);
        entity.setPhotoRequired(PhotoRequired);
        entity.setPhotoBeforeVisitRequired(PhotoBeforeVisitRequired);
        entity.setPhotoBeforeVisitCategoryOid(PhotoBeforeVisitCategoryOid);
        // The field is named RequiredPool... but the entity setter is setRequirePool..., so a
        // rename on either side must keep this pairing.
        entity.setRequirePoolCompletedBeforeDoc(RequiredPoolCompletedBeforeDoc);
        entity.setDefDocumentOid(DefDocumentOid);
        entity.setContractorSelectionRequired(ContractorSelectionRequired);
    }
}
