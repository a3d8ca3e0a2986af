/*
 * Plain holder for one row of the Warehouse table: its key oid, number, symbol and name, all
 * nullable. Both constructors and every setter store values with no checks, so an instance may
 * hold any mix of nulls; WarehouseDao fills it from rows and reads it back.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "Warehouse".
 */
public class Warehouse {

    private Long oid;
    private Integer no;
    private String symbol;
    private String name;

    public Warehouse() {
    }

    public Warehouse(Long oid, Integer no, String symbol, String name) {
        this.oid = oid;
        this.no = no;
        this.symbol = symbol;
        this.name = name;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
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

}
