/*
 * Drives a QuickDialog that edits a CalendarFilterData made of one day and two CalendarIconType
 * choices. newInstanceQD configures the builder and stores the filter, wrapped in a Serializable
 * Data, in the builder's bundle. onCreate reads the filter back, and onCreateBuilder inflates the
 * layout and fills the date field and both spinners from it. The date field cannot be typed into:
 * a click opens a DatePickerDialog, and the chosen date is written back as text. The
 * calendarFilterData getter builds a fresh filter from the current widgets, so it works only after
 * onCreateBuilder has run.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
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

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterCalendarBinding
import pl.bridavik.zamawiaj24.utils.enumerables.CalendarIconType
import pl.bridavik.zamawiaj24.widgets.EditTextTitle
import pl.bridavik.zamawiaj24.widgets.filters.CalendarFilterData

/**
 * This is the bundle key under which the Data wrapper travels from newInstanceQD to onCreate, so
 * both sides must use the same key.
 */
private const val ARG_DATA = "filter-event-logs-ctrl-data"

class FilterCalendarQDCtrl : ControllerQD() {
    companion object {
        /**
         * Sets the controller class, title, OK and Cancel buttons and cancelability, then puts the
         * filter into builder.bundle and returns the same builder so calls can be chained.
         */
        fun newInstanceQD(
                builder: QuickDialog.Builder,
                calendarFilerData: CalendarFilterData
        ): QuickDialog.Builder {
            builder
                    .controller(FilterCalendarQDCtrl::class.java)
                    .title(R.string.chooseFilters)
                    .positiveButton(R.string.ok)
                    .negativeButton(R.string.cancel)
                    .cancelable(true)
            newInstance(builder.bundle, calendarFilerData)
            return builder
        }

        /**
         * Writes the wrapped filter into the given bundle and returns that same bundle instance.
         */
        private fun newInstance(ret: Bundle, calendarFilerData: CalendarFilterData): Bundle {
            val data = Data(calendarFilerData)
            ret.putSerializable(ARG_DATA, data)
            return ret
        }

        /**
         * Serializable wrapper that lets the filter go into a Bundle; serializing it also requires
         * CalendarFilterData to be Serializable.
         */
        class Data(var calendarFilerData: CalendarFilterData) : Serializable
    }

    private lateinit var quickDialog: QuickDialog

    private var data: Data? = null
    private lateinit var binding: DialogFilterCalendarBinding
    private lateinit var context: Context
    /**
     * The pattern is a two-digit day, two-digit month and four-digit year separated by dashes. It
     * is used both to display the stored day and to parse the field text back into a Date.
     */
    private val sdf: DateFormat = SimpleDateFormat("dd-MM-yyyy")
    private lateinit var iconTypeCtrl1: SpinnerController<CalendarIconType>
    private lateinit var iconTypeCtrl2: SpinnerController<CalendarIconType>

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog

