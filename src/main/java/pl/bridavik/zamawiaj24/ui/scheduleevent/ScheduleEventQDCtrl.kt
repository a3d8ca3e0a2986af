/*
 * Runs a quick dialog where the user picks a schedule event type and types notes for one day, in
 * one of three modes. A caller fills a Bundle with ShowDay, StartWork or EndWork, which store a
 * serializable Data under "data". onCreate reads that Data back. onCreateBuilder then inflates the
 * layout and runs init, which fills the spinner from the database, preselects any event already
 * saved for the day and sets the info texts for the mode. The host reads remarkNotes, date and
 * empScheduleEventType only after onCreateBuilder has run.
 */
package pl.bridavik.zamawiaj24.ui.scheduleevent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenlenia.autils.NS
import com.zenlenia.autils.spinner.AliasSpinController
import com.zenlenia.autils.spinner.SpinAliasObject
import com.zenlenia.autils.spinner.SpinnerController
import com.zenlenia.quickdialog.ControllerQD
import com.zenlenia.quickdialog.QuickDialog
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogScheduleEventBinding
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventType
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventTypeDao
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil
import pl.bridavik.zamawiaj24.utils.Common

class ScheduleEventQDCtrl : ControllerQD() {
    private val ARG_DATA = "data"
    private lateinit var context: Context
    private lateinit var quickDialog: QuickDialog
    private lateinit var app: App
    private lateinit var binding: DialogScheduleEventBinding
    private lateinit var data: Data
    private lateinit var scheduleEventTypeCtrl: SpinnerController<EmpScheduleEventType>
    private lateinit var dayTypes: List<EmpScheduleEventType>

    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)
        this.quickDialog = quickDialog

        // The trailing !! throws when there are no arguments or no "data" entry, so the dialog
        // must be opened with a bundle filled by one of the companion helpers.
        data = NS.of(quickDialog.getArguments()).nt { arg -> arg!!.getSerializable(ARG_DATA) as Data? }.`val`()!!

        app = App.getInstance()
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder {
        binding = DialogScheduleEventBinding.inflate(LayoutInflater.from(builder.getContext()))
        context = binding.getRoot().getContext()

        // init uses both binding and context, so it has to run after they are assigned above.
        init()

        builder.setView(binding.getRoot())
        return builder
    }


    private fun init() {
        // The query returns the types ordered by No, but the spinner below orders them again by
        // oid.
        dayTypes = app.db().empScheduleEventTypeDao.queryBuilder().orderAsc(EmpScheduleEventTypeDao.Properties.No).list()
        if (dayTypes.size > 0) {
            scheduleEventTypeCtrl = AliasSpinController.Builder<EmpScheduleEventType> { dt: EmpScheduleEventType -> SpinAliasObject.Getter(dt) { it.name } }
                    .addAllSorted(dayTypes, Comparator<EmpScheduleEventType> { t1, t2 -> t1.oid.compareTo(t2.oid) })
                    .create(context, binding.spinAdditionalWork.spinner)
        } else {
            // With no types defined, the spinner holds a single placeholder text.
            // empScheduleEventType then returns null instead of reading this placeholder.
            scheduleEventTypeCtrl = AliasSpinController.Builder<EmpScheduleEventType> { dt: EmpScheduleEventType -> SpinAliasObject.Getter(dt) { it.name } }
                    .add(SpinAliasObject.StringGetter(context.getString(R.string.dayTypesNotDefined)))
                    .create(context, binding.spinAdditionalWork.spinner)
        }

        val scheduleEventDao = app.db().empScheduleEventDao
        val scheduleEvent = scheduleEventDao.loadScheduleEvent(data.day!!)
        if (scheduleEvent != null) {
            // The list is sorted again with the same oid comparator that addAllSorted used, so the
            // index matches the spinner's order. For example, types with oid 3, 1, 2 become 1, 2,
            // 3, and a saved event of oid 2 selects position 1. indexOf depends on the entity's
            // equals; a result of -1 leaves the default selection.
            val dtIndex = dayTypes.sortedWith(Comparator<EmpScheduleEventType> { t1, t2 -> t1.oid.compareTo(t2.oid) })
                    .indexOf(scheduleEvent.empScheduleEventType)
            if (dtIndex > -1) {
                scheduleEventTypeCtrl.setSelection(dtIndex)
            }
            binding.etRemarkNotes.setText(scheduleEvent.notes)
        }

        val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // tvInfo2 is hidden by default and shown only by a mode that has extra information.
        binding.tvInfo2.visibility = View.GONE
        when (data.dialogType) {
            DialogType.START_WORK -> {
                // Rozpoczynam dzień
                binding.tvInfo1.setText(
                        app.getString(R.string.iamStartingWork, timeFormat.format(Date()))
                )
                if (data.trace != null) {
                    binding.tvInfo2.visibility = View.VISIBLE
                    binding.tvInfo2.setText(app.getString(R.string.selectedTraseInfo, data.trace!!.name))
                }
            }
            DialogType.END_WORK -> {
                // Koncze dzien
                binding.tvInfo1.setText(
                        app.getString(R.string.iamEndingWork, timeFormat.format(Date()))
                )
                // The returned log supplies the worked duration, taken from timeFrom to timeTo,
                // and its start time in HH:mm.
                val lastStartWorkEvent = EventLogUtil.getEndWorkEventLog(app, app.db())
                if (lastStartWorkEvent != null) {
                    binding.tvInfo2.visibility = View.VISIBLE
                    binding.tvInfo2.setText(app.getString(R.string.workTime,
                            Common.DatesBetweenString(lastStartWorkEvent.timeFrom, lastStartWorkEvent.timeTo),
                            timeFormat.format(lastStartWorkEvent.timeFrom))
                    )
                }
            }
            else -> {
                // The else branch covers OTHER and a null dialogType. It shows the day as the
                // short weekday name plus dd-MM-yyyy.
                val dayFormat = SimpleDateFormat("E dd-MM-yyyy", Locale.getDefault())
                binding.tvInfo1.setText(dayFormat.format(data.day))
            }
        }
    }

    /**
     * Returns the current text of the notes field, which init may have filled from a saved event.
     */
    val remarkNotes: String
        get() = binding.etRemarkNotes.getText().toString()

    /**
     * Throws if the Data was built with a null day.
     */
    val date: Date
        get() = data.day!!

    val empScheduleEventType: EmpScheduleEventType?
        get() {
            if (dayTypes.size > 0) {
                return scheduleEventTypeCtrl.itemSelected as EmpScheduleEventType?
            }
            return null
        }

    enum class DialogType {
        START_WORK, END_WORK, OTHER
    }

    private class Data : Serializable {
        var day: Date? = null
        var dialogType: DialogType? = null
        var trace: Trace? = null
        var editable: Boolean = true

        companion object {
            /**
             * Every factory starts here, so a new Data defaults to OTHER until a later factory
             * overwrites the type.
             */
            fun newInstance(day: Date?): Data {
                val data = Data()
                data.day = day
                data.dialogType = DialogType.OTHER
                return data
            }

            fun newInstanceStartWork(day: Date?, trace: Trace?): Data {
                val data = newInstance(day)
                data.trace = trace
                data.dialogType = DialogType.START_WORK
                return data
            }

            fun newInstanceEndWork(day: Date?): Data {
                val data = newInstance(day)
                data.dialogType = DialogType.END_WORK
                return data
            }
        }
    }

    companion object {
        @JvmStatic
        fun ShowDay(bundle: Bundle, day: Date?) {
            // The key literal must equal ARG_DATA, because onCreate reads the Data back under that
            // name.
            bundle.putSerializable("data", Data.newInstance(day))
        }

        @JvmStatic
        fun StartWork(bundle: Bundle, day: Date?, trace: Trace?) {
            bundle.putSerializable("data", Data.newInstanceStartWork(day, trace))
        }

        @JvmStatic
        fun EndWork(bundle: Bundle, day: Date?) {
            bundle.putSerializable("data", Data.newInstanceEndWork(day))
        }
    }
}
