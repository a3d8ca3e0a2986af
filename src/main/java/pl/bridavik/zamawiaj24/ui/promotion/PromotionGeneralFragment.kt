/*
 * Fills the general section of a promotion screen with the promotion obtained from the host: its
 * name, a discount-type line, the validity dates and the notes. onAttach stores the host as
 * PromotionProvider, and attachment comes before onCreateView, so the view is filled once while it
 * is created. The host must implement the interface, or the cast throws. A null promotion leaves
 * the texts empty and falls into the percent branch, which then shows 0.00 %.
 */
package pl.bridavik.zamawiaj24.ui.promotion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Locale
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentPromotionGeneralBinding
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType
import pl.bridavik.zamawiaj24.greendao.model.Promotion
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.toString

class PromotionGeneralFragment : Fragment() {
    private lateinit var binding: FragmentPromotionGeneralBinding
    private var promotionProvider: PromotionProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promotion_general, container, false)

        val promotion: Promotion? = promotionProvider?.getPromotion(this)
        binding.tvName.text = promotion?.name
        // Any type other than FixedPrices, including a null promotion, gets the percent line. For
        // example, 15.0 with ignoreContractorDiscount set reads as the percent label, then ":
        // 15.00 %", then the ignore label in parentheses.
        if (promotion?.promotionType != PromotionType.FixedPrices) {

            binding.tvPercentDiscount?.text = getString(R.string.promotionTypePercent)
            binding.tvPercentDiscount?.append(": ")
            if (promotion?.ignoreContractorDiscount == true)
                binding.tvPercentDiscount?.append(String.format(Locale.getDefault(), "%.2f %%", promotion.discountPricesPercent) + " (" + getString(R.string.ignoreContractorDiscount) + ")")
            else
                binding.tvPercentDiscount?.append(String.format(Locale.getDefault(), "%.2f %%", promotion?.discountPricesPercent ?: 0.0))
        } else {
            binding.tvPercentDiscount?.text = getString(R.string.promotionTypeFixedPrice)
        }

        // Dates show as day.month.four-digit year, and a null date leaves its field empty.
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        binding.tvTimeFrom.text = promotion?.timeFrom?.toString(format)
        binding.tvTimeTo.text = promotion?.timeTo?.toString(format)
        binding.tvNotes.text = promotion?.notes

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        promotionProvider = context as PromotionProvider
    }

}
