/*
 * Lets the user choose the date of the next visit on a calendar and stores it on commit. The host
 * context supplies the visit through WithVisit. A tapped date must pass checkCorrectDay before it
 * becomes selectedDate, which is shown with its distance in days and survives recreation through
 * the saved-state bundle. On commit the date is written through the visit's next-visit trace
 * contractor, or removed if the user cleared it.
 */
package pl.bridavik.zamawiaj24.ui.visit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.TextView
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.DefVisit
import pl.bridavik.zamawiaj24.greendao.utils.changeNextVisitTraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.removeNextVisitTraceContractor
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit
import pl.bridavik.zamawiaj24.utils.incDays
import pl.bridavik.zamawiaj24.utils.dayOfMonth
import pl.bridavik.zamawiaj24.utils.month
import pl.bridavik.zamawiaj24.utils.year
import pl.bridavik.zamawiaj24.utils.startOfDay as kUtilsStartOfDay

/**
 * Umówienie nastepnej wizyty
 */
class NextVisitFragment : BaseFragmentKT(), HasTitle, Commitable, IsATab {
    /**
     * Set from the def visit tab matching FRAGMENT_TAB_TAG; while null, getTitle falls back to the
     * string resource.
     */
    private var FRAGMENT_TAB_TITLE: String? = null
    /**
     * Null means no date chosen, and commit then removes any stored next visit.
     */
    private var selectedDate: Date? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_next_visit, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key yields 0, so only a positive millisecond value restores a date.
        val selectedDateL = savedInstanceState?.getLong("selected-date") ?: 0L
        selectedDate = if (selectedDateL > 0) Date(selectedDateL) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CalendarView>(R.id.calendarView).setOnDateChangeListener { view, year, month, dayOfMonth -> onDateChanged(view, year, month, dayOfMonth) }
        requireView().findViewById<Button>(R.id.btClear).setOnClickListener { onClearClicked(it) }

        // mVisit is assigned in onAttach, which runs before this.
        val targetContractor = mVisit?.getVisit()?.getDefVisit()
        initFragmentStepsAndTitle(targetContractor)

