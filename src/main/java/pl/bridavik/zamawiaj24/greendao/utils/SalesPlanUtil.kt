@file:JvmName("SalesPlanUtil")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import java.util.Date

import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategoryDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategorySalesPlanCategories_DetailDetailsDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan_ContractorDao

/**
 * Get Sales plan where [dateFrom] and [dateTo] already have set hours and minutes.
 */
fun getSalesPlanBetweenDate(session: DaoSession, after: Date, before: Date): List<SalesPlan> {

    // Strict comparisons: only plans that start after 'after' and end before 'before' are
    // returned. A plan that partly overlaps the range, or starts exactly at 'after', is left out.
    // Newest start comes first.
    val query = """
        |   WHERE ${after.time} < T.${SalesPlanDao.Properties.DateFrom.columnName}
        |   AND ${before.time} > T.${SalesPlanDao.Properties.DateTo.columnName}
        |   ORDER BY T.${SalesPlanDao.Properties.DateFrom.columnName} DESC
        |""".trimMargin()


    return session.salesPlanDao.queryRawCreate(query).list()
}

/**
 * Only a lower bound: every plan starting strictly after 'after'.
 */
fun getSalesPlanBetweenDate(session: DaoSession, after: Date): List<SalesPlan> {

    val query = """
        |   WHERE ${after.time} < T.${SalesPlanDao.Properties.DateFrom.columnName}
        |   ORDER BY T.${SalesPlanDao.Properties.DateFrom.columnName} DESC
        |""".trimMargin()


    return session.salesPlanDao.queryRawCreate(query).list()
}

fun SalesPlan.isActive(): Boolean{
    val now = Date()
    // Both bounds are exclusive, so at exactly dateFrom or dateTo the plan is not active.
    return now.after(this.dateFrom) && now.before(this.dateTo)
}

// -----------------------------------------
// Remove obsolete Sales Plans
// -----------------------------------------

// This is pure sql approach

private fun removeDetailsForSalesPlan(session: DaoSession){

    session.apply { salesPlanCategorySalesPlanCategories_DetailDetailsDao.queryRawCreate(
        """
    |DELETE
    |   FROM ${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.TABLENAME} T
    |   WHERE
    |   (SELECT COUNT(*) FROM ${SalesPlanCategoryDao.TABLENAME} Z WHERE T.${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.SalesPlanCategoryGUID.columnName} = Z.${SalesPlanCategoryDao.Properties.Guid.columnName} ) = 0
    |""".trimMargin()) }
}


private fun removeIgnoredContractors(session: DaoSession){

    session.apply {
        salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.queryRawCreate("""
    |DELETE
    |   FROM ${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.TABLENAME} T
    |   WHERE
    |    (SELECT COUNT(*) FROM ${SalesPlanDao.TABLENAME} Z WHERE T.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.columnName} = Z.${SalesPlanDao.Properties.Guid.columnName} ) = 0
    |""".trimMargin())
        salesPlan_ContractorDao.queryRawCreate("""
   
    |DELETE
    |   FROM ${SalesPlan_ContractorDao.TABLENAME} T
    |   WHERE
    |   (SELECT COUNT(*) FROM ${SalesPlanDao.TABLENAME} Z WHERE T.${SalesPlan_ContractorDao.Properties.SalePlanGUID.columnName} = Z.${SalesPlanDao.Properties.Guid.columnName} ) = 0
    |""".trimMargin()) }
}

private fun removeSalesCats(session: DaoSession) {
    session.apply { salesPlanCategoryDao.queryRawCreate("""
    |DELETE
    |   FROM ${SalesPlanCategoryDao.TABLENAME} T
    |   WHERE
    |   (SELECT COUNT(*) FROM ${SalesPlanDao.TABLENAME} Z WHERE T.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName} = Z.${SalesPlanDao.Properties.Guid.columnName} ) = 0
    |""".trimMargin()) }
}

/**
 * Call it after removing SalesPlans.
 */
private fun removeObsoleteSalesPlans(session: DaoSession){
    // Each step looks for rows whose parent GUID no longer matches any row: category-detail links
    // without a category, contractor links without a plan, categories without a plan.
    removeDetailsForSalesPlan(session)
    removeIgnoredContractors(session)
    removeSalesCats(session)
}

// -----------------------------------------
// Progress
// -----------------------------------------

fun getValueStrategy(type: SalesPlanCategoryType): (DocDetail) -> Double {
    // Types other than Income and Profit fall back to amount.
    return when (type) {
        SalesPlanCategoryType.Income -> {
            {
                it.amount
            }
        }

        SalesPlanCategoryType.Profit -> {
            {
                it.profit
            }
        }

        else -> {
            {
                it.amount
            }
        }
    }
}

/**
 * Unweighted mean of the per-category clamped ratios: 0.5 and 1.0 give 0.75 whatever the required
 * values are. With no categories this is 0f / 0f, which is NaN.
 */
fun SalesPlan.calcProgressPercent(session: DaoSession): Float{
    var sum = 0f
    categories.forEach { category ->
        sum += with (category) { calcProgressPercent(session) }
    }
    return sum / categories.size.toFloat()
}

/**
 * Same mean over unclamped ratios, so one category at 3.0 and one at 0 give 1.5.
 */
fun SalesPlan.calcProgressPercentNoMin(session: DaoSession): Float{
    var sum = 0f
    categories.forEach { category ->
        sum += with (category) { calcProgressPercentNoMin(session) }
    }
    return sum / categories.size.toFloat()
}



/**
 * Mean of featureless ratios, clamped per category before averaging.
 */
fun SalesPlan.calcProgressPercentFeatureless(session: DaoSession): Float{
    var sum = 0f
    categories.forEach { category ->
        sum += with (category) { calcProgressPercentFeatureless(session) }
    }
    return sum / categories.size.toFloat()
}

fun SalesPlan.calcProgressPercentNoMinFeatureless(session: DaoSession): Float{
    var sum = 0f
    categories.forEach { category ->
        sum += with (category) { calcProgressPercentNoMinFeatureless(session) }
    }
    return sum / categories.size.toFloat()
}

// -----------------------------------------
// Utils
// -----------------------------------------
fun SalesPlan.delete(session: DaoSession){
    // Categories are deleted before the plan so none keeps pointing at a removed plan.
    session.apply {
        categories.forEach {
            it.delete()
        }
        delete()
        // Clears the session's identity scopes, so later loads read the database instead of
        // returning cached deleted entities.
        clear()
    }

}

/**
 * Only plans lying entirely inside the range are deleted, then the link-table cleanup runs over
 * whatever no longer has a parent.
 */
fun removeSalesPlanBetween(session: DaoSession, after: Date, before: Date){
    getSalesPlanBetweenDate(session,after,before)
        .forEach {
            it.delete(session)
        }
    removeObsoleteSalesPlans(session)
}
