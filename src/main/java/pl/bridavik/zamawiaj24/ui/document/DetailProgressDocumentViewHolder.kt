/*
 * Binds a Detail into one row with four text fields, an image and a progress bar. tv1 shows the
 * name and tv2 the sales plan category name, with the bar driven by the category progress. tv3 and
 * tv4 show the document quantity and net price. Data comes from the callback and the two provider
 * lambdas passed in. Tapping the image opens the detail's photos tab, and tapping the row goes to
 * the callback.
 */
package pl.bridavik.zamawiaj24.ui.document

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.Row4tvProgressBinding
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil
import pl.bridavik.zamawiaj24.helpers.DetailHelper
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.clearText
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding
import java.text.DecimalFormat

class DetailProgressDocumentViewHolder(
    parent: ViewGroup,
    private val activity: BaseAppCompatActivity,
    private val callback: DetailOrderViewHolder.OnDetailOrderViewHolderListener,
    private val detailHelper: DetailHelper,
    private val salePlan: SalesPlan,
    private val salesPlanCategoryPrivider: (SalesPlan, Detail) -> SalesPlanCategory?,
    private val progressProvider: (SalesPlanCategory) -> Float
) : ViewHolderBinding<Row4tvProgressBinding, Detail>(
    Row4tvProgressBinding.inflate(AndroidUtil.inflater(parent), parent, false)
) {
    /**
     * Captured before any binding, so rows without a document line can get the layout's default
     * colours back after a recycled holder was painted green.
     */
    private val originalTextColors: ColorStateList = binding.tv1.textColors
    private val colorSelectedGreen =
        ContextCompat.getColor(binding.root.context, R.color.rowSelectedGreen)

    /**
     * Example: a price of 12.5 prints as "12.50", and a quantity of 1.23456 prints as "1.2346".
     * Both use the default locale's decimal separator.
     */
    private val dfPrice = DecimalFormat("0.00")
    private val dfQuantity = DecimalFormat("0.####")
    private val allTextViews = listOf(binding.tv1, binding.tv2, binding.tv3, binding.tv4)

    /**
     * A null oid is sent as 0L, and the activity starts with request code 0.
     */
    private val onImageClicked: (View) -> Unit = { view: View ->
        item?.also { detail ->
            activity.startActivityForResult(
                DetailActivity.newInstance(
                    activity,
                    DetailActivity.DataIntent(
                        detail.oid ?: 0L,
                        DetailActivity.DataIntent.TabType.PHOTOS
                    )
                ), 0
            )
        }
    }
    private val onDetailClicked: (View) -> Unit = { view: View ->
        item?.also { detail ->
            callback.onDetailClicked(detail, null)
        }
    }

    init {
        clearUI()
        binding.imageView.setOnClickListener { onImageClicked(it) }
        // Sets the bar height to 4 dp, converted to pixels for this context.
        binding.progressView.layoutParams?.height = AndroidUtil.getPxFromDpInt(4, binding.root.context)

        binding.imageView.setOnClickListener(onImageClicked)
        binding.root.setOnClickListener(onDetailClicked)
    }

    private fun clearUI() {
        listOf(binding.tv1, binding.tv2, binding.tv3, binding.tv4).clearText()
        binding.cb1.setGone()
        detailHelper.initImageView(binding.imageView)

        binding.progressView.progress = 0f
    }

    /**
     * Holders are reused, so every branch sets each field it touches, or the previous row's values
     * would stay visible. A null detail resets the row to its cleared state.
     */
    override fun bind(b: Row4tvProgressBinding, detail: Detail?, position: Int) {
        detail ?: run {
            clearUI()
            return
        }

        b.tv1.text = detailHelper.getName(detail)

        val docDetail = callback.getDocDetail(detail)

        // A detail with no document line has empty quantity and price and the default text colour.
        // A matched line turns all four fields green.
        if (docDetail == null) {
            b.tv3.text = ""
            b.tv4.text = ""
            allTextViews.forEach { it.setTextColor(originalTextColors) }
        } else {
            // Example: a quantity of 3 with a unit symbol of "kg" shows as "3 kg". With no unit
            // only the number shows.
            var textQuantity = dfQuantity.format(docDetail.docUnitQuantity)
            docDetail.docUnit?.also {
                textQuantity += " " + it.symbol
            }
            b.tv3.text = textQuantity

            val textPrice =
                dfPrice.format(DocDetailUtil.mathPriceNetValue(docDetail)) + " zł"
            b.tv4.text = textPrice

            allTextViews.forEach { it.setTextColor(colorSelectedGreen) }
        }

        detailHelper.setImageView(detail, b.imageView, true)

        // Bold marks a detail the callback reports as on the last document.
        val typeFace = if (callback.isOnLastDocument(detail)) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        allTextViews.forEach { it.typeface = typeFace }

        // With no category, tv2 is blanked and the bar reset to 0, so a reused holder drops the
        // old progress. The case is also logged as an error.
        salesPlanCategoryPrivider(salePlan, detail)?.also { salesPlanCategory ->
            b.tv2.text = salesPlanCategory.name
            b.progressView.progress = progressProvider(salesPlanCategory)
        } ?: run {
            b.tv2.text = ""
            b.progressView.progress = 0f
            Log.e("DetailProgressVH", "errrr salesPlanCategory is null!")
        }
    }

}
