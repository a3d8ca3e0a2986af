/*
 * Decides whether a Detail's concession requirement is met for a shop and returns a
 * ConcessionState. The shop's concessions from getActiveTimeConcessionsForTime(db) are grouped
 * once into a map keyed by concessionOid, and each check reads that map. Calling refreshData
 * resets the manager the map is bound to, so the next check rebuilds it from the database.
 */
package pl.bridavik.zamawiaj24.ui.document

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.utils.getActiveTimeConcessionsForTime
import pl.bridavik.zamawiaj24.utils.isToday
import pl.bridavik.zamawiaj24.utils.resettableLazy
import pl.bridavik.zamawiaj24.utils.resettableManager

class ConcessionCtrl(private val app: App, private val shop: Contractor) {
    private val db = app.db()
    private val lazyManager = resettableManager()

    fun refreshData() {
        lazyManager.reset()
    }

    /**
     * Rows that share a concessionOid go into one list, so the check looks up a Detail with a
     * single map read; toMap hands out a read-only view.
     */
    private val currentTimeConcessions by resettableLazy(lazyManager){
        val tmpConcessions = shop.getActiveTimeConcessionsForTime(db)
        val out = mutableMapOf<Long, MutableList<ConcessionContractor>>()
        tmpConcessions.forEach {
            val concessionOID = it.concessionOid
            out.getOrPut(concessionOID){
                arrayListOf()
            }.add(it)
        }
        out.toMap()
    }

    /**
     * Checks run in order and the first match wins: no concessionOid gives OK; a missing
     * concession definition gives CONCESSION_DEF_NOT_EXISTS; no active rows gives NO_CONCESSION;
     * any accepted row gives OK. Example: oid 5 has two unaccepted rows, one created today, so the
     * result is HAS_BUT_NOT_ACCEPTED_CREATED_TODAY.
     */
    fun hasContractorConcession(detail: Detail): ConcessionState{
        val detailDef = detail.concessionOid ?: return ConcessionState.OK
        if(detail.concession == null) return ConcessionState.CONCESSION_DEF_NOT_EXISTS
        val currentTimeConcessions = this.currentTimeConcessions[detailDef]
        return if(currentTimeConcessions.isNullOrEmpty()) {
            ConcessionState.NO_CONCESSION
        } else {
            val isAccepted = currentTimeConcessions.any { it.isAccepted }
            if(isAccepted) {
                ConcessionState.OK
            } else {
                // A row with a null createdTime counts as not created today.
                val isCreatedToday = currentTimeConcessions.any { it.createdTime?.isToday() == true }
                if(isCreatedToday){
                    ConcessionState.HAS_BUT_NOT_ACCEPTED_CREATED_TODAY
                }else{
                    ConcessionState.HAS_BUT_NOT_ACCEPTED_CONCESSION
                }
            }
        }
    }
}
