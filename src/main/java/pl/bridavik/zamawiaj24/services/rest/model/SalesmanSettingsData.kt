/*
 * Receives the salesman settings part of a sync response. One call to initPrefs writes its scalar
 * values into Preferences and replaces the rows of two greenDAO tables with its tab and object
 * lists. Every field except ProductsOnShelf and DeliveryReport is nullable and is written only
 * when non-null, so a null value leaves the stored preference or table as it was. The fields are
 * private with no setters or constructor parameters, so nothing in this class assigns them;
 * initPrefs only reads them.
 */
package pl.bridavik.zamawiaj24.services.rest.model

import java.util.Date

import pl.bridavik.zamawiaj24.Preferences
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.SalesmanSettingObject
import pl.bridavik.zamawiaj24.greendao.model.SalesmanSettingTab

class SalesmanSettingsData {

    /**
     * Non-null with a false default, so initPrefs always writes it; unless something has set it,
     * the preference becomes false.
     */
    private var ProductsOnShelf: Boolean = false
    private var EditableDocSent: Boolean? = null
    private var LockChangePrice: Boolean? = null
    private var RequiredLocation: Boolean? = null
    private var DeliveryReport: Boolean = false
    private var ChangePasswordLock: Boolean? = null
    private var SettingFlags: Long? = null
    private var RequireStartWorkDay: Boolean? = null
    private var ChangePriceList: Boolean? = null
    private var VisitMustMakeNotes: Boolean? = null
    private var RouteLockAfterStartDay: Boolean? = null
    private var RouteCopyAfterStartDay: Boolean? = null
    private var RequireFullSynchronizationBeforeStartDay: Boolean? = null
    private var RequireFullSynchronizationBeforeEndDay: Boolean? = null
    private var LockEditDayOfWorkSinceDays: Int? = null
    private var ContractorIdentifierMaxChars: Int? = null
    private var ChangeContractorStatusTo: String? = null
    private var PhotoBeforeVisitCategory: String? = null
    private var TracesPeriodOid: Int? = null
    private var CurrentWeekOid: Int? = null
    private var CurrentWeekChangedDate: Date? = null
    private var MaxDiscountPercent: Double? = null
    private var WarningDiscountPercent: Double? = null
    private var SalesmanSettingTab: List<SalesmanSettingTabData>? = null
    private var SalesmanSettingObject: List<SalesmanSettingObjectData>? = null


    /**
     * Preferences are written first, then the tab table, then the object table. Each table is
     * touched only when its list is non-null, so the earlier steps are already applied if a later
     * one throws.
     */
    fun initPrefs(db: DaoSession, prefs: Preferences) {
        prefs.setProductsOnShelf(ProductsOnShelf)
        prefs.setDeliveryReport(DeliveryReport)
        LockChangePrice?.apply {
            prefs.setLockChangePrice(this)
        }

        EditableDocSent?.apply {
            prefs.setEditableDocSent(this)
        }
        RequiredLocation?.apply {
            prefs.setRequiredLocation(this)
        }
        ChangePasswordLock?.apply {
            prefs.setChangePasswordLock(this)
        }
        SettingFlags?.apply {
            prefs.setSettingFlags(this)
        }
        RequireStartWorkDay?.apply {
            prefs.setRequireStartWorkDay(this)
        }
        ChangePriceList?.apply {
            prefs.setChangePriceList(this)
        }
        VisitMustMakeNotes?.apply {
            prefs.setVisitMustMakeNotes(this)
        }
        RouteLockAfterStartDay?.apply {
            prefs.setRouteLockAfterStartDay(this)
        }
        RouteCopyAfterStartDay?.apply {
            prefs.setRouteCopyAfterStartDay(this)
        }
        RequireFullSynchronizationBeforeStartDay?.apply {
            prefs.setRequireFullSynchronizationBeforeStartDay(this)
        }
        RequireFullSynchronizationBeforeEndDay?.apply {
            prefs.setRequireFullSynchronizationBeforeEndDay(this)
        }
        LockEditDayOfWorkSinceDays?.apply {
            prefs.setLockEditDayOfWorkSinceDays(this)
        }
        ContractorIdentifierMaxChars?.apply {
            prefs.contractorIdentifierMaxChars = this
        }
        ChangeContractorStatusTo?.apply {
            prefs.changeContractorStatusTo = this
        }
        PhotoBeforeVisitCategory?.apply {
            prefs.photoBeforeVisitCategory = this
        }
        TracesPeriodOid?.apply {
            prefs.tracesPeriodOid = this
        }
        CurrentWeekOid?.apply {
            prefs.currentWeekOid = this
        }
        // The Date is stored as epoch milliseconds from Date.time, so a Date one second after the
        // epoch is saved as 1000.
        CurrentWeekChangedDate?.apply {
            prefs.currentWeekChangedDateMilliSeconds = this.time
        }
        MaxDiscountPercent?.apply {
            prefs.maxDiscountPercent = this
        }
        WarningDiscountPercent?.apply {
            prefs.warningDiscountPercent = this
        }
        // A non-null list clears the whole table, even when the list is empty, and leaves it empty
        // in that case. A null list keeps the existing rows untouched.
        SalesmanSettingTab?.apply {
            db.salesmanSettingTabDao.deleteAll()
            // Null entries are dropped before mapping, and Oid is widened from Int to Long, so 7
            // becomes 7L. All mapped rows are inserted in one transaction by insertInTx.
            db.salesmanSettingTabDao.insertInTx(this
                    .filterNotNull()
                    .map {
                        val d = SalesmanSettingTab()
                        d.oid = it.Oid.toLong()
                        d.no = it.No
                        d.tabTag = it.TabTag
                        d.title = it.Title
                        d
                    }.toList()
            )
        }

        // The same replace-all rule as the tab list applies. Because deleteAll and insertInTx are
        // separate calls, the table is already empty when insertion starts.
        SalesmanSettingObject?.apply {
            db.salesmanSettingObjectDao.deleteAll()
            db.salesmanSettingObjectDao.insertInTx(this
                    .filterNotNull()
                    .map {
                        val d = SalesmanSettingObject()
                        d.oid = it.Oid.toLong()
                        d.type = it.Type
                        // The server's PriceListOid lands in the entity's priceList field. The
                        // other fields are copied by matching name, with Oid widened to Long.
                        d.priceList = it.PriceListOid
                        d.default = it.Default
                        d.defDocument = it.DefDocument
                        d.defVisit = it.DefVisit
                        d
                    }.toList()
            )
        }
    }


}
