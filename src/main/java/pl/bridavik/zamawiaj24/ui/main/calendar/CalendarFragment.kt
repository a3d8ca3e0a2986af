/*
 * Shows a month calendar of one employee's working days, with a marker on each day and a panel of
 * details for the selected day. Each marker is drawn from local database queries chosen by the
 * active icon type: day type, documents, visits, plans or omitted visits. Picking a day, applying
 * filters, returning from another screen or finishing a schedule download each rebuilds the
 * affected markers and refreshes the day panel. The panel's buttons copy or paste a day's plan
 * through a clipboard held by the app, build a plan from the day's visit history, open the day of
 * work, or set the day type in a dialog. Shared state is the filter data, which holds the selected
 * day, and the marker list that is passed to the calendar view.
 */
package pl.bridavik.zamawiaj24.ui.main.calendar

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.applandeo.materialcalendarview.getDrawableText
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.zenlenia.quickdialog.PositiveButtonQD
import com.zenlenia.quickdialog.QuickDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.SupervisingType
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil
import pl.bridavik.zamawiaj24.greendao.utils.createDayOfWork
import pl.bridavik.zamawiaj24.greendao.utils.getDocumentsFromDate
import pl.bridavik.zamawiaj24.greendao.utils.getPlannedContractors
import pl.bridavik.zamawiaj24.greendao.utils.getTrace
import pl.bridavik.zamawiaj24.greendao.utils.getVisitedContractors
import pl.bridavik.zamawiaj24.greendao.utils.getVisitsFromDate
import pl.bridavik.zamawiaj24.services.rest.utils.sync.EmpScheduleDownTask
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SelectDateSupport
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener
import pl.bridavik.zamawiaj24.ui.scheduleevent.ScheduleEventQDCtrl
import pl.bridavik.zamawiaj24.ui.scheduleevent.getDayTypeColor
import pl.bridavik.zamawiaj24.ui.scheduleevent.getScheduleEvent
import pl.bridavik.zamawiaj24.ui.scheduleevent.setScheduleEvent
import pl.bridavik.zamawiaj24.ui.trace.TraceActivity
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread
import pl.bridavik.zamawiaj24.uiThread.UIThread
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.month
import pl.bridavik.zamawiaj24.utils.startOfDay
import pl.bridavik.zamawiaj24.utils.year
import pl.bridavik.zamawiaj24.utils.enumerables.CalendarIconType
import pl.bridavik.zamawiaj24.utils.interfaces.CalendarFiltersListener
import pl.bridavik.zamawiaj24.widgets.filters.CalendarFilterData

/**
 * Serves as the filter target, the download target and the listener for the wait dialog, so
 * filters, downloads and background tasks all return through this one instance.
 */
