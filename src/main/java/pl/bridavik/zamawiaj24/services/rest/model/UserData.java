/*
 * Holds the logged-in user's profile as read from JSON: ids, default warehouse and cash register,
 * document code, rights, sync definitions, and team and route-start details. Plain getters and
 * setters expose it, and getDocumentsCode is the only accessor that alters a value on the way out.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class UserData {

    /**
     * SerializedName binds the capitalised JSON key to the lower-case field; fields without the
     * annotation, such as SalesmanType and the snake_case ones, are matched by their field names
     * under the Gson naming policy in use.
     */
    @SerializedName("Oid")
    private int oid;
    private int SalesmanType;
    /**
     * These ids are boxed Longs, so a missing default warehouse or cash register stays null and
     * does not become 0.
     */
    @SerializedName("DefaultWarehouseOid")
    private Long defaultWarehouseOid;
    @SerializedName("DefaultCashRegisterOid")
    private Long defaultCashRegisterOid;

    @SerializedName("DocumentsCode")
    private String documentsCode;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("Rights")
    private List<String> rights;

    /**
     * The nested sync definitions object is stored and returned by reference, with no copying.
     */
    private SyncDefinitionsData SyncDefinitionsData;

    /**
     * Filled only by the Supabase login (SupabaseLoginAdapter) from the user's team membership.
     */
    private String auth_id;
    private String user_id;
    private String member_id;
    private String team_id;
    private String team_name;
    private String role;
    private String user_email;
    private String phone;
    /**
     * Coordinates and accuracy are boxed Doubles, so an unset route start reads as null and not as
     * 0.0, which would look like a real position.
     */
    private Double route_start_latitude;
    private Double route_start_longitude;
    private String route_start_name;
    private Double route_start_accuracy_m;
    /**
     * Kept as a raw string; nothing in this class parses it into a date.
     */
    private String route_start_updated_at;

    public Long getDefaultWarehouseOid() {
        return defaultWarehouseOid;
    }

    public Long getDefaultCashRegisterOid() {
        return defaultCashRegisterOid;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getSalesmanType() {
        return SalesmanType;
    }

    public void setSalesmanType(int SalesmanType) {
        this.SalesmanType = SalesmanType;
    }

    public String getDocumentsCode() {
        // Returns "" in place of null, so callers can concatenate or compare without a null check;
        // any other value, blanks included, is returned unchanged.
        return documentsCode == null ? "" : documentsCode;
    }

    public void setDocumentsCode(String documentsCode) {
        this.documentsCode = documentsCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<String> getRights() {
        return rights;
    }

    public void setRights(List<String> rights) {
        this.rights = rights;
    }

    public SyncDefinitionsData getSyncDefinitionsData() {
        return SyncDefinitionsData;
    }

    public void setSyncDefinitionsData(SyncDefinitionsData syncDefinitionsData) {
        this.SyncDefinitionsData = syncDefinitionsData;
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

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    public Double getRoute_start_latitude() {
        return route_start_latitude;
    }

    public void setRoute_start_latitude(Double route_start_latitude) {
        this.route_start_latitude = route_start_latitude;
    }

    public Double getRoute_start_longitude() {
        return route_start_longitude;
    }

    public void setRoute_start_longitude(Double route_start_longitude) {
        this.route_start_longitude = route_start_longitude;
    }

    public String getRoute_start_name() {
        return route_start_name;
    }

    public void setRoute_start_name(String route_start_name) {
        this.route_start_name = route_start_name;
    }

    public Double getRoute_start_accuracy_m() {
        return route_start_accuracy_m;
    }

    public void setRoute_start_accuracy_m(Double route_start_accuracy_m) {
        this.route_start_accuracy_m = route_start_accuracy_m;
    }

    public String getRoute_start_updated_at() {
        return route_start_updated_at;
    }

    public void setRoute_start_updated_at(String route_start_updated_at) {
        this.route_start_updated_at = route_start_updated_at;
    }

}
