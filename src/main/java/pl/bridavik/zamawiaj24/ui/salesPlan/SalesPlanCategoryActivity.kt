/*
 * Shows one sales plan category: its name and progress in the toolbar, and a list of its details,
 * each with the summed value of the document lines recorded for it. The category is loaded lazily
 * by the guid carried in a DataIntent extra, which newInstance builds and onCreate reads, so every
 * lazy property depends on onCreate having set dataIntent first. Per-detail values come from
 * grouping the category's document lines by detail and summing them with a value function chosen
 * by the plan type. MyViewHolder formats that sum as a quantity or a currency amount.
 */
package pl.bridavik.zamawiaj24.ui.salesPlan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding
import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercent
import pl.bridavik.zamawiaj24.greendao.utils.calcValueDone
import pl.bridavik.zamawiaj24.greendao.utils.getDocDetailForSalePlanCategory
import pl.bridavik.zamawiaj24.greendao.utils.getValueStrategy
import pl.bridavik.zamawiaj24.helpers.DetailHelper
import pl.bridavik.zamawiaj24.helpers.MapBuffer
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class SalesPlanCategoryActivity : BaseAppCompatActivityKT() {

    init {
        onCreateAutoInited(false, true)
    }

    /**
     * Reads dataIntent, so the first access must come after onCreate assigns it; earlier access
     * throws because that property is lateinit.
     */
    private val salesPlanCategory: SalesPlanCategory by lazy {
        db.salesPlanCategoryDao.load(dataIntent.salesPlanCategoryGuid)
    }
    /**
     * Sorted by the same display name that rows show in tv1, so the list order matches what the
     * user reads.
     */
    private val details: List<Detail> by lazy {
        salesPlanCategory.details.sortedBy { detailUIHelper.getName(it) }
    }

    /**
     * Each detail maps to the document lines that reference it; details with no lines are absent,
     * and valueBuffer turns that into 0.0.
     */
    private val docDetailsByDetail: Map<Detail, List<DocDetail>> by lazy {
        salesPlanCategory.getDocDetailForSalePlanCategory(db)
            .groupBy { it.detail }
            .toMap()
    }
    /**
     * The plan type decides which number taken from a document line counts towards the plan.
     */
    private val strategyValue: (DocDetail) -> Double by lazy {
        salesPlanCategory.salesPlan.type.getValueStrategy()
    }

    private lateinit var dataIntent: DataIntent
    val detailUIHelper = DetailHelper(app)

    /**
     * Sums the strategy value over a detail's lines, e.g. a detail with two lines valued 3.0 and
     * 4.5 yields 7.5, and one with no lines yields 0.0.
     */
    val valueBuffer =
        MapBuffer.Lambda<Detail, Double> { detail ->
            docDetailsByDetail.get(detail)?.sumOf(strategyValue) ?: 0.0
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_plan_category)

        initToolbar(findViewById(R.id.toolbar))
        // In debug builds a missing extra crashes at once; otherwise the activity exits with an
        // error and returns before any lazy property is touched.
        dataIntent = intent.getSerializableExtra("data-intent") as? DataIntent ?: run {
            if (app.isDebug) throw RuntimeException("No data intent!")
            else {
                exitFail(getString(R.string.error))
                return
            }
        }

        title = getString(
            R.string.salesPlanCategoryLabel, salesPlanCategory.name
        )
        supportActionBar?.subtitle =
            getString(
                R.string.salesPlanCategorySubtitle,
                salesPlanCategory.calcProgressPercent(db),
                salesPlanCategory.calcValueDone(db),
                salesPlanCategory.requiredValue
            )
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The adapter holds the name-sorted details; rows get their values from valueBuffer only
        // when bound.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = object : ArrayRVAdapter<Detail, MyViewHolder>(details) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MyViewHolder(parent)
        }

    }


    inner class MyViewHolder(parent: ViewGroup) :
        ViewHolderBinding<RowCb4tvIvBinding, Detail>(
            RowCb4tvIvBinding.inflate(AndroidUtil.inflater(parent), parent, false)
        ) {

        /**
         * Resets every field so a recycled row never shows stale content; tv2 and tv4 are never
         * filled by bind and stay cleared.
         */
        init {
            clearUI()
        }

        private fun clearUI() {
            binding.apply {
                AndroidUtil.clearTextView(tv1, tv2, tv3, tv4)
                detailUIHelper.initImageView(imageView)
                cb1.setGone()
            }
        }

        /**
         * Chosen once per holder: Quantitative plans format the sum as a plain value, and all
         * other types format it as currency.
         */
        val valueText: (Double) -> CharSequence =
            when (salesPlanCategory.salesPlan.type) {
                SalesPlanCategoryType.Quantitative ->
                    { value ->
                        getString(R.string.valueDone, value)
                    }

                else ->
                    { value: Double -> getString(R.string.valueCurrencyDone, value) }


            }

        override fun bind(b: RowCb4tvIvBinding, detail: Detail?, position: Int) {
            // A null item clears the row instead of leaving the previous detail's data visible.
            if (detail == null) {
                clearUI()
                return
            }

            b.tv1.text = detailUIHelper.getName(detail)
            detailUIHelper.setImageView(detail, b.imageView, true)
            b.tv3.text = getValueText(detail)
        }

        fun getValueText(detail: Detail): CharSequence {
            val value: Double = valueBuffer.getValue(detail)
            return valueText(value)
        }

    }

    companion object {
        fun newInstance(context: Context, salesPlanCategory: SalesPlanCategory): Intent {
            return Intent(context, SalesPlanCategoryActivity::class.java).apply {
                // Uses the same "data-intent" key that onCreate reads; changing one without the
                // other makes the activity exit.
                putExtra(
                    "data-intent",
                    DataIntent(
                        salesPlanCategory
                    )
                )
            }
        }
    }


    /**
     * Only the guid is serialized; the category itself is reloaded from the database by the
     * activity.
     */
    class DataIntent(salesPlanCategory: SalesPlanCategory) : Serializable {
        val salesPlanCategoryGuid: String = salesPlanCategory.guid ?: ""

    }
}
