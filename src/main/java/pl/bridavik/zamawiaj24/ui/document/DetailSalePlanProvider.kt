/*
 * Supplies the detail list fragment with the details of a sales plan chosen by the fragment's tag,
 * a name-based sort order, and view holders that show plan progress. getDetails gathers the
 * details of every plan category and narrows them to the details of the document's contractors.
 * onCreateViewHolder gives each view holder two lookups: detail to its category, with one buffer
 * per plan, and category to its progress percentage, through one buffer shared by all view
 * holders. The map of per-plan buffers is only ever added to while the provider lives.
 */
package pl.bridavik.zamawiaj24.ui.document

import android.view.ViewGroup
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercent
import pl.bridavik.zamawiaj24.helpers.DetailHelper
import pl.bridavik.zamawiaj24.helpers.MapBuffer
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailListFragment
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder

class DetailSalePlanProvider(val app: App, val activity: DocumentActivity) : DetailListFragment.OnDetailListFragmentListener {
    private val detailHelper = DetailHelper(app)
    private val mapProgressBuffer: MutableMap<SalesPlan?, MapBuffer<Detail?, SalesPlanCategory?>?> = HashMap()
    /**
     * One buffer for the whole provider, whose values come from calcProgressPercent against the
     * activity's database.
     */
    private val progressSalesPlanCategoryBuffer: MapBuffer.Lambda<SalesPlanCategory, Float> = MapBuffer.Lambda<SalesPlanCategory, Float>({ category -> category.calcProgressPercent(activity.db) })
    override fun onCreateViewHolder(fragment: DetailListFragment, parent: ViewGroup): ViewHolder<Detail> {
        val tag = fragment.customTag as DocumentDetailsCategoriesFragment.TagFragment
        // The plan may be null for an unknown guid, and the null plan is still used as a map key
        // below.
        val plan = activity.db.salesPlanDao.load(tag.guid)
        return DetailProgressDocumentViewHolder(
                parent!!, activity as BaseAppCompatActivity, activity as DetailOrderViewHolder.OnDetailOrderViewHolderListener, detailHelper, plan,
                { s, detail ->
                    // buffers are cached per sales plan of this view holder
                    var buffer = mapProgressBuffer[plan]
                    if (buffer == null) {
                        // The buffer is built from the plan passed in by the view holder, and
                        // later calls for the same plan reuse it.
                        buffer = createDetailBuffer((s))
                        mapProgressBuffer[plan] = buffer
                    }
                    buffer!!.getValue(detail)
                }) { category -> progressSalesPlanCategoryBuffer.getValue(category) }
    }

    /**
     * Categories are scanned in order, so a detail in two categories maps to the first one, and a
     * detail in none maps to null.
     */
    private fun createDetailBuffer(salesPlan: SalesPlan): MapBuffer<Detail?, SalesPlanCategory?> {
        return MapBuffer.Lambda<Detail?, SalesPlanCategory?> { detail ->
            for (category in salesPlan.categories) {
                if (category.details.contains(detail)) return@Lambda category
            }
            null
        }
    }

    override fun getDetails(fragment: DetailListFragment): List<Detail> {
        val tag = fragment.customTag as DocumentDetailsCategoriesFragment.TagFragment
        // An unknown guid gives an empty list.
        val plan = app.db().salesPlanDao.load(tag.guid) ?: return listOf()
        val details: MutableCollection<Detail?> = ArrayList()
        for (category in plan.categories) {
            details.addAll(category.details)
        }
        // The set drops null entries and details that appear in more than one category.
        var detailSet: Set<Detail> = details.filterNotNull().toSet()
        // Without a document, the list is not filtered by contractor.
        val document = activity.getDocument(fragment) ?: return detailSet.toList()
        val details1 = document.contractor?.details
                ?: listOf()
        // An empty contractor detail list is skipped rather than intersected. For example, plan
        // {A,B,C}, contractor {B,C,D} and an empty contractor2 give {B,C}.
        if (details1.isNotEmpty()) detailSet = detailSet.intersect(details1)
        val details2 = document.contractor2?.details
                ?: listOf()
        if (details2.isNotEmpty()) detailSet = detailSet.intersect(details2)
        return detailSet.toList()
    }

    override fun getSortComparator(fragment: DetailListFragment): Comparator<Detail> {
        // String.compareTo orders names by character code, so the order is case-sensitive.
        return Comparator { o1, o2 -> detailHelper.getName(o1).compareTo(detailHelper.getName(o2)) }
    }

}
