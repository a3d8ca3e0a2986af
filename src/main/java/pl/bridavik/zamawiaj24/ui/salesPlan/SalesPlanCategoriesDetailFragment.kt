/*
 * Lists the categories of the host activity's sales plan in a RecyclerView, one row per category
 * with its name, detail count, progress text and a progress bar. Each progress figure is obtained
 * through a MapBuffer.Lambda that wraps a calculation helper run against db. When the host
 * activity enables the featureless view, each row also fills a second block of views from the
 * featureless variants of those helpers. Tapping a row opens SalesPlanCategoryActivity for that
 * category. Outside SalesPlanActivity, salePlan is null and the list is empty.
 */
package pl.bridavik.zamawiaj24.ui.salesPlan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.Row4tvProgressBinding
import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercent
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentFeatureless
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentNoMin
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentNoMinFeatureless
import pl.bridavik.zamawiaj24.greendao.utils.calcValueDone
import pl.bridavik.zamawiaj24.greendao.utils.calcValueDoneFeatureless
import pl.bridavik.zamawiaj24.helpers.MapBuffer
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class SalesPlanCategoriesDetailFragment : BaseFragmentKT() {

    /**
     * Re-read from the host on every access; null when not hosted by SalesPlanActivity or when the
     * plan failed to load.
     */
    private val salePlan: SalesPlan?
        get() = (activity as? SalesPlanActivity)?.salePlan

    /**
     * Each buffer maps a category to one computed value through the lambda given here; bindView
     * reads these three plain buffers.
     */
    val bufferProgress =
            MapBuffer.Lambda<SalesPlanCategory, Float> {
                it.calcProgressPercent(db)
            }
    val bufferProgressNoMin =
            MapBuffer.Lambda<SalesPlanCategory, Float> {
                it.calcProgressPercentNoMin(
                        db
                )
            }
    val bufferValueDone =
            MapBuffer.Lambda<SalesPlanCategory, Double> {
                it.calcValueDone(
                        db
                )
            }

    /**
     * Featureless counterparts, read only by bindFeaturelessView, so only when the host enables
     * that view.
     */
    val bufferProgressFeatureless =
            MapBuffer.Lambda<SalesPlanCategory, Float> {
                it.calcProgressPercentFeatureless(
                        db
                )
            }
    val bufferProgressNoMinFeatureless =
            MapBuffer.Lambda<SalesPlanCategory, Float> {
                it.calcProgressPercentNoMinFeatureless(
                        db
                )
            }
    val bufferValueDoneFeatureless =
            MapBuffer.Lambda<SalesPlanCategory, Double> {
                it.calcValueDoneFeatureless(
                        db
                )
            }

    /**
     * Inner class so rows can reach the fragment's buffers, string resources and click handler.
     */
    @SuppressLint("SetTextI18n")
    inner class MyViewHolder(parent: ViewGroup) : ViewHolderBinding<Row4tvProgressBinding, SalesPlanCategory>(
            Row4tvProgressBinding.inflate(
                    AndroidUtil.inflater(parent),
                    parent,
                    false
            )
    ) {

        init {

            // Blanks the texts, hides the icons and checkboxes and zeroes both bars, featureless
            // set included, so any view that bind does not fill starts empty.
            this.clear()
            binding.root.setOnClickListener {
                // The item is read at click time, so the listener follows whatever the holder is
                // currently bound to; a null item ignores the click.
                val item = item
                item ?: return@setOnClickListener
                onSalesPlanCategoryClicked(item)
            }
        }

        fun clear() {
            AndroidUtil.clearTextView(
                    binding.tv1,
                    binding.tv2,
                    binding.tv3,
                    binding.tv4,
                    binding.tv1Featureless,
                    binding.tv2Featureless,
                    binding.tv3Featureless,
                    binding.tv4Featureless
            )
            binding.cb1.setGone()
            binding.cb1Featureless.setGone()
            binding.imageView.setGone()
            binding.imageViewFeatureless.setGone()
            binding.progressView.progress = 0f
            binding.progressViewFeatureless.progress = 0f
        }

        override fun bind(b: Row4tvProgressBinding, t: SalesPlanCategory?, position: Int) {
            // A null item resets the row and shows only the error text in tv1.
            if (t == null) {
                this.clear()
                b.tv1.setText(R.string.error)
                return
            }

            val activity = activity as? SalesPlanActivity

            // The plain block is always filled. Order matters: bindView hides the featureless
            // container and bindFeaturelessView shows it again, so swapping the calls would leave
            // it hidden.
            if (activity?.isFeaturelessViewEnabled() == true) {
                bindView(b, t)
                bindFeaturelessView(b, t)
            } else {
                bindView(b, t)
            }
        }

        private fun bindView(binding: Row4tvProgressBinding, t: SalesPlanCategory) {
            binding.tv1.text =
                    resources.getString(R.string.salesPlanCategory, t.name, t.details.size)
            // progress drives the bar, while progressNoMin is scaled by 100 for the text, so 0.42
            // is passed to the format as 42.
            val progress = bufferProgress.getValue(t)
            val progressNoMin = bufferProgressNoMin.getValue(t)

            binding.tv2.text =
                    getString(R.string.progressSalesPlanCategory, progressNoMin * 100f)
            // The check uses the type of the category's owning plan. Quantitative plans use the
            // plain value format; every other type uses the currency format, and both show the
            // value done against t.requiredValue.
            if (t.salesPlan.type == SalesPlanCategoryType.Quantitative) {
                binding.tv2.append(
                        " " + getString(
                                R.string.progressValueSalesPlanCategory,
                                bufferValueDone.getValue(t),
                                t.requiredValue
                        )
                )
            } else {
                binding.tv2.append(
                        " " + getString(
                                R.string.progressValueCurrencySalesPlanCategory,
                                bufferValueDone.getValue(t),
                                t.requiredValue
                        )
                )
            }
            binding.progressView.progress = progress

            // A recycled row that showed the featureless block before loses it here unless
            // bindFeaturelessView runs next.
            binding.linearLayoutFeaturelessContainer.isVisible = false
        }

        private fun bindFeaturelessView(binding: Row4tvProgressBinding, t: SalesPlanCategory) {
            binding.tv1Featureless.text =
                    resources.getString(R.string.salesPlanCategoryWithoutFeatures, t.name, t.details.size)
            val progress = this@SalesPlanCategoriesDetailFragment.bufferProgressFeatureless.getValue(t)
            val progressNoMin = this@SalesPlanCategoriesDetailFragment.bufferProgressNoMinFeatureless.getValue(t)

            // Same text layout as bindView, built from the featureless buffers.
            binding.tv2Featureless.text =
                    this@SalesPlanCategoriesDetailFragment.getString(R.string.progressSalesPlanCategory, progressNoMin * 100f)
            if (t.salesPlan.type == SalesPlanCategoryType.Quantitative) {
                binding.tv2Featureless.append(
                        " " + this@SalesPlanCategoriesDetailFragment.getString(
                                R.string.progressValueSalesPlanCategory,
                                bufferValueDoneFeatureless.getValue(t),
                                t.requiredValue
                        )
                )
            } else {
                binding.tv2Featureless.append(
                        " " + this@SalesPlanCategoriesDetailFragment.getString(
                                R.string.progressValueCurrencySalesPlanCategory,
                                bufferValueDoneFeatureless.getValue(t),
                                t.requiredValue
                        )
                )
            }
            binding.progressViewFeatureless.progress = progress

            binding.linearLayoutFeaturelessContainer.isVisible = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sales_plan_categories_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the plan's categories as they are when the view is created, or an
        // empty list when no plan is available.
        this@SalesPlanCategoriesDetailFragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                object : ArrayRVAdapter<SalesPlanCategory, MyViewHolder>(salePlan?.categories ?: listOf()) {

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
                        return MyViewHolder(parent)
                    }
                }

        // A LinearLayoutManager gives a single vertical list.
        this@SalesPlanCategoriesDetailFragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(this.activity)
    }

    private fun onSalesPlanCategoryClicked(item: SalesPlanCategory) {
        // Does nothing when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        val intent = SalesPlanCategoryActivity.newInstance(activity, item)
        // Started for a result with request code 0.
        startActivityForResult(intent, 0)
    }
}
