/*
 * Holds one UserLogged row: ids, name and pass strings, two dates, rights, a salesman type,
 * default warehouse and cash register oids, account id strings and a route start point. The fields
 * are set through the constructor or individual setters. getFullNameAndType builds a display label
 * from the full name and the salesman type.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;

/**
 * Entity mapped to table "UserLogged".
 */
public class UserLogged {

    /**
     * A nullable wrapper, while oid below is a primitive long, so a new object starts with id null
     * but oid 0.
     */
    private Long id;
    private long oid;
    private String name;
    private String pass;
    /**
     * Both dates are mutable Date objects kept by reference; the getters and setters neither copy
     * nor wrap them, so changing a returned Date changes this object.
     */
    private java.util.Date unixTime;
    private java.util.Date timeTo;
    private String fullName;
    private String passDecrypt;
    private String documentsCode;
    private String rights;
    /**
     * May be null; getFullNameAndType treats null as Salesman.
     */
    private SalesmanZ24Type salesmanZ24Type;
    /**
     * Boxed Longs, so either default oid can be null, unlike the primitive oid.
     */
    private Long defaultWarehouseOid;
    private Long defaultCashRegisterOid;
    private String auth_id;
    private String user_id;
    private String member_id;
    private String team_id;
    private String user_email;
    private String phone;
    /**
     * The route start coordinates and accuracy are boxed Doubles, so null can be told apart from
     * 0.0.
     */
    private Double routeStartLatitude;
    private Double routeStartLongitude;
    private String routeStartName;
    private Double routeStartAccuracyM;
    /**
     * Kept as a String, not a Date like unixTime and timeTo; it holds whatever text the setter was
     * given.
     */
    private String routeStartUpdatedAt;

    public UserLogged() {
    }

    /**
     * Takes the fields from id to defaultCashRegisterOid in declaration order; the fields from
     * auth_id on are left null until their setters run.
     */
    public UserLogged(Long id, long oid, String name, String pass, java.util.Date unixTime, java.util.Date timeTo, String fullName, String passDecrypt, String documentsCode, String rights, SalesmanZ24Type salesmanZ24Type, Long defaultWarehouseOid, Long defaultCashRegisterOid) {
        this.id = id;
        this.oid = oid;
        this.name = name;
        this.pass = pass;
        this.unixTime = unixTime;
        this.timeTo = timeTo;
        this.fullName = fullName;
        this.passDecrypt = passDecrypt;
        this.documentsCode = documentsCode;
        this.rights = rights;
        this.salesmanZ24Type = salesmanZ24Type;
        this.defaultWarehouseOid = defaultWarehouseOid;
        this.defaultCashRegisterOid = defaultCashRegisterOid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public java.util.Date getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(java.util.Date unixTime) {
        this.unixTime = unixTime;
    }

    public java.util.Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(java.util.Date timeTo) {
        this.timeTo = timeTo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPassDecrypt() {
        return passDecrypt;
    }

    public void setPassDecrypt(String passDecrypt) {
        this.passDecrypt = passDecrypt;
    }

    public String getDocumentsCode() {
        return documentsCode;
    }

    public void setDocumentsCode(String documentsCode) {
        this.documentsCode = documentsCode;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public SalesmanZ24Type getSalesmanZ24Type() {
        return salesmanZ24Type;
    }

    public void setSalesmanZ24Type(SalesmanZ24Type salesmanZ24Type) {
        this.salesmanZ24Type = salesmanZ24Type;
    }

    public Long getDefaultWarehouseOid() {
        return defaultWarehouseOid;
    }

    public void setDefaultWarehouseOid(Long defaultWarehouseOid) {
        this.defaultWarehouseOid = defaultWarehouseOid;
    }

    public Long getDefaultCashRegisterOid() {
        return defaultCashRegisterOid;
    }

    public void setDefaultCashRegisterOid(Long defaultCashRegisterOid) {
        this.defaultCashRegisterOid = defaultCashRegisterOid;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getRouteStartLatitude() {
        return routeStartLatitude;
    }

    public void setRouteStartLatitude(Double routeStartLatitude) {
        this.routeStartLatitude = routeStartLatitude;
    }

    public Double getRouteStartLongitude() {
        return routeStartLongitude;
    }

    public void setRouteStartLongitude(Double routeStartLongitude) {
        this.routeStartLongitude = routeStartLongitude;
    }

    public String getRouteStartName() {
        return routeStartName;
    }

    public void setRouteStartName(String routeStartName) {
        this.routeStartName = routeStartName;
    }

    public Double getRouteStartAccuracyM() {
        return routeStartAccuracyM;
    }

    public void setRouteStartAccuracyM(Double routeStartAccuracyM) {
        this.routeStartAccuracyM = routeStartAccuracyM;
    }

    public String getRouteStartUpdatedAt() {
        return routeStartUpdatedAt;
    }

    public void setRouteStartUpdatedAt(String routeStartUpdatedAt) {
        this.routeStartUpdatedAt = routeStartUpdatedAt;
    }

    /** Full name followed by the user type in brackets, e.g. "Jan Kowalski (Magazynier)". */
    public String getFullNameAndType() {
        String type;
        // A null type is replaced by Salesman before switching, which avoids the
        // NullPointerException a switch on a null enum throws; Salesman and any constant not
        // listed fall to the default label.
        switch (salesmanZ24Type == null ? SalesmanZ24Type.Salesman : salesmanZ24Type) {
            case PointOfSell: type = "Punkt sprzedaży"; break;
            case ExternalSalesman: type = "Przedstawiciel zewnętrzny"; break;
            case IndependentSalesman: type = "Przedstawiciel niezależny"; break;
            case Warehouseman: type = "Magazynier"; break;
            default: type = "Przedstawiciel";
        }
        // Plain concatenation, so a null fullName yields the text null before the bracket; for
        // example, a null type with full name A B gives A B (Przedstawiciel).
        return fullName + " (" + type + ")";
    }

}
