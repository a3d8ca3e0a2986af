/*
 * Holds one EmpScheduleEventType row as a mutable object, which EmpScheduleEvent references by
 * oid. EmpScheduleEventTypeDao reads and writes it by column position. It converts dayType to and
 * from an integer with DayTypeConverter, and stores inactive and confirmationNeeded as NOT NULL 1
 * or 0 values.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import pl.bridavik.zamawiaj24.greendao.external.types.DayType;

/**
 * Entity mapped to table "EmpScheduleEventType".
 */
public class EmpScheduleEventType {

    /**
     * Primary key; null until insert, after which the DAO stores the SQLite row id here.
     */
    private Long oid;
    private Long no;
    private String symbol;
    private String name;
    /**
     * Kept as DayType in memory but stored as an integer column; a null value is stored as NULL
     * without calling the converter.
     */
    private DayType dayType;
    /**
     * Nullable Integer, bound with bindLong and read back with getInt.
     */
    private Integer timeFrom;
    private Integer duration;
    /** Not-null value. */
    private boolean inactive;
    /** Not-null value. */
    private boolean confirmationNeeded;

    public EmpScheduleEventType() {
    }

    public EmpScheduleEventType(Long oid, Long no, String symbol, String name, DayType dayType, Integer timeFrom, Integer duration, boolean inactive, boolean confirmationNeeded) {
        this.oid = oid;
        this.no = no;
        this.symbol = symbol;
        this.name = name;
        this.dayType = dayType;
        this.timeFrom = timeFrom;
        this.duration = duration;
        this.inactive = inactive;
        this.confirmationNeeded = confirmationNeeded;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getNo() {
        return no;
    }

    public void setNo(Long no) {
        this.no = no;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DayType getDayType() {
        return dayType;
    }

    public void setDayType(DayType dayType) {
        this.dayType = dayType;
    }

    public Integer getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Integer timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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
    public boolean getConfirmationNeeded() {
        return confirmationNeeded;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setConfirmationNeeded(boolean confirmationNeeded) {
        this.confirmationNeeded = confirmationNeeded;
    }

}
