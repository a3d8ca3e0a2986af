/*
 * Backs the products-in-shop list of a visit. It keeps the lines of one Report document in memory,
 * keyed by product oid, answers each row's questions (has a line, was on the last document, is
 * linked to the contractor, is in the order draft) and applies the row's clicks. Ticking a row
 * either adds a line directly or opens DocDetailActivity under request code 20; NewVisitActivity
 * hands that result back to onQuantityClosed. Draft actions add or remove lines in the visit's
 * default-definition document through DocumentUtil. Every change ends in refreshDetailView, and
 * commit numbers and writes the report lines when the visit is saved.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.collection.LongSparseArray

import com.zenlenia.autils.NS
import com.zenlenia.autils.RXDialog

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.utils.DetailContractorUtil
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil
import pl.bridavik.zamawiaj24.ui.doc_detail.DocDetailActivity
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.widgets.viewHolders.DetailInShopViewHolder

/**
 * Built by NewVisitActivity.initDetailInShopCtrl for the visit's Report document, and handed to
 * every DetailInShopViewHolder row as its listener while it exists.
 */
class DetailInShopCtrlKT(private val mActivity: NewVisitActivity, private val mDocument: Document) : DetailInShopViewHolder.OnDetailInShopViewHolderListener {
    private val TAG = "DetailInShopCtrl"
    private val db: DaoSession = mActivity.db
    /**
     * Read once here; the activity sets its intent data before creating this controller, so the
     * value stays fixed for the controller's life.
     */
    private val isReadOnlyMode: Boolean = mActivity.readonlyMode()
    /** Map detail.OID -> DocDetail (from current document) */
    private val map: LongSparseArray<DocDetail> = run {
        // A later line for the same product oid replaces an earlier one, so each product maps to
        // at most one line.
        LongSparseArray<DocDetail>().also { map ->
            mDocument.docDetails.forEach { docDetail ->
                map.put(docDetail.detailOid, docDetail)
            }
        }
    }
    /**
     * Lines of the document DocumentUtil.getLastDocumentFor returns for this report's contractor,
     * keyed by product oid; empty when there is no contractor or no such document. Here document
     * is getDocument(), that is mDocument, which the constructor has already set.
     */
    private val mapOidDetailsLastDoc: LongSparseArray<DocDetail> = run {
        val hashMap = LongSparseArray<DocDetail>()
        if (document.contractor != null) {
            val lastDocument = DocumentUtil.getLastDocumentFor(db, document.contractor, document)
            if (lastDocument != null) {
                for (docDetail in lastDocument.docDetails) {
                    hashMap.put(docDetail.detailOid, docDetail)
                }
            }
        }
        hashMap
    }
    /**
     * The contractor's linked products keyed by oid; the set and unset handlers below keep it in
     * step with what they write, so isRelatedToContractor needs no reload.
     */
    private val mapOidDetailsRelatedToContr: LongSparseArray<Detail> = run {
        val hashMap = LongSparseArray<Detail>()
        if (document.contractor != null) {
            for (detail in document.contractor.details) {
                hashMap.put(detail.oid!!, detail)
            }
        }
        hashMap
    }

    override fun getDocument(): Document {
        return mDocument
    }

    /**
     * Answers from the in-memory map only, so a line counts as soon as addDocDetailToDocument puts
     * it there.
     */
    override fun getDocDetail(detail: Detail): DocDetail? {
        return map[detail.oid!!]
    }

    /**
     * A ticked row takes one of three paths: a product without a unit is refused with a dialog, a
     * product that needs no amount gets a line straight away, and any other product opens the
     * quantity screen. An unticked row that has a line loses it from the document list, the map
     * and the database. Any exception becomes a short toast and a log entry.
     */
    override fun onCheckedClicked(detail: Detail, position: Int, isChecked: Boolean) {
        try {
            val docDetail = map[detail.oid!!]
            if (isChecked) {
                if (detail.unit == null) {
                    RXDialog.build(mActivity,
                        mActivity.getString(R.string.noDefaultUnit, detail.name, NS.of(detail.oid).`val`(-1L)))
                        .show()
                    // The map is unchanged, so redrawing the row shows it as it was before the
                    // click.
                    refreshDetailView(detail)
                } else if (!detail.sfaAskAmount && !App.instance().prefs().alwaysAskDetailsInShop()) {
                    // An existing line is reused; a new one starts at quantity 0 in the product's
                    // own unit.
                    var docDetail1 = getDocDetail(detail)
                    if (docDetail1 == null) {
                        docDetail1 = DocDetail.newInstance(db, detail)!!
                        docDetail1.quantity = 0.0
                        docDetail1.docUnit = detail.unit
                    }
                    addDocDetailToDocument(docDetail1)
                } else {
                    showQDQuantity(detail)
                }

            } else if (docDetail != null) {
                //na widoku zostala odznaczona checkbox-a; usuwamy docDetail
                mDocument.docDetails.remove(docDetail)
                map.delete(detail.oid!!)
                Common.dbTask(mActivity) { DocDetailUtil.delete(db, db.docDetailDao, docDetail) }
                refreshDetailView(detail)
            }
        } catch (e: Exception) {
            mActivity.shortToast(e.message)
            Log.e(TAG, null, e)
        }

    }

