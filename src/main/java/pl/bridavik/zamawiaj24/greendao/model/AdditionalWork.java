package pl.bridavik.zamawiaj24.greendao.model;

import pl.bridavik.zamawiaj24.greendao.external.types.ComputingType;

/**
 * Entity mapped to table "AdditionalWork".
 */
public class AdditionalWork {

    private Long oid;
    private String name;
    /** Not-null value. */
    private double effortPoints;
    /** Not-null value. */
    private boolean documentNeeded;
    private ComputingType computingType;

    public AdditionalWork() {
    }

    public AdditionalWork(Long oid, String name, double effortPoints, boolean documentNeeded, ComputingType computingType) {
        this.oid = oid;
        this.name = name;
        this.effortPoints = effortPoints;
        this.documentNeeded = documentNeeded;
        this.computingType = computingType;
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

    /** Not-null value. */
    public double getEffortPoints() {
        return effortPoints;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setEffortPoints(double effortPoints) {
        this.effortPoints = effortPoints;
    }

    /** Not-null value. */
    public boolean getDocumentNeeded() {
        return documentNeeded;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDocumentNeeded(boolean documentNeeded) {
        this.documentNeeded = documentNeeded;
    }

    public ComputingType getComputingType() {
        return computingType;
    }

    public void setComputingType(ComputingType computingType) {
        this.computingType = computingType;
    }

    /** Work settled by the hour has a duration (a start and an end). */
    public boolean hasDuration() {
        return computingType == ComputingType.ForHour;
    }

}
