/*
 * Plain data holder for one row of the Unit table, with a nullable numeric key, a symbol and name,
 * an integer precision, a default flag and two text identifiers, all read and written field by
 * field through UnitDao.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "Unit".
 */
public class Unit {

    /**
     * Stays null on a new object until UnitDao inserts it and writes the assigned row id back
     * through setOid.
     */
    private Long oid;
    private String symbol;
    private String name;
    /**
     * Primitive, so the no-argument constructor leaves precision at 0 and isDefault at false
     * rather than null; the table declares both columns NOT NULL to match.
     */
    private int precision;
    private boolean isDefault;
    private String externalId;
    private String guid;

    public Unit() {
    }

    public Unit(Long oid, String symbol, String name, int precision, boolean isDefault, String externalId, String guid) {
        this.oid = oid;
        this.symbol = symbol;
        this.name = name;
        this.precision = precision;
        this.isDefault = isDefault;
        this.externalId = externalId;
        this.guid = guid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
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

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

}
