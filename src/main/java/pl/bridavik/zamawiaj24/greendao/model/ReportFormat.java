/*
 * Holds one print layout row (its name, whether it is the default, its body text, title and
 * footer), filled and read field by field by ReportFormatDao. It implements Serializable so it can
 * be written out as part of another serialized object.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

/**
 * Print layout assigned to a contractor. Serializable because a Contractor keeps its loaded report
 * format in its serialized form.
 */
public class ReportFormat implements Serializable {

    /**
     * Fixed version number, so serialized instances still load after edits that keep the field
     * layout compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until inserted; ReportFormatDao then sets it to the SQLite row id.
     */
    private Long oid;
    private String name;
    private boolean isDefault;
    private String txtData;
    private String title;
    private String footer;

    public ReportFormat() {
    }

    public ReportFormat(Long oid, String name, boolean isDefault, String txtData, String title, String footer) {
        this.oid = oid;
        this.name = name;
        this.isDefault = isDefault;
        this.txtData = txtData;
        this.title = title;
        this.footer = footer;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getTxtData() {
        return txtData;
    }

    public void setTxtData(String txtData) {
        this.txtData = txtData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

}
