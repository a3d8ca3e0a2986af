/*
 * Home screen for warehouse mode. It wires the start/end-of-day buttons through
 * StartEndWorkOfDayCtrl and opens WarehouseDocumentsActivity from the new-document button, but
 * only once the controller says work may go on.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.zenlenia.autils.RXDialog

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.warehouse.WarehouseDocumentsActivity

class HomeWarehouseFragment: CenterFragment() {
    /**
     * Created in onViewCreated because requireView() only works after the view is created,
     * and created again for each new view.
     */
    private lateinit var beginEndWorkOfDatCtrl: StartEndWorkOfDayCtrl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_warehouse, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is built after inflation so it gets this view's buttons; its
        // onViewCreated then sets their visibility and listeners.
        beginEndWorkOfDatCtrl = StartEndWorkOfDayCtrl(
            app, activity, view.findViewById(R.id.btBeginWork), view.findViewById(
                R.id.btEndOfWork))
        beginEndWorkOfDatCtrl.onViewCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.btNewDocument).setOnClickListener(::onNewDocumentClicked)
    }

    private fun onNewDocumentClicked(view: View){
        // A detached fragment has no activity, so the click is ignored.
        val activity = activity ?: return
        // When the settings require a started day and none is started, a dialog is shown instead
        // of opening documents.
        if(!beginEndWorkOfDatCtrl.canCreateDocumentOrVisit()){
            RXDialog.build(activity, R.string.mustBeginOfWorkDay).show()
            return
        }

        startActivityForResult(WarehouseDocumentsActivity.newInstance(activity), 0)
    }
}
