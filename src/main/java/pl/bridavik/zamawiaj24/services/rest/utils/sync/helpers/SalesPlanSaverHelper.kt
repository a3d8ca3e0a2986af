/*
 * Replaces the sales plans for a date range with received ones inside a single transaction. Plans
 * stored between the two dates are removed first. Each received plan then replaces any stored plan
 * with the same guid and is inserted together with its categories, each category's detail links,
 * its contractor links and its ignored-contractor links. Child rows take the plan's guid as it
 * stands after copyTo, so the plan has to be copied before its children are written.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import java.util.Date
import java.util.UUID

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategorySalesPlanCategories_DetailDetails
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanDao
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan_Contractor
import pl.bridavik.zamawiaj24.greendao.utils.delete
import pl.bridavik.zamawiaj24.greendao.utils.removeSalesPlanBetween
import pl.bridavik.zamawiaj24.services.rest.model.SalesPlanCategoryData
import pl.bridavik.zamawiaj24.services.rest.model.SalesPlanData

class SalesPlanSaverHelper(val app: App) {

    val db: DaoSession = app.db()
    val dao: SalesPlanDao = db.salesPlanDao

    /**
     * Because save runs inside runInTx, a failure partway through rolls back the range removal as
     * well as the inserts.
     */
    fun saveInTx(data: List<SalesPlanData>?, dateFrom: Date, dateTo: Date) {
        db.runInTx {
            save(data, dateFrom, dateTo)
        }
    }

    private fun save(data: List<SalesPlanData>?, dateFrom: Date, dateTo: Date) {
        removeSalesPlanBetween(db, dateFrom, dateTo)

        // Null data still leaves the date range cleared, because the removal runs before this
        // check.
        if (data == null) return

        for (salesPlanData in data) {

            // Looks the plan up by its guid string, so a plan outside the date range that has the
            // same guid is also removed before the new one is inserted.
            val existing = db.salesPlanDao.load(salesPlanData.Guid?.toString())
            existing?.let { it.delete(db) }
            val salePlan = SalesPlan()
            salesPlanData.copyTo(salePlan)
            db.salesPlanDao.insertOrReplace(salePlan)
            saveCategories(salePlan, salesPlanData.Categories)
            saveIgnoredContractors(salePlan, salesPlanData.IgnoredContractors2)
            saveContractors(salePlan, salesPlanData.Contractors)
        }
    }

    /**
     * Null UUIDs are dropped from the list; each remaining UUID becomes one row that pairs the
     * plan guid with the contractor guid string.
     */
    private fun saveIgnoredContractors(salesPlan: SalesPlan, ignoredContractors2: MutableList<UUID>?) {
        ignoredContractors2?.filterNotNull()?.let {
            for (uuid in it) {
                val e = SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2()
                e.salePlanGUID = salesPlan.guid
                e.contractorGUID = uuid.toString()
                db.salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.insert(e)
            }
        }
    }

    private fun saveContractors(salesPlan: SalesPlan, contractors: List<UUID>?) {
        contractors?.filterNotNull()?.let {
            for (uuid in it) {
                val e = SalesPlan_Contractor()
                e.salePlanGUID = salesPlan.guid
                e.contractorGUID = uuid.toString()
                db.salesPlan_ContractorDao.insert(e)
            }
        }
    }

    /**
     * Each category is saved with the parent plan's guid before its detail links are written, and
     * those links use the category's own guid.
     */
    private fun saveCategories(salePlan: SalesPlan, categories: List<SalesPlanCategoryData>?) {
        categories?.forEach {
            val category = SalesPlanCategory()
            it.copyTo(category)
            category.salesPlanGUID = salePlan.guid
            db.salesPlanCategoryDao.insertOrReplace(category)
            saveDetails(category, it.DetailsOid)
        }
    }

    private fun saveDetails(salePlanCategory: SalesPlanCategory, detailsGuid: List<Int>?) {
        detailsGuid?.forEach {
            saveDetail(salePlanCategory, it)
        }
    }

    private fun saveDetail(salePlanCategory: SalesPlanCategory, detailOid: Int) {
        val detail = SalesPlanCategorySalesPlanCategories_DetailDetails()
        // Detail oids arrive as Int and are widened to Long for the link row.
        detail.detailOid = detailOid.toLong()
        detail.salesPlanCategoryGUID = salePlanCategory.guid
        db.salesPlanCategorySalesPlanCategories_DetailDetailsDao.insert(detail)

    }
}
