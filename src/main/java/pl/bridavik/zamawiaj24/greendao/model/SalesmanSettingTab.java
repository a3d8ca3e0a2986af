/*
 * Plain data holder for one SalesmanSettingTab row: an optional oid key, a required int no, and
 * title and tabTag strings, copied to and from columns by SalesmanSettingTabDao.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "SalesmanSettingTab".
 */
public class SalesmanSettingTab {

    private Long oid;
    /**
     * A primitive int cannot be null and is 0 after the no-arg constructor; the NOT NULL column
     * matches this.
     */
    private int no;
    private String title;
    private String tabTag;

    public SalesmanSettingTab() {
    }

    public SalesmanSettingTab(Long oid, int no, String title, String tabTag) {
        this.oid = oid;
        this.no = no;
        this.title = title;
        this.tabTag = tabTag;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

}