class CalendarFragment : CenterFragment(), CalendarFiltersListener, OnDownloadListener,
    UIThreadListener {

    /**
     * Holds the selected day and the icon type. Every day-level action reads `day` from here, so
     * it must be set before any button can act.
     */
    var calendarFilterData = CalendarFilterData()
    /**
     * Page date for which `events` was last built. The page-change listeners compare against it to
     * skip a needless reload.
     */
    var monthEvents: Calendar = Calendar.getInstance()
    /**
     * Markers handed to the calendar view. `loadMonthEvents` replaces the whole list, while
     * `updateDayEvent` patches one day in place.
     */
    var events: MutableList<EventDay> = ArrayList()
    /**
     * Pattern gives the abbreviated weekday followed by day-month-year in the device locale. It is
     * used for the subtitle when the day has no trace.
     */
    val dateFormat = SimpleDateFormat("E dd-MM-yyyy", Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    /**
     * Wires the buttons first, then selects the reset calendar day, then loads markers for the
     * visible page. The calendar listeners are attached only after that first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.layoutEditPlan).setOnClickListener { onEditClicked() }
        requireView().findViewById<FrameLayout>(R.id.ivCopyPlan).setOnClickListener { onCopyPlanClicked() }
        requireView().findViewById<FrameLayout>(R.id.ivPastePlan).setOnClickListener { onPastePlanClicked() }
        requireView().findViewById<FrameLayout>(R.id.ivCopyHistory).setOnClickListener { onCopyHistoryClicked() }
        requireView().findViewById<FrameLayout>(R.id.flDayType).setOnClickListener { onDayTypeClicked() }
        requireView().findViewById<LinearLayout>(R.id.btDayHistory).setOnClickListener { onShowHistoryClicked() }

        val calendar = Common.resetCalendar()
        // Sets `calendarFilterData.day` and fills the day panel before any button can be pressed.
        onSelectedDate(calendar)
        setTitle(getString(R.string.wordCalendarTitle))

        loadMonthEvents()
        requireView().findViewById<CalendarView>(R.id.calendarView).setHeaderVisibility(View.GONE)
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                onSelectedDate(eventDay.calendar);
            }

        })
        // Both page listeners go through `loadEventsMonthIfNeeded`, so paging back and forth
        // reloads markers only when the visible page differs from the one last loaded.
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnPreviousPageChangeListener(object : OnCalendarPageChangeListener {
            override fun onChange() {
                loadEventsMonthIfNeeded()
            }

        })
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnForwardPageChangeListener(object : OnCalendarPageChangeListener {
            override fun onChange() {
                loadEventsMonthIfNeeded()
            }

        })
    }

    /**
     * Uses `Calendar.equals`, which compares time and calendar settings, not just the year and
     * month.
     */
    private fun loadEventsMonthIfNeeded() {
        if (monthEvents != requireView().findViewById<CalendarView>(R.id.calendarView).currentPageDate) {
            loadMonthEvents()
        }
    }

    /**
     * Walks every day of the visible month, starting from the page date and stepping one day at a
     * time. For example, a 30-day page queries 30 days, and only days with a non-empty label get a
     * marker.
     */
    private fun loadMonthEvents() {
        events = ArrayList()
        val curr = requireView().findViewById<CalendarView>(R.id.calendarView).currentPageDate

        val days = curr.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..days) {
            // Builds a fresh Calendar per day because `curr` keeps being advanced. If every marker
            // kept `curr` itself, all of them would point at one object.
            val date = Calendar.getInstance()
            date.time = curr.time
            val destriptionEventDay = getDestriptionEventDay(date)
            if(destriptionEventDay != null)
                events.add(destriptionEventDay)

            curr.add(Calendar.DAY_OF_YEAR, 1)
        }

        requireView().findViewById<CalendarView>(R.id.calendarView).setEvents(events)
        // Records which page the markers belong to so that later page changes can be compared
        // against it.
        monthEvents = requireView().findViewById<CalendarView>(R.id.calendarView).currentPageDate
    }

    /**
     * Rebuilds the marker for the selected day only. Callers use it after editing that day instead
     * of reloading the month.
     */
    private fun updateDayEvent() {
        val date = Calendar.getInstance()
        date.time = calendarFilterData.day
        updateDayEvent(date)
    }

    /**
     * Removes every marker whose calendar equals `date`, scanning backwards so removals do not
     * shift unvisited indices. It then adds the recomputed marker, if any, and pushes the list to
     * the view.
     */
    private fun updateDayEvent(date: Calendar) {
        if(events != null) {
            for (i in events.size - 1 downTo 0) {
                val day = events[i]
                if (day.calendar.equals(date)) {
                    events.remove(day)
                }
            }
        }

        val destriptionEventDay = getDestriptionEventDay(date)
        if(destriptionEventDay != null)
            events.add(destriptionEventDay)

        requireView().findViewById<CalendarView>(R.id.calendarView).setEvents(events)
    }

    /**
     * Builds the label and colour for one day from the active icon type. An empty label means the
     * day gets no marker and the method returns null.
     */
    private fun getDestriptionEventDay(date: Calendar): EventDay? {
        var label = ""
        val resColor = when (calendarFilterData.calendarIconType1) {
            // Labels the day with its schedule type's symbol and colour. A day with no schedule
            // event, or an event without a type, keeps the empty label and so gets no marker.
            CalendarIconType.DAY_TYPE -> {
                val emp = getScheduleEvent(db!!, date.time)
                if(emp == null || emp.empScheduleEventType == null) {
                    R.color.colorPrimary
                }else {
                    label = emp.empScheduleEventType.symbol
                    getDayTypeColor(emp)
                }
            }
            // The count-based branches use a fixed colour per type and set a label only when the
            // count is above zero. A day with nothing found therefore gets no marker.
            CalendarIconType.DOCUMENTS -> {
                val documentsFromDate = getDocumentsFromDate(db, date.time)
                if (documentsFromDate.size > 0)
                    label = documentsFromDate.size.toString()
                R.color.colorHasDocumentToday
            }
            CalendarIconType.VISITS -> {
                val visitedContractors = getVisitedContractors(db, date.time)
                if (visitedContractors.size > 0)
                    label = visitedContractors.size.toString()
                R.color.colorHasVisitToday
            }
            CalendarIconType.PLANS -> {
                val plannedContractors = getPlannedContractors(db, date.time)
                if (plannedContractors.size > 0)
                    label = plannedContractors.size.toString()
                R.color.calendarGreen
            }
            // Counts planned contractors that were not visited. For example, with 5 planned and 4
            // visited, of which 3 were planned, the intersection holds 3 and the label is "2".
            // Visits to unplanned contractors never raise the count.
            CalendarIconType.OMMITED_VISITS -> {
                val visitedContractors = getVisitedContractors(db, date.time)
                val plannedContractors = getPlannedContractors(db, date.time)

                val interestCont = visitedContractors.intersect(plannedContractors)
                val ommitedCount = plannedContractors.size - interestCont.size

                if(ommitedCount > 0)
                    label = ommitedCount.toString()
                R.color.textHighlighted
            }
            else -> {
                R.color.colorPrimary
            }
        }

        if(!Common.isNullOrEmpty(label))
            // Draws the label as a drawable at size 11 with the day-type text's typeface. The
            // fragment must be attached, or the non-null assertion throws.
            return EventDay(date,context?.let { it.getDrawableText(label, requireView().findViewById<TextView>(R.id.tvDayType).getTypeface(), resColor, 11) }!!)

        return null
    }

    /**
     * Opens the selected day's history. Whatever it returns, `onActivityResult` then refreshes the
     * day.
     */
    private fun onShowHistoryClicked() {
        val intent = DayHistoryActivity.newInstance(activity, DayHistoryActivity.DataIntent.edit(calendarFilterData.day))
        startActivityForResult(intent, 42)
    }

    /**
     * Puts the selected day's existing trace on the app clipboard. A day without a trace shows a
     * message and leaves the clipboard unchanged.
     */
    private fun onCopyPlanClicked() {
        val clickedDay = calendarFilterData.day
        val trace = getTrace(db, clickedDay)
        if (trace == null) {
            Toast.makeText(activity, activity?.getString(R.string.emptyDayPlay), Toast.LENGTH_SHORT).show()
            return
        }

        app.setCopiedTrace(trace)
        Toast.makeText(activity, activity?.getString(R.string.copiedToClipboard), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a new trace for the selected day from the contractors visited that day and puts it on
     * the clipboard. Visits without a contractor are skipped, and a day with no such visits only
     * shows a message.
     */
    private fun onCopyHistoryClicked() {
        val daoSession = db
        val clickedDay = calendarFilterData.day
        val visitDao = daoSession.visitDao
        val visitsFromDate = visitDao.getVisitsFromDate(clickedDay)

        var contractors: MutableList<Contractor> = ArrayList()
        for (visit in visitsFromDate) {
            if(visit.contractor != null) {
                val contractor = visit.contractor
                contractors.add(contractor)
            }
        }

        if (contractors.size == 0) {
            Toast.makeText(activity, activity?.getString(R.string.emptyDayHistory), Toast.LENGTH_SHORT).show()
            return
        }

        // The new trace belongs to the logged-in user. If the day already has a trace with a
        // parent, the copy takes that parent through the name-editing setter.
        val oid = app.userLogged.oid
        val copiedTrace = createDayOfWork(daoSession, oid, clickedDay)
        val trace = getTrace(daoSession, clickedDay)
        if (trace != null && trace?.parentTrace != null) {
            copiedTrace.setParentTraceWithNameEdit(trace.parentTrace)
        }

        TraceUtil.AddContractors(contractors, copiedTrace, null)
        app.setCopiedTrace(copiedTrace)
        Toast.makeText(activity, activity?.getString(R.string.copiedToClipboard), Toast.LENGTH_SHORT).show()
    }

    /**
     * The day must be editable and the clipboard non-empty before the confirmation dialog is
     * shown. Either failure shows a message and stops.
     */
    private fun onPastePlanClicked() {
        val isEditable = app.prefs().isEditableDayOfWork(calendarFilterData.day)
        if (!isEditable) {
            Toast.makeText(activity, activity?.getString(R.string.editBocked_dayOfWork), Toast.LENGTH_SHORT).show()
            return
        }
        if (app.getCopiedTrace() == null) {
            Toast.makeText(activity, activity?.getString(R.string.emptyTraceClipboard), Toast.LENGTH_SHORT).show()
            return
        }

        AlertDialog.Builder(requireActivity())
            .setMessage(requireActivity().getString(R.string.tracePasteConfirmation, app.getCopiedTrace().getName()))
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                val clickedDay = calendarFilterData.day
                var trace = getTrace(db, clickedDay)
                // A day without a trace gets a new day of work inserted first, so `copyFromTrace`
                // always has a saved target.
                if (trace == null) {
                    val oid = app.userLogged.oid
                    trace = createDayOfWork(db, oid, clickedDay)
                    db.traceDao.insert(trace)
                }
                TraceUtil.copyFromTrace(app.getCopiedTrace(), trace, db)

                // Refreshes the marker and then the day panel so that both show the pasted plan.
                updateDayEvent()
                refreshSelectedDay()
                Toast.makeText(activity, activity?.getString(R.string.pasted), Toast.LENGTH_SHORT).show()
            }
            .show()
    }

    private fun onDayTypeClicked() {
        val isEditable = app.prefs().isEditableDayOfWork(calendarFilterData.day)
        if(!isEditable) {
            Toast.makeText(activity, activity?.getString(R.string.editBocked_dayOfWork), Toast.LENGTH_SHORT).show()
            return
        }

        val builder = QuickDialog.Builder(
            this,
            "day-type"
        )
            .controller(ScheduleEventQDCtrl::class.java)
            .cancelable(true)
            .positiveButton(android.R.string.ok)
            .negativeButton(android.R.string.cancel)
        val bundle = builder.bundle

        // Writes the selected day into the builder's bundle before `show`, so the controller opens
        // on that day.
        ScheduleEventQDCtrl.ShowDay(bundle,calendarFilterData.day)
        builder.show(fragmentManager)
    }

    /**
     * Stores the chosen type and notes for the selected day, then updates the label and the day's
     * marker from the saved event.
     */
    @PositiveButtonQD("day-type")
    fun onDayTypeDialogConfirm(ctrl: ScheduleEventQDCtrl) {
        val type = ctrl.empScheduleEventType
        val remarkNotes = ctrl.remarkNotes
        val scheduleEvent = setScheduleEvent(db, calendarFilterData.day, type, remarkNotes)
        updateDayType(scheduleEvent)
        updateDayEvent()
    }

    private fun updateDayType() {
        updateDayType(getScheduleEvent(db, calendarFilterData.day ))
    }

    /**
     * Resets the colour to black first so a colour from an earlier day does not carry over. A null
     * event shows a prompt to choose a type.
     */
    private fun updateDayType(scheduleEvent: EmpScheduleEvent?) {
        requireView().findViewById<TextView>(R.id.tvDayType).setTextColor(ContextCompat.getColor(requireContext(), R.color.black_text));
        if(scheduleEvent == null) {
            requireView().findViewById<TextView>(R.id.tvDayType).setText(R.string.selectDayType)
        }else{
            requireView().findViewById<TextView>(R.id.tvDayType).setText(if (scheduleEvent.empScheduleEventType != null) scheduleEvent?.empScheduleEventType?.getName() else getString(R.string.dayTypeNotDefined))
            // Only types that need confirmation get a status suffix. A null supervising type is
            // treated like EMPTY, and ACCEPTED and REJECTED each add their own suffix.
            if(scheduleEvent.empScheduleEventType != null && scheduleEvent.empScheduleEventType.confirmationNeeded){
                if(scheduleEvent.supervisingType == null || scheduleEvent.supervisingType.toInt() == SupervisingType.EMPTY.value){
                    requireView().findViewById<TextView>(R.id.tvDayType).append(" (Do akceptacji)")
                }
                if(scheduleEvent.supervisingType != null && scheduleEvent.supervisingType.toInt() == SupervisingType.ACCEPTED.value){
                    requireView().findViewById<TextView>(R.id.tvDayType).append(" (Zaakceptowany)")
                }
                if(scheduleEvent.supervisingType != null && scheduleEvent.supervisingType.toInt() == SupervisingType.REJECTED.value){
                    requireView().findViewById<TextView>(R.id.tvDayType).append(" (Odrzucony)")
                }
            }
            // Notes, when present, are appended after a comma.
            if(!Common.isNullOrEmpty(scheduleEvent?.notes)) {
                requireView().findViewById<TextView>(R.id.tvDayType).append(", ")
                requireView().findViewById<TextView>(R.id.tvDayType).append(scheduleEvent!!.notes)
            }
            // If the type colour cannot be resolved, the exception is swallowed and the text stays
            // black.
            try {
                val resId = getDayTypeColor(scheduleEvent!!)
                requireView().findViewById<TextView>(R.id.tvDayType).setTextColor(ContextCompat.getColor(requireContext(), resId));
            }catch (e: Exception) {}
        }
    }

    /**
     * A day with a trace always opens it, passing the editable flag. A day without one opens a new
     * day of work only when editable, and otherwise shows a message.
     */
    private fun onEditClicked() {
        val isEditable = app.prefs().isEditableDayOfWork(calendarFilterData.day)
        val trace = getTrace(db, calendarFilterData.day)

        if(trace == null) {
            if (!isEditable) {
                Toast.makeText(activity, activity?.getString(R.string.editBocked_dayOfWork), Toast.LENGTH_SHORT).show()
                return
            }

            val intent = TraceActivity.newInstance(activity,TraceActivity.DataIntent.newDayOfWork(calendarFilterData.day))
            openDayOfWorkIntent(intent)
            return
        }

        val intent = TraceActivity.newInstance(activity,TraceActivity.DataIntent.openTrace(trace,isEditable))
        openDayOfWorkIntent(intent)
    }

    private fun openDayOfWorkIntent(intent: Intent) {
        startActivityForResult(intent, 32)
    }

    /**
     * Wraps a Date into a Calendar so filter-driven selection takes the same path as a click on
     * the calendar.
     */
    private fun onSelectedDate(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        onSelectedDate(calendar)
    }

    /**
     * Stores the day, shows it as the subtitle, moves the calendar's selection and refreshes the
     * panel. `refreshSelectedDay` may then replace the subtitle with the trace name.
     */
    private fun onSelectedDate(date: Calendar) {
        calendarFilterData.day = date.time
        setSubtitle(dateFormat.format(date.time))
        requireView().findViewById<CalendarView>(R.id.calendarView).setDate(date)
        refreshSelectedDay()
    }

    /**
     * Rebuilds the day panel from the database for `calendarFilterData.day`. It must run after
     * that field is set.
     */
    private fun refreshSelectedDay() {
        val trace = getTrace(db, calendarFilterData.day)
        Log.i(TAG, "refreshSelectedTrace: ${trace?.guid}")
        app.prefs().isEditableDayOfWork(calendarFilterData.day)

        if(trace != null) {
            setSubtitle(trace.name)
        }

        val visitedContractors = getVisitedContractors(db, calendarFilterData.day)
        val contractorsWithPlannedVisits = getPlannedContractors(db, calendarFilterData.day)

        // The plan button reads "planned-and-visited/planned". For example, 4 planned with 3 of
        // them visited shows 3/4.
        val intersect = visitedContractors.intersect(contractorsWithPlannedVisits)
        requireView().findViewById<TextView>(R.id.tvPlanBt).setText(R.string.planDay)
        requireView().findViewById<TextView>(R.id.tvPlanBt).append(" ")
        requireView().findViewById<TextView>(R.id.tvPlanBt).append(intersect.size.toString())
        requireView().findViewById<TextView>(R.id.tvPlanBt).append("/")
        requireView().findViewById<TextView>(R.id.tvPlanBt).append(contractorsWithPlannedVisits.size.toString())

        // Highlights the plan count only for days before the start of today where some planned
        // contractors were not visited. Today and later days stay black.
        val instance = Calendar.getInstance()
        val afterToday = calendarFilterData.day < instance.startOfDay().time
        val resColor = if (afterToday && intersect.size < contractorsWithPlannedVisits.size) R.color.textHighlighted else R.color.black_text
        requireView().findViewById<TextView>(R.id.tvPlanBt).setTextColor(ContextCompat.getColor(requireContext(), resColor));

        requireView().findViewById<TextView>(R.id.tvHistoryBt).setText(R.string.history)
        requireView().findViewById<TextView>(R.id.tvHistoryBt).append(" ")
        requireView().findViewById<TextView>(R.id.tvHistoryBt).append(visitedContractors.size.toString())
        requireView().findViewById<TextView>(R.id.tvHistoryBt).setTextColor(ContextCompat.getColor(requireContext(), R.color.black_text));

        // Passes the day to the child events fragment when it supports date selection.
        val fragment = childFragmentManager.findFragmentById(R.id.eventsFragment)
        if (fragment is SelectDateSupport) {
            fragment.onSelectedDate(calendarFilterData.day)
        }
        updateDayType()

    }

    private fun createCitiesProgress(trace: Trace?): CharSequence {
        if (trace == null) {
            return createCitiesProgress(0,0)
        }

        val cities: List<String> = trace.shops
            .filter { it.type == TraceContractorType.CITY }
            .map { it.city }
            .filterNotNull()

        val noAllCities = cities.distinctBy { it.lowercase(Locale.getDefault()) }.size
        if(noAllCities == 0){
            return createCitiesProgress(0,0)
        }

        val noOfDays = calendarFilterData.day

        val contractorWithoutPlannedVisits = getContractorWithoutPlannedVisits(trace, noOfDays)
        val visitedCities = contractorWithoutPlannedVisits.map { it.city }.filter { !it.isNullOrEmpty() }.distinct().size

        return createCitiesProgress(noAllCities, visitedCities, contractorWithoutPlannedVisits.size)
    }

    private fun getContractorWithoutPlannedVisits(
        trace: Trace,
        noOfDays: Date
    ): List<Contractor> {
        val contractors =
            trace.shops.filter { it.type == TraceContractorType.CONTRACTOR && it.contractor != null }
                .map { it.contractor }.toHashSet()

        val visits = db.visitDao.getVisitsFromDate(noOfDays)

        return visits.filter { it.contractor != null && !contractors.contains(it.contractor )}
            .map{ it.contractor }.distinct()
    }

    private fun createCitiesProgress(
        noAllCities: Int,
        visitedCities: Int,
        visitedShops: Int = 0
    ): CharSequence {
        return getString(R.string.visitedCities, visitedCities, noAllCities, visitedShops);
    }

    /**
     * Ignores the request and result codes, so returning from any started screen refreshes the
     * selected day's marker and panel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateDayEvent()
        refreshSelectedDay()
    }

    override fun getFilters(): CalendarFilterData {
        return calendarFilterData
    }

    /**
     * Null filters are ignored. Otherwise the new data replaces the old one, the day is reselected
     * and the whole month is reloaded, since a new icon type changes every marker.
     */
    override fun onApplyFilters(calendarFilterData: CalendarFilterData?) {
        if (calendarFilterData != null) {
            this.calendarFilterData = calendarFilterData
            onSelectedDate(calendarFilterData.day)
            loadMonthEvents()
        }
    }

    /**
     * Keeps the screen on while the schedule for the visible page's year and month downloads.
     * `completedUIThread` clears the flag again.
     */
    override fun onDownloadClicked() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        val executor = ListTaskExecutor()

        val year = requireView().findViewById<CalendarView>(R.id.calendarView).currentPageDate.year
        val month = requireView().findViewById<CalendarView>(R.id.calendarView).currentPageDate.month + 1

        executor.add(EmpScheduleDownTask(app, year, month))

        try {
            // The dialog is given this fragment's tag so that completion is reported back here. An
            // `IllegalStateException` from showing it is only logged.
            DialogUIThread.newInstance(TaskConnectionThread("contracotrs...", executor), this.tag).show(fragmentManager!!, "wait")
        }catch (e: IllegalStateException){
            Log.e(TAG, null, e)
        }
    }

    /**
     * Handles both a task list and a single schedule task, calling `downloadedEmdSchedule` for
     * each schedule download found.
     */
    override fun completedUIThread(uiThread: UIThread?) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if(uiThread is TaskConnectionThread) {
            val taskConnection = uiThread.taskConnection
            if(taskConnection is ListTaskExecutor) {
                for(task in taskConnection.tasks) {
                    if (task is EmpScheduleDownTask) {
                        downloadedEmdSchedule(task)
                    }
                }
            }else if(taskConnection is EmpScheduleDownTask) {
                downloadedEmdSchedule(taskConnection)
            }
        }
    }

    /**
     * Reloads the month markers, the selected day's marker and its day-type label so that they
     * show the downloaded schedule.
     */
    private fun downloadedEmdSchedule(empScheduleDownTask: EmpScheduleDownTask) {
        loadMonthEvents()
        updateDayEvent()
        updateDayType()
    }

}

const val QD_DAY_TYPE = "day-type"
