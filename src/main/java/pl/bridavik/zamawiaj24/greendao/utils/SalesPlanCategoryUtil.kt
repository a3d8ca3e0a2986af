/*
 * Measures how far a sales plan category has progressed by summing matching order lines from the
 * local database and dividing by the category's required value. Every progress variant funnels
 * through getDocDetailForSalePlanCategory, which builds a raw SQL tail for the greenDAO doc detail
 * query. The rows are then summed with the selector supplied by the plan type. The featureless
 * variants differ only in dropping lines that carry a feature value before summing. Clamped,
 * lower-bounded and raw ratios sit side by side, so callers choose whether overshoot past the
 * target is shown.
 */
@file:JvmName("SalesPlanCategoryUtil")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao
import pl.bridavik.zamawiaj24.greendao.model.DetailDao
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategoryDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategorySalesPlanCategories_DetailDetailsDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan_ContractorDao
import pl.bridavik.zamawiaj24.utils.endOfDay
import pl.bridavik.zamawiaj24.utils.startOfDay

/**
 * Clamps into 0..1, so a category that reached 250 of a required 200 reports 1.0 rather than 1.25.
 */
fun SalesPlanCategory.calcProgressPercent(db: DaoSession): Float {
    return calcProgressPercentRaw(db).coerceIn(0f..1f)
}

/**
 * Keeps values above 1 so overshoot stays visible; with 250 done of 200 required this returns
 * 1.25.
 */
fun SalesPlanCategory.calcProgressPercentNoMin(db: DaoSession): Float {
    return calcProgressPercentRaw(db).coerceAtLeast(0f)
}

/**
 * Plain ratio with no bounds; the Double division is narrowed to Float only after dividing.
 */
fun SalesPlanCategory.calcProgressPercentRaw(db: DaoSession): Float {
    return (calcValueDone(db) / requiredValue).toFloat()
}

/**
 * How much each line contributes is decided by the selector the plan type returns, so the same
 * rows can sum differently for different plan types.
 */
fun SalesPlanCategory.calcValueDone(db: DaoSession):Double{
    return getDocDetailForSalePlanCategory(db)
        .sumOf(salesPlan.type.getValueStrategy())
}

/**
 * Same rows as calcValueDone, minus lines whose featureValue is non-empty.
 */
fun SalesPlanCategory.calcValueDoneFeatureless(db: DaoSession):Double{
    return getDocDetailForSalePlanCategory(db)
        .filter { it.featureValue.isEmpty() }
        .sumOf(salesPlan.type.getValueStrategy())
}

fun SalesPlanCategory.calcProgressPercentFeatureless(db: DaoSession): Float {
    return calcProgressPercentRawFeatureless(db).coerceIn(0f..1f)
}

fun SalesPlanCategory.calcProgressPercentNoMinFeatureless(db: DaoSession): Float {
    return calcProgressPercentRawFeatureless(db).coerceAtLeast(0f)
}

/**
 * Featureless counterpart of calcProgressPercentRaw; the clamped and lower-bounded variants above
 * wrap it the same way as their featured twins.
 */
fun SalesPlanCategory.calcProgressPercentRawFeatureless(db: DaoSession): Float {
    return (calcValueDoneFeatureless(db) / requiredValue).toFloat()
}

/**
 * Returns the order lines counted toward this category, or an empty list when the plan or either
 * of its dates is null, so callers sum to zero instead of failing.
 */
