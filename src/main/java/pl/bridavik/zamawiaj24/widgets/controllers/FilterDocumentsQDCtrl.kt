/*
 * Shows a dialog for filtering documents by date range, document definition, recipient,
 * distributor, city, sort order and three radio-button flags. newInstanceQD puts a serializable
 * Data with the from/to timestamps into the builder's bundle. onCreate reads that Data back from
 * the dialog arguments and throws if it is missing. onCreateBuilder then fills the date fields and
 * the spinners. The date fields cannot be typed into: a tap opens a DatePickerDialog that writes
 * the picked day back as text, which getDateFrom/getDateTo later parse with sdf. The selected* and
 * only* properties read the widgets live, so they are valid only after onCreateBuilder has run.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.annimon.stream.Stream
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

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterDocumentsBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DefDocument
import pl.bridavik.zamawiaj24.utils.enumerables.DocumentSortingProperties
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.widgets.EditTextTitle

/**
 * Same key as the string literal used when Data is written in newInstance and read in onCreate.
 * All three must stay identical or onCreate throws.
 */
private const val ARG_DATA = "filter-documents-ctrl-data"

@Suppress("DEPRECATION")
class FilterDocumentsQDCtrl: ControllerQD() {

    companion object {
        fun newInstanceQD(builder: QuickDialog.Builder, timeFrom: Long, timeTo: Long): QuickDialog.Builder {
            builder
                .controller(FilterDocumentsQDCtrl::class.java)
                .title(R.string.chooseFilters)
                .positiveButton(R.string.ok)
                .negativeButton(R.string.cancel)
                .cancelable(true)
            newInstance(builder.bundle, timeFrom, timeTo)
            return builder
        }

        /**
         * Writes Data into the builder's own bundle through apply and returns that same bundle.
         */
        private fun newInstance(g: Bundle, timeFrom: Long, timeTo: Long) = g.apply {
            putSerializable(
                "filter-documents-ctrl-data",
                Data(timeFrom, timeTo)
            )
        }

        /**
         * Serializable so it can travel in the dialog's argument bundle. The times are
         * milliseconds since the epoch, as taken by Date(Long).
         */
        class Data(var timeFrom: Long, var timeTo: Long) : Serializable
    }

    private lateinit var binding: DialogFilterDocumentsBinding
    @SuppressLint("SimpleDateFormat")
    private val sdf: DateFormat = SimpleDateFormat("dd-MM-yyyy")

    private lateinit var defDocumentCtrl: SpinnerController<DefDocument>
    private lateinit var recipientCtrl: SpinnerController<Contractor>
    private lateinit var distributorCtrl: SpinnerController<Contractor>
    private lateinit var cityCtrl: SpinnerController<String>
    private lateinit var sortTypeCtrl: SpinnerController<SortingType>
    private lateinit var sortPropertyCtrl: SpinnerController<DocumentSortingProperties>

    private lateinit var context : Context
    private var quickDialog: QuickDialog? = null

    private val QD_FILTER_CALENDAR = "calendar"

    private var data: Data? = null

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog
        val g = quickDialog.arguments
        // The safe cast gives null when the key is absent or holds another type. Either case
        // reaches the RuntimeException below, which makes Data a precondition for every later
        // data!!.
        data = g?.getSerializable("filter-documents-ctrl-data") as? Data
        data ?: throw RuntimeException("Arguments QuickDialog must have FilterDocumentsQDCtrl.Data as filter-documents-ctrl-data")
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder {
        context = builder.context

        binding = DialogFilterDocumentsBinding.inflate(LayoutInflater.from(context))

        initDateTxtEdits()
        initSpinners()

        builder.setView(binding.root)
        return builder
    }