    /**
     * True when the product had a line on the contractor's last document; a null product gives
     * false.
     */
    override fun isOnLastDocument(detail: Detail?): Boolean {
        return if (detail == null) false else mapOidDetailsLastDoc[detail.oid!!] != null
    }

    /**
     * Every product is accepted on this screen.
     */
    override fun isAcceptedDetail(detail: Detail?): Boolean {
        return true
    }

    override fun getDetailContractor(detail: Detail?): DetailContractor? {
        return DetailContractorUtil.getDetailContractor(document.contractor, detail)
    }

    override fun isRelatedToContractor(detail: Detail?): Boolean {
        return if (detail == null) false else mapOidDetailsRelatedToContr[detail.oid!!] != null
    }

    /**
     * The draft is the visit's document made from the visit definition's default document
     * definition; null when the definition names none or the visit has no such document.
     */
    override fun getDocDetailFromOrderDraft(detail: Detail?): DocDetail? {
        val visitDoc = mActivity.visitDefDocDefinition ?: return null
        val document = mActivity.getVisitDocument(visitDoc) ?: return null
        return DocumentUtil.getDocDetail(document, detail)
    }

    override fun hasPromotion(detail: Detail?): Boolean {
        return false
    }

    /**
     * Links the product to the contractor with quantity 0 when it is not yet linked; an already
     * linked or null product changes nothing, and the answer is always true.
     */
    override fun onSetRelatedWithContractorClicked(detail: Detail?): Boolean {
        if (detail != null && !isRelatedToContractor(detail)) {
            DetailContractorUtil.addDetailContractor(db, document.contractor, detail, 0.0)
            mapOidDetailsRelatedToContr.put(detail.oid!!, detail)
            refreshDetailView(detail)
        }
        return true
    }

    /**
     * Removes the link in the database and in the cached map, then redraws the row.
     */
    override fun onUnsetRelatedWithContractorClicked(detail: Detail?): Boolean {
        if (detail != null && isRelatedToContractor(detail)) {
            DetailContractorUtil.removeDetailContractor(db, document.contractor, detail)
            mapOidDetailsRelatedToContr.remove(detail.oid!!, detail)
            refreshDetailView(detail)
        }
        return true
    }

    /**
     * Fills the order draft from the contractor's linked products: with a null detail every linked
     * product, otherwise only the one with the same guid. Each gets the linked quantity minus what
     * is already in the shop report, and only a positive rest is written, overriding the draft
     * line's quantity. Example: 10 linked and 4 on the shelf gives a draft line of 6; 2 linked and
     * 3 on the shelf adds nothing.
     */
    override fun onGenerateDocDraftClicked(detail: Detail?): Boolean {
        val visitDocDef = mActivity.visitDefDocDefinition
        if (visitDocDef == null) {
            mActivity.longToast(R.string.VisitDefCodNotSelected)
            return true
        }
        // A missing draft is created here without asking the user.
        var document = mActivity.getVisitDocument(visitDocDef)
        if (document == null) {
            document = mActivity.createVisitDocument(visitDocDef)
        }
        for (contractorDetail in this.document.contractor.contractorDetails) {
            if (detail == null || detail.guid == contractorDetail.detail.guid) {
                val docDetail = getDocDetail(contractorDetail.detail)
                var quantity = contractorDetail.quantity
                // A single product with no linked quantity gets a warning; its rest is then never
                // positive, so it is skipped.
                if (detail != null && quantity == 0.0) {
                    mActivity.longToast(R.string.contractorRelatedItemHasNoQuantity)
                }
                if (docDetail != null) {
                    quantity -= docDetail.quantity
                }
                if (quantity > 0) {
                    AddDetailToDoc(document, contractorDetail.detail, quantity)
                }
            }
        }
        return true
    }

    /**
     * A null detail returns false; otherwise the draft line is removed when there is one, and the
     * row is redrawn either way.
     */
    override fun onDeleteFromDraftClicked(detail: Detail?): Boolean {
        if (detail == null) {
            return false
        }
        val docDetail = getDocDetailFromOrderDraft(detail)
        if (docDetail != null) {
            DocumentUtil.removeDocDetail(db, docDetail.document, docDetail)
        }
        refreshDetailView(detail)
        return true
    }

    /**
     * Adds one unit of the product to the order draft; without a draft the user is asked first,
     * and the draft is created only from the dialog's R.string.yes button.
     */
    override fun onImageRightClicked(detail: Detail?, position: Int) {
        val visitDocDef = mActivity.visitDefDocDefinition
        if (visitDocDef == null) {
            mActivity.longToast(R.string.VisitDefCodNotSelected)
            return
        }
        val document = mActivity.getVisitDocument(visitDocDef)
        if (document == null) {
            AlertDialog.Builder(mActivity)
                .setTitle(R.string.documentDraft
                )
                .setMessage(R.string.createDocumentDraftQuestion)
                .setNegativeButton(R.string.yes) { dialog, which ->
                    AddDetailToDoc(mActivity.createVisitDocument(visitDocDef), detail)
                }
                .setPositiveButton(R.string.cancel) { dialog, which -> }
                .show()
        } else {
            AddDetailToDoc(document, detail)
        }
    }

