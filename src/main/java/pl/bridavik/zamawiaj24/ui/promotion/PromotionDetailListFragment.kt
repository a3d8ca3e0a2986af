/*
 * Shows the detail items of a promotion as a clickable list and opens the detail screen for a
 * tapped row. The host activity supplies the items through DetailListDataProvider, which onAttach
 * installs in place of the empty default. onViewCreated then loads the items, drops entries
 * without a detail, sorts them by detail name and hands them to MyAdapter. Each MyViewHolder shows
 * the name, the price and, for fixed-price promotions, a gross or net label, and passes clicks
 * back to the fragment.
 */
package pl.bridavik.zamawiaj24.ui.promotion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentDetailListBinding
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail
import pl.bridavik.zamawiaj24.helpers.DetailHelper
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.registerVisibleEmptyText
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class PromotionDetailListFragment : BaseFragmentKT() {

    private lateinit var adapter: MyAdapter

    // Used until the hosting context is attached
    private var dataProvider: DetailListDataProvider = object : DetailListDataProvider {
        override fun getDetails(fragment: PromotionDetailListFragment): List<PromotionDetail> {
            return listOf()
        }
    }

    private lateinit var binding: FragmentDetailListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDetailListBinding.inflate(inflater, container, false)
        adapter = MyAdapter()
        // The empty-list text reads adapter.items, so it follows whatever list the subscription
        // below assigns later.
        adapter.registerVisibleEmptyText(binding.tvInfoEmptyList, { adapter.items })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onAttach, so getDetails reaches the host's provider. Entries whose
        // detail is null are removed before sorting because the sort key dereferences detail with
        // !!.
        val c: Observable<List<PromotionDetail>> = Observable.fromCallable { dataProvider.getDetails(this) }
                .map { c -> c.filter { it.detail != null } }
                .map { details -> details.sortedBy { it.detail!!.name } }
                .composeQ(FragmentEvent.DESTROY_VIEW)
        // Each emission replaces the whole list and redraws the adapter, so earlier rows are
        // discarded.
        c.subscribe {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement DetailListDataProvider, otherwise this cast throws
        // ClassCastException.
        dataProvider = context as DetailListDataProvider
    }

    private fun onDetailClicked(item: PromotionDetail) {
        // Rows without a detail or an oid do nothing, and request code 0 is used for the result.
        val oid = item.detail?.oid ?: return
        startActivityForResult(DetailActivity.newInstance(context, DetailActivity.DataIntent(oid)), 0)
    }


    interface DetailListDataProvider {
        fun getDetails(fragment: PromotionDetailListFragment): List<PromotionDetail>
    }


    private inner class MyViewHolder(app: App, binding: RowCb4tvIvBinding) : ViewHolderBinding<RowCb4tvIvBinding, PromotionDetail>(binding) {
        /**
         * Property initializers run before the init block below, so the image view is prepared
         * before the click listener is set.
         */
        private val detailHelper = DetailHelper(app).apply {
            AndroidUtil.setTextView("", binding.tv1, binding.tv2, binding.tv3, binding.tv4)
            initImageView(binding.imageView)
        }

        init {
            binding.cb1.visibility = View.GONE
            binding.root.setOnClickListener { item?.let { onDetailClicked(it) } }
        }

        constructor(app: App, parent: ViewGroup) : this(app, RowCb4tvIvBinding.inflate(AndroidUtil.inflater(parent), parent, false))


        override fun bind(binder: RowCb4tvIvBinding, detail: PromotionDetail?, position: Int) {
            binding.tv1.text = if (detail == null) "" else detailHelper.getName(detail.detail)
            // A zero price shows blank. Any other price gets two decimals in the default locale,
            // e.g. 12.5 becomes 12.50 or 12,50.
            binding.tv3.text = if (detail == null) "" else if (detail.price != 0.0) java.lang.String.format("%.2f", detail.price) else ""
            // Cleared first because holders are reused, and without this a recycled row could keep
            // a stale gross or net label.
            binding.tv4.text = ""
            val p = detail?.promotion
            if (p?.priceType != null && p.promotionType == PromotionType.FixedPrices)
                binding.tv4.text = this@PromotionDetailListFragment.getString(if (p.priceType == PriceType.PRICE_GROSS) R.string.gross else R.string.net)

            detailHelper.setImageView(detail?.detail, binder.imageView, true)
        }
    }


    private inner class MyAdapter : ArrayRVAdapter<PromotionDetail, MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(app, parent)
        }

    }
}
