/*
 * Plain data holder for one row of the User table, read and written field by field through
 * UserDao.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "User".
 */
public class User {

    /**
     * Null on a new object until UserDao inserts it and stores the assigned row id here.
     */
    private Long oid;
    private String firstName;
    private String lastName;
    private String fullName;
    /**
     * A raw int matching the NOT NULL SalesmanType column; the no-argument constructor leaves it
     * at 0.
     */
    private int salesmanType;

    public User() {
    }

    public User(Long oid, String firstName, String lastName, String fullName, int salesmanType) {
        this.oid = oid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.salesmanType = salesmanType;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getSalesmanType() {
        return salesmanType;
    }

    public void setSalesmanType(int salesmanType) {
        this.salesmanType = salesmanType;
    }

}