        val arguments = quickDialog.arguments
        // A missing bundle and a value of another type both give null through the safe cast. That
        // null is rejected below, so the later data!! uses cannot fail.
        data = arguments?.getSerializable(ARG_DATA) as? Data
        if (data == null) {
            throw RuntimeException("Arguments QuickDialog must have FilterEventLogsQDCtrl.Data as $ARG_DATA")
        }
    }

    override fun onCreateBuilder(
            builder: AlertDialog.Builder,
            savedInstanceState: Bundle?
    ): AlertDialog.Builder {
        // The context is kept in a field because initSpinners and the date picker listener use it
        // after this method returns.
        context = builder.context
        val layoutInflater = LayoutInflater.from(context)

        //DataBinding
        binding = DialogFilterCalendarBinding.inflate(layoutInflater)

        //initDataBinding
        initDateTxtEdits()
        initSpinners()

        //SetView
        builder.setView(binding.root)
        return builder
    }

    private fun initDateTxtEdits() {
        // Rebuilds a Date from the day's millisecond time and formats it with sdf.
        binding.edFrom.setValue(sdf.format(Date(data!!.calendarFilerData.day.time)))

        binding.edFrom.edValue.setOnClickListener { v: View -> onEditDate(v) }
        // With focus turned off and the input type set to 0, no keyboard appears, so the click
        // listener above is the only way to change the date.
        binding.edFrom.edValue.isFocusable = false
        binding.edFrom.edValue.inputType = 0
    }

    private fun initSpinners() {
        App.instance().db()

        // Each spinner lists every CalendarIconType, ordered by its value field and labelled with
        // toString, and preselects the type stored in the filter.
        iconTypeCtrl1 = AliasSpinController.Builder<CalendarIconType>(
                { pObject: CalendarIconType ->
                    SpinAliasObject.Getter(
                            pObject,
                            CalendarIconType::toString
                    )
                }).addAllSorted(
                CalendarIconType.values().toList(),
                { pObject1: CalendarIconType, pObject2: CalendarIconType -> pObject1.value.compareTo(pObject2.value) }
        ).create(context, binding.spinIconType1.spinner)
        iconTypeCtrl1.setSelection(data!!.calendarFilerData.calendarIconType1)

        iconTypeCtrl2 = AliasSpinController.Builder<CalendarIconType>(
                { pObject: CalendarIconType ->
                    SpinAliasObject.Getter(
                            pObject,
                            CalendarIconType::toString
                    )
                }).addAllSorted(
                CalendarIconType.values().toList(),
                { pObject1: CalendarIconType, pObject2: CalendarIconType -> pObject1.value.compareTo(pObject2.value) }
        ).create(context, binding.spinIconType2.spinner)
        iconTypeCtrl2.setSelection(data!!.calendarFilerData.calendarIconType2)
        // The second spinner is built and preselected but hidden, so calendarFilterData still
        // reads its selection even though the user cannot change it here.
        binding.spinIconType2.visibility = View.GONE
    }

    private fun onEditDate(v: View?) {
        val calendar = Calendar.getInstance()
        // If the field text does not parse, the calendar keeps the current date and the picker
        // opens on it.
        try {
            calendar.time = getDate((v as EditText).text.toString())
        } catch (ignored: ParseException) {
        }
        val context = binding.root.context
        // The picker's month is zero-based, so 1 is added: month 0 is shown as 1. The
        // dateDisplayFormat resource must produce text that sdf can parse, or the
        // calendarFilterData getter throws ParseException.
        val dateSetListener =
                DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                    (v as EditText).setText(
                            this.context.resources.getString(
                                    R.string.dateDisplayFormat,
                                    dayOfMonth,
                                    monthOfYear + 1,
                                    year
                            )
                    )
                }
        // Calendar.MONTH is also zero-based, which matches what DatePickerDialog expects.
        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH)
        val d = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(context, dateSetListener, y, m, d)
                .show()
    }

    /**
     * Builds a new filter from the widgets on every read. It throws ParseException when the date
     * field holds text that sdf cannot parse.
     */
    @get:Throws(ParseException::class)
    val calendarFilterData: CalendarFilterData
        get() {
            return CalendarFilterData().apply {
                day = getDate(binding.edFrom)
                calendarIconType1 = iconTypeCtrl1.itemSelected
                calendarIconType2 = iconTypeCtrl2.itemSelected
            }
        }

    /**
     * Parses the text value of the given EditTextTitle with sdf.
     */
    @Throws(ParseException::class)
    private fun getDate(pFrom: EditTextTitle): Date {
        return getDate(pFrom.value.toString())
    }

    /**
     * SimpleDateFormat is lenient by default, so day 32 of a 31-day month rolls into the next
     * month instead of failing.
     */
    @Throws(ParseException::class)
    private fun getDate(pValue: String): Date {
        return sdf.parse(pValue)
    }
}
