package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "CashRegister".
 */
public class CashRegister {

    private Long oid;
    /** Not-null value. */
    private boolean isMain;
    private String symbol;
    private String name;

    public CashRegister() {
    }

    public CashRegister(Long oid, boolean isMain, String symbol, String name) {
        this.oid = oid;
        this.isMain = isMain;
        this.symbol = symbol;
        this.name = name;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    /** Not-null value. */
    public boolean getIsMain() {
        return isMain;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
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

}
