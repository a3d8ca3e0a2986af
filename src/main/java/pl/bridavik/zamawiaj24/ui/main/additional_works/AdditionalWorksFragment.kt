/*
 * Lists event logs of the additional-work type within a time window, lets the user add one through
 * a dialog or finish one from the list, and reruns the query when filters and sorting arrive
 * through the filter listener. onCreate fills mEvenLogs before any view exists, and onCreateView
 * builds the adapter from that list. After that, every change is written to the database, the list
 * is queried again into mEvenLogs and the result is swapped into the adapter. startTime, endTime
 * and mEndTimeOpen are the window shared by the first load, the reloads after an add or finish,
 * and onApplyFilters.
 */
package pl.bridavik.zamawiaj24.ui.main.additional_works

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.zenlenia.autils.RXDialog
import com.zenlenia.quickdialog.PositiveButtonQD
import com.zenlenia.quickdialog.QuickDialog

import java.util.Date

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentAdditionalWorkListBinding
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType
import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork
import pl.bridavik.zamawiaj24.greendao.model.EventLog
import pl.bridavik.zamawiaj24.greendao.model.EventLogDao
import pl.bridavik.zamawiaj24.greendao.model.Remark
import pl.bridavik.zamawiaj24.greendao.utils.finishEventLog
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.main.MainActivity
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.ExtensionMethods.Companion.registerVisibleEmptyText
import pl.bridavik.zamawiaj24.utils.getDistanceKM
import pl.bridavik.zamawiaj24.utils.enumerables.EventLogSortingProperties
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.utils.interfaces.EventLogsFiltersListener
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView
import pl.bridavik.zamawiaj24.widgets.adapters.EventLogAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.EventLogAdapterListener

class AdditionalWorksFragment : CenterFragment(), EventLogAdapterListener, EventLogsFiltersListener {

    private lateinit var binding: FragmentAdditionalWorkListBinding
    private lateinit var mAdapter: EventLogAdapter

    private lateinit var mQuickExpandableRecyclerView: QuickExpandableRecyclerView

    /**
     * Result of the last query. It is null until a load runs and is replaced on each reload, but
     * the adapter only sees it once swapItems is called.
     */
    private var mEvenLogs: List<EventLog>? = null

