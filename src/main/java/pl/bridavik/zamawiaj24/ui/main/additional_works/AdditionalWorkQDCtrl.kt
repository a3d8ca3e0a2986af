/*
 * Builds a quick-dialog form where the user picks an additional work from a spinner, types remark
 * notes and chooses a date and time. onCreateBuilder inflates the layout, then sets up the date
 * field and the spinner, and returns the builder with that view. The public getters read from the
 * binding, the calendar and the spinner controller, so they work only after onCreateBuilder has
 * run. Tapping the date field opens a date picker and then a time picker, and both write into the
 * shared calendar and refresh the field text.
 */
package pl.bridavik.zamawiaj24.ui.main.additional_works

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenlenia.autils.function.Function
import com.zenlenia.autils.spinner.AliasSpinController
import com.zenlenia.autils.spinner.SpinAliasObject
import com.zenlenia.autils.spinner.SpinnerController
import com.zenlenia.quickdialog.ControllerQD
import com.zenlenia.quickdialog.QuickDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogAdditionalWorkBinding
import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork

class AdditionalWorkQDCtrl : ControllerQD() {

    /**
     * Day-month-year with 24-hour hours and minutes, in the default locale and time zone.
     */
    private val sdf: DateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
    private lateinit var binding: DialogAdditionalWorkBinding
    /**
     * Holds the chosen date and time. It starts at the moment the form is built and only the
     * pickers change it.
     */
    private lateinit var calendar: Calendar
    /**
     * Set once when the form is built and never changed afterwards.
     */
    private lateinit var calendarOpenDialog: Calendar
    private lateinit var quickDialog: QuickDialog
    private lateinit var context: Context

    private lateinit var additionalWorkCtrl: SpinnerController<AdditionalWork>

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder {
        binding = DialogAdditionalWorkBinding.inflate(LayoutInflater.from(builder.context))
        // Must be set before initSpinner, which reads it for the placeholder string and the
        // spinner adapter.
        context = binding.root.context

        initDateTxtEdits()

        initSpinner()


        return builder.setView(binding.root)
    }

    private fun initDateTxtEdits() {
        calendarOpenDialog = Calendar.getInstance() // used to store date of open form
        calendar = Calendar.getInstance()

        ///// DATE FROM
        binding.etDateFrom.setText(sdf.format(Date()))
        binding.etDateFrom.setOnClickListener {
            onDateFromClicked(it)
        }
        // Not focusable and has no input type, so no keyboard opens and the text changes only
        // through the pickers.
        binding.etDateFrom.isFocusable = false
        binding.etDateFrom.inputType = InputType.TYPE_NULL
    }

    private fun initSpinner() {
        // Loads every row on the calling thread.
        val listAdditionalWork = App.instance().db().additionalWorkDao.loadAll();
        val gettterAliasObject = Function<AdditionalWork, SpinAliasObject<*>> {
            SpinAliasObject.Getter(it) { it.name }
        }
        // The first spinner entry is the must-select placeholder, followed by the works sorted by
        // ascending oid.
        additionalWorkCtrl = AliasSpinController.Builder(gettterAliasObject)
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelectedMustSelect)))
                .addAllSorted(listAdditionalWork) { first, second -> first.oid.compareTo(second.oid) }
                .create(context, binding.spinAdditionalWork.spinner)

    }

    fun getRemarkNotes(): String {
        return binding.etRemarkNotes.text.toString()
    }

    val date: Date get() {
        return calendar.time
    }

    val dateOpenDialog: Date get() {
        return calendarOpenDialog.time
    }

    val additionalWork: AdditionalWork? get() {
        return additionalWorkCtrl.getItemSelected()
    }


    private fun onDateFromClicked(v: View) {
        val et = binding.etDateFrom
        // Picking a date sets only the day at first. The time picker then opens with the
        // calendar's current hour and minute.
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(year, monthOfYear, dayOfMonth)

            val timeSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute)
                et.setText(sdf.format(calendar.time))
            }

            TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()

            // Runs as soon as the date is picked. If the time picker is dismissed, the field keeps
            // the new day with the earlier time.
            et.setText(sdf.format(calendar.time))

        }

        // Opens on the calendar's current value, so reopening the picker starts from the last
        // choice.
        DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