fun SalesPlanCategory.getDocDetailForSalePlanCategory(db: DaoSession): List<DocDetail>{
    // This can happen when object is inconsistent.
    // - salesPlan is deleted but saledPlanCategory isn't
    val startOfDay = salesPlan?.dateFrom?.startOfDay() ?: return emptyList()
    val endOfDay = salesPlan?.dateTo?.endOfDay() ?: return emptyList()
    // The draft filter follows an app-wide preference read at call time, so results change when
    // that setting is toggled.
    val excludeDraftsFromStatistics = App.instance().prefs().excludeDraftsFromStatistics()


    // Receiver order lines within the plan's dates whose detail belongs to this category
    val query = if (salesPlan.contractors.size > 0) {
            // Plans with a contractor list also require that the document's ContractorGuid or
            // Contractor2Guid appears in that list. Both branches share the joins, the document
            // type check, the date window and the ignored-contractor exclusion. Dates are inlined
            // as epoch milliseconds from the start of the first day to the end of the last, and
            // only the category guid is bound as a parameter.
            var query = """
                |JOIN ${DetailDao.TABLENAME} T1
                |   ON T.${DocDetailDao.Properties.DetailOid.columnName} = T1.${DetailDao.Properties.Oid.columnName}
                |
                |JOIN ${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.TABLENAME} T2
                |   ON T1.${DetailDao.Properties.Oid.columnName} = T2.${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.DetailOid.columnName}

                |JOIN ${DocumentDao.TABLENAME} T3
                |   ON T3.${DocumentDao.Properties.Id.columnName} = T.${DocDetailDao.Properties.DocumentId.columnName}
                |
                |JOIN ${DefDocumentDao.TABLENAME} T4
                |   ON T4.${DefDocumentDao.Properties.Oid.columnName} = T3.${DocumentDao.Properties.DefDocumentOid.columnName}
                |
                |JOIN ${SalesPlanCategoryDao.TABLENAME} T5
                |   ON T5.${SalesPlanCategoryDao.Properties.Guid.columnName} = T2.${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.SalesPlanCategoryGUID.columnName}
                |
                |WHERE T5.${SalesPlanCategoryDao.Properties.Guid.columnName} = ?
                |   AND T4.${DefDocumentDao.Properties.DocumentType.columnName} = '${DocumentType.ReceiversOrder.`val`}'
                |   AND T3.${DocumentDao.Properties.Date.columnName} >= ${startOfDay.time}
                |   AND T3.${DocumentDao.Properties.Date.columnName} <= ${endOfDay.time}
                |   """.trimMargin()

            // Appended after the base WHERE, so it acts as one more AND condition.
            if (excludeDraftsFromStatistics) {
                query += """
                    |   AND T3.${DocumentDao.Properties.DocumentStatus.columnName} != ${DocumentStatus.Draft.value}
                    |   """.trimMargin()
            }

            // IFNULL turns a missing Contractor2Guid into a value that NOT IN can test, so such
            // documents are kept. ContractorGuid is not wrapped, so a null there makes the NOT IN
            // result NULL and the row is dropped. The final block accepts a document if either
            // contractor belongs to the plan.
            query += """
                |   AND IFNULL(T3.${DocumentDao.Properties.Contractor2Guid.columnName}, '') NOT IN (
                |       SELECT temp.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.ContractorGUID.columnName}
                |       FROM ${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.TABLENAME} temp
                |       WHERE temp.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.columnName} = T5.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName}
                |   )
                |   AND T3.${DocumentDao.Properties.ContractorGuid.columnName} NOT IN (
                |       SELECT temp.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.ContractorGUID.columnName}
                |       FROM ${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.TABLENAME} temp
                |       WHERE temp.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.columnName} = T5.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName}
                |   )
                |
                |   AND (
                |       T3.${DocumentDao.Properties.Contractor2Guid.columnName} IN (
                |       SELECT temp.${SalesPlan_ContractorDao.Properties.ContractorGUID.columnName}
                |       FROM ${SalesPlan_ContractorDao.TABLENAME} temp
                |       WHERE temp.${SalesPlan_ContractorDao.Properties.SalePlanGUID.columnName} = T5.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName}
                |   )
                |
                |   OR T3.${DocumentDao.Properties.ContractorGuid.columnName} IN (
                |       SELECT temp.${SalesPlan_ContractorDao.Properties.ContractorGUID.columnName}
                |       FROM ${SalesPlan_ContractorDao.TABLENAME} temp
                |       WHERE temp.${SalesPlan_ContractorDao.Properties.SalePlanGUID.columnName} = T5.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName}
                |   )
                |   )
                |
                |""".trimMargin()


            query

        } else {
            // Without a contractor list, every contractor counts except those on the plan's
            // ignored list.
            var query = """
                |JOIN ${DetailDao.TABLENAME} T1
                |   ON T.${DocDetailDao.Properties.DetailOid.columnName} = T1.${DetailDao.Properties.Oid.columnName}
                |
                |JOIN ${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.TABLENAME} T2
                |   ON T1.${DetailDao.Properties.Oid.columnName} = T2.${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.DetailOid.columnName}

                |JOIN ${DocumentDao.TABLENAME} T3
                |   ON T3.${DocumentDao.Properties.Id.columnName} = T.${DocDetailDao.Properties.DocumentId.columnName}
                |
                |JOIN ${DefDocumentDao.TABLENAME} T4
                |   ON T4.${DefDocumentDao.Properties.Oid.columnName} = T3.${DocumentDao.Properties.DefDocumentOid.columnName}
                |
                |JOIN ${SalesPlanCategoryDao.TABLENAME} T5
                |   ON T5.${SalesPlanCategoryDao.Properties.Guid.columnName} = T2.${SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.SalesPlanCategoryGUID.columnName}
                |
                |WHERE T5.${SalesPlanCategoryDao.Properties.Guid.columnName} = ?
                |   AND T4.${DefDocumentDao.Properties.DocumentType.columnName} = '${DocumentType.ReceiversOrder.`val`}'
                |   AND T3.${DocumentDao.Properties.Date.columnName} >= ${startOfDay.time}
                |   AND T3.${DocumentDao.Properties.Date.columnName} <= ${endOfDay.time}
                |""".trimMargin()

            if (excludeDraftsFromStatistics) {
                query += """
                    |   AND T3.${DocumentDao.Properties.DocumentStatus.columnName} != ${DocumentStatus.Draft.value}
                    |   """.trimMargin()
            }

            // Same ignored-contractor exclusion as the other branch, without the contractor
            // whitelist.
            query += """
                |   AND IFNULL(T3 .${DocumentDao.Properties.Contractor2Guid.columnName}, '') NOT IN(
                | SELECT temp.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.ContractorGUID.columnName}
                |       FROM ${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.TABLENAME} temp
                |       WHERE temp .${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.columnName} = T5.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName}
                |   )
                |   AND T3 .${DocumentDao.Properties.ContractorGuid.columnName} NOT IN(
                | SELECT temp.${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.ContractorGUID.columnName}
                |       FROM ${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.TABLENAME} temp
                |       WHERE temp .${SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.columnName} = T5.${SalesPlanCategoryDao.Properties.SalesPlanGUID.columnName}
                |   )
                |
                |""".trimMargin()


            query
        }


    // greenDAO prefixes this text with its own SELECT of the doc detail columns from the table
    // aliased T, which is why the joins refer to T; the guid fills the single placeholder.
    return db.docDetailDao.queryRawCreate(query, "$guid").list()
}
