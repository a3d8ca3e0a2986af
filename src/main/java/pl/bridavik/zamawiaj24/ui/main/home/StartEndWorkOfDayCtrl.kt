/*
 * Keeps a home screen's begin-work and end-work buttons in step with the work-day state held in
 * the event log. The owning fragment builds it with the view's buttons and calls onViewCreated,
 * which sets visibility and click listeners. A confirmed click writes a begin or end event through
 * Common.dbTask, refreshes the buttons and, on MainActivity, shows the matching pool. Fragments
 * call canCreateDocumentOrVisit to gate new documents.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.Preferences
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil
import pl.bridavik.zamawiaj24.ui.main.MainActivity
import pl.bridavik.zamawiaj24.utils.Common

class StartEndWorkOfDayCtrl(
    val app: App,
    val activity: FragmentActivity?,
    val btBeginOfWork: Button,
    val btEndOfWork: Button
    ) {
    private val db = app.db()

    fun onViewCreated(savedInstanceState: Bundle?) {
        initVisibleBtRegisterWorkToday()
        btBeginOfWork.setOnClickListener(::onBeginOfWorkClicked)
        btEndOfWork.setOnClickListener(::onEndOfWorkClicked)
    }


    /**
     * True when the setting does not require a started day, or when the event log shows work
     * started.
     */
    fun canCreateDocumentOrVisit() = !app.prefs().isRequireStartWorkDay() || EventLogUtil.isWorkStarted(db)

    private fun initVisibleBtRegisterWorkToday(){
        val isStartOfWork = EventLogUtil.isWorkStarted(db)
        // The hide flag wins over the state, so both buttons go. Otherwise exactly one is shown;
        // for example, not started gives begin visible and end gone.
        when {
            Preferences.SalesmanSettingFlag.HideButtonStartDay.has(Preferences.instance()) -> {
                btBeginOfWork.visibility = View.GONE
                btEndOfWork.visibility = View.GONE
            }
            else -> {
                btBeginOfWork.visibility = if (isStartOfWork) View.GONE else View.VISIBLE
                btEndOfWork.visibility = if (isStartOfWork) View.VISIBLE else View.GONE
            }
        }
    }

    private fun onBeginOfWorkClicked(view: View){
        val activity = activity?: return
        AlertDialog.Builder(activity)
            .setTitle(R.string.confirm)
            .setMessage(R.string.areYouSureBeginOfWork)
            .setPositiveButton(R.string.ok) { _, _ ->
                if(Common.dbTask(activity){
                        EventLogUtil.onBeginWork(app, app.getUserLogged())
                    }){
                    onBeginOfWork()
                    (activity as? MainActivity)?.showBeginOfWorkPool(0L)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onEndOfWorkClicked(view: View){
        val activity = activity?: return
        AlertDialog.Builder(activity)
            .setTitle(R.string.confirm)
            .setMessage(R.string.areYouSureEndOfWork)
            .setPositiveButton(R.string.ok) { _, _ ->
                if(Common.dbTask(activity){
                        EventLogUtil.onEndWork(app, db)
                }){
                    onEndOfWork()
                    (activity as? MainActivity)?.showEndOfWorkPool(MainActivity.ActionBeforePoolEndOfWork2.ANYTHING)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Both re-read the work state from the event log, which swaps the visible button after a
     * successful event.
     */
    private fun onEndOfWork() = initVisibleBtRegisterWorkToday()
    private fun onBeginOfWork() = initVisibleBtRegisterWorkToday()
}
