/*
 * Shows a paged list of the entries that count toward one sales goal and opens a details dialog
 * when a row is tapped. newInstance packs the goal's fields into the arguments, and onCreate reads
 * them back. onCreateView wires up the list and calls loadFirstPage, which resets all paging state
 * before handing off to loadNextPage. Each page is fetched through SupabaseDownloader on an IO
 * coroutine, and the result is applied on the main thread only while the fragment is added and its
 * load generation is still current. The adapter, formatDocumentDate and resultSuffix share the
 * goal type and currency that onCreate reads.
 */
package pl.bridavik.zamawiaj24.ui.main.sales_goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogSalesGoalItemDetailsBinding
import pl.bridavik.zamawiaj24.databinding.FragmentSalesGoalRealizationItemsBinding
import pl.bridavik.zamawiaj24.databinding.RowSalesGoalRealizationItemBinding
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalProgress
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalRealizationItem
import pl.bridavik.zamawiaj24.ui.main.CenterFragment

class SalesGoalRealizationItemsFragment : CenterFragment() {

    companion object {
        private const val ARG_SALES_GOAL_ID = "sales_goal_id"
        private const val ARG_SALES_GOAL_NAME = "sales_goal_name"
        private const val ARG_CURRENCY_CODE = "currency_code"
        private const val ARG_GOAL_TYPE = "goal_type"
        /**
         * Rows asked for per request; the offset is the number of rows already shown, so requests
         * start at 0, 100, 200 and so on.
         */
        private const val PAGE_SIZE = 100

        /**
         * Packs the goal's id, name, currency and type into the arguments so they are kept when
         * the fragment is recreated; onCreate and onCreateView read them back.
         */
        fun newInstance(goal: SalesGoalProgress): SalesGoalRealizationItemsFragment {
            return SalesGoalRealizationItemsFragment().apply {
                arguments = bundleOf(
                    ARG_SALES_GOAL_ID to goal.salesGoalId,
                    ARG_SALES_GOAL_NAME to goal.salesGoalName,
                    ARG_CURRENCY_CODE to goal.currencyCode,
                    ARG_GOAL_TYPE to goal.goalType
                )
            }
        }
    }

    lateinit var binding: FragmentSalesGoalRealizationItemsBinding
    private lateinit var layoutManager: LinearLayoutManager
    private var salesGoalId: Long = 0L
    private var currencyCode: String = ""
    private var goalType: String = ""
    /**
     * Total row count from the last page. A value of 0 means it is not known yet, so loadNextPage
     * does not treat the list as complete.
     */
    private var totalCount: Long = 0L
    /**
     * Set while a request is in flight so that repeated scroll callbacks do not start duplicate
     * requests.
     */
    private var isLoading = false
    /**
     * Bumped by every restart; a response carries the value it started with and is dropped if the
     * two differ.
     */
    private var loadGeneration = 0
    /**
     * The layout's original empty-list text, kept so loadFirstPage can restore it after the
     * load-error text has replaced it.
     */
    private var emptyListText: CharSequence = ""

