/*
 * Shows the promotions from the greenDAO database whose Inactive flag is false in a RecyclerView,
 * with a count in the subtitle and an empty-list label. Assigning the promotions property updates
 * the subtitle and pushes the new list into the adapter. loadPromotions runs when the view is
 * created and again whenever onDeviceSynchronized is called. Tapping a row opens PromotionActivity
 * for that promotion.
 */
package pl.bridavik.zamawiaj24.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentPromotionListBinding
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding
import pl.bridavik.zamawiaj24.greendao.model.Promotion
import pl.bridavik.zamawiaj24.greendao.model.PromotionDao
import pl.bridavik.zamawiaj24.ui.promotion.PromotionActivity
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.setVisible
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.toString
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class PromotionListFragment : CenterFragment(), MainActivityNavDrawerFragment.OnDeviceSynchronizedListener {
    /**
     * The setter keeps the subtitle and adapter in step with the list. While adapter is still
     * null, only the subtitle changes.
     */
    private var promotions: List<Promotion> = ArrayList()
        set(value) {
            field = value
            updateSubtitle()
            adapter?.items = value
            adapter?.notifyDataSetChanged()
        }

    private var adapter: MyAdapter? = null
    private var binding: FragmentPromotionListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = DataBindingUtil.inflate<FragmentPromotionListBinding>(inflater, R.layout.fragment_promotion_list, container, false)
        val binding = this.binding ?: return null

        loadPromotions()

        val adapter = MyAdapter()
        this.adapter = adapter
        // Every notifyDataSetChanged, including those from the setter after a sync, re-evaluates
        // the empty-list label from the adapter's current items.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.tvInfoEmptyList.setVisible(adapter.items)
            }
        })
        adapter.items = promotions
        binding.tvInfoEmptyList.setVisible(promotions)
        adapter.notifyDataSetChanged()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        setTitle(getString(R.string.promotionsTitle))

        return binding.root
    }

    private fun loadPromotions() {
        // Replaces the whole list through the setter, and the query keeps only rows whose Inactive
        // property equals false.
        promotions = db.promotionDao.queryBuilder().where(PromotionDao.Properties.Inactive.eq(false)).list()
    }

    private fun updateSubtitle() {
        // The list size fills the quantitySubtitle format, so three promotions pass 3 as the
        // argument.
        setSubtitle(getString(R.string.quantitySubtitle, promotions.size))
    }

    fun onPromotionClicked(promotion: Promotion) {
        startActivityForResult(PromotionActivity.newInstance(context, promotion), 0)
    }

    override fun onDeviceSynchronized(synchronizationDeviceTask: ListTaskExecutor?) {
        loadPromotions()
    }

    inner class MyAdapter : ArrayRVAdapter<Promotion, MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MyViewHolder(parent)
    }

    inner class MyViewHolder(vg: ViewGroup) : ViewHolderBinding<RowCb4tvIvBinding, Promotion>(RowCb4tvIvBinding.inflate(AndroidUtil.inflater(vg), vg, false)) {
        /**
         * Each holder has its own formatter, which prints day.month.four-digit-year in the
         * device's default locale.
         */
        val df: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        init {
            binding.apply {
                // Only tv1 and tv2 are filled in bind, so tv3 and tv4 stay blank. The checkbox and
                // image are hidden for every row.
                AndroidUtil.setTextView("", tv1, tv2, tv3, tv4)
                cb1.visibility = View.GONE
                imageView.visibility = View.GONE
                // The holder's item is read when the row is clicked, so a recycled row opens the
                // promotion it currently shows. A null item does nothing.
                root.setOnClickListener { item?.let { this@PromotionListFragment.onPromotionClicked(it) } }
            }
        }

        override fun bind(binder: RowCb4tvIvBinding, promotion: Promotion?, position: Int) {
            binder.tv1.text = promotion?.name
            // A missing date leaves its side empty. For example, with only timeFrom set the text
            // reads "dd.MM.yyyy - ".
            binder.tv2.text = StringBuilder().append(promotion?.timeFrom?.toString(df) ?: "").append(" - ").append(promotion?.timeTo?.toString(df) ?: "").toString()
        }
    }
}