    private var mMainActivity: MainActivity? = null
    private lateinit var startTime: Date
    private lateinit var endTime: Date
    /**
     * True while no end date was supplied, so the upper bound can follow the current time. A
     * dateTo from a filter sets it to false.
     */
    private var mEndTimeOpen = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here, before onCreateView, means the adapter is built with data already present.
        loadEventLogs()
    }

    private fun loadEventLogs() {
        // With no stored start, the window begins 14 days back: 14*24*60*60*1000 = 1,209,600,000
        // ms, which is within Int range.
        startTime = MainActivity.getStartDate() ?: Date(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000)
        endTime = MainActivity.getEndDate() ?: Date()
        // An open end is recorded so that onCreateEventLog can move endTime forward to the time of
        // the reload.
        mEndTimeOpen = MainActivity.getEndDate() == null
        this.loadEventLogs(startTime, endTime)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAdditionalWorkListBinding.inflate(inflater, container, false).apply {

            // A null list falls back to empty, so the adapter never starts without a list.
            this@AdditionalWorksFragment.mAdapter = EventLogAdapter(this@AdditionalWorksFragment, this@AdditionalWorksFragment.mEvenLogs ?: emptyList())

            // The lambda reads the adapter's list each time it is called, not the snapshot passed
            // in above.
            this@AdditionalWorksFragment.mAdapter.registerVisibleEmptyText(
                tvInfoEmptyList,
                { this@AdditionalWorksFragment.mAdapter.mEventLogs }
            )
            this@AdditionalWorksFragment.mAdapter.swapItems(this@AdditionalWorksFragment.mEvenLogs)
            this@AdditionalWorksFragment.mAdapter.notifyDataSetChanged()

            // The wrapper must exist before onSaveInstanceState runs, because that method uses
            // this lateinit field.
            this@AdditionalWorksFragment.mQuickExpandableRecyclerView = QuickExpandableRecyclerView(recyclerView, this@AdditionalWorksFragment.mAdapter)
            this@AdditionalWorksFragment.mQuickExpandableRecyclerView.onCreateView(savedInstanceState)
            registerForContextMenu(recyclerView)
            this@AdditionalWorksFragment.setTitle(this@AdditionalWorksFragment.getString(R.string.additionalWorks))

            fabAdd.setOnClickListener {this@AdditionalWorksFragment.onAddEventLogClicked()}
        }

        return binding.root
    }

    /**
     * Keeps only additional-work logs whose TimeFrom lies inclusively between the two dates,
     * newest first. The adapter is left untouched, so callers swap the result in themselves.
     */
    private fun loadEventLogs(startDate: Date, endDate: Date) {
        startTime = startDate
        endTime = endDate
        mEvenLogs = this.db.getEventLogDao().queryBuilder()
            .where(EventLogDao.Properties.EventType.eq(ProductionEventType.AdditionalWork.value))
            .where(EventLogDao.Properties.TimeFrom.ge(startDate))
            .where(EventLogDao.Properties.TimeFrom.le(endDate))
            .orderDesc(EventLogDao.Properties.TimeFrom)
            .list()
    }

    // EVENT LOG
    private fun onAddEventLogClicked() {
        // The dialog needs at least one additional-work type to pick from. With zero rows, an info
        // dialog is shown instead.
        if (this.db.getAdditionalWorkDao().count() == 0L) {
            RXDialog.build(this.activity, R.string.lackOfAdditionalWorks).show()
            return
        }

        try {
            QuickDialog.Builder(this, QD_CREATE_ADDITIONAL_WORK)
                .title(R.string.newAdditionalWork)
                .controller(AdditionalWorkQDCtrl::class.java)
                .negativeButton(android.R.string.cancel)
                .positiveButton(android.R.string.ok)
                .show(this.fragmentManager)
        } catch (e: IllegalStateException) {
            // If the dialog cannot be shown, the exception is only logged and nothing is created.
            Log.w(TAG, null, e)
        }
    }

    /**
     * The annotation ties this method to the OK button of the dialog opened with the same tag, and
     * it receives that dialog's controller.
     */
    @PositiveButtonQD(QD_CREATE_ADDITIONAL_WORK)
    private fun onCreateEventLog(ctrl: AdditionalWorkQDCtrl) {
        val additionalWork = ctrl.additionalWork
        if (additionalWork == null) {
            Toast.makeText(this.activity, this.activity?.getString(R.string.additionalWorkTypeNotSelected), Toast.LENGTH_SHORT).show()
            return
        }

        // The remark is stored first so that its oid is assigned before it is used as
        // log.remarkId.
        val remark = Remark()
        remark.notes = ctrl.getRemarkNotes()
        remark.setDoSend(true)
        remark.guid = Common.randGuidStr()
        app.db().insertOrReplace(remark)

        val log = EventLog()
        log.remarkId = remark.oid
        log.additionalWorkOid = additionalWork.oid
        // created holds when the dialog was opened, while timeFrom holds the date chosen in it.
        log.created = ctrl.dateOpenDialog
        log.timeFrom = ctrl.date
        log.eventType = ProductionEventType.AdditionalWork
        log.guid = Common.randGuidStr()
        log.setUpdated(true)
        log.setUser(this.app.userLogged.getOid())
        log.setLongitude(this.app.myLocation.longitude)
        log.setLatitude(this.app.myLocation.latitude)

        // A work without a duration is finished at once, with its own start time passed as the
        // finish time.
        if (!additionalWork.hasDuration()) {
            log.finishEventLog(this.app.myLocation, log.getTimeFrom())
        }

        app.db().insertOrReplace(log)

        // Reloads with the stored window only, an open upper bound moved to now; eventType,
        // additionalWork and sorting set in onApplyFilters are not reapplied.
        if (mEndTimeOpen) endTime = Date()
        this.loadEventLogs(startTime, endTime)
        this.mAdapter.swapItems(mEvenLogs)
        this.mAdapter.notifyDataSetChanged()
    }

    // LIFE CYCLE
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.mQuickExpandableRecyclerView.onSaveInstanceState(outState)
    }

    /** Finishes the clicked event log and reloads the list. */
    override fun onButtonClicked(item: EventLog?) {
        // A null item is ignored and nothing is written.
        if (item == null) return

        // The log is finished at the current time and location, then saved.
        item.finishEventLog(this.app.myLocation, Date())

        this.db.insertOrReplace(item)

        // Unlike onCreateEventLog, this reload does not move an open endTime forward, and it drops
        // any filter or sorting from onApplyFilters.
        this.loadEventLogs(startTime, endTime)
        this.mAdapter.swapItems(mEvenLogs)
        this.mAdapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not MainActivity.
        this.mMainActivity = context as MainActivity
    }

    /**
     * Each non-null argument narrows the query, and a null one adds no restriction. Unlike
     * loadEventLogs, no event type is forced, so with eventType null every type is listed. dateTo
     * bounds TimeTo, whereas loadEventLogs bounds TimeFrom.
     */
    override fun onApplyFilters(
        dateFrom: Date?,
        dateTo: Date?,
        eventType: ProductionEventType?,
        additionalWork: AdditionalWork?,
        sortingType: SortingType?,
        property: EventLogSortingProperties?
    ) {
        var query = this.db.eventLogDao.queryBuilder()

        dateFrom?.let {
            // Storing the bound lets later reloads after an add or finish reuse it.
            startTime = it
            query.where(EventLogDao.Properties.TimeFrom.ge(it))
        }

        dateTo?.let {
            endTime = it
            // A given end date fixes the window, so later adds no longer move it to the current
            // time.
            mEndTimeOpen = false
            query.where(EventLogDao.Properties.TimeTo.le(it))
        }

        eventType?.let {
            query.where(EventLogDao.Properties.EventType.eq(it.value))
        }

        additionalWork?.let {
            query.where(EventLogDao.Properties.AdditionalWorkOid.eq(it.oid))
        }

        // A null sortingType or property adds no order clause. DISTANCE sorts in memory by the
        // distance from the current location. For descending, the distances are negated: 2 km and
        // 5 km become -2 and -5, which orders them 5, 2.
        this.mEvenLogs = when(sortingType) {
            null -> query.list()
            SortingType.ASCENDING -> {
                when (property) {
                    null -> query.list()
                    EventLogSortingProperties.DATE -> {
                        query.orderAsc(EventLogDao.Properties.TimeFrom).list()
                    }
                    EventLogSortingProperties.TIME_DIFF -> {
                        query.orderAsc(EventLogDao.Properties.TimeDiff).list()
                    }
                    EventLogSortingProperties.DISTANCE -> {
                        query.list().sortedWith({ e1: EventLog, e2: EventLog ->
                            getDistanceKM(app.myLocation.latitude, app.myLocation.longitude, e1.latitude, e1.longitude
                            ).compareTo(getDistanceKM(app.myLocation.latitude, app.myLocation.longitude, e2.latitude, e2.longitude))
                        })
                    }
                }
            }
            SortingType.DESCENDING -> {
                when (property) {
                    null -> query.list()
                    EventLogSortingProperties.DATE -> {
                        query.orderDesc(EventLogDao.Properties.TimeFrom).list()
                    }
                    EventLogSortingProperties.TIME_DIFF -> {
                        query.orderDesc(EventLogDao.Properties.TimeDiff).list()
                    }
                    EventLogSortingProperties.DISTANCE -> {
                        query.list().sortedWith({ e1: EventLog, e2: EventLog ->
                            (-getDistanceKM(app.myLocation.latitude, app.myLocation.longitude, e1.latitude, e1.longitude
                                )).compareTo(-getDistanceKM(app.myLocation.latitude, app.myLocation.longitude, e2.latitude, e2.longitude))
                        })
                    }
                }
            }
        }

        // Filtered results replace the list, and mEvenLogs keeps them until the next reload.
        this.mAdapter.swapItems(mEvenLogs)
        this.mAdapter.notifyDataSetChanged()
    }
}
