/*
 * Shows a dialog for filtering and sorting visits inside a QuickDialog. The companion configures
 * the builder and puts the initial date range, in epoch milliseconds, into its bundle. onCreate
 * reads that range back, and onCreateBuilder inflates the layout, fills the two date fields and
 * builds five spinner controllers from database queries and enum values. The date fields are
 * edited only through a DatePickerDialog. The caller reads the final choices through the public
 * properties, which query the binding and controllers live, so they are usable only after
 * onCreateBuilder has run.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.zenlenia.autils.spinner.AliasSpinController
import com.zenlenia.autils.spinner.SpinAliasObject
import com.zenlenia.autils.spinner.SpinnerController
import com.zenlenia.quickdialog.ControllerQD
import com.zenlenia.quickdialog.QuickDialog

import java.io.Serializable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterVisitsBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DefVisit
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.utils.enumerables.VisitSortingProperties
import pl.bridavik.zamawiaj24.widgets.EditTextTitle

class FilterVisitsQDCtrl : ControllerQD() {
    companion object {
        /**
         * Both bounds are epoch milliseconds; the class is Serializable so it can be stored in a
         * Bundle.
         */
        class Data(var timeFrom: Long, var timeTo: Long) : Serializable

        /**
         * The key written here must match the one onCreate reads, or opening the dialog throws.
         */
        private fun newInstance(ret: Bundle, timeFrom: Long, timeTo: Long): Bundle {
            ret.putSerializable("filter-visits-ctrl-data", Data(timeFrom, timeTo))
            return ret
        }

        fun newInstanceQD(builder: QuickDialog.Builder, timeFrom: Long, timeTo: Long): QuickDialog.Builder {
            builder.controller(FilterVisitsQDCtrl::class.java)
                .title(R.string.chooseFilters)
                .positiveButton(R.string.ok)
                .negativeButton(R.string.cancel)
                .cancelable(true)
            val args = builder.bundle
            newInstance(args, timeFrom, timeTo)
            return builder
        }
    }

    private lateinit var binding: DialogFilterVisitsBinding
    private lateinit var quickDialog: QuickDialog
    /**
     * The picker writes text through R.string.dateDisplayFormat, and that text must parse with
     * this pattern, or getDate throws and the picker falls back to today.
     */
    private val sdf: DateFormat = SimpleDateFormat("dd-MM-yyyy")
    private lateinit var defVisitCtrl: SpinnerController<DefVisit>
    private lateinit var contractorCtrl: SpinnerController<Contractor>
    private lateinit var cityCtrl: SpinnerController<String>
    private lateinit var sortTypeCtrl: SpinnerController<SortingType>
    private lateinit var sortPropertyCtrl: SpinnerController<VisitSortingProperties>
    private lateinit var context: Context
    private var data: Data? = null

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog
        // Failing here means data is never null afterwards, which the data!! calls in
        // initDateTxtEdits rely on.
        this.data = quickDialog.arguments?.getSerializable("filter-visits-ctrl-data") as? Data
            ?: throw RuntimeException("Arguments QuickDialog must have FilterVisitsQDCtrl.Data as filter-visits-ctrl-data")
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder? {
        // Order matters: context must be set before initSpinners calls context.getString, and
        // binding must be inflated before either init method touches it.
        context = builder.context
        binding = DialogFilterVisitsBinding.inflate(LayoutInflater.from(context))
        initDateTxtEdits()
        initSpinners()
        builder.setView(binding.root)
        return builder
    }

    private fun initDateTxtEdits() {
        // Formatting uses the device's default time zone, so a timestamp near midnight UTC can
        // show a neighbouring day.
        binding.edFrom.setValue(sdf.format(Date(this.data!!.timeFrom)))
        binding.edTo.setValue(sdf.format(Date(this.data!!.timeTo)))
        binding.edFrom.edValue.setOnClickListener { view: View -> onEditDate(view) }
        binding.edTo.edValue.setOnClickListener { view: View -> onEditDate(view) }
        // Disabling focus and setting TYPE_NULL keeps the keyboard away, so a tap only opens the
        // picker via the click listener.
        binding.edFrom.edValue.isFocusable = false
        binding.edTo.edValue.isFocusable = false
        binding.edFrom.edValue.inputType = InputType.TYPE_NULL
        binding.edTo.edValue.inputType = InputType.TYPE_NULL
    }

    private fun initSpinners() {
        val db = App.instance().db()
        val defVisits = db.defVisitDao.loadAll() ?: emptyList()
        // A placeholder string item comes first, then the visit definitions ordered by oid.
        val defVisitsBuilder = AliasSpinController.Builder<DefVisit> { SpinAliasObject.Getter(it) { item -> item.name } }
            .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAllSorted(defVisits) { a, b -> a.oid.compareTo(b.oid) }
        defVisitCtrl = defVisitsBuilder.create(context, binding.spinDefVisit.spinner)

        // Only active contractors that are recipients are loaded; a null result becomes an empty
        // list, so the spinner then holds only the placeholder.
        val cts = db.contractorDao.queryBuilder()
            .where(
                ContractorDao.Properties.Inactive.eq(false),
                ContractorDao.Properties.Recipient.eq(true)
            )
            .list() ?: emptyList()
        val ctsBuilder = AliasSpinController.Builder<Contractor> { SpinAliasObject.Getter(it) { item -> item.name } }
            .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAllSorted(cts) { a, b ->
                a.identifierOrName.uppercase(Locale.getDefault()).compareTo(b.identifierOrName.uppercase(Locale.getDefault()))
            }
        contractorCtrl = ctsBuilder.create(context, binding.spinContractor.spinner)

        // Cities come from the same filtered contractors. The steps are distinct, then sorted,
        // then nulls dropped, so ["B", null, "B", "A"] becomes [null, "A", "B"] and then ["A",
        // "B"]. Unlike the contractor list, this sort is case-sensitive.
        val cities = cts.asSequence()
            .map { it.city }
            .distinct()
            .sortedBy { it }
            .filterNotNull()
            .toList()
        val citiesBuilder = AliasSpinController.Builder<String> { SpinAliasObject.Getter(it) { item -> item.toString() } }
            .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAll(cities)
        cityCtrl = citiesBuilder.create(context, binding.spinCity.spinner)

        // The sorting spinners have no placeholder, and index 1 selects the second type in value
        // order, so SortingType needs at least two entries.
        val sortingTypes = SortingType.values().toList()
        val sortingTypeBuilder = AliasSpinController.Builder<SortingType> { SpinAliasObject.Getter(it) { item -> item.toString() } }
            .addAllSorted(sortingTypes) { a, b -> a.value.compareTo(b.value) }
        sortTypeCtrl = sortingTypeBuilder.create(context, binding.spinSortingType.spinner)
        sortTypeCtrl.setSelection(1)

        val sortingProps = VisitSortingProperties.values().toList()
        val sortingPropsBuilder = AliasSpinController.Builder<VisitSortingProperties> { SpinAliasObject.Getter(it) { item -> item.toString() } }
            .addAllSorted(sortingProps) { a, b -> a.value.compareTo(b.value) }
        sortPropertyCtrl = sortingPropsBuilder.create(context, binding.spinSortingProp.spinner)
        sortPropertyCtrl.setSelection(0)
    }

    private fun onEditDate(view: View) {
        // The picker opens on the date already in the field. DatePicker months are zero-based,
        // hence monthOfYear + 1 when writing the text back.
        val c = Calendar.getInstance()
        try {
            c.time = getDate((view as EditText).text.toString())
        } catch (e: ParseException) {
            // unparsable text: the picker starts at today's date
        }
        DatePickerDialog(
            binding.root.context,
            DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                (view as EditText).setText(
                    context.resources.getString(R.string.dateDisplayFormat, dayOfMonth, monthOfYear + 1, year)
                )
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Each access re-parses the current field text and throws ParseException when it does not
     * match dd-MM-yyyy. SimpleDateFormat is lenient by default, so an out-of-range day rolls into
     * the next month instead of failing.
     */
    @get:Throws(ParseException::class)
    val dateFrom: Date get() = getDate(binding.edFrom)
    @get:Throws(ParseException::class)
    val dateTo: Date get() = getDate(binding.edTo)
    private fun getDate(editTextTitle: EditTextTitle): Date {
        return getDate(editTextTitle.value.toString())
    }

    private fun getDate(dateString: String): Date {
        return sdf.parse(dateString)
    }

    /**
     * Every access reads the spinner's current selection; calling any of these before
     * onCreateBuilder throws UninitializedPropertyAccessException because the controllers are
     * lateinit.
     */
    val selectedDefVisit: DefVisit? get() = defVisitCtrl.getItemSelected()
    val selectedContractor: Contractor? get() = contractorCtrl.getItemSelected()
    val selectedCity: String? get() = cityCtrl.getItemSelected()
    val selectedSortingType: SortingType? get() = sortTypeCtrl.getItemSelected()
    val selectedSortingProperty: VisitSortingProperties? get() = sortPropertyCtrl.getItemSelected()
    /**
     * The type is nullable, but isChecked always yields true or false.
     */
    val onlyDrafts: Boolean? get() = binding.rbOnlyDrafts.isChecked
}
