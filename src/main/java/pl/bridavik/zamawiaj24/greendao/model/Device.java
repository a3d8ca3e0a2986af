package pl.bridavik.zamawiaj24.greendao.model;

import pl.bridavik.zamawiaj24.greendao.external.types.DeviceType;

/**
 * Entity mapped to table "Device".
 */
public class Device {

    private Long oid;
    private String identifier;
    private String name;
    private String contractorGuid;
    private java.util.Date warrantyExpire;
    /** Not-null value. */
    private boolean inactive;
    /** Not-null value. */
    private boolean owned;
    /** Not-null value. */
    private boolean serviced;
    /** Not-null value. */
    private boolean rented;
    private DeviceType deviceType;
    private String patternName;

    public Device() {
    }

    public Device(Long oid, String identifier, String name, String contractorGuid, java.util.Date warrantyExpire, boolean inactive, boolean owned, boolean serviced, boolean rented, DeviceType deviceType, String patternName) {
        this.oid = oid;
        this.identifier = identifier;
        this.name = name;
        this.contractorGuid = contractorGuid;
        this.warrantyExpire = warrantyExpire;
        this.inactive = inactive;
        this.owned = owned;
        this.serviced = serviced;
        this.rented = rented;
        this.deviceType = deviceType;
        this.patternName = patternName;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public java.util.Date getWarrantyExpire() {
        return warrantyExpire;
    }

    public void setWarrantyExpire(java.util.Date warrantyExpire) {
        this.warrantyExpire = warrantyExpire;
    }

    /** Not-null value. */
    public boolean getInactive() {
        return inactive;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    /** Not-null value. */
    public boolean getOwned() {
        return owned;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    /** Not-null value. */
    public boolean getServiced() {
        return serviced;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setServiced(boolean serviced) {
        this.serviced = serviced;
    }

    /** Not-null value. */
    public boolean getRented() {
        return rented;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setRented(boolean rented) {
        this.rented = rented;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

}
