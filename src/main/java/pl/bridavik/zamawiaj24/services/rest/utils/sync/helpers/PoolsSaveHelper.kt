/*
 * Merges received pool definitions into the stored pools. Every stored pool is first marked
 * inactive and indexed by oid. Each received pool then reuses the stored entity with the same oid,
 * or a new entity attached to the session, and has the received fields copied onto it before it is
 * saved. Its contractor-category and retail-chain link rows are deleted and rebuilt from the
 * received oid lists. A stored pool that is not in the received list keeps inactive set to true.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import androidx.collection.LongSparseArray

import java.util.ArrayList

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Pool
import pl.bridavik.zamawiaj24.greendao.model.PoolPools_ContractorCategoryContractorCategories
import pl.bridavik.zamawiaj24.greendao.model.PoolPools_ContractorCategoryContractorCategoriesDao
import pl.bridavik.zamawiaj24.greendao.model.PoolPools_RetailChainRetailChains
import pl.bridavik.zamawiaj24.greendao.model.PoolPools_RetailChainRetailChainsDao
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil
import pl.bridavik.zamawiaj24.services.rest.model.PoolData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

class PoolsSaveHelper(private val db: DaoSession) : SaveHelper<PoolData, Pool> {

    /**
     * Ignores its argument and returns every pool currently in the database; saveInTx relies on
     * this to find the pools that already exist.
     */
    override fun createDataBaseEntities(dataEntities: List<PoolData>): List<Pool> {
        return db.poolDao.loadAll()
    }

    override fun saveInTx(dataEntities: List<PoolData>?) {
        // Null or empty input returns before filterPools, so in that case no stored pool is marked
        // inactive.
        if (dataEntities.isNullOrEmpty()) return;
        val dbEntities = createDataBaseEntities(dataEntities)
        val poolsMap = filterPools(dbEntities)
        dataEntities.forEach {
            // A pool built here is attached to the session so that the refresh at the end of the
            // loop can reload it. For example, a received Oid 7 with no stored pool 7 produces a
            // new Pool.
            val p = poolsMap.get(it.Oid.toLong()) ?: { val pp = Pool(); pp.__setDaoSession(db); pp }()
            it.copyTo(p)
            PoolUtil.insertOrReplace(db, p)

            val poolPools_ContractorCategoryContractorCategoriesDao = db.poolPools_ContractorCategoryContractorCategoriesDao
            val poolPools_RetailChainRetailChainsDao = db.poolPools_RetailChainRetailChainsDao
            val oid = p.oid
            // Old link rows for this pool are removed first, so the rebuilt rows replace them
            // instead of adding to them; the delete leaves entities already cached in the session
            // in place.
            poolPools_ContractorCategoryContractorCategoriesDao
                    .queryBuilder()
                    .where(PoolPools_ContractorCategoryContractorCategoriesDao.Properties.PoolOid.eq(oid))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            poolPools_RetailChainRetailChainsDao
                    .queryBuilder()
                    .where(PoolPools_RetailChainRetailChainsDao.Properties.PoolOid.eq(oid))
                    .buildDelete().executeDeleteWithoutDetachingEntities()

            if (it.ContractorCategoriesOid != null) {
                // Inside this map, it is one entry of ContractorCategoriesOid. For pool 7 with
                // entries [3, 4], this builds two rows, each with a null id, pairing 3 and then 4
                // with oid 7.
                it.ContractorCategoriesOid.map {
                    PoolPools_ContractorCategoryContractorCategories(null, it, oid)
                }.forEach {
                    poolPools_ContractorCategoryContractorCategoriesDao.insertOrReplace(it)
                }
            }
            if (it.RetailChainsOid != null) {
                it.RetailChainsOid.map {
                    PoolPools_RetailChainRetailChains(null, it, oid)
                }.forEach {
                    poolPools_RetailChainRetailChainsDao.insertOrReplace(it)
                }
            }
            // Reloads the pool's fields from the database after the writes above.
            p.refresh()
        }
    }

    /**
     * Returns the stored pools keyed by oid after each one is marked inactive and saved; saveInTx
     * looks up received oids in this map.
     */
    private fun filterPools(pools: List<Pool>): LongSparseArray<Pool> {
        val poolsSelector = PoolsSelector(pools)
        val poolsMap = LongSparseArray<Pool>()
        for (pool in poolsSelector.mayDeletePools) {
            PoolUtil.delete(db, pool)
        }
        for (pool in poolsSelector.mustStayPools) {
            poolsMap.put(pool.oid, pool)
            pool.inactive = true
            db.poolDao.insertOrReplace(pool)
        }
        return poolsMap
    }

    // no pool is selected for deletion; all stored pools are kept
    private class PoolsSelector(pools: List<Pool>) {
        val mayDeletePools: List<Pool>
        val mustStayPools: List<Pool>

        init {
            this.mayDeletePools = emptyList()
            this.mustStayPools = ArrayList(pools)
        }
    }
}
