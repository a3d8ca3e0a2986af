/*
 * Lists the sales plans that getSalesPlanBetweenDate returns for the statistics period, with one
 * row per plan showing its name, date range, percentage and progress bar, plus an optional second
 * "featureless" block. onViewCreated reads the period from the hosting StatisticsActivity's
 * dataFragment and calls onSelectedPeriodTime, which loads the plans from db and hands the list to
 * the adapter. onFeatureCheckedChanged stores the checkbox state twice: in the fragment for row
 * clicks and in the adapter for binding. It then rebinds every row. Tapping a row opens
 * SalesPlanActivity for that plan.
 */
package pl.bridavik.zamawiaj24.ui.statistics

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.Row4tvProgressBinding
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercent
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentFeatureless
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentNoMin
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentNoMinFeatureless
import pl.bridavik.zamawiaj24.greendao.utils.getSalesPlanBetweenDate
import pl.bridavik.zamawiaj24.greendao.utils.isActive
import pl.bridavik.zamawiaj24.helpers.MapBuffer
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.FeatureCheckedUncheckedSupport
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport
import pl.bridavik.zamawiaj24.ui.salesPlan.SalesPlanActivity
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.utils.setVisible
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class SalesPlanListFragment : BaseFragmentKT(), TimeStartEndSupport, FeatureCheckedUncheckedSupport {

    private val adapter by lazy { MyAdapter() }
    /**
     * Holds the list last loaded for the period; setSalesPlans replaces it as a whole and passes
     * the same list to the adapter.
     */
    private var salesPlans: List<SalesPlan> = ArrayList()
    /**
     * Kept in step with the adapter's featureSplit by onFeatureCheckedChanged; this copy is only
     * read when a row is clicked, to pass it to SalesPlanActivity.
     */
    private var isFeaturelessViewEnabled = false

    private fun setSalesPlans(salesPlans: List<SalesPlan>) {
        this.salesPlans = salesPlans
        adapter.setItems(this.salesPlans)
        // A full refresh is used because the whole list is swapped, not edited item by item.
        adapter.notifyDataSetChanged()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.setTitle(R.string.navDrawerSalesPlan)
        return inflater.inflate(R.layout.fragment_sales_plan_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // If the host is not a StatisticsActivity or has no dataFragment, the list stays empty
        // until the host calls onSelectedPeriodTime itself.
        val dataFragment = (activity as? StatisticsActivity)?.dataFragment
        if (dataFragment != null) {
            val startDate = dataFragment.startDate
            val endDate = dataFragment.endDate
            onSelectedPeriodTime(startDate, endDate)
        }
    }

    override fun onSelectedPeriodTime(startDate: Date, endDate: Date) {
        setSalesPlans(getSalesPlanBetweenDate(db, startDate, endDate))
    }

    override fun onFeatureCheckedChanged(isChecked: Boolean) {
        isFeaturelessViewEnabled = isChecked
        // Rows read the flag only inside bind, so without the refresh below, rows already on
        // screen would keep their old layout until scrolled.
        adapter.featureSplitCheckChanged(isChecked)
        adapter.notifyDataSetChanged()
    }

    /**
     * featureSplit is read by each MyViewHolder.bind to decide whether the featureless block is
     * filled and shown.
     */
    inner class MyAdapter : ArrayRVAdapter<SalesPlan, MyViewHolder>() {
        private var featureSplit = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(parent)
        }

        fun featureSplitCheckChanged(isChecked: Boolean) {
            featureSplit = isChecked
        }

        fun isFeatureSplitChecked(): Boolean {
            return featureSplit
        }
    }

    inner class MyViewHolder(parent: ViewGroup) :
        ViewHolderBinding<Row4tvProgressBinding, SalesPlan>(
            Row4tvProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {

        // Progress values are cached per sales plan to avoid recalculating them on every bind
        private val progressBuffer = MapBuffer.Lambda<SalesPlan, Float> { salesPlan ->
            salesPlan.calcProgressPercent(this@SalesPlanListFragment.db)
        }
        private val progressBufferNoMin = MapBuffer.Lambda<SalesPlan, Float> { salesPlan ->
            salesPlan.calcProgressPercentNoMin(this@SalesPlanListFragment.db)
        }
        private val progressBufferFeatureless = MapBuffer.Lambda<SalesPlan, Float> { salesPlan ->
            salesPlan.calcProgressPercentFeatureless(this@SalesPlanListFragment.db)
        }
        private val progressBufferNoMinFeatureless = MapBuffer.Lambda<SalesPlan, Float> { salesPlan ->
            salesPlan.calcProgressPercentNoMinFeatureless(this@SalesPlanListFragment.db)
        }

        /**
         * Puts a freshly inflated row into a blank state before its first bind.
         */
        override fun onPostConstructor(b: Row4tvProgressBinding) {
            AndroidUtil.clearTextView(b.tv1, b.tv2, b.tv3, b.tv4, b.tv1Featureless, b.tv2Featureless, b.tv3Featureless, b.tv4Featureless)
            b.cb1.setGone()
            b.imageView.setGone()
            b.progressView.progress = 0f
            b.cb1Featureless.setGone()
            b.imageViewFeatureless.setGone()
            b.progressViewFeatureless.progress = 0f
            // The listener reads the holder's current item when tapped, so one listener serves
            // whichever plan the recycled holder shows. A tap on an unbound row does nothing.
            b.root.setOnClickListener {
                val salesPlan = item ?: return@setOnClickListener
                onSalesPlanClicked(salesPlan)
            }
        }

        override fun bind(b: Row4tvProgressBinding, salesPlan: SalesPlan?, position: Int) {

            // A null item gets cleared texts and empty bars instead of keeping values from a plan
            // this recycled holder showed before.
            if (salesPlan == null) {
                b.progressView.progress = 0f
                b.progressViewFeatureless.progress = 0f
                AndroidUtil.clearTextView(b.tv1, b.tv2, b.tv3, b.tv4, b.tv1Featureless, b.tv2Featureless, b.tv3Featureless, b.tv4Featureless)
                return
            }

            // bindSalesPlan always hides the featureless container, and bindFeaturelessSalesPlan
            // shows it again. That is why the featureless call must come second: in the other
            // order, the block would stay hidden when split mode is on.
            if (adapter.isFeatureSplitChecked()) {
                bindSalesPlan(b, salesPlan)
                bindFeaturelessSalesPlan(b, salesPlan)
            } else {
                bindSalesPlan(b, salesPlan)
            }
        }

        private fun bindSalesPlan(b: Row4tvProgressBinding, salesPlan: SalesPlan) {
            b.tv1.setText(salesPlan.name)
            // The range is shown only when both ends are set. Under this check the 0L fallbacks
            // are never used.
            if (salesPlan.dateFrom != null && salesPlan.dateTo != null) {
                b.tv2.text = Common.betweenTwoDaysStr(salesPlan.dateFrom?.time ?: 0L, salesPlan.dateTo?.time ?: 0L)
            } else {
                AndroidUtil.clearTextView(b.tv2)
            }
            val isActive = salesPlan.isActive()
            // The typeface is set on every bind, including NORMAL, because a recycled row may
            // still be bold from an active plan.
            listOf(b.tv1, b.tv2, b.tv3, b.tv4).forEach { it.setTypeface(null, if (isActive) Typeface.BOLD else Typeface.NORMAL) }

            // The bar shows calcProgressPercent, while the text shows calcProgressPercentNoMin as
            // a percentage. For example, 0.456 is formatted as "45.6 %", with the default locale's
            // decimal separator.
            val progress = progressBuffer.getValue(salesPlan)
            val progressNoMin = progressBufferNoMin.getValue(salesPlan)
            b.tv3.text = String.format("%.1f %%", progressNoMin * 100)
            b.progressView.progress = progress
            b.linearLayoutFeaturelessContainer.setGone()
        }

        private fun bindFeaturelessSalesPlan(b: Row4tvProgressBinding, salesPlan: SalesPlan) {
            // The plan name is inserted into the salesPlanWithoutFeatures string resource, so this
            // heading differs from tv1 in the main block.
            b.tv1Featureless.text = this@SalesPlanListFragment.resources.getString(R.string.salesPlanWithoutFeatures, salesPlan.name)
            if (salesPlan.dateFrom != null && salesPlan.dateTo != null) {
                b.tv2Featureless.text = Common.betweenTwoDaysStr(salesPlan.dateFrom?.time ?: 0L, salesPlan.dateTo?.time ?: 0L)
            } else {
                AndroidUtil.clearTextView(b.tv2Featureless)
            }
            val isActive = salesPlan.isActive()
            listOf(b.tv1Featureless, b.tv2Featureless, b.tv3Featureless, b.tv4Featureless)
                .forEach { it.setTypeface(null, if (isActive) Typeface.BOLD else Typeface.NORMAL) }

            // The same pairing applies here: the bar uses the featureless value and the text uses
            // the featureless NoMin value times 100.
            val progressFeatureless = progressBufferFeatureless.getValue(salesPlan)
            val progressNoMinFeatureless = progressBufferNoMinFeatureless.getValue(salesPlan)
            b.tv3Featureless.text = String.format("%.1f %%", progressNoMinFeatureless * 100)
            b.progressViewFeatureless.progress = progressFeatureless
            b.linearLayoutFeaturelessContainer.setVisible()
        }
    }

    private fun onSalesPlanClicked(salesPlan: SalesPlan) {
        // When the fragment is detached, context is null and the click is dropped. Otherwise the
        // plan and the current featureless flag go to SalesPlanActivity with request code 1.
        val context = context ?: return
        startActivityForResult(SalesPlanActivity.newInstance(context, salesPlan, isFeaturelessViewEnabled), 1)
    }
}
