/*
 * Holds one join row linking a pool to a retail chain: its own key plus two foreign keys, all
 * nullable Longs. It keeps no session, so it has no lazy relations or active operations.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Join entity linking a pool with a retail chain.
 */
public class PoolPools_RetailChainRetailChains {

    /**
     * Null until inserted; the DAO writes the generated row id back here after an insert.
     */
    private Long oid;
    private Long retailChainOid;
    private Long poolOid;

    public PoolPools_RetailChainRetailChains() {
    }

    public PoolPools_RetailChainRetailChains(Long oid, Long retailChainOid, Long poolOid) {
        this.oid = oid;
        this.retailChainOid = retailChainOid;
        this.poolOid = poolOid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getRetailChainOid() {
        return retailChainOid;
    }

    public void setRetailChainOid(Long retailChainOid) {
        this.retailChainOid = retailChainOid;
    }

    public Long getPoolOid() {
        return poolOid;
    }

    public void setPoolOid(Long poolOid) {
        this.poolOid = poolOid;
    }

}
