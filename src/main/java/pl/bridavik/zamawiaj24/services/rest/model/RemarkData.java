/*
 * Builds an outgoing remark from a Remark entity, capturing only its guid and notes text.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.Remark;

public class RemarkData {

    private String GuidStr;
    private String Notes;

    public RemarkData(Remark remark) {
        GuidStr = remark.getGuid();
        Notes = remark.getNotes();
    }
}
