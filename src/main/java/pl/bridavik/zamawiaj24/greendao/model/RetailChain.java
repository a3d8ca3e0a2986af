/*
 * Holds one retail chain row (its name, a logo flag and a logo path), filled and read field by
 * field by RetailChainDao, which also fetches chains for a pool through a link table.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

/**
 * Retail chain a contractor belongs to. Serializable because a Contractor keeps its loaded retail
 * chain in its serialized form.
 */
public class RetailChain implements Serializable {

    /**
     * Fixed version number, so serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until inserted, then set to the SQLite row id.
     */
    private Long oid;
    private String name;
    private boolean hasLogo;
    private String pathLogo;

    public RetailChain() {
    }

    public RetailChain(Long oid, String name, boolean hasLogo, String pathLogo) {
        this.oid = oid;
        this.name = name;
        this.hasLogo = hasLogo;
        this.pathLogo = pathLogo;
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

    public boolean getHasLogo() {
        return hasLogo;
    }

    public void setHasLogo(boolean hasLogo) {
        this.hasLogo = hasLogo;
    }

    public String getPathLogo() {
        return pathLogo;
    }

    public void setPathLogo(String pathLogo) {
        this.pathLogo = pathLogo;
    }

}
