/*
 * Carries a reading pattern tied to a contractor; copyTo writes the id, pattern and contractor
 * guid onto a ReadingInfo, while DocDetailGuid is read separately through its getter.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.ReadingInfo;

public class ReadingInfoData {

    private Long Oid;
    private String Pattern;
    private String ContractorGuid;
    private String DocDetailGuid;

    public void copyTo (ReadingInfo readingInfo) {
        readingInfo.setOid(Oid);
        readingInfo.setPattern(Pattern);
        readingInfo.setContractorGuid(ContractorGuid);
    }

    public String getDocDetailGuid() {
        return DocDetailGuid;
    }
}
