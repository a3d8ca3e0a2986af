/*
 * Plain holder for one ReadingInfo row: a pattern string tied to a contractor by guid and to a
 * document line by oid, both nullable; ReadingInfoDao maps these fields to columns and finds rows
 * by either reference. A null oid marks an object not yet inserted, and the DAO fills it from the
 * row id on insert.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Meter-reading pattern of a contractor's document line: device names joined by +, -, * or /.
 */
public class ReadingInfo {

    private Long oid;
    private String pattern;
    private String contractorGuid;
    private Long docDetailOid;

    public ReadingInfo() {
    }

    public ReadingInfo(Long oid, String pattern, String contractorGuid, Long docDetailOid) {
        this.oid = oid;
        this.pattern = pattern;
        this.contractorGuid = contractorGuid;
        this.docDetailOid = docDetailOid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public Long getDocDetailOid() {
        return docDetailOid;
    }

    public void setDocDetailOid(Long docDetailOid) {
        this.docDetailOid = docDetailOid;
    }

}
