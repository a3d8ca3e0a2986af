/*
 * Converts a vehicle type between the VehicleType entity and its transfer form, copying only the
 * id and name.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.VehicleType;

public class VehicleTypeData {

    private Long Oid;
    private String Name;

    public VehicleTypeData() {
    }

    /**
     * type must be non-null, since its id and name are read directly.
     */
    public VehicleTypeData(VehicleType type) {
        this.Oid = type.getOid();
        this.Name = type.getName();
    }

    public void copyTo(VehicleType vehicleType) {
        vehicleType.setName(Name);
        vehicleType.setOid(Oid);
    }

    public Long getOid() {
        return Oid;
    }
}
