/*
 * Holds one DetailBarcode row: a barcode string tied to a detail and a unit through their keys,
 * with id as the row key.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "DetailBarcode".
 */
public class DetailBarcode {

    /**
     * Null until the row is inserted, then set from the SQLite row id by DetailBarcodeDao.
     */
    private Long id;
    private Long unitOid;
    private Long detailOid;
    /**
     * Public, so it can be read or written directly as well as through getBarcode and setBarcode.
     */
    public String barcode;

    public DetailBarcode() {
    }

    public DetailBarcode(Long id, Long unitOid, Long detailOid, String barcode) {
        this.id = id;
        this.unitOid = unitOid;
        this.detailOid = detailOid;
        this.barcode = barcode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUnitOid() {
        return unitOid;
    }

    public void setUnitOid(Long unitOid) {
        this.unitOid = unitOid;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

}
