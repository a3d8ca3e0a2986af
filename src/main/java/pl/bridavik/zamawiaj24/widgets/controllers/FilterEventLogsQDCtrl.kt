/*
 * Builds a quick dialog in which the user picks a date range, an event type, an additional work
 * entry and a sort type and property for event logs, then exposes those choices through getters.
 * The companion's newInstanceQD sets up the builder and stores the starting time range as
 * serializable Data in its bundle. onCreate reads that Data back and throws if it is missing, and
 * onCreateBuilder then inflates the layout and fills the date fields and spinners. The getters
 * read binding and the lateinit spinner controllers, so they work only after onCreateBuilder has
 * run.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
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
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterEventLogsBinding
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType
import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork
import pl.bridavik.zamawiaj24.utils.enumerables.EventLogSortingProperties
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.widgets.EditTextTitle

/**
 * Bundle key shared by newInstance, which writes Data, and onCreate, which reads it back.
 */
private const val ARG_DATA = "filter-event-logs-ctrl-data"

class FilterEventLogsQDCtrl : ControllerQD() {

    companion object {

        /**
         * timeFrom and timeTo are epoch milliseconds, as later passed to Date(long); the returned
         * builder already carries the Data in its bundle.
         */
        fun newInstanceQD(builder: QuickDialog.Builder, timeFrom: Long, timeTo: Long): QuickDialog.Builder {
            builder.controller(FilterEventLogsQDCtrl::class.java)
                    .title(R.string.chooseFilters)
                    .positiveButton(R.string.ok)
                    .negativeButton(R.string.cancel)
                    .cancelable(true)
            newInstance(builder.bundle, timeFrom, timeTo)
            return builder
        }

        private fun newInstance(ret: Bundle, timeFrom: Long, timeTo: Long): Bundle {
            ret.putSerializable(ARG_DATA, Data(timeFrom, timeTo))
            return ret
        }

        /**
         * Serializable so it can travel through Bundle.putSerializable and be restored in
         * onCreate.
         */
        class Data(
                var timeFrom: Long,
                var timeTo: Long
        ) : Serializable
    }

    private lateinit var binding: DialogFilterEventLogsBinding
    private var data: Data? = null
    private var quickDialog: QuickDialog? = null
    private lateinit var context: Context
    /**
     * One pattern serves both showing the initial dates and parsing the field text in getDate, so
     * both sides stay in step.
     */
    private val sdf: DateFormat = SimpleDateFormat("dd-MM-yyyy")

    private lateinit var eventTypeCtrl: SpinnerController<ProductionEventType>
    private lateinit var additionalWorkCtrl: SpinnerController<AdditionalWork>
    private lateinit var sortTypeCtrl: SpinnerController<SortingType>
    private lateinit var sortPropertyCtrl: SpinnerController<EventLogSortingProperties>

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog

        // The as? cast turns an object of the wrong type into null, so a missing key and a wrong
        // type both end in the exception below.
        this.data = quickDialog.arguments
                ?.getSerializable(ARG_DATA)
                ?.let { it as? Data }

        if (data == null) {
            throw RuntimeException("Arguments QuickDialog must have FilterEventLogsQDCtrl.Data as $ARG_DATA")
        }
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder? {
        // Stored for initSpinners and the date picker listener, so it has to be assigned before
        // initSpinners is called.
        context = builder.context
        binding = DialogFilterEventLogsBinding.inflate(LayoutInflater.from(context))

        initDateTxtEdits()
        initSpinners()

        builder.setView(binding.root)
        return builder
    }

    private fun initDateTxtEdits() {
        // The !! relies on onCreate having already thrown when Data was null.
        binding.edFrom.setValue(sdf.format(Date(data!!.timeFrom)))
        binding.edTo.setValue(sdf.format(Date(data!!.timeTo)))
        binding.edFrom.edValue.setOnClickListener { onEditDate(it) }
        binding.edTo.edValue.setOnClickListener { onEditDate(it) }
        // Dates are entered only through the picker dialog
        binding.edFrom.edValue.isFocusable = false
        binding.edTo.edValue.isFocusable = false
        // With TYPE_NULL and no focus, a tap only fires the click listener and opens the picker,
        // with no keyboard editing.
        binding.edFrom.edValue.inputType = InputType.TYPE_NULL
        binding.edTo.edValue.inputType = InputType.TYPE_NULL
    }

