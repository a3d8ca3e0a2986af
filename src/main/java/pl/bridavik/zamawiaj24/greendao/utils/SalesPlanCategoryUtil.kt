@file:JvmName("SalesPlanCategoryUtil")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory

fun SalesPlanCategory.calcValueDone(session: DaoSession): Double {
    // Passes true to calcValue, while the progress functions pass false, so the results can
    // differ.
    return getDocDetailForSalePlanCategory(session).calcValue(this, true)
}

fun SalesPlanCategory.calcProgressPercent(session: DaoSession): Float {
    // Gives the same result as calcProgressPercentRaw; both delegate to calcProgressPercentNoMin.
    return this.calcProgressPercentNoMin(session)
}

fun SalesPlanCategory.calcProgressPercentRaw(session: DaoSession): Float {
    return this.calcProgressPercentNoMin(session)

}

fun SalesPlanCategory.calcProgressPercentRawFeatureless(session: DaoSession): Float {
    return this.getDocDetailForSalePlanCategory(session).calcValue(this, false).let { done ->
        val target = this.value ?: 0.0
        if (target <= 0.0) (if (done > 0.0) 100f else 0f)
        else (100.0 * done / target).toFloat()
    }
}

fun SalesPlanCategory.calcProgressPercentFeatureless(session: DaoSession): Float {
    return this.getDocDetailForSalePlanCategory(session).calcValue(this, false).let { done ->
        val target = this.value ?: 0.0
        if (target <= 0.0) (if (done > 0.0) 100f else 0f)
        else (100.0 * done / target).toFloat()
    }
}

fun SalesPlanCategory.calcProgressPercentNoMin(session: DaoSession): Float {
    return this.getDocDetailForSalePlanCategory(session).calcValue(this, false).let { done ->
        val target = this.value ?: 0.0
        // A missing or non-positive target gives 100 if anything is done, else 0. The result is
        // not capped: 50 done against a target of 40 gives 125.
        if (target <= 0.0) (if (done > 0.0) 100f else 0f)
        else (100.0 * done / target).toFloat()
    }

}

fun SalesPlanCategory.calcProgressPercentNoMinFeatureless(session: DaoSession): Float {
    return this.getDocDetailForSalePlanCategory(session).calcValue(this, false).let { done ->
        val target = this.value ?: 0.0
        if (target <= 0.0) (if (done > 0.0) 100f else 0f)
        else (100.0 * done / target).toFloat()
    }

}

fun SalesPlanCategory.getDocDetailForSalePlanCategory(session: DaoSession): List<DocDetail> {

    val date = DateUtils.dateOfDocument(outletBuyObligationDate, outletBuyObligationDateTo, session)
    // Without both bounds no rows match, so progress becomes 0.
    if (date[0] == null || date[1] == null) return emptyList()
    val dateFrom = date[0]!!
    val dateTo = date[1]!!
    // Both date bounds are inclusive, and rows must match this category's outlet and material.
    return session.docDetailDao.queryBuilder().where(
        DocDetailDao.Properties.OutletId.eq(outletId),
        DocDetailDao.Properties.MaterialId.eq(materialId),
        DocDetailDao.Properties.DateDoc.ge(dateFrom),
        DocDetailDao.Properties.DateDoc.le(dateTo)
    ).list()
}

fun SalesPlanCategory.calcValueDoneFeatureless(session: DaoSession): Double {
    return getDocDetailForSalePlanCategory(session).calcValue(this, true)
}
