/*
 * Builds a filter dialog for pool answers, with a date range, a pool, a contractor and sort
 * settings. newInstanceQD configures a QuickDialog builder and writes the initial range, as a
 * serializable Data, into its bundle. onCreate reads that Data back and fails if it is absent.
 * onCreateBuilder then inflates the layout, fills the two date fields and four spinners, and sets
 * the result as the dialog view. The public getters read the live field and spinner state, so they
 * must run only after onCreateBuilder has set the lateinit fields, or they throw
 * UninitializedPropertyAccessException.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zenlenia.autils.function.Function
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
import java.util.Locale
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterPoolAnswersBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.Pool
import pl.bridavik.zamawiaj24.utils.enumerables.PoolAnswerSortingProperties
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.widgets.EditTextTitle

/**
 * Bundle key that newInstance writes the Data under and onCreate reads it back from.
 */
private const val ARG_DATA = "filter-pool-answers-ctrl-data"

class FilterPoolAnswersQDCtrl : ControllerQD() {

    companion object {

        /**
         * Both times are epoch milliseconds, later passed to Date(long); Serializable is what lets
         * the object go into a Bundle.
         */
        class Data (var timeFrom: Long, var timeTo: Long) : Serializable

        /**
         * The Data goes into builder.bundle under ARG_DATA, and the same builder comes back so the
         * caller can keep chaining.
         */
        fun newInstanceQD(builder: QuickDialog.Builder, timeFrom: Long, timeTo: Long): QuickDialog.Builder {
            builder.controller(FilterPoolAnswersQDCtrl::class.java)
                .title(R.string.chooseFilters)
                .positiveButton(R.string.ok)
                .negativeButton(R.string.cancel)
                .cancelable(true)
            val args = builder.bundle
            newInstance(args, timeFrom, timeTo)
            return builder
        }

        /**
         * Mutates the bundle it is given; newInstanceQD ignores the returned reference.
         */
        private fun newInstance(ret: Bundle, timeFrom: Long, timeTo: Long): Bundle {
            ret.putSerializable(ARG_DATA, Data(timeFrom, timeTo))
            return ret
        }
    }

    private lateinit var binding: DialogFilterPoolAnswersBinding

    /**
     * The single formatter for both display and parsing, so field text must match
     * day-month-four-digit-year with dashes for getDateFrom/getDateTo to succeed; built without an
     * explicit Locale.
     */
    private val sdf: DateFormat = SimpleDateFormat("dd-MM-yyyy")

    private lateinit var quickDialog: QuickDialog
    private lateinit var data: Data

    private lateinit var context: Context

    private lateinit var poolCtrl: SpinnerController<Pool>
    private lateinit var contractorCtrl: SpinnerController<Contractor>
    private lateinit var sortTypeCtrl: SpinnerController<SortingType>
    private lateinit var sortPropertyCtrl: SpinnerController<PoolAnswerSortingProperties>


    override fun onCreate(quickDialog: QuickDialog, savedInstanceState: Bundle?) {
        super.onCreate(quickDialog, savedInstanceState)

        this.quickDialog = quickDialog

        // The safe cast turns missing arguments, a missing key or a wrong type into null, which
        // then raises the RuntimeException.
        data = quickDialog.arguments?.getSerializable(ARG_DATA) as? Data
            ?: throw RuntimeException("Arguments QuickDialog must have ${FilterPoolAnswersQDCtrl::class.java.simpleName}.Data as $ARG_DATA")
    }

    override fun onCreateBuilder(builder: AlertDialog.Builder, savedInstanceState: Bundle?): AlertDialog.Builder {
        // Context and binding must be set here first, because initDateTxtEdits and initSpinners
        // both use them.
        context = builder.context
        binding = DialogFilterPoolAnswersBinding.inflate(LayoutInflater.from(context))

        initDateTxtEdits()
        initSpinners()

        builder.setView(binding.root)
        return builder
    }

    private fun initDateTxtEdits() {
        // The millisecond values are rendered in the device's default time zone.
        binding.edFrom.setValue(sdf.format(Date(data.timeFrom)))
        binding.edTo.setValue(sdf.format(Date(data.timeTo)))

        // Taps open a date picker; with focusable switched off below, the first tap counts as a
        // click instead of taking focus.
        binding.edFrom.edValue.setOnClickListener { onEditDate(it) }
        binding.edTo.edValue.setOnClickListener { onEditDate(it) }

        //Disable keyboard
        binding.edFrom.edValue.isFocusable = false;
        binding.edTo.edValue.isFocusable = false;
        binding.edFrom.edValue.inputType = InputType.TYPE_NULL;
        binding.edTo.edValue.inputType = InputType.TYPE_NULL;
    }

