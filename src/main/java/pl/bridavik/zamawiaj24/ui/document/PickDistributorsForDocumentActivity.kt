/*
 * Lets the user assign a distributor to each detail category found in a document's lines, then
 * returns those assignments to the calling screen. newInstance packs the document id and its
 * contractor2 guid into a Serializable DataIntent. onCreate loads the document, collects the
 * distinct categories of its details, and creates one pair per category that starts with the
 * contractor2 guid as its default. Tapping a row opens a single-choice dialog of active
 * distributors that writes the chosen guid into that row's pair. Save checks that every pair
 * points to a loadable contractor and returns a DataIntent holding the pairs under the same extra
 * key, while back asks for confirmation and returns RESULT_CANCELED.
 */
package pl.bridavik.zamawiaj24.ui.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.utils.loadActiveDistributors
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.Row4ViewHolder

class PickDistributorsForDocumentActivity : BaseAppCompatActivityKT() {

    companion object {
        private const val ARG_DATA_INTENT = "data-intent"

        /**
         * The request carries only the document id and the contractor2 guid; pairs stay null until
         * the result is built.
         */
        fun newInstance(context: Context, document: Document): Intent {
            return Intent(context, PickDistributorsForDocumentActivity::class.java).apply {
                putExtra(
                    ARG_DATA_INTENT, DataIntent(document.id, contractor2GUID = document.contractor2?.guid)
                )
            }
        }

        /**
         * Reads the returned result. The as? cast yields null when the extra is absent or of
         * another type, unlike the dataIntent property below, which uses a hard cast.
         */
        fun getDataIntent(intent: Intent): DataIntent? {
            return intent.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent
        }
    }

    val contractorHelper: ContractorBindHelper by lazy { ContractorBindHelper(app) }

    val dataIntent: DataIntent by lazy { intent.getSerializableExtra(ARG_DATA_INTENT) as DataIntent }

    val document: Document by lazy { db.documentDao.load(dataIntent.docId) }

    val distributors: List<Contractor> by lazy {
        // The order of this list fixes the dialog's item indices, and the choice handler indexes
        // back into it. Because it is lazy, it is built once and stays fixed for the activity's
        // life.
        db.contractorDao.loadActiveDistributors().sortedBy { contractorHelper.getTv1(it, "").toLowerCase() }
    }

    /**
     * The setter pushes the new list into the adapter only once the adapter exists. During
     * onCreate the adapter is still null, so the first list reaches it through the constructor
     * instead.
     */
    private var detailCategories: List<DetailCategory?> = ArrayList()
        set(value) {
            field = value
            adapter?.apply {
                setItems(value)
                notifyDataSetChanged()
            }
        }

    private var adapter: MyAdapter? = null
    /**
     * Holds one pair per entry of detailCategories. It is the mutable state that the dialogs write
     * into and that save returns.
     */
    private val detailCategoryContractor: MutableList<DetailCategoryContractorPair> = mutableListOf()