    private fun initSpinners() {
        val session = App.instance().db()

        // The first entry is a "not selected" text placeholder, followed by the enum values sorted
        // by name.
        eventTypeCtrl = AliasSpinController.Builder<ProductionEventType> { SpinAliasObject.Getter(it, ProductionEventType::toString) }
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted(ProductionEventType.values().toList()) { a, b -> a.name.compareTo(b.name) }
                .create(context, binding.spinType.spinner)

        // Rows come from the database through the App session, with a placeholder first, sorted by
        // name with case ignored by upper-casing both sides.
        additionalWorkCtrl = AliasSpinController.Builder<AdditionalWork> { SpinAliasObject.Getter(it, AdditionalWork::getName) }
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted(session.additionalWorkDao.loadAll()) { a, b -> a.name!!.toUpperCase().compareTo(b.name!!.toUpperCase()) }
                .create(context, binding.spinAdditionalWork.spinner)

        sortTypeCtrl = AliasSpinController.Builder<SortingType> { SpinAliasObject.Getter(it, SortingType::toString) }
                .addAllSorted(SortingType.values().toList()) { a, b -> a.value.compareTo(b.value) }
                .create(context, binding.spinSortingType.spinner)
        // Preselects index 1 of the list ordered by value.
        sortTypeCtrl.setSelection(1)

        sortPropertyCtrl = AliasSpinController.Builder<EventLogSortingProperties> { SpinAliasObject.Getter(it, EventLogSortingProperties::toString) }
                .addAllSorted(EventLogSortingProperties.values().toList()) { a, b -> a.value.compareTo(b.value) }
                .create(context, binding.spinSortingProp.spinner)
        sortPropertyCtrl.setSelection(0)
    }

    /**
     * Opens the picker on the date now in the field; if that text does not parse, the exception is
     * ignored and the Calendar keeps the current date.
     */
    private fun onEditDate(view: View?) {
        val mcurrentDate = Calendar.getInstance()
        try {
            mcurrentDate.time = getDate((view as EditText).text.toString())
        } catch (ignored: ParseException) {
        }

        val mYear = mcurrentDate.get(Calendar.YEAR)
        val mMonth = mcurrentDate.get(Calendar.MONTH)
        val mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH)

        // Calendar months are zero-based, so the selected month is shifted by one before
        // formatting; month index 2 is written as 3. getDate later parses this text with sdf, so
        // the result has to match that pattern.
        val mDatePicker = DatePickerDialog(binding.root.context, DatePickerDialog.OnDateSetListener { datepicker, selectedYear, selectedMonth, selectedDay ->
            (view as EditText).setText(context.resources.getString(R.string.dateDisplayFormat, selectedDay, (selectedMonth + 1), selectedYear))
        }, mYear, mMonth, mDay)
        mDatePicker.show()
    }

    /**
     * Parses the field text with sdf and throws ParseException when the text does not match,
     * leaving error handling to the caller.
     */
    @Throws(ParseException::class)
    fun getDateFrom() = getDate(binding.edFrom)
    @Throws(ParseException::class)
    fun getDateTo() = getDate(binding.edTo)
    @Throws(ParseException::class)
    private fun getDate(editTextTitle: EditTextTitle) = getDate(editTextTitle.value.toString())
    @Throws(ParseException::class)
    private fun getDate(dateString: String) = sdf.parse(dateString)
    /**
     * Returns the current spinner choice, which may be the placeholder row; it needs
     * onCreateBuilder to have created the controller.
     */
    fun getSelectedEventType() = eventTypeCtrl.itemSelected
    fun getSelectedAdditionalWork() = additionalWorkCtrl.itemSelected
    fun getSelectedSortingType() = sortTypeCtrl.itemSelected
    fun getSelectedSortingProperty() = sortPropertyCtrl.itemSelected

}
