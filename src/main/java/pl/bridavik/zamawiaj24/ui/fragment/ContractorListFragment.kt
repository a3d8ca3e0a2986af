/*
 * Shows the contractors supplied by the hosting activity in a sorted list. onAttach takes the host
 * as the data source, and onCreateView builds the binding, the adapter and the empty-list hint.
 * onViewCreated then loads and sorts the contractors on an IO thread and hands them to the adapter
 * on the main thread. Loading is cancelled when the view is destroyed.
 */
package pl.bridavik.zamawiaj24.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.SortContractorListType
import pl.bridavik.zamawiaj24.databinding.FragmentContractorListBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil
import pl.bridavik.zamawiaj24.ui.BaseFragment
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.registerVisibleEmptyText

class ContractorListFragment : BaseFragment() {

    /**
     * Must be implemented by the activity hosting this fragment, since onAttach casts the context
     * to it.
     */
    interface DataProvider {
        fun getContractors(): List<Contractor>
    }

    /**
     * Stays null until onAttach runs; while null, the load yields an empty list.
     */
    private var dataProvider: DataProvider? = null
    private lateinit var binding: FragmentContractorListBinding

    private lateinit var adapter: Adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_contractor_list,
                container,
                false
        )
        adapter = Adapter(app)
        // The lambda reads adapter.items each time, so the empty-list text follows the current
        // items rather than the empty list present at creation.
        adapter.registerVisibleEmptyText(binding.tvInfoEmptyList, { adapter.items })

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every sort key is a String, so ordering is lexicographic: "10" sorts before "9" unless
        // the compare helpers produce padded text.
        Observable.fromCallable { dataProvider?.getContractors() ?: listOf<Contractor>() }
                .map { list ->
                    // sort key depends on the sort type chosen in preferences
                    list.sortedBy { contractor ->
                        when (prefs.typeOfSortContractors) {
                            // A null name or identifier becomes "", which places such contractors
                            // first.
                            SortContractorListType.CONTRACTOR_NAME -> contractor.name ?: ""
                            SortContractorListType.CONTRACTOR_IDENTIFIER -> contractor.identifier ?: ""
                            // Appending the name after the address orders contractors sharing an
                            // address by name.
                            SortContractorListType.CONTRACTOR_ADDRESS_NAME -> ContractorUtil.getFullAddress(contractor).toString() + " " + contractor.name
                            SortContractorListType.CONTRACTOR_ADDRESS_IDENTIFIER -> ContractorUtil.getFullAddress(contractor).toString() + " " + contractor.identifier
                            SortContractorListType.CONTRACTOR_DISTANCE -> ContractorUtil.getDistanceTextToCompare(app, contractor).toString()
                            SortContractorListType.CONTRACTOR_LAST_VISIT -> ContractorUtil.getLastVisitToCompare(app, contractor).toString()
                            SortContractorListType.CONTRACTOR_LAST_DOCUMENT -> ContractorUtil.getLastDocumentToCompare(app, contractor).toString()
                        }
                    }
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The whole list is replaced, so a full notifyDataSetChanged is used instead
                    // of item-level updates.
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement DataProvider.
        dataProvider = context as DataProvider
    }
}