    init {
        onCreateAutoInited(true, true)
        setMenuId(R.menu.menu_pick_distributors_for_categories)
        addOnOptionsItemSelectedListener(R.id.action_save) {
            return@addOnOptionsItemSelectedListener onSaveClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_distributors_for_document)

        try {
            // Touching the lazy property forces the load here, so a failure finishes the activity
            // before any other code reads the document.
            document
        } catch (e: Exception) {
            exitFail("#120 ${getString(R.string.error)}")
            return
        }

        loadCategories()

        adapter = MyAdapter(detailCategories)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onHomeClicked(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this).setMessage(R.string.calcelPickDistributors).setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                setResult(Activity.RESULT_CANCELED)
                finish()
            }.show()
    }

    /**
     * Always returns true, so the menu event counts as handled even when validation fails and the
     * screen stays open.
     */
    private fun onSaveClicked(): Boolean {
        if (!isCorrectedData()) {
            return true
        }

        val intent = Intent()
        intent.putExtra(ARG_DATA_INTENT, DataIntent(document.id, detailCategoryContractor))
        setResult(Activity.RESULT_OK, intent)
        finish()

        return true
    }

    // Every category must have an existing distributor assigned
    private fun isCorrectedData(): Boolean {
        // A pair fails when its guid is null or when no contractor loads for that guid. For
        // example, if the document has no contractor2 and a category was never picked, the
        // snackbar shows and nothing is returned.
        if (detailCategoryContractor.any { p -> p.contractorGUID?.let { guid -> db.contractorDao.load(guid) } == null }) {
            Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), R.string.noSelectedAllDistributors, Snackbar.LENGTH_LONG).show()
            return false
        }
        return true
    }

    private fun loadCategories() {
        // The groupBy keys are the distinct categories. Details with no detail or no category
        // merge into a single null key, which sorts first because its name counts as empty.
        detailCategories = document.docDetails.groupBy { it.detail?.detailCategory }.keys.sortedBy { it?.name.orEmpty() }

        detailCategoryContractor.clear()
        // Every pair starts with the contractor2 guid, which may be null, so the user only needs
        // to change categories that differ from it.
        detailCategoryContractor.addAll(detailCategories.map { c ->
            DetailCategoryContractorPair(
                c?.oid, dataIntent.contractor2GUID
            )
        })
    }

    private fun onDetailClicked(t: DetailCategory?) {
        // The null category row keeps the default from contractor2; without one it is edited like
        // the others, or its pair would never get a distributor.
        if (t == null && dataIntent.contractor2GUID != null) {
            return
        }

        // A row without a matching pair shows an error toast and opens no dialog.
        val pair = getPairForDetailCategory(t) ?: run {
            this.longToast(R.string.error)
            return
        }

        val distributorsName = distributors.map { contractorHelper.getTv1(it) }.toTypedArray()
        // The value is -1 both when nothing is assigned and when the stored guid is not among the
        // active distributors. In both cases the dialog opens with no item preselected.
        val selectedIndex = pair.contractorGUID?.let { c -> distributors.indexOfFirst { it.guid == c } } ?: -1
        // Tapping an item writes the guid into the pair at once. OK only redraws the rows, and
        // Cancel does not undo a tap.
        AlertDialog.Builder(this)
            .setPositiveButton(R.string.ok) { _, _ -> adapter?.notifyDataSetChanged() }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .setSingleChoiceItems(
                distributorsName,
                selectedIndex,
            ) { _, i -> pair.contractorGUID = distributors[i].guid }
            .show()
    }

    /**
     * Matches pairs by category oid, so a null category matches the pair whose oid is null.
     */
    private fun getPairForDetailCategory(t: DetailCategory?) = detailCategoryContractor.firstOrNull { it.detailCategoryOid == t?.oid }

    private fun getContractor(pair: DetailCategoryContractorPair, db: DaoSession): Contractor? = db.contractorDao.load(pair.contractorGUID)

    private inner class MyAdapter(
        categories: List<DetailCategory?>
    ) : ArrayRVAdapter<DetailCategory, MyViewHolder>(categories) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(parent)
        }
    }


    /**
     * Serializable so that the list can travel inside the result DataIntent.
     */
    class DetailCategoryContractorPair(val detailCategoryOid: Long?, var contractorGUID: String?) : Serializable

    private inner class MyViewHolder(vg: ViewGroup) : Row4ViewHolder<DetailCategory>(vg) {

        init {
            AndroidUtil.clearTextView(binding.tv1, binding.tv2, binding.tv3, binding.tv3)
            binding.cb1.setGone()

            // item is read at click time, so it is whatever category this holder is currently
            // bound to.
            binding.root.setOnClickListener {
                onDetailClicked(item)
            }
        }

        override fun bind(
            binder: RowCheckbox4tvBinding,
            t: DetailCategory?,
            position: Int
        ) {
            val p = getPairForDetailCategory(t)
            binder.tv1.text = t?.name ?: getString(R.string.noCategoryVH)
            // Shows the assigned contractor's name, or nothing when no guid is set or no
            // contractor loads for it.
            binder.tv2.text = p?.let { getContractor(it, db)?.name }
        }
    }

    /**
     * The same class serves both directions. The request fills docId and contractor2GUID, and the
     * result fills docId and pairs.
     */
    data class DataIntent(
        val docId: Long,
        val pairs: List<DetailCategoryContractorPair>? = null,
        val contractor2GUID: String? = null
    ) : Serializable
}