    private fun initSpinners() {
        val db = App.instance().db()

        val pools = db.poolDao.loadAll()
        // The first entry is a placeholder label rather than a Pool; the rest are sorted by
        // upper-cased name, and a pool with a null name makes the !! throw.
        poolCtrl = AliasSpinController.Builder<Pool>(Function { v -> SpinAliasObject.Getter(v) { it.name } })
            .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
            .addAllSorted(pools) { o1: Pool, o2: Pool -> o1.name!!.uppercase(Locale.getDefault()).compareTo(o2.name!!.uppercase(Locale.getDefault())) }
            .create(context, binding.spinPool.spinner)

        // Only contractors that are active and flagged as recipients are offered.
        val contractors = db.contractorDao.queryBuilder()
            .where(
                ContractorDao.Properties.Inactive.eq(false),
                ContractorDao.Properties.Recipient.eq(true)
            )
            .list()

        // Entries are sorted by upper-cased identifierOrName but labelled with name.
        contractorCtrl =
            AliasSpinController.Builder<Contractor>(Function { v -> SpinAliasObject.Getter(v) { it.name } })
                .add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
                .addAllSorted(contractors) { o1: Contractor, o2: Contractor -> o1.identifierOrName.uppercase(Locale.getDefault()).compareTo(o2.identifierOrName.uppercase(Locale.getDefault())) }
                .create(context, binding.spinContractor.spinner)

        // No placeholder here, and selection 0 preselects the entry with the lowest value, so a
        // sort type starts out chosen.
        sortTypeCtrl =
            AliasSpinController.Builder<SortingType>(Function { v -> SpinAliasObject.Getter(v) { it.toString() }})
                .addAllSorted(SortingType.values().toList()) { o1: SortingType, o2: SortingType -> o1.value.compareTo(o2.value) }
                .create(context, binding.spinSortingType.spinner)
        sortTypeCtrl.selection = 0

        sortPropertyCtrl =
            AliasSpinController.Builder<PoolAnswerSortingProperties>(Function { v -> SpinAliasObject.Getter(v) { it.toString() }})
                .addAllSorted(PoolAnswerSortingProperties.values().toList()) { o1: PoolAnswerSortingProperties, o2: PoolAnswerSortingProperties ->
                    o1.value.compareTo(
                        o2.value
                    )
                }
                .create(context, binding.spinSortingProp.spinner)
        // As with the sort type, the property with the lowest value is preselected.
        sortPropertyCtrl.selection = 0
    }

    /**
     * Seeds the picker with the field's current date. If the text does not parse, the Calendar
     * keeps the current moment.
     */
    private fun onEditDate(view: View) {
        val cal = Calendar.getInstance()

        try {
            cal.time = getDate((view as EditText).text.toString())
        } catch (e: ParseException) {
            //nie interesuje nas błąd, zostanie ustawiona aktualna data
        }

        // Picker months are zero-based, hence month + 1: choosing the third month passes 2 and
        // writes 3 into the text via R.string.dateDisplayFormat.
        val dpd = DatePickerDialog(binding.root.context, { _, year, month, dayOfMonth ->
            (view as EditText).setText(
                context.resources.getString(
                    R.string.dateDisplayFormat,
                    dayOfMonth, month + 1, year
                )
            )
        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])

        dpd.show()
    }

    /**
     * Throws ParseException when the field text does not fit the sdf pattern.
     */
    @Throws(ParseException::class)
    fun getDateFrom(): Date {
        return getDate(binding.edFrom);
    }

    @Throws(ParseException::class)
    fun getDateTo(): Date {
        return getDate(binding.edTo);
    }

    @Throws(ParseException::class)
    private fun getDate(editTextTitle: EditTextTitle): Date {
        return getDate(editTextTitle.value.toString());
    }

    @Throws(ParseException::class)
    private fun getDate(dateString: String): Date {
        // SimpleDateFormat.parse(String) throws instead of returning null, so the !! only narrows
        // the nullable return type; parsing is lenient, so out-of-range days roll over.
        return sdf.parse(dateString)!!
    }


    /**
     * Returns whatever the pool spinner controller reports as its selected item.
     */
    fun getSelectedPool(): Pool? {
        return poolCtrl.itemSelected
    }

    fun getSelectedContractor(): Contractor? {
        return contractorCtrl.itemSelected
    }

    fun getSelectedSortingType(): SortingType? {
        return sortTypeCtrl.itemSelected
    }

    fun getSelectedSortingProperty(): PoolAnswerSortingProperties? {
        return sortPropertyCtrl.itemSelected
    }

}
