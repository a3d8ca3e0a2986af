/*
 * Builds the list of active details, either for one category or for all categories. The query is
 * joined to the category table and sorted by the sort type stored in Preferences. When no
 * category, or a category without an oid, is given, a second query adds the active details that
 * have no category.
 */
package pl.bridavik.zamawiaj24.greendao.utils

import pl.bridavik.zamawiaj24.Preferences
import pl.bridavik.zamawiaj24.SortDetailListType
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory
import pl.bridavik.zamawiaj24.greendao.model.DetailCategoryDao
import pl.bridavik.zamawiaj24.greendao.model.DetailDao

class DetailListUtil {

    companion object {
        fun loadDetails(prefs: Preferences, db: DaoSession, category : DetailCategory? = null): List<Detail> {
            val typeOfSortDetails = prefs.typeOfSortDetails
            val queryBuilder = db.detailDao.queryBuilder()
            queryBuilder.where(DetailDao.Properties.Inactive.eq(false))
            if (category?.oid != null) {
                queryBuilder.where(DetailDao.Properties.CategoryOid.eq(category?.oid),
                        DetailDao.Properties.Inactive.eq(false))
            }
            Detail().categoryOid
            // The join keeps only details with a matching category row, so details whose category
            // oid is null are left out here; the query further down adds them back.
            queryBuilder.join(DetailDao.Properties.CategoryOid, DetailCategory::class.java, DetailCategoryDao.Properties.Oid)
            when (typeOfSortDetails) {
                SortDetailListType.DETAIL_NAME -> queryBuilder.orderAsc(DetailDao.Properties.Name)
                SortDetailListType.DETAIL_IDENTIFIER -> queryBuilder.orderAsc(DetailDao.Properties.Identifier)
                SortDetailListType.DETAIL_STOCK_QUANTITY -> queryBuilder.orderAsc(DetailDao.Properties.StockQuantity)
                // Category sorts order by the category name first, then by the detail's identifier
                // or name within each category; any other sort type keeps the database order.
                SortDetailListType.DETAIL_CATEGORY_IDENTIFIER -> queryBuilder.orderRaw(
                        "T1." + DetailCategoryDao.Properties.Name.columnName + ", T0." + DetailDao.Properties.Identifier.columnName)
                SortDetailListType.DETAIL_CATEGORY_NAME -> queryBuilder.orderRaw(
                        "T1." + DetailCategoryDao.Properties.Name.columnName + ", T0." + DetailDao.Properties.Name.columnName)
                else -> {}
            }
            val details = queryBuilder.list()

            // This branch runs both when category is null and when its oid is null.
            if (category?.oid == null) {
                val detailsWithEmptyCategory = db.detailDao.queryDeep("WHERE T." + DetailDao.Properties.CategoryOid.columnName + " is null AND T." + DetailDao.Properties.Inactive.columnName + " = 0")
                // The uncategorized details are inserted at index 0, so they come first and are
                // not ordered by the chosen sort type.
                details.addAll(0, detailsWithEmptyCategory.toList())
            }
            return details
        }
    }
}
