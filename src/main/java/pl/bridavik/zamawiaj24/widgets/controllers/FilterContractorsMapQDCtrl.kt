/*
 * Shows a dialog for choosing contractor map filters: category, status, city, a no-trace highlight
 * and optional document and visit numbers. The dialog framework calls onCreate and then
 * onCreateBuilder, which inflates the layout, fills three spinners from the database and
 * preselects them from the filter data held by App. Reading contractorsMapFilterData builds a new
 * filter object from the current widget state, so it needs the lateinit fields that
 * onCreateBuilder sets. Each spinner lists a "not selected" entry before its loaded items.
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
import pl.bridavik.zamawiaj24.databinding.DialogFilterMapBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsMapFilterData

class FilterContractorsMapQDCtrl : ControllerQD() {
    private lateinit var context: Context
    private lateinit var quickDialog: QuickDialog
    private lateinit var binding: DialogFilterMapBinding

    /**
     * Position 0 in each of these controllers is the "not selected" entry, so loaded items start
     * at position 1.
     */
    private lateinit var categoryCtrl: SpinnerController<ContractorCategory>
    private lateinit var statusCtrl: SpinnerController<ContractorStatus>
    private lateinit var cityCtrl: SpinnerController<String>

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog
    }

    /**
     * The context and binding must be set before initSpinners runs, because it reads both.
     */
    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder {
        context = builder.context
        binding = DialogFilterMapBinding.inflate(LayoutInflater.from(context))
        initSpinners()
        builder.setView(binding.root)
        return builder
    }

    private fun initSpinners() {
        val session = App.instance().db()
        val filtersData = App.instance().contractorsMapFilterData

        val categories = session.contractorCategoryDao.loadAll()
        // Categories are ordered by oid, and the !! throws if a loaded category has a null oid.
        categoryCtrl = AliasSpinController.Builder<ContractorCategory> {
            SpinAliasObject.Getter(it, ContractorCategory::getName)
        }.add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAllSorted(categories) { a, b ->  a.oid!!.compareTo(b.oid!!)}
            .create(context, binding.spinCategory.spinner)

        val statuses = session.contractorStatusDao.loadAll()
        statusCtrl = AliasSpinController.Builder<ContractorStatus> {
            SpinAliasObject.Getter(it, ContractorStatus::getName)
        }.add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAllSorted(statuses) { a, b -> a.oid!!.compareTo(b.oid!!) }
            .create(context, binding.spinStatus.spinner)

        // Nulls are excluded twice, once by the query and once by the filter and filterNotNull
        // steps. Duplicates are dropped before sorting, so each city appears once, in natural
        // String order.
        val cities = session.contractorDao
            .queryBuilder()
            .where(ContractorDao.Properties.City.isNotNull)
            .list()
            .asSequence()
            .filter { it.city != null }
            .map(Contractor::getCity)
            .distinct()
            .sortedBy { it }
            .filterNotNull()
            .toList()
        cityCtrl = AliasSpinController.Builder<String> {
            SpinAliasObject.Getter(it) { any -> any.toString() }
        }.add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAll(cities)
            .create(context, binding.spinCity.spinner)

        // An exception here is swallowed, so a failure part way through leaves the remaining
        // widgets at their defaults.
        try {
            if (!Common.isNullOrEmpty(filtersData.city))
                // shifted by one for the leading "not selected" entry
                (cities.indexOf(filtersData.city!!) + 1).let {
                    // A city that is missing from the list gives -1 + 1 = 0, which passes the
                    // check and selects "not selected". A city at index 2 selects position 3.
                    if (it > -1) cityCtrl.selection = it
                }
            categoryCtrl.setSelection(filtersData.category)
            statusCtrl.setSelection(filtersData.status)
            binding.switchHighlightNoTrace.isChecked = filtersData.noTrace

            // Each switch is first turned off, so it ends up on only when the saved value is
            // non-null. This also clears any earlier state.
            binding.switchHighlightDocument.isChecked = false
            if (filtersData.lastDocument != null) {
                binding.switchHighlightDocument.isChecked = true
                binding.edHighlightDocument.setText(filtersData.lastDocument.toString())
            }
            binding.switchHighlightVisit.isChecked = false
            if (filtersData.lastVisit != null) {
                binding.switchHighlightVisit.isChecked = true
                binding.edHighlightVisit.setText(filtersData.lastVisit.toString())
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each read creates a new ContractorsMapFilterData from the widgets, so changes made after a
     * read do not reach an earlier object.
     */
    val contractorsMapFilterData: ContractorsMapFilterData
        get() = ContractorsMapFilterData(context).apply {
            category = categoryCtrl.itemSelected
            status = statusCtrl.itemSelected
            city = cityCtrl.itemSelected
            noTrace = binding.switchHighlightNoTrace.isChecked
            // With the switch on, empty or non-numeric text gives null, the same as the switch
            // off.
            lastDocument = if (binding.switchHighlightDocument.isChecked) binding.edHighlightDocument.text.toString().toIntOrNull() else null
            // This follows the same rule as lastDocument: a switch that is off, or text that is
            // not an integer, gives null.
            lastVisit = if (binding.switchHighlightVisit.isChecked) binding.edHighlightVisit.text.toString().toIntOrNull() else null
        }

    companion object {
        /**
         * The controller class, title, OK and Cancel buttons are set on the caller's builder, and
         * cancelable(false) is passed to it.
         */
        fun newInstanceQD(builder: QuickDialog.Builder): QuickDialog.Builder {
            return builder
                .controller(FilterContractorsMapQDCtrl::class.java)
                .title(R.string.chooseFilters)
                .positiveButton(R.string.ok)
                .negativeButton(R.string.cancel)
                .cancelable(false)
        }
    }
}
