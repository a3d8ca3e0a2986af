/*
 * Helpers for sales plans stored through greenDAO: finding plans whose date range overlaps a span
 * of days, deleting a plan together with its dependent rows, computing progress ratios over the
 * plan's categories, checking whether a plan covers the current moment, and picking how a document
 * line is valued for a category type. The range delete reuses the overlap query and then deletes
 * each plan it returns. The four progress variants differ only in whether each category's done
 * value is capped at its requirement, whether the ratio is capped at 1, and which done calculation
 * they use.
 */
@file:JvmName("SalesPlanUtil")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import java.util.Date

import org.greenrobot.greendao.query.QueryBuilder

import pl.bridavik.zamawiaj24.greendao.converters.DateConverter
import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategoryDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategorySalesPlanCategories_DetailDetailsDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan_ContractorDao
import pl.bridavik.zamawiaj24.utils.endOfDay
import pl.bridavik.zamawiaj24.utils.startOfDay

/**
 * Single-day form: both bounds come from the same date, so it returns plans overlapping that whole
 * day.
 */
fun getSalesPlanBetweenDate(db: DaoSession, dateFrom: Date): List<SalesPlan> = getSalesPlanBetweenDate(db, dateFrom, dateFrom)

fun getSalesPlanBetweenDate(db: DaoSession, dateFrom: Date, dateTo: Date): List<SalesPlan> {
    // The bounds are formatted with the converter's formatter, so the ge/le conditions below
    // compare the stored values against strings in that format.
    val sdf = DateConverter().sdf
    val startDay = sdf.format(dateFrom.startOfDay())
    val endDay = sdf.format(dateTo.endOfDay())
    val qb: QueryBuilder<SalesPlan> = db.salesPlanDao.queryBuilder()
    // Three overlap cases: plan lies inside the range, plan covers the start day, or plan covers
    // the end day; e.g. for days 5–7, a plan from the 1st to the 6th matches the second case.
    qb.whereOr(
        qb.and(SalesPlanDao.Properties.DateFrom.ge(startDay), SalesPlanDao.Properties.DateTo.le(endDay)) /*wewnatrz*/,
        qb.and(SalesPlanDao.Properties.DateFrom.le(startDay), SalesPlanDao.Properties.DateTo.ge(startDay)) /*przekraczajacy z przodu*/,
        qb.and(SalesPlanDao.Properties.DateFrom.le(endDay), SalesPlanDao.Properties.DateTo.ge(endDay)) /*przekraczajacuy z tylu*/
    )
    val result = qb.list()
    return result
}

/**
 * Uniwersalne usuawnie z bazy
 */
fun SalesPlan.delete(db: DaoSession) {
    // Link rows are looked up through the category GUIDs in the plan's categories list, so this
    // runs before the category rows themselves are deleted.
    this.categories.forEach { cat ->
        db.salesPlanCategorySalesPlanCategories_DetailDetailsDao.queryBuilder()
            .where(SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.SalesPlanCategoryGUID.eq(cat.guid))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    db.salesPlanCategoryDao.queryBuilder()
        .where(SalesPlanCategoryDao.Properties.SalesPlanGUID.eq(this.guid))
        .buildDelete().executeDeleteWithoutDetachingEntities()

    db.salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.queryBuilder()
        .where(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.eq(this.guid))
        .buildDelete().executeDeleteWithoutDetachingEntities()

    db.salesPlan_ContractorDao.queryBuilder()
        .where(SalesPlan_ContractorDao.Properties.SalePlanGUID.eq(this.guid))
        .buildDelete().executeDeleteWithoutDetachingEntities()

    db.delete(this)
}

/**
 * Removes every plan that overlaps the range, including plans only partly inside it.
 */
fun removeSalesPlanBetween(db: DaoSession, dateFrom: Date, dateTo: Date) {
    val plansToRemove = getSalesPlanBetweenDate(db, dateFrom, dateTo)

    plansToRemove.forEach {
        it.delete(db)
    }


}

fun SalesPlan.calcProgressPercent(db: DaoSession): Float {
    var totalDone = 0.0

    this.categories.forEach {
        // Capping each category keeps one over-fulfilled category from covering another: required
        // 100 and 100, done 150 and 20, gives 120 / 200 = 0.6.
        totalDone += Math.min(it.calcValueDone(db), it.requiredValue)
    }

    val categories = this.categories
    var totalRequired = 0.0
    categories.forEach {
        totalRequired += it.requiredValue
    }

    // Clamped to 0..1; with zero total required, 0/0 gives NaN, which passes through, while a
    // positive total done gives infinity, which clamps to 1.
    return Math.max(Math.min((totalDone / totalRequired).toFloat(), 1f), 0f)
}


fun SalesPlan.calcProgressPercentFeatureless(db: DaoSession): Float {
    var totalDone = 0.0

    this.categories.forEach {
        // Same capped sum as calcProgressPercent, but using the featureless done value.
        totalDone += Math.min(it.calcValueDoneFeatureless(db), it.requiredValue)
    }

    val categories = this.categories
    var totalRequired = 0.0
    categories.forEach {
        totalRequired += it.requiredValue
    }

    return Math.max(Math.min((totalDone / totalRequired).toFloat(), 1f), 0f)
}


fun SalesPlan.calcProgressPercentNoMin(db: DaoSession): Float {
    var totalDone = 0.0

    this.categories.forEach {
        // No per-category cap: the earlier example gives 170 / 200 = 0.85, and the result is
        // floored at 0 but may exceed 1.
        totalDone += it.calcValueDone(db)
    }

    val categories = this.categories
    var totalRequired = 0.0
    categories.forEach {
        totalRequired += it.requiredValue
    }

    return Math.max((totalDone / totalRequired).toFloat(), 0f)
}


fun SalesPlan.calcProgressPercentNoMinFeatureless(db: DaoSession): Float {
    var totalDone = 0.0

    this.categories.forEach {
        totalDone += it.calcValueDoneFeatureless(db)
    }

    val categories = this.categories
    var totalRequired = 0.0
    categories.forEach {
        totalRequired += it.requiredValue
    }

    return Math.max((totalDone / totalRequired).toFloat(), 0f)
}

fun SalesPlan.isActive(): Boolean {
    // A plan missing either date is never active.
    val aDateFrom = dateFrom ?: return false
    val aDateTo = dateTo ?: return false

    val now = Date()
    // Both ends are inclusive whole days, from the start of the first day to the end of the last.
    return (now >= aDateFrom.startOfDay() && now <= aDateTo.endOfDay())
}

/**
 * Returns how one document line counts toward a category: its quantity, or net or gross price
 * times quantity.
 */
fun SalesPlanCategoryType.getValueStrategy(): ((DocDetail) -> Double) = when(this){
        /** strategia przyjmowana jako argument funkcji*/
        SalesPlanCategoryType.Quantitative -> { it -> it.quantity }
        SalesPlanCategoryType.ValuableNet -> { it -> it.priceNet * it.quantity }
        SalesPlanCategoryType.ValuableGross -> { it -> it.priceGross * it.quantity }
    }
