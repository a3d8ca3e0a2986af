/*
 * Carries one tab of a visit definition, linked to it by DefVisitOid, and copies it onto a
 * DefVisitTab entity, filling in a default text color when none is given.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class DefVisitTabData implements EntityData<DefVisitTab> {
    private Long Oid;
    private int No;
    private Long DefVisitOid;
    private String Title;
    private String TabTag;
    private boolean Invisible;
    private String Steps;
    /**
     * Boxed so that a missing color arrives as null and can be told apart from a real ARGB value
     * such as 0.
     */
    private Integer StepsTextColor;

    @Override
    public void copyTo(DefVisitTab entity) {
        entity.setOid(Oid);
        entity.setNo(No);
        entity.setDefVisitOid(DefVisitOid);
        entity.setTitle(Title);
        entity.setTabTag(TabTag);
        entity.setInvisible(Invisible);
        entity.setSteps(Steps);
        // opaque black when no color is given
        entity.setStepsTextColor(StepsTextColor != null ? StepsTextColor : -16777216);
    }
}
