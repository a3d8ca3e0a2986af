/*
 * Plain holder for one link between a detail oid and a retail chain oid, with its own Long id as
 * key; it keeps no DaoSession, so it resolves no relations and has no delete, refresh or update of
 * its own.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "DetailRetailChain".
 */
public class DetailRetailChain {

    /**
     * Null until the row is inserted; the DAO then fills it with the SQLite row id.
     */
    private Long id;
    private Long detailOid;
    private Long retailChainOid;

    public DetailRetailChain() {
    }

    public DetailRetailChain(Long id, Long detailOid, Long retailChainOid) {
        this.id = id;
        this.detailOid = detailOid;
        this.retailChainOid = retailChainOid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public Long getRetailChainOid() {
        return retailChainOid;
    }

    public void setRetailChainOid(Long retailChainOid) {
        this.retailChainOid = retailChainOid;
    }

}
