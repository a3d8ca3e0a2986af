/*
 * Moves vehicle data between the local Vehicle entity and its transfer form in both directions,
 * with the vehicle type nested as VehicleTypeData.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.Vehicle;

public class VehicleData {
    private Long Oid;
    private String RegNo;
    private String Model;

    private VehicleTypeData Type;
    private Integer OdometerValue;

    public void copyTo(Vehicle vehicle) {
        vehicle.setOid(Oid);
        vehicle.setModel(Model);
        vehicle.setRegNo(RegNo);

        // A missing type leaves the entity's type id untouched.
        if (Type != null)
        vehicle.setTypeOid(Type.getOid());

        vehicle.setOdometerValue(OdometerValue);

        // The updated flag is always set to false after copying.
        vehicle.setUpdated(false);
    }

    public VehicleData() {
    }

    public VehicleData(Vehicle vehicle) {
        this.Oid = vehicle.getOid();
        this.Model = vehicle.getModel();
        this.RegNo = vehicle.getRegNo();
        // The entity must have a type, because VehicleTypeData's constructor reads the type's id
        // and name directly and would throw on null.
        this.Type = new VehicleTypeData(vehicle.getType());
        this.OdometerValue = vehicle.getOdometerValue();
    }

    public VehicleTypeData getType() {
        return this.Type;
    }
}