    private fun initDateTxtEdits(){
        try {
            binding.edFrom.setValue(sdf.format( Date(data!!.timeFrom) ))
            binding.edTo.setValue(sdf.format(Date(data!!.timeTo)))

            // Turning off focus and input on the inner EditText stops the keyboard from opening,
            // so a tap only runs onEditDate and the text stays in picker-produced form.
            binding.edFrom.edValue.setOnClickListener { v -> onEditDate( v ) }
            binding.edTo.edValue.setOnClickListener { v -> onEditDate( v ) }
            binding.edFrom.edValue.isFocusable = false
            binding.edTo.edValue.isFocusable = false
            binding.edFrom.edValue.setInputType(InputType.TYPE_NULL)
            binding.edTo.edValue.setInputType(InputType.TYPE_NULL)
        }catch (e: Exception) {
            // Any failure here, such as a missing Data, only shows a toast. The fields may then
            // stay empty, and getDateFrom/getDateTo will throw ParseException.
            Toast.makeText(context, "Błąd inicjacji dat: " + e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * All spinners are built in one try block. If an early step throws, for instance on a null
     * oid, the later lateinit controllers stay unset and their selected* getters throw
     * UninitializedPropertyAccessException.
     */
    private fun initSpinners(){
        try {
            val session = App.instance().db()

            // fill spinner att document
            val listDefDocuments = session.defDocumentDao.loadAll()
            defDocumentCtrl = AliasSpinController.Builder<DefDocument>{ it -> SpinAliasObject.Getter(it) { d -> d.name } }
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted( listDefDocuments){ a, b -> a!!.oid!!.compareTo(b!!.oid!!)}
                .create(context, binding.spinDefDocument.spinner)

            // fill spinner att contractors recipients
            val listContractors = session.contractorDao.queryBuilder()
                .where( ContractorDao.Properties.Inactive.eq(false) )
                .list()
            // Recipients and distributors are both filtered from the same list of active
            // contractors. A contractor with both flags appears in both spinners.
            val listRecipients = Stream.of(listContractors).filter{ it.recipient }.toList()

            recipientCtrl = AliasSpinController.Builder<Contractor>{ it -> SpinAliasObject.Getter(it) { c -> c.name } }
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted( listRecipients){ a, b -> a!!.identifierOrName!!.toUpperCase().compareTo(b!!.identifierOrName!!.toUpperCase())}
                .create(context, binding.spinRecipient.spinner)

            // fill spinner att contractors distributor
            val listDistributors = Stream.of(listContractors).filter{ it.distributor }.toList()

            distributorCtrl = AliasSpinController.Builder<Contractor>{ it -> SpinAliasObject.Getter(it) { c -> c.name } }
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted( listDistributors){ a, b -> a!!.identifierOrName!!.toUpperCase().compareTo(b!!.identifierOrName!!.toUpperCase())}
                .create(context, binding.spinDistributor.spinner)

            // fill spinner cities
            val listCities = listContractors.asSequence()
                .filter { it.city != null }
                .map { ct -> ct.city }.distinct().sortedBy { it }
                .filterNotNull().toList()

            // The city list comes from active contractors with nulls dropped, duplicates removed
            // and case-sensitive natural order applied. For example, cities B, null, A, B become
            // A, B. addAll keeps that order after the "no selection" entry.
            cityCtrl = AliasSpinController.Builder<String>{s -> SpinAliasObject.Getter(s) { o -> o.toString() } }
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAll(listCities)
                .create(context, binding.spinCity.spinner)

            // fill spinner att sorting type
            sortTypeCtrl = AliasSpinController.Builder<SortingType>{ it -> SpinAliasObject.Getter(it) { t -> t.toString() } }
                .addAllSorted( SortingType.values().toList()){ a, b -> a.value.compareTo(b.value)}
                .create(context, binding.spinSortingType.spinner)
            // The default is the second sorting type in ascending value order. With fewer than two
            // constants, this index would not exist.
            sortTypeCtrl.setSelection(1)

            // fill spinner att sorting property
            sortPropertyCtrl = AliasSpinController.Builder<DocumentSortingProperties>{ it -> SpinAliasObject.Getter(it) { p -> p.toString() } }
                .addAllSorted( DocumentSortingProperties.values().toList()){ a, b -> a.value.compareTo(b.value)}
                .create(context, binding.spinSortingProp.spinner)
            sortPropertyCtrl.setSelection(0)

        }catch (e: Exception) {
            Toast.makeText(context, "Spinner błąd inicjacji: " + e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The picker opens on the field's current date. If the text does not parse, the calendar stays
     * at the current day.
     */
    private fun onEditDate(v: View?) {
        val calendar: Calendar = Calendar.getInstance()
        try {
            calendar.time = getDate((v as EditText).text.toString())
        } catch (e: ParseException) { }

        // Calendar months are zero-based, hence month + 1. The dateDisplayFormat resource must
        // produce text that sdf can parse, or getDateFrom/getDateTo will throw.
        DatePickerDialog(binding.root.context, { view, year, month, dayOfMonth -> (v as EditText).setText( context.resources.getString(R.string.dateDisplayFormat, dayOfMonth, month + 1, year)) },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    @Throws(ParseException::class)
    fun getDateFrom() = getDate(binding.edFrom)

    @Throws(ParseException::class)
    fun getDateTo() = getDate(binding.edTo)

    private fun getDate(editTextTitle: EditTextTitle): Date {
        val _date = editTextTitle.value.toString()
        return getDate(_date)
    }

    /**
     * sdf.parse throws ParseException on bad text instead of returning null. The !! only narrows
     * the platform type.
     */
    private fun getDate(_date: String) = sdf.parse(_date)!!

    val selectedDefDocument: DefDocument?
        get() = defDocumentCtrl.itemSelected

    val selectedRecipient: Contractor?
        get() = recipientCtrl.itemSelected

    val selectedDistributor: Contractor?
        get() = distributorCtrl.itemSelected

    val selectedCity: String?
        get() = cityCtrl.itemSelected

    val selectedSortingType: SortingType?
        get() = sortTypeCtrl.itemSelected

    val selectedSortingProperty: DocumentSortingProperties?
        get() = sortPropertyCtrl.itemSelected

    /**
     * Declared nullable, but isChecked always yields true or false.
     */
    val onlyDrafts: Boolean?
        get() = binding.rbOnlyDrafts.isChecked

    val onlyVisits: Boolean?
        get() = binding.rbOnlyInVisit.isChecked

    val onlyToSent: Boolean?
        get() = binding.rbOnlyToSent.isChecked
}
