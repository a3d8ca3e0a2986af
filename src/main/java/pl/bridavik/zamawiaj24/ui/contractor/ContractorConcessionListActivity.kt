/*
 * Reads one contractor's concessions from the local database and shows them in a RecyclerView,
 * latest end date first. Each row uses a four-text checkbox row with the checkbox hidden. The
 * options arrive as a DataIntent built by newInstance. A tap on a row or the add button starts
 * ConcessionContractorActivity with REQUEST_CONCESSION, and an OK answer from it both reloads the
 * list and sets this screen's own result to OK.
 */
package pl.bridavik.zamawiaj24.ui.contractor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.ActivityContractorConcessionListBinding
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractorDao
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

/**
 * The concessions of one contractor. A tap opens a concession in ConcessionContractorActivity and
 * the button adds a new one; both only with write access. The list is read again after each save.
 */
class ContractorConcessionListActivity : BaseAppCompatActivityKT() {

    init {
        onCreateAutoInited(false, true)
    }

    /**
     * contractorGuid is null when newInstance got no contractor; the list then stays empty and the
     * add button does nothing.
     */
    class DataIntent(val contractorGuid: String?, val writeAccess: Boolean) : Serializable

    /**
     * Read lazily on first use in onCreate. The cast throws when the extra is missing, so the
     * screen has to be started through newInstance.
     */
    private val dataIntent: DataIntent by lazy {
        intent.getSerializableExtra(ARG_DATA) as DataIntent
    }

    private lateinit var binding: ActivityContractorConcessionListBinding

    private val adapter = object : ArrayRVAdapter<ConcessionContractor, ConcessionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionViewHolder {
            return ConcessionViewHolder(RowCheckbox4tvBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContractorConcessionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.toolbar)
        title = "Koncesje"

        // Without a guid, or without a stored row for it, the contractor is null and is passed to
        // getTv1 as it is.
        val contractor = dataIntent.contractorGuid?.let { db.contractorDao.load(it) }
        supportActionBar?.subtitle = ContractorBindHelper(app).getTv1(contractor)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.recyclerView.adapter = adapter

        // Without write access the button is gone, so its listener is never reached.
        binding.fabAdd.visibility = if (dataIntent.writeAccess) View.VISIBLE else View.GONE
        binding.fabAdd.setOnClickListener { onAddClicked() }

        loadConcessions()
    }

    private fun loadConcessions() {
        val guid = dataIntent.contractorGuid
        // A null guid gives an empty list without a query. Otherwise rows are matched on
        // ContractorGUID, and a concession that ends later sorts above one that ends earlier.
        val concessions = if (guid == null) mutableListOf() else
            db.concessionContractorDao.queryBuilder()
                .where(ConcessionContractorDao.Properties.ContractorGUID.eq(guid))
                .orderDesc(ConcessionContractorDao.Properties.DateTo)
                .list()
        // The whole list is replaced, so a reload after a save shows both added and changed rows.
        adapter.setItemsAndNotifyDataSetChanged(concessions)
    }

    private fun onAddClicked() {
        val guid = dataIntent.contractorGuid ?: return
        // A contractor that is still being created has no row yet; the concession only needs its
        // guid.
        val contractor = db.contractorDao.load(guid) ?: Contractor().also { it.guid = guid }
        startActivityForResult(ConcessionContractorActivity.newInstance(this, contractor), REQUEST_CONCESSION)
    }

    private fun onConcessionClicked(concession: ConcessionContractor) {
        startActivityForResult(
            ConcessionContractorActivity.newInstance(this, concession, dataIntent.writeAccess),
            REQUEST_CONCESSION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled return leaves the list as it is. The OK result set here stays in place until
        // the screen closes, so the caller learns of the change even if the user then presses
        // Back.
        if (requestCode == REQUEST_CONCESSION && resultCode == RESULT_OK) {
            loadConcessions()
            setResult(RESULT_OK)
        }
    }

    private inner class ConcessionViewHolder(binding: RowCheckbox4tvBinding) :
        ViewHolderBinding<RowCheckbox4tvBinding, ConcessionContractor>(binding) {

        init {
            binding.cb1.visibility = View.GONE
            // item is null until the first bind, so a tap before that is ignored.
            binding.root.setOnClickListener { item?.let { onConcessionClicked(it) } }
        }

        override fun bind(binder: RowCheckbox4tvBinding, item: ConcessionContractor, position: Int) {
            binder.tv1.text = item.concession?.name ?: getString(R.string.noData)
            // A missing date shows as a dash on its side of the range.
            binder.tv2.text = "${item.dateFrom.format()} – ${item.dateTo.format()}"
            binder.tv3.text = if (item.isAccepted) "Zaakceptowana" else "Niezaakceptowana"
            // Cleared on every bind so a recycled row keeps no earlier text.
            binder.tv4.text = ""
        }

        private fun Date?.format(): String =
            if (this == null) "—" else SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)
    }

    companion object {
        private const val ARG_DATA = "data"
        private const val REQUEST_CONCESSION = 1

        /**
         * JvmStatic lets Java callers call ContractorConcessionListActivity.newInstance without
         * going through Companion.
         */
        @JvmStatic
        fun newInstance(context: Context, contractor: Contractor?, writeAccess: Boolean): Intent {
            val intent = Intent(context, ContractorConcessionListActivity::class.java)
            intent.putExtra(ARG_DATA, DataIntent(contractor?.guid, writeAccess))
            return intent
        }
    }
}
