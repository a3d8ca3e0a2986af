/*
 * Lists contractors in a RecyclerView, with a fast-scroll letter per row, text filtering and
 * optional multi-selection. setFilter replaces the shown items with the contractors whose fields
 * match the query, and each ContractorViewHolder fills its row through ContractorBindHelper.
 * Selection is kept as guids in selected: the checkbox listener writes them, binding reads them,
 * and onSaveInstanceState together with the Bundle given to the second constructor carries them
 * across recreation. Rows for contractors in visited, taken from today's documents, are drawn
 * bold, and clicks, long clicks and context menus go to the listener.
 */
package pl.bridavik.zamawiaj24.widgets.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.nostra13.universalimageloader.core.ImageLoader
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import java.util.Date
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.setVisible
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.ContractorAdapterListener
import pl.bridavik.zamawiaj24.widgets.adapters.settings.ContractorAdapterSettings
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class ContractorAdapter : ArrayRVAdapter<Contractor, ContractorAdapter.ContractorViewHolder>, FastScrollRecyclerView.SectionedAdapter {
    val app : App
    val listener: ContractorAdapterListener
    val settings: ContractorAdapterSettings
    private val bindHelper: ContractorBindHelper
    /**
     * Guids of checked contractors; only the checkbox listener changes it after construction, and
     * only in multiselect mode.
     */
    private var selected = ArrayList<String>()
    /**
     * Filled only by the constructor that takes a Bundle; with the first constructor it stays
     * empty and no row is bold.
     */
    private var visited = ArrayList<Contractor>()
    /**
     * Kept between calls so a row with empty tv1 text shows the letter of the last row that had
     * one.
     */
    private var lastLetterSectionName = ""

    constructor(app: App, listener: ContractorAdapterListener, settings: ContractorAdapterSettings) {
        this.app = app
        this.listener = listener
        bindHelper = ContractorBindHelper(app)
        this.settings = settings
    }

    /**
     * Restores the selection first, then queries the database for today's visited contractors.
     */
    constructor(app: App, listener: ContractorAdapterListener, settings: ContractorAdapterSettings, savedInstanceState: Bundle?) : this(app, listener, settings) {
        onRestoreInstanceState(savedInstanceState)
        visited = getVisitedContractors()
    }

    /**
     * Takes the documents whose Date lies between the start and end of today and collects each
     * one's contractor, so a contractor with three documents today appears three times; bind only
     * asks contains, so repeats change nothing.
     */
    private fun getVisitedContractors() : ArrayList<Contractor> {
        val docsToday = app.db().documentDao.queryBuilder()
                .where(DocumentDao.Properties.Date.between(Common.startOfDay(Date()), Common.endOfDay(Date())))
                .list()

        val visited = ArrayList<Contractor>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            docsToday.forEach { visited.add(it.contractor) }
        } else {
            for (doc in docsToday) {
                visited.add(doc.contractor)
            }
        }
        return visited
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractorViewHolder {
        return ContractorViewHolder(parent)
   }

    /**
     * The section is the first character of tv1, so "Acme" gives "A"; empty text gives the
     * previous result, or "" if there is none yet.
     */
    override fun getSectionName(position: Int): String {
        val tv1 = bindHelper.getTv1(getItem(position))
        if(!tv1.isEmpty()) {
            lastLetterSectionName = "" + tv1[0]
        }
        return lastLetterSectionName
    }

    fun onSaveInstanceState(bundle: Bundle?) {
        bundle?.putStringArrayList("ContractorsAdapter-selected", selected)
    }

    /**
     * Appends to the current selection; a null bundle or a missing key adds nothing.
     */
    private fun onRestoreInstanceState(bundle: Bundle?) {
        val ids = bundle?.getStringArrayList("ContractorsAdapter-selected")
        val ss = ids ?: ArrayList<String>()
        selected.addAll(ss)
    }

    fun getSelectedContractors() : List<String> {
        // The list itself is returned, so later checks and unchecks show up in it.
        return selected
    }

    /**
     * A null or empty query shows every contractor; otherwise each contractor's name, identifier,
     * address, tax, category and its persons' emails and names go to Common.containsFilter, and
     * matches keep the order of allContractors.
     */
    fun setFilter(query: String?, allContractors: List<Contractor>) {
        if(query.isNullOrEmpty()) {
            setItemsAndNotifyDataSetChanged(allContractors)
            return
        }

        val list = ArrayList<Contractor>()
        for(contractor in allContractors) {
            // Add searchable content
            val strings: ArrayList<String?> = arrayListOf()
            strings.add(contractor.name)
            strings.add(contractor.identifier)
            strings.add(contractor.city)
            strings.add(contractor.streetAndNumber)
            strings.add(contractor.zip)
            strings.add(contractor.tax)
            if (contractor.category != null) {
                strings.add(contractor.category.name)
            }

            val persons = contractor.persons
            if(persons != null && persons.size > 0) {
                for (p in persons) {
                    strings.add(p.email)
                    strings.add(p.firstName)
                    strings.add(p.lastName)
                }
            }

            if (Common.containsFilter(strings, query)) {
                list.add(contractor)
            }
        }

        setItemsAndNotifyDataSetChanged(list)
    }

    inner class ContractorViewHolder : ViewHolderBinding<RowCb4tvIvBinding, Contractor> {
        private var mContractor: Contractor? = null
        /**
         * True while bind sets the checkbox, so the change listener ignores that programmatic
         * change and selected is left as it is.
         */
        private var mBinding = false

        constructor(bind: RowCb4tvIvBinding) : super(bind)

        /**
         * Sets up the parts of the row that do not depend on the contractor; the checkbox is shown
         * only in multiselect mode.
         */
        constructor(vg: ViewGroup) : this(RowCb4tvIvBinding.inflate(AndroidUtil.inflater(vg), vg, false)) {
            AndroidUtil.setTextView("", binding.tv1, binding.tv2, binding.tv3, binding.tv4)
            binding.imageView.setVisible(bindHelper.showLogo)
            binder.cb1.visibility = if (settings.multiselect) View.VISIBLE else View.GONE

            binder.root.setOnClickListener {
                // In multiselect mode a row click only toggles the checkbox, whose listener then
                // updates selected.
                if (settings.multiselect) {
                    val checked = binder.cb1.isChecked
                    binder.cb1.isChecked = !checked
                } else {
                    listener.onClicked(currentItem)

                }
            }

            binder.root.setOnLongClickListener {
                // The Boolean from the listener is returned as the click listener's result,
                // telling Android whether the long click was consumed.
                listener.onLongClick(currentItem)
            }

            if (settings.multiselect) {
                binder.cb1.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                    if (mBinding) return@setOnCheckedChangeListener
                    val contractor1 = item

                    if (contractor1 != null) {
                        if (isChecked) {
                            // A contractor with a null guid makes this throw when checked.
                            selected.add(contractor1.guid!!)
                        } else {
                            selected.remove(contractor1.guid)
                        }
                    }
                }
            }

            // Uses mContractor, the contractor from the latest bind, not the current item at menu
            // time.
            binder.root.setOnCreateContextMenuListener { menu, view, menuInfo ->
                listener.onCreateContextMenu(mContractor, menu, view, menuInfo)
            }
        }

        override fun bind(binder: RowCb4tvIvBinding, contractor: Contractor?, position: Int) {
            mContractor = contractor
            binder.tv1.text = bindHelper.getTv1(contractor)
            binder.tv2.text = bindHelper.getTv2Text(contractor)
            binder.tv3.text = bindHelper.getTv3Text(contractor)
            binder.tv4.text = bindHelper.getTv4Text(contractor)

            mBinding = true
            binder.cb1.isChecked = selected.contains(contractor?.guid)
            mBinding = false
            binder.ivWarningImage.visibility = if (ContractorUtil.ContractorWarningEx(context, contractor)) View.VISIBLE else View.GONE

            // The channels are rebuilt with Color.rgb, which sets alpha to 255, so a translucent
            // status color such as 0x80FF0000 is drawn as opaque 0xFFFF0000.
            val color = contractor?.status?.color

            if(color == null) {
                binder.ivColor.visibility = View.GONE
            } else {
                val red = Color.red(color)
                val blue = Color.blue(color)
                val green = Color.green(color)
                binder.ivColor.visibility = View.VISIBLE
                binder.ivColor.setBackgroundColor(Color.rgb(red, green, blue))
            }

            // Bold is set for visited rows; other rows are set back to normal.
            if (visited.contains(contractor)) {
                binder.tv1.typeface = Typeface.DEFAULT_BOLD
                binder.tv2.typeface = Typeface.DEFAULT_BOLD
                binder.tv3.typeface = Typeface.DEFAULT_BOLD
                binder.tv4.typeface = Typeface.DEFAULT_BOLD
            } else {
                binder.tv1.typeface = Typeface.DEFAULT
                binder.tv2.typeface = Typeface.DEFAULT
                binder.tv3.typeface = Typeface.DEFAULT
                binder.tv4.typeface = Typeface.DEFAULT
            }

            // Reads item when clicked rather than the contractor from this bind, so a recycled row
            // shows info for what it holds at that moment.
            binder.ivWarningImage.setOnClickListener {
                if(item != null) {
                    ContractorUtil.ContractorWarningInfo(context, item, null, null)
                }
            }

            // When logos are off the image view keeps the visibility set in the constructor.
            if (bindHelper.showLogo) {
                if (contractor?.logoThumbPath == null) {
                    binder.imageView.setImageBitmap(null)
                    binder.imageView.visibility = View.GONE
                } else {
                    if (binder.imageView.visibility != View.VISIBLE) binder.imageView.visibility = View.VISIBLE
                    // The stored path is turned into a file URI for ImageLoader.
                    ImageLoader.getInstance().displayImage("file:///" + contractor.logoThumbPath, binder.imageView)
                }
            }

            val traceLimit = contractor?.traceLimit
            val traceOccurrences = contractor?.traceOccurrences
            // The fifth line is shown only when occurrences are enabled and the limit is set and
            // not 0 with a known count; limit 5 with 2 occurrences passes 5 and 3 remaining.
            if(settings.showOccurrences && traceLimit != null && traceLimit != 0 && traceOccurrences != null) {
                binder.tv5.visibility = View.VISIBLE
                binder.tv5.text = bindHelper.getTv5Text(traceLimit, traceLimit-traceOccurrences)
            } else {
                binder.tv5.visibility = View.GONE
            }
        }
    }
}
