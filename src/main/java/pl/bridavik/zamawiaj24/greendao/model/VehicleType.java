/*
 * Holds one vehicle type row as a nullable Long oid and a String name; VehicleTypeDao builds it
 * from cursor rows and reads it back through the getters.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "VehicleType".
 */
public class VehicleType {

    private Long oid;
    private String name;

    public VehicleType() {
    }

    public VehicleType(Long oid, String name) {
        this.oid = oid;
        this.name = name;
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

}
