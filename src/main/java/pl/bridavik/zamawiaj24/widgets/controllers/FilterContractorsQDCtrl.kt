/*
 * Builds a dialog where the user picks contractor filters and sorting, pre-filled from the filters
 * the app currently holds. When the dialog builder is created, the layout is inflated and five
 * spinners are filled. Category, status and city come from the database, each headed by a "not
 * selected" entry; sorting type and property come from enums. The saved choices in the app's
 * filter data are then restored into the spinners. The contractorsFilterData property reads the
 * spinners back into a new filter object, so it works only after onCreateBuilder has run.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.zenlenia.autils.spinner.AliasSpinController
import com.zenlenia.autils.spinner.SpinAliasObject
import com.zenlenia.autils.spinner.SpinnerController
import com.zenlenia.quickdialog.ControllerQD
import com.zenlenia.quickdialog.QuickDialog

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterContractorsBinding
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.enumerables.ContractorSortingProperties
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsFilterData

/**
 * Lifecycle hooks come from ControllerQD, and newInstanceQD attaches this class to a QuickDialog
 * builder.
 */
class FilterContractorsQDCtrl : ControllerQD() {

    private lateinit var quickDialog: QuickDialog

    /**
     * Taken from the dialog builder in onCreateBuilder, and initSpinners needs it for strings and
     * spinner setup, so it must be assigned before the spinners are built.
     */
    private lateinit var context: Context

    private lateinit var binding: DialogFilterContractorsBinding

    /**
     * Every controller is lateinit and is created only in initSpinners, so reading one earlier
     * throws.
     */
    private lateinit var categoryCtrl: SpinnerController<ContractorCategory>
    private lateinit var statusCtrl: SpinnerController<ContractorStatus>
    private lateinit var cityCtrl: SpinnerController<String>
    private lateinit var sortTypeCtrl: SpinnerController<SortingType>
    private lateinit var sortPropertyCtrl: SpinnerController<ContractorSortingProperties>

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder {
        this.context = builder.context
        binding = DialogFilterContractorsBinding.inflate(LayoutInflater.from(context))
        initSpinners()
        builder.setView(binding.root)
        return builder
    }

    /**
     * Fills every spinner first and restores the stored selections last, so each controller exists
     * before it is selected.
     */
    private fun initSpinners() {
        val db = App.instance().db()

        val filterData = App.instance().contractorsFilterData

        val categories = db.contractorCategoryDao.loadAll()
        // Categories are ordered by oid, not by name, and a null oid makes the comparator throw.
        categoryCtrl = AliasSpinController.Builder<ContractorCategory>({ SpinAliasObject.Getter(it, ContractorCategory::getName) })
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted(categories) { first, second -> first.oid!!.compareTo(second.oid!!) }
                .create(context, binding.spinCategory.spinner)

        val statuses = db.contractorStatusDao.loadAll()
        statusCtrl = AliasSpinController.Builder<ContractorStatus>({ SpinAliasObject.Getter(it, ContractorStatus::getName) })
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted(statuses) { first, second -> first.oid!!.compareTo(second.oid!!) }
                .create(context, binding.spinStatus.spinner)

        // Cities come from contractors and are trimmed, stripped of blanks, merged after trimming
        // and then sorted, so " Lublin" and "Lublin " yield a single "Lublin".
        val cities = db.contractorDao.queryBuilder().where(ContractorDao.Properties.City.isNotNull).list()
                .asSequence()
                .filter { it.city != null }
                .filter { it.city?.trim()?.toString() != "" }
                .map { it.city?.trim()?.toString() }
                .distinct()
                .sortedBy { it }
                .filterNotNull()
                .toList()
        cityCtrl = AliasSpinController.Builder<String>({ SpinAliasObject.Getter(it, Any::toString) })
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAll(cities)
                .create(context, binding.spinCity.spinner)


        // The sorting spinners have no "not selected" entry, so index 0 is the first constant in
        // value order and serves as the default before the restore.
        sortTypeCtrl = AliasSpinController.Builder<SortingType>({ SpinAliasObject.Getter(it, SortingType::toString) })
                .addAllSorted(SortingType.values().toList()) { first, second -> first.value.compareTo(second.value) }
                .create(context, binding.spinSortingType.spinner)

        sortTypeCtrl.setSelection(0)

        sortPropertyCtrl = AliasSpinController.Builder<ContractorSortingProperties>({ SpinAliasObject.Getter(it, ContractorSortingProperties::toString) })
                .addAllSorted(ContractorSortingProperties.values().toList()) { first, second -> first.value.compareTo(second.value) }
                .create(context, binding.spinSortingProp.spinner)
        sortPropertyCtrl.setSelection(0)

        // Restores run in a fixed order, and an exception from any call skips all later restores,
        // leaving those spinners on their defaults.
        try {
            sortTypeCtrl.setSelection(filterData.sortingType)
            sortPropertyCtrl.setSelection(filterData.sortingProperty)
            if (!Common.isNullOrEmpty(filterData.city)) {
                // +1 accounts for the leading "not selected" entry
                val idx = cities.indexOf(filterData.city) + 1
                // If the stored city is no longer listed, indexOf returns -1, so idx is 0 and the
                // leading "not selected" entry is chosen.
                if (idx > -1) {
                    cityCtrl.setSelection(idx)
                }
            }
            categoryCtrl.setSelection(filterData.category)
            statusCtrl.setSelection(filterData.status)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each read builds a new ContractorsFilterData from the current selections, and nothing is
     * cached.
     */
    val contractorsFilterData: ContractorsFilterData
        get() {
            return ContractorsFilterData(context).apply {
                this.category = categoryCtrl.itemSelected
                this.status = statusCtrl.itemSelected
                this.city = cityCtrl.itemSelected
                this.sortingType = sortTypeCtrl.itemSelected
                this.sortingProperty = sortPropertyCtrl.itemSelected
            }
        }


    companion object {
        /**
         * Sets this controller, a title and OK and cancel buttons on the caller's builder and
         * marks the dialog not cancelable, then returns the same builder for further chaining.
         */
        fun newInstanceQD(builder: QuickDialog.Builder): QuickDialog.Builder {
            return builder.controller(FilterContractorsQDCtrl::class.java)
                    .title(R.string.chooseFilters)
                    .positiveButton(R.string.ok)
                    .negativeButton(R.string.cancel)
                    .cancelable(false)
        }
    }
}
