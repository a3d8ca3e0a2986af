/*
 * Shows a searchable, sorted list of Detail items in a fast-scroll RecyclerView, with the host
 * supplying the data, the sort order and the row view holders through a listener obtained in
 * onAttach. onViewCreated reads the comparator and details from that listener, wires the adapter
 * and starts a debounced subscription on queryText. Each query change rebuilds the filter
 * predicate and reruns refreshDataAdapter, which filters and sorts on the computation scheduler
 * and hands the result to the adapter. reloadDetails only replaces the source list; the adapter
 * changes on the next refreshDataAdapter run.
 */
package pl.bridavik.zamawiaj24.ui.fragment.details

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import com.benoitquenaudon.rxdatabinding.databinding.RxObservableField
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Comparator
import java.util.concurrent.TimeUnit
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.helpers.MapBuffer
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder

@SuppressLint("ValidFragment")
class DetailListFragment: BaseFragmentKT(), SearchView.OnQueryTextListener, DetailList {

    companion object {

        const val ARG_TAG_FRAGMENT = "tag1-fragment"

        /**
         * Stores the tag under ARG_TAG_FRAGMENT, the key customTag reads back from the fragment
         * arguments.
         */
        fun newInstanceBundle(t: Serializable): Bundle {
            val b = Bundle()
            b.putSerializable(ARG_TAG_FRAGMENT, t)
            return b
        }

        /**
         * Compares by name, with a null name treated as an empty string, so null-named details
         * sort first.
         */
        val DEFAULT_COMPARATOR = Comparator<Detail> { p1, p2 -> (p1.name ?: "").compareTo(p2.name ?: "") }
    }

    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var callback: OnDetailListFragmentListener

    /**
     * Resolved once on first access; null when there are no arguments or no tag under the key.
     */
    val customTag: Serializable? by lazy {
        arguments?.getSerializable(ARG_TAG_FRAGMENT)
    }

    private var details: List<Detail> = emptyList()

    /**
     * Accepts every detail until updateFilterAndNotifyAdapter replaces it.
     */
    private var filter: (Detail)->Boolean = {true}

    private var comparator: Comparator<Detail> = DEFAULT_COMPARATOR

    private val adapter by lazy {
        object : ArrayRVAdapter<Detail, ViewHolder<Detail>>(emptyList<Detail>()) {
            /**
             * The !! throws if a listener implementation returns null.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = callback.onCreateViewHolder(this@DetailListFragment, parent)!!
        }
    }

    /**
     * SearchView callbacks write into this field, and onViewCreated observes its changes.
     */
    val queryText = ObservableField<String?>("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both values must be set before refreshDataAdapter, which reads them when it builds its
        // chain.
        comparator = callback.getSortComparator(this)
        details = callback.getDetails(this)
        requireView().findViewById<FastScrollRecyclerView>(R.id.fragmentOrderDetails_recyclerView).adapter = adapter
        requireView().findViewById<FastScrollRecyclerView>(R.id.fragmentOrderDetails_recyclerView).layoutManager = LinearLayoutManager(activity)

        refreshDataAdapter()

        // With a 400 ms debounce, typing "abc" quickly filters once for "abc" after the pause, and
        // the subscription ends when the view is destroyed.
        RxObservableField.propertyChanges(queryText)
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe {
                    updateFilterAndNotifyAdapter(it)
                }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement InterfaceProvider makes attach fail with
        // RuntimeException.
        val iProvider = context as? InterfaceProvider
        if (iProvider == null)
            throw RuntimeException("Activity must implement ${InterfaceProvider::class.java.simpleName}")
        this.callback = iProvider.getOnDetailListFragmentListener()
    }

    private fun refreshDataAdapter() {
        // The current filter and comparator are read when the chain is built, so a later change to
        // either needs another call.
        Observable.fromIterable(details)
                .filter(filter)
                .sorted(comparator)
                .toList()
                .composeQ(FragmentEvent.DESTROY_VIEW, Schedulers.computation())
                .subscribe { it ->
                    adapter.setItems(it)
                    adapter.notifyDataSetChanged()
                }
    }

    fun reloadDetails() {
        details = callback.getDetails(this)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting goes through the same debounced path as typing.
        return onQueryTextChange(query)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        queryText.set(newText)
        return true
    }

    private fun updateFilterAndNotifyAdapter(query: String?) {
        // A null or blank query shows every detail.
        filter = if (query.isNullOrBlank()) {
            {it->true}
        } else {
            // Example: "  Brake  Pad" becomes "  brake  pad", splitting on single spaces gives
            // ["", "", "brake", "", "pad"], and dropping empties leaves ["brake", "pad"].
            query!!.toLowerCase().split(" ").filter { it.isNotEmpty() }.let { queries->
                {detail: Detail -> filterText(detail, queries)}
            }
        }

        // Reruns the pipeline so the new predicate takes effect.
        refreshDataAdapter()
    }

    val mapLoverCase = MapBuffer.StrStrLowerCase()

    @Suppress("unused")
    private fun filterTextNew(detail: Detail, query: String): Boolean {
        return Common.containsFilterStr("${detail.name} ${detail.identifier} ${detail.detailCategory?.name}", query)
    }

    // Matches when any of the query words occurs in the name, identifier or category
    private fun filterText(detail: Detail, queries: List<String>): Boolean {
        // Query words are already lowercased in updateFilterAndNotifyAdapter; the field values are
        // taken through mapLoverCase, with null fields as empty strings.
        val name = mapLoverCase.getValue(detail.name ?: "")
        val id = mapLoverCase.getValue(detail.identifier ?: ""
        )
        val category = mapLoverCase.getValue(detail.detailCategory?.name.orEmpty())

        // With words ["brake", "pad"], a detail named "pad holder" matches even though "brake"
        // appears nowhere.
        return queries.any {
            name.contains(it) || id.contains(it) || category.contains(it)
        }
    }

    interface InterfaceProvider {
        fun getOnDetailListFragmentListener(): OnDetailListFragmentListener
    }

    /**
     * Each method receives the calling fragment, so one host can serve several instances.
     */
    interface OnDetailListFragmentListener {

        fun getSortComparator(fragment: DetailListFragment): Comparator<Detail>

        fun getDetails(fragment: DetailListFragment): List<Detail>

        fun onCreateViewHolder(fragment: DetailListFragment, parent: ViewGroup): ViewHolder<Detail>
    }

    /**
     * Only renotifies, without refiltering or resorting, so an edited detail keeps its place in
     * the list.
     */
    override fun onEditedDetail(detail: Detail) {
        notifySetDataChanged()
    }

    override fun notifySetDataChanged() {
        adapter.notifyDataSetChanged()
    }
}