        initUI()
    }

    override fun getTitle(): CharSequence? {
        return FRAGMENT_TAB_TITLE ?: getText(R.string.nextVisitTitle)
    }

    override fun initFragmentStepsAndTitle(defVisit: DefVisit?) {
        val steps = requireView().findViewById<TextView>(R.id.tvSteps)
        // The steps stay hidden unless a matching tab has non-empty steps.
        steps!!.visibility = View.GONE
        if (defVisit == null) {
            return
        }

        val tab = defVisit.defVisitTabs.find { it.tabTag == FRAGMENT_TAB_TAG }
        if (tab == null) {
            return
        }
        FRAGMENT_TAB_TITLE = tab.title

        val stepsS = tab.steps
        if (stepsS == null || stepsS.isEmpty()) {
            return
        }

        requireView().findViewById<TextView>(R.id.tvSteps).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvSteps).text = tab.steps
        // Tabs without their own color fall back to black.
        requireView().findViewById<TextView>(R.id.tvSteps).setTextColor(tab.stepsTextColor ?: Color.BLACK)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a date is chosen, so a cleared selection restores as null.
        selectedDate?.let { outState.putLong("selected-date", it.time) }
    }

    private fun onClearClicked(it: View) {
        selectedDate = null
        // Only the text shows "---"; the calendar keeps its last position.
        initUINextVisit(null)
    }

    private fun onDateChanged(calendarView: View, year: Int, month: Int, dayOfMonth: Int) {
        Log.i(TAG, "onDateChanged: yyyy-MM-dd: $year, $month, $dayOfMonth")
        val visit = mVisit?.getVisit()
        if (visit == null) {
            longToast(R.string.error)
            return
        }
        // The calendar starts at the current time, and startOfDay below drops the time of day
        // before any check.
        val cal = Calendar.getInstance()
        cal.year = year
        cal.month = month
        cal.dayOfMonth = dayOfMonth

        val selectedDateX = cal.time.startOfDay()
        // A rejected date leaves the previous selection and display untouched, and the reason is
        // shown as a toast.
        if (!checkCorrectDay(selectedDateX)) {
            return
        }

        selectedDate = selectedDateX
        initUINextVisit(selectedDateX)
    }

    private fun initUI() {
        val visit = mVisit?.getVisit()
        if (visit == null) {
            return
        }

        // A selection made in this session or restored from state takes precedence over the date
        // already stored on the visit.
        var nextVisitDate = selectedDate ?: visit.nextVisitTraceContractor?.trace?.getDateOfWork()
        initUINextVisit(nextVisitDate)

        if (nextVisitDate != null) {
            requireView().findViewById<CalendarView>(R.id.calendarView).date = nextVisitDate.time
        }

        requireView().findViewById<TextView>(R.id.tvNextVisitDayLimit).text = visit.getContractor().nextVisitDayLimit.toString()
    }

    private fun checkDateInLimitRestriction(nextVisitDate: Date?): Boolean {
        // The limit text is reset to black on every check.
        requireView().findViewById<TextView>(R.id.tvNextVisitDayLimit).setTextColor(Color.BLACK)
        val visit = mVisit?.getVisit()
        if (visit == null) {
            return true
        }

        if (nextVisitDate == null) {
            return true
        }

        val days = visit.getContractor().nextVisitDayLimit
        // A missing or non-positive limit means no restriction.
        if (days == null || days <= 0) {
            return true
        }

        val limitDate = Date().incDays(days).startOfDay()
        val nextDate = nextVisitDate.startOfDay()

        // Example: with a limit of 3 and today being the 10th, limitDate is the start of the 13th.
        // So the 12th is rejected and the 13th accepted.
        return nextDate >= limitDate
    }

    private fun initUINextVisit(nextVisitDate: Date?) {
        Log.i(TAG, "initUINextVisit: $nextVisitDate")
        if (nextVisitDate == null) {
            requireView().findViewById<TextView>(R.id.tvNextVisitDate).text = "---"
            return
        }

        // Both ends are cut to midnight so that the time of day does not skew the count; for
        // example, today 10.05 and next 13.05 gives 3.
        val today = Date().startOfDay()
        val nextDate = nextVisitDate.startOfDay()
        // rounded, so a daylight-saving change in between does not lose a day
        val diff_days = Math.round((nextDate.time - today.time) / 86_400_000.0)
        requireView().findViewById<TextView>(R.id.tvNextVisitDate).text = getString(R.string.nextDateUI, dateFormat.format(nextVisitDate), diff_days)
    }

    private var mVisit: WithVisit? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without WithVisit leaves this null, and every visit-dependent method then returns
        // early.
        mVisit = context as? WithVisit
    }

    override fun commit() {
        Log.i(TAG, "commit")
        val visit = mVisit?.getVisit()
        if (visit == null) {
            return
        }

        if (selectedDate == null) {
            visit.removeNextVisitTraceContractor(db)
        } else {
            // selectedDate is read again here, but commit runs on the main thread like the
            // handlers that change it.
            visit.changeNextVisitTraceContractor(db, selectedDate!!)
        }
    }

    private fun checkCorrectDay(date: Date): Boolean {
        Log.d(TAG, "checkCorrectDay: $date")
        //compare dates with time = 0
        if (!isLaterThanToday(date)) {
            longToast(R.string.enteredIncorrectDate)
            return false
        }

        if (!checkDateInLimitRestriction(date)) {
            longToast(R.string.enteredIncorrectDateLimit)
            return false
        }

        // Which days of work can still be edited is decided by the preferences.
        if (!prefs.isEditableDayOfWork(date)) {
            longToast(R.string.enteredIncorrectDateThisDayIsNotEditable)
            return false
        }

        return true
    }

    private fun isLaterThanToday(date: Date): Boolean {
        // Compared against the calendar moved one day past now.
        val tomorrow = Calendar.getInstance()
        tomorrow.time = Date()
        tomorrow.add(Calendar.DATE, 1)
        tomorrow.startOfDay()

        return tomorrow.time <= date.startOfDay()
    }

    /**
     * The alias lets these wrappers call the imported utility rather than themselves.
     */
    private fun Date.startOfDay() = kUtilsStartOfDay()
    private fun Calendar.startOfDay() = kUtilsStartOfDay()


    private val FRAGMENT_TAB_TAG: String = "next-visit-planning"
    /**
     * Used only for display, in the device's locale.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    init {
        supportHiddenChanged = true
    }

    var toast: Toast? = null

    override fun toast(msg: String, length: Int): Toast {
        // Each toast shown through this override cancels the previous one, so messages replace
        // each other instead of queueing.
        toast?.cancel()
        toast = super.toast(msg, length)
        return toast!!
    }
}
