/*
 * Shows the current visit's event logs in an expandable list, lets the user add an additional work
 * entry through a dialog and lets them finish an open entry from the list. onAttach takes the
 * visit from the host activity, which must implement WithVisit. onCreateView then reads that visit
 * to set the tab title and step hint, fills the adapter and decides whether the add button is
 * shown. Adding and finishing both write to the app database, then reread the visit's event logs
 * and swap them into the adapter.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.annimon.stream.Stream
import com.zenlenia.quickdialog.PositiveButtonQD
import com.zenlenia.quickdialog.QuickDialog
import java.util.Locale
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentAdditionalWorksBinding
import pl.bridavik.zamawiaj24.greendao.external.types.ComputingType
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType
import pl.bridavik.zamawiaj24.greendao.model.DefVisit
import pl.bridavik.zamawiaj24.greendao.model.EventLog
import pl.bridavik.zamawiaj24.greendao.model.Remark
import pl.bridavik.zamawiaj24.greendao.utils.finishEventLog
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit
import pl.bridavik.zamawiaj24.ui.main.additional_works.AdditionalWorkQDCtrl
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.setVisible
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView
import pl.bridavik.zamawiaj24.widgets.adapters.EventLogAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.EventLogAdapterListener


class AdditionalWorksFragment : BaseFragmentKT(), EventLogAdapterListener, HasTitle, IsATab {

    private lateinit var mAdapter: EventLogAdapter
    private lateinit var mVisit : WithVisit
    private lateinit var binding: FragmentAdditionalWorksBinding
    /**
     * Holds whatever the visit's eventLogs returns; it stays null until loadEventLogs runs and may
     * remain null when there is no visit.
     */
    private var mEvenLogs: List<EventLog>? = null
    private lateinit var mQuickExpandableRecyclerView: QuickExpandableRecyclerView
    private var fragmentTabTitle: String? = null

    private val fragmentTabTag = "visit-additional-works"
    /**
     * Falls back to the string resource unless initFragmentStepsAndTitle found a tab definition
     * with this fragment's tag.
     */
    override fun getTitle(): CharSequence = fragmentTabTitle ?: getString(R.string.additionalWorks)

    init {
        supportHiddenChanged = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement WithVisit fails here at attach time, with a message
            // naming this fragment class.
            mVisit = context as WithVisit
        } catch (e: ClassCastException) {
            throw RuntimeException(String.format(Locale.ENGLISH, "Activity %s must implement WithVisit", javaClass.simpleName))
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentAdditionalWorksBinding.inflate(inflater,container, false)

        // Must follow inflation because it writes to binding.tvSteps; loadEventLogs likewise
        // touches binding.tvInfoEmptyList.
        initFragmentStepsAndTitle(mVisit.visit?.defVisit)

        loadEventLogs()

        val rv = binding.recyclerView

        // The constructor gets an empty list when there are no logs, and swapItems then receives
        // the same possibly null value.
        mAdapter = EventLogAdapter(this, mEvenLogs ?: listOf()).apply {
            swapItems(mEvenLogs)
            notifyDataSetChanged()
        }

        mQuickExpandableRecyclerView = QuickExpandableRecyclerView(rv, mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        // The expandable wrapper restores its state from savedInstanceState here and saves it
        // again in onSaveInstanceState.
        mQuickExpandableRecyclerView.onCreateView(savedInstanceState)

        registerForContextMenu(rv)
        setFloatingActionButton()
        return binding.root
    }


    private fun loadEventLogs(){
        mEvenLogs = mVisit.visit?.eventLogs

        // The empty-list info is hidden only when at least one log exists.
        if (!mEvenLogs.isNullOrEmpty())
            binding.tvInfoEmptyList.setVisible(false)
    }

    override fun initFragmentStepsAndTitle(defVisit: DefVisit?) {
        // Hidden first, so the hint stays hidden when there is no definition, no tab tagged
        // "visit-additional-works" or no steps text.
        binding.tvSteps.visibility = View.GONE
        if(defVisit == null) return
        val defVisitTab = Stream.of(defVisit.defVisitTabs)
                .filter{ it.tabTag == fragmentTabTag}
                .findFirst().orElse(null) ?: return

        fragmentTabTitle = defVisitTab.title

        if(!defVisitTab.steps.isNullOrEmpty()){
            binding.tvSteps.visibility = View.VISIBLE
            binding.tvSteps.text = defVisitTab.steps
            // Uses black when the tab definition gives no color.
            binding.tvSteps.setTextColor(defVisitTab.stepsTextColor ?: Color.BLACK)
        }
    }


    /**
     * obsługa kliknięcia przycisku DODAJ DODATKOWĄ PRACĘ
     */
    private fun onAddEventLogClicked() {
        try {
            // The tag "create-additional-work" ties this dialog to the @PositiveButtonQD handler
            // onCreateEventLog, so both strings must change together.
            QuickDialog.Builder(this, "create-additional-work")
                    .title(R.string.newAdditionalWork)
                    .controller(AdditionalWorkQDCtrl::class.java)
                    .negativeButton(android.R.string.cancel)
                    .positiveButton(android.R.string.ok)
                    .show(fragmentManager)
        } catch (e: IllegalStateException) {
            // If the dialog cannot be shown, the exception is logged as a warning and nothing else
            // happens.
            Log.w(TAG, null, e)
        }
    }

    /**
     * Runs when the dialog's positive button is pressed; ctrl carries the entered notes, date and
     * chosen work.
     */
    @PositiveButtonQD("create-additional-work")
    private fun onCreateEventLog(ctrl: AdditionalWorkQDCtrl) {

        //wpisana notatka
        val notatka = Remark()
        notatka.notes = ctrl.getRemarkNotes()
        notatka.setDoSend(true)
        notatka.setGuid(Common.randGuidStr())
        // The remark is stored before the event log is built, because the log then refers to it
        // through its oid.
        app.db().insertOrReplace(notatka)

        val log = EventLog()
        val addWork = ctrl.additionalWork
        log.remarkId = notatka.oid
        log.additionalWorkOid = addWork?.oid
        log.created = ctrl.date
        // The dialog date serves as both the creation time and the start time.
        log.timeFrom = ctrl.date
        log.eventType = ProductionEventType.AdditionalWork
        log.setGuid(Common.randGuidStr())
        log.setUpdated(true)
        log.user = app.userLogged!!.oid
        log.longitude = app.myLocation.longitude
        log.latitude = app.myLocation.latitude
        log.visitId = mVisit.visit?.id

        // Entries for works computed per hour stay open, to be finished later through
        // onButtonClicked. Any other type, or no chosen work at all (null differs from ForHour),
        // is finished at once at the current location.
        if (addWork?.computingType != ComputingType.ForHour)
            log.finishEventLog(app.myLocation)

        app.db().insertOrReplace(log)

        //do listy do wyświetlenia, do logu zlecenia
        mVisit.visit?.eventLogs?.add(log)

        loadEventLogs()
        mAdapter.apply {
            swapItems(mEvenLogs)
            notifyDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mQuickExpandableRecyclerView.onSaveInstanceState(outState)
    }

    override fun onButtonClicked(item: EventLog?) {
        // A null item from the adapter is ignored. Otherwise the entry is closed at the current
        // location, saved and the list refreshed.
        if (item == null) return
        item.finishEventLog(app.myLocation)
        db.insertOrReplace(item)
        loadEventLogs()
        mAdapter.apply {
            swapItems(mEvenLogs)
            notifyDataSetChanged()
        }
    }


    fun setFloatingActionButton(){
        // In a read-only visit the add button is hidden and no click listener is set.
        if(mVisit.readonlyMode()){
            binding.fabAddAdditionalWork.setVisible(false)
        } else {
            binding.fabAddAdditionalWork.setVisible(true)
            binding.fabAddAdditionalWork.setOnClickListener { view -> onAddEventLogClicked() }
        }
    }
}
