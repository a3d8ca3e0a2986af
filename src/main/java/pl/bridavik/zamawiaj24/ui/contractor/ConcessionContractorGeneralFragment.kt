/*
 * Shows and edits the validity dates and the concession type of a ConcessionContractor held by the
 * hosting ConcessionContractorActivity. onAttach takes the activity and its record, and
 * onViewCreated then fills the two date labels, wires the edit buttons to a date picker and builds
 * a spinner of concession definitions. Every edit writes straight into that shared record object,
 * and only when the activity reports write access; otherwise a toast is shown and the spinner is
 * disabled.
 */
package pl.bridavik.zamawiaj24.ui.contractor

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import com.zenlenia.autils.spinner.AliasSpinController
import com.zenlenia.autils.spinner.OnSpinControllerSelectedListener
import com.zenlenia.autils.spinner.SpinAliasObject
import com.zenlenia.autils.spinner.SpinnerController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.ConcessionDef
import pl.bridavik.zamawiaj24.greendao.model.ConcessionDefDao
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.utils.*

class ConcessionContractorGeneralFragment : BaseFragmentKT() {

    // Formats dates as two-digit day, two-digit month and four-digit year, separated by dots.
    private val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    // Loaded on first access, which is when the spinner is filled, and sorted ascending by name.
    private val concessionDefs  by lazy {
        db.concessionDefDao.queryBuilder()
                .orderAsc(ConcessionDefDao.Properties.Name)
                .list()
                .toMutableList()
    }

    private var concessionContractor: ConcessionContractor? = null

    private var spinCtrl : SpinnerController<ConcessionDef>? = null
    private var activity : ConcessionContractorActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_concession_contractor_general, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both labels are cleared first, so they stay empty when there is no record to show.
        listOf(requireView().findViewById<TextView>(R.id.tvTimeFrom),
                requireView().findViewById<TextView>(R.id.tvTimeTo)).clearText()
        concessionContractor?.let {concessionContractor ->

            requireView().findViewById<TextView>(R.id.tvTimeTo).text = concessionContractor.dateTo.toStringEx()
            requireView().findViewById<TextView>(R.id.tvTimeFrom).text = concessionContractor.dateFrom.toStringEx()

            requireView().findViewById<ImageButton>(R.id.btEditTimeTo).setOnClickListener {
                // The callback stores the picked date in the record and refreshes the label to
                // match.
                onEditDateClicked(concessionContractor.dateTo) {
                    concessionContractor.dateTo = it
                    requireView().findViewById<TextView>(R.id.tvTimeTo).text = it.toStringEx()
                }
            }
            requireView().findViewById<ImageButton>(R.id.btEditTimeFrom).setOnClickListener {
                onEditDateClicked(concessionContractor.dateFrom) {
                    concessionContractor.dateFrom = it
                    requireView().findViewById<TextView>(R.id.tvTimeFrom).text = it.toStringEx()
                }
            }
            // Each definition is listed under its name.
            spinCtrl = AliasSpinController.Builder<ConcessionDef> {
                SpinAliasObject.Getter(it) { it.name }
            }
                    .addAll(concessionDefs)
                    .create(activity, requireView().findViewById(R.id.spinConcessionDef))

            // Stores the oid of the chosen definition, or null when the selection is null; without
            // write access the record is left unchanged.
            spinCtrl?.setListener(OnSpinControllerSelectedListener {
                if (activity?.isWriteAccess == true) {
                    concessionContractor.concessionOid = it?.oid
                } else {
                    longToast(R.string.notAllowEdit)
                }
            })
            if( spinCtrl != null){
                // With no concession on the record, the first definition is preselected, or null
                // when the list is empty.
                spinCtrl!!.setSelection(concessionContractor.concession?: concessionDefs.firstOrNull())
            }
            if (activity?.isWriteAccess != true){
                requireView().findViewById<Spinner>(R.id.spinConcessionDef).isEnabled = false
            }
        }
    }


    // Returns without opening a dialog when write access is missing or the host is not a
    // ConcessionContractorActivity; the dialog opens on the given date, or on today when it is
    // null.
    private fun onEditDateClicked(date: Date?, dateUpdater: ((Date) -> Unit)) {
        if (activity?.isWriteAccess != true) {
            longToast(R.string.notAllowEdit)
            return
        }
        val cal = Calendar.getInstance()
        cal.time = date?: Date()
        val ctx = activity?:return
        // This Calendar starts from the moment the listener is built, not from the edited date,
        // and only the picked year, month and day are set on it before its time is passed on.
        val tpd = object: DatePickerDialog.OnDateSetListener{
            val cal = Calendar.getInstance()

            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                cal.setYear(year)
                cal.setMonth(month)
                cal.setDayOfMonth(dayOfMonth)
                dateUpdater(cal.time)
            }
        }
        DatePickerDialog(ctx, tpd,cal.getYear(), cal.getMonth(), cal.getDayOfMonth()).show()
    }

    // A null date is shown as "---".
    fun Date?.toStringEx()
            = if( this == null ){
                "---"
            }else{
                sdf.format(this)
            }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves both activity and record null, so onViewCreated only clears the
        // labels.
        activity = if( context is ConcessionContractorActivity) context else null
        concessionContractor = activity?.concession
    }


}
