/*
 * Plain data holder for one Remark row, filled and read field by field by RemarkDao; it keeps no
 * DAO session or lazy relations, so it works fully detached.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Note written with an additional work; doSend marks it for the next upload.
 */
public class Remark {

    /**
     * Null until the row is inserted, then RemarkDao sets it to the SQLite row id; the column
     * behind it is named id.
     */
    private Long oid;
    private String notes;
    private boolean doSend;
    private String guid;

    public Remark() {
    }

    public Remark(Long oid, String notes, boolean doSend, String guid) {
        this.oid = oid;
        this.notes = notes;
        this.doSend = doSend;
        this.guid = guid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean getDoSend() {
        return doSend;
    }

    public void setDoSend(boolean doSend) {
        this.doSend = doSend;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

}
