/*
 * Carries one device record, tied to a contractor by GUID, and copies it onto a Device entity.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.external.types.DeviceType;
import pl.bridavik.zamawiaj24.greendao.model.Device;

/**
 * The fields are private with no setters, and copyTo only reads them.
 */
public class DeviceData {
    private Long Oid;
    private String Identifier;
    private String Name;
    private String ContractorGuid;
    private Date WarrantyExpire;
    private boolean Owned;
    private boolean Rented;
    private boolean Serviced;
    private boolean Inactive;
    /**
     * Turned into a DeviceType through DeviceType.getFromValue, not the getFromId used for other
     * type fields in this package.
     */
    private int DeviceTypeOid;

    public DeviceData() {
    }

    public void copyTo(Device entityObject) {
        entityObject.setOid(Oid);
        entityObject.setIdentifier(Identifier);
        entityObject.setName(Name);
        entityObject.setContractorGuid(ContractorGuid);
        entityObject.setWarrantyExpire(WarrantyExpire);
        entityObject.setOwned(Owned);
        entityObject.setRented(Rented);
        entityObject.setServiced(Serviced);
        entityObject.setInactive(Inactive);
        entityObject.setDeviceType(DeviceType.getFromValue(DeviceTypeOid));
    }
}