    /**
     * An absent line is added with quantity 1 and a present one is raised by 1; a positive
     * forceQuantity then overrides either. So a line of 2 with forceQuantity 6 ends at 6, not 9. A
     * null document or detail does nothing.
     */
    private fun AddDetailToDoc(document: Document?, detail: Detail?, forceQuantity: Double? = null) {
        if (document != null && detail != null) {
            var docDetail = DocumentUtil.getDocDetail(document, detail)
            if (docDetail == null) {
                docDetail = DocumentUtil.addDocDetail(db, document, detail, 1.0)
            } else {
                DocumentUtil.setDocDetailQuantity(db, docDetail, docDetail.quantity + 1)
            }
            if (forceQuantity != null && forceQuantity > 0) {
                DocumentUtil.setDocDetailQuantity(db, docDetail, forceQuantity)
            }
            refreshDetailView(detail)
        }
    }

    /**
     * Opens DocDetailActivity under request code 20, for the existing line or for a new line of
     * this report; NewVisitActivity sends that result to onQuantityClosed.
     */
    private fun showQDQuantity(detail: Detail) {
        val docDetail = getDocDetail(detail)//sprawdzamy czy wybrano juz wczesniej

        // w trybie tylko do odczytu nie otwieramy widoku dla pozycji bez docDetail
        if (docDetail == null && isReadOnlyMode) {
            return
        }

        val intent = if (docDetail == null) {
            DocDetailActivity.newInstance(mActivity, mDocument, detail, isReadOnlyMode())
        } else {
            DocDetailActivity.newInstance(mActivity, docDetail, isReadOnlyMode())
        }
        mActivity.startActivityForResult(intent, 20)
    }

    /**
     * Metoda wywoływana w wyniku zamknięcia DocDetailActivity
     */
    internal fun onQuantityClosed(resultCode: Int?, intent: Intent) {
        try {
            // The data is read before the result code, so both branches work from the same
            // returned line; any exception ends as a toast.
            val docDetailData = DocDetailActivity.getDataOut(intent)
            if (resultCode != null && resultCode == Activity.RESULT_OK) {
                //EDYCJA DocDetail
                val docDetailModified = docDetailData.getDocDetail(db) //nowy DocDetail
                // addDocDetailToDocument decides whether the returned line is new or already in
                // the report.
                addDocDetailToDocument(docDetailModified)
            } else {
                // wynik inny niż RESULT_OK - odświeżamy tylko widok pozycji
                NS.of(docDetailData)
                    .n { docDetailData1 -> docDetailData1.getDocDetail(db) }
                    .n(DocDetail::getDetail)
                    .action(this::refreshDetailView)
            }
        } catch (e: Exception) {
            Toast.makeText(mActivity, e.message, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * A line counts as present only when it has a database id and the map holds a line for its
     * product; then nothing is written and the row is only redrawn. Otherwise the line is attached
     * to mDocument, put in the map and stored with insertOrReplace. Example: a line with id 15
     * whose product is already in the map is only redrawn.
     */
    private fun addDocDetailToDocument(docDetailModified: DocDetail) {
        try {
            val detail = docDetailModified.detail
            val docDetailDao = db.docDetailDao
            val exists = docDetailModified.id != null && map.get(detail.oid!!) != null
            if (!exists) {
                DocumentUtil.addDocDetail(db, mDocument, docDetailModified)
                map.put(detail.oid!!, docDetailModified)
                docDetailDao.insertOrReplace(docDetailModified)
            }
            refreshDetailView(detail)
        } catch (e: Exception) {
            Log.e(TAG, "Błąd aktualizacji DocDetail", e)
            mActivity.shortToast(e.message)
        }

    }

    /**
     * Does nothing while the drawer or its products-in-shop fragment is missing.
     */
    private fun refreshDetailView(detail: Detail) {
        val navDrawer = mActivity.navDrawerFragment
        if (navDrawer != null) {
            val fragment = navDrawer.detailsInShopFragment
            if (fragment != null) {
                fragment.onEditedDetail(detail)
            }
        }
    }

    override fun isReadOnlyMode(): Boolean {
        return isReadOnlyMode
    }

    /**
     * Called by NewVisitActivity.save. Inside one transaction each report line gets its position
     * in the document's list and is written back, so three lines get no 1, 2 and 3.
     */
    fun commit() {
        //przed zapisaniem trzeba uzupełnić pola no
        db.runInTx {
            val docDetails = mDocument.getDocDetails()
            val docDetailDao: DocDetailDao = db.getDocDetailDao()
            var no = 1
            for (temp in docDetails) {
                temp.no = (no++)
                docDetailDao.insertOrReplace(temp)
            }
        }
    }
}