    private val adapter = RealizationItemsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 when the key is missing.
        salesGoalId = requireArguments().getLong(ARG_SALES_GOAL_ID)
        currencyCode = requireArguments().getString(ARG_CURRENCY_CODE).orEmpty()
        goalType = requireArguments().getString(ARG_GOAL_TYPE).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSalesGoalRealizationItemsBinding.inflate(inflater, container, false)
        // Captured before any error message can overwrite the text view.
        emptyListText = binding.tvInfoEmptyList.text
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.buttonBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and purely horizontal scrolls never trigger paging.
                if (dy <= 0) return
                // Start fetching the next page when the last few rows come into view
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // For example, with 100 rows, reaching position 95 or later asks for the next
                // page; loadNextPage's guards drop the call if a request is already running or all
                // rows are loaded.
                if (lastVisiblePosition >= adapter.itemCount - 5) loadNextPage()
            }
        })
        // Retry restarts from an empty list rather than continuing from the failed offset.
        binding.buttonRetry.setOnClickListener { loadFirstPage() }

        setTitle(getString(R.string.salesGoalItemsTitle, requireArguments().getString(ARG_SALES_GOAL_NAME)))
        loadFirstPage()
        return binding.root
    }

    /**
     * Bumping the generation makes any request still in flight stale. Clearing isLoading lets a
     * new request start at once, and the stale request's finally block will then leave the flag
     * alone.
     */
    private fun loadFirstPage() {
        totalCount = 0L
        loadGeneration++
        isLoading = false
        adapter.clear()
        binding.tvInfoEmptyList.text = emptyListText
        binding.recyclerView.visibility = View.GONE
        binding.tvInfoEmptyList.visibility = View.GONE
        binding.buttonRetry.visibility = View.GONE
        binding.progressLoading.visibility = View.VISIBLE
        loadNextPage()
    }

    private fun loadNextPage() {
        if (isLoading) return
        // Stops once the loaded rows reach the server's total, for example 250 of 250.
        if (totalCount > 0L && adapter.itemCount >= totalCount) return

        isLoading = true
        val offset = adapter.itemCount
        val generation = loadGeneration
        // The full-screen spinner is used for the first page and the small one for later pages.
        if (adapter.itemCount == 0) {
            binding.progressLoading.visibility = View.VISIBLE
        } else {
            binding.progressMore.visibility = View.VISIBLE
        }

        // This scope is not tied to the fragment's lifecycle, so every main-thread block below
        // checks isAdded and the generation before touching views.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                val page = downloader.getSalesGoalRealizationItems(salesGoalId, offset, PAGE_SIZE)
                withContext(Dispatchers.Main) {
                    if (!isAdded || generation != loadGeneration) return@withContext
                    // The total is refreshed from every page, not only the first.
                    totalCount = page.totalCount
                    adapter.append(page.items)
                    binding.recyclerView.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
                    binding.tvInfoEmptyList.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded || generation != loadGeneration) return@withContext
                    // With nothing shown yet, a failure replaces the list with error text and a
                    // retry button. With rows already shown, it only shows a toast and keeps the
                    // rows, and scrolling again retries because finally resets isLoading.
                    if (adapter.itemCount == 0) {
                        binding.tvInfoEmptyList.setText(R.string.salesGoalItemsLoadError)
                        binding.tvInfoEmptyList.visibility = View.VISIBLE
                        binding.buttonRetry.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(requireContext(), R.string.salesGoalItemsLoadError, Toast.LENGTH_SHORT).show()
                    }
                }
            } finally {
                withContext(Dispatchers.Main) {
                    // When the generation has changed, isLoading belongs to the newer request, so
                    // it is not touched. Otherwise it is reset even if the fragment is no longer
                    // added.
                    if (generation != loadGeneration) return@withContext
                    if (isAdded) {
                        binding.progressLoading.visibility = View.GONE
                        binding.progressMore.visibility = View.GONE
                    }
                    isLoading = false
                }
            }
        }
    }

    /**
     * Picks the unit text that follows a result, comparing the goal type case-insensitively.
     * Quantity goals use the item's product unit and value goals use the currency, each prefixed
     * with a space and left empty when blank. Count goals use localized strings, and unknown types
     * get nothing. For example, "VALUE" with currency "EUR" gives " EUR".
     */
    private fun resultSuffix(item: SalesGoalRealizationItem): String {
        return when (goalType.lowercase(Locale.ROOT)) {
            "quantity" -> item.productUnitName.takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
            "value" -> currencyCode.takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
            "orders_count" -> getString(R.string.salesGoalsUnitOrders)
            "visits_count" -> getString(R.string.salesGoalsUnitVisits)
            "unique_order_contractors_count", "unique_visit_contractors_count" -> getString(R.string.salesGoalsUnitContractors)
            else -> ""
        }
    }

    /**
     * Builds the details dialog for one row. The title is the visit number for visits and the
     * document number for everything else. Product, price, line value and the realized quantity
     * and value are shown only for document-item entries, while the realized amount with its
     * result suffix is shown for every kind.
     */
    private fun showItemDetails(item: SalesGoalRealizationItem) {
        // Groups thousands and keeps at most two decimals, so 1234.5 becomes "1,234.5", with
        // separators taken from the default locale.
        val numberFormat = DecimalFormat("#,##0.##")
        val currencySuffix = if (currencyCode.isBlank()) "" else " $currencyCode"
        val resultSuffix = resultSuffix(item)
        val isDocumentItem = item.eventKind == "document_item"
        val isVisit = item.eventKind == "visit"
        val titleNumber = if (isVisit) item.visitNumber else item.documentNumber
        val eventDate = if (isVisit) item.visitDate else item.documentDate
        val detailsBinding = DialogSalesGoalItemDetailsBinding.inflate(layoutInflater).apply {
            tvEventTitle.setText(if (isVisit) R.string.salesGoalDetailsVisit else R.string.salesGoalDetailsDocument)
            tvDate.text = formatDocumentDate(eventDate)
            tvContractor.text = item.contractorName
            tvAddress.text = item.contractorFullAddress
            groupDocumentItem.visibility = if (isDocumentItem) View.VISIBLE else View.GONE
            tvProduct.text = item.productName
            tvGtin.text = getString(R.string.salesGoalItemDetailsGtin, item.productGtin)
            tvDocumentQuantity.text = getString(
                R.string.salesGoalItemDetailsDocumentQuantity,
                numberFormat.format(item.quantity),
                item.documentUnitName
            )
            tvUnitPrice.text = getString(R.string.salesGoalItemDetailsUnitPrice, numberFormat.format(item.unitPrice), currencySuffix)
            tvLineValue.text = getString(R.string.salesGoalItemDetailsLineValue, numberFormat.format(item.lineValue), currencySuffix)
            tvRealizedQuantity.visibility = if (isDocumentItem) View.VISIBLE else View.GONE
            tvRealizedValue.visibility = if (isDocumentItem) View.VISIBLE else View.GONE
            tvRealizedQuantity.text = getString(R.string.salesGoalItemDetailsRealizedQuantity, numberFormat.format(item.realizedQuantity), item.productUnitName)
            tvRealizedValue.text = getString(R.string.salesGoalItemDetailsRealizedValue, numberFormat.format(item.realizedValue), currencySuffix)
            tvRealizedAmount.text = getString(R.string.salesGoalItemResult, numberFormat.format(item.realizedAmount), resultSuffix)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(titleNumber)
            .setView(detailsBinding.root)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    /**
     * An inner class so it can call the fragment's getString, resultSuffix, showItemDetails and
     * formatDocumentDate.
     */
    private inner class RealizationItemsAdapter : RecyclerView.Adapter<RealizationItemsAdapter.ViewHolder>() {
        private val items = mutableListOf<SalesGoalRealizationItem>()

        fun clear() {
            items.clear()
            // Clearing removes every row, so the whole list is refreshed.
            notifyDataSetChanged()
        }

        fun append(newItems: List<SalesGoalRealizationItem>) {
            val start = items.size
            items.addAll(newItems)
            // Only the new range is announced; appending 100 rows to 100 existing ones inserts
            // positions 100 to 199.
            notifyItemRangeInserted(start, newItems.size)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rowBinding = RowSalesGoalRealizationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ViewHolder(rowBinding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        inner class ViewHolder(
            private val binding: RowSalesGoalRealizationItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            private val numberFormat = DecimalFormat("#,##0.##")

            /**
             * The header depends on the entry kind: visits use the visit string, document items
             * show the bare document number, and anything else wraps the document number in the
             * document string. For entries that are not document items, the quantity view is
             * reused to show the formatted date.
             */
            fun bind(item: SalesGoalRealizationItem) {
                val isDocumentItem = item.eventKind == "document_item"
                val isVisit = item.eventKind == "visit"
                binding.tvDocumentNumber.text = when {
                    isVisit -> getString(R.string.salesGoalItemVisit, item.visitNumber)
                    isDocumentItem -> item.documentNumber
                    else -> getString(R.string.salesGoalItemDocument, item.documentNumber)
                }
                binding.tvContractor.text = item.contractorName
                binding.tvProduct.visibility = if (isDocumentItem) View.VISIBLE else View.GONE
                binding.tvProduct.text = item.productName
                binding.tvQuantity.visibility = if (isDocumentItem) View.GONE else View.VISIBLE
                if (!isDocumentItem) {
                    binding.tvQuantity.text = formatDocumentDate(if (isVisit) item.visitDate else item.documentDate)
                }
                binding.tvValue.text = getString(
                    R.string.salesGoalItemResult,
                    numberFormat.format(item.realizedAmount),
                    resultSuffix(item),
                )
                // The listener is set on every bind because holders are recycled across different
                // items.
                binding.root.setOnClickListener { showItemDetails(item) }
            }
        }
    }

    /**
     * Parsing is strict and tries the formats from most to least specific. The first match is
     * printed as "yyyy-MM-dd HH:mm" in the default locale and time zone. Blank input gives an
     * empty string, and text that no format accepts is returned unchanged.
     */
    private fun formatDocumentDate(value: String): String {
        if (value.isBlank()) return ""
        // Trim fractional seconds to milliseconds and turn a trailing "Z" into an explicit offset
        val normalized = value
            .replace(Regex("""(\.\d{3})\d+"""), "$1")
            .replace("Z", "+00:00")
        val formats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
        )
        for (format in formats) {
            // parse(String) accepts a matching prefix of the text, so the order of the list
            // decides which format wins.
            val parsed = runCatching {
                SimpleDateFormat(format, Locale.US).apply { isLenient = false }.parse(normalized)
            }.getOrNull()
            if (parsed != null) {
                return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(parsed)
            }
        }
        return value
    }
}
