/*
 * Shows contractors in RecyclerView rows and supplies fast-scroll section labels. Each view holder
 * blanks its texts and hides the checkbox once, when it is created. On bind it fills the first two
 * texts from ContractorBindHelper and, when showLogo is set, loads the logo thumbnail through
 * Universal Image Loader.
 */
package pl.bridavik.zamawiaj24.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.nostra13.universalimageloader.core.ImageLoader
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import androidx.core.view.isVisible
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class Adapter(val app: App) : ArrayRVAdapter<Contractor?, Adapter.MyViewHolder>(), FastScrollRecyclerView.SectionedAdapter {
    val contractorBindHelper: ContractorBindHelper = ContractorBindHelper(app)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(parent)
    }

    /**
     * Keeps the last non-empty first letter, so a contractor with an empty name repeats the
     * previous label. The label therefore depends on the order of calls, and it is "" until a name
     * is seen.
     */
    private var lastLetterSectionName: String = ""
    override fun getSectionName(position: Int): String {
        val item = getItem(position)
        val name = contractorBindHelper.getTv1(item)
        // For example, a name "Kowalski" gives the section "K".
        if (name.isNotEmpty()) lastLetterSectionName = "" + name[0]
        return lastLetterSectionName
    }

    inner class MyViewHolder : ViewHolderBinding<RowCb4tvIvBinding, Contractor> {
        constructor(vg: ViewGroup) : this(RowCb4tvIvBinding.inflate(AndroidUtil.inflater(vg), vg, false)) {
            // tv3 and tv4 are cleared only here, because bind never sets them.
            AndroidUtil.setTextView("", binding.tv1, binding.tv2, binding.tv3, binding.tv4)
            binding.cb1.visibility = View.GONE
            // Logo visibility is fixed when the view holder is created, not on each bind.
            binding.imageView.isVisible = contractorBindHelper.showLogo
        }

        constructor(bind: RowCb4tvIvBinding) : super(bind)

        override fun bind(binder: RowCb4tvIvBinding, contractor: Contractor?, position: Int) {
            binder.tv1.text = contractorBindHelper.getTv1(contractor)
            binder.tv2.text = contractorBindHelper.getTv2Text(contractor)
            if (contractorBindHelper.showLogo) ImageLoader.getInstance().displayImage("file:///" + (contractor?.logoThumbPath?.toString()
                    ?: ""), binder.imageView)
        }
    }
}
