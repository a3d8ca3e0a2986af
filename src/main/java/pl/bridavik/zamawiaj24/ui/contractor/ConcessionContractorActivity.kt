/*
 * Activity that creates or edits one ConcessionContractor over two pager tabs, general data and
 * photos. A Serializable DataIntent passed under "data-intent" picks the mode. It either builds a
 * fresh record or loads one by GUID, and stores it in a retained data fragment that the rest of
 * the activity reads through the concession property. Leaving through home or back checks the
 * dates and saves in one transaction when write access is granted. It then returns the same
 * DataIntent, now carrying the saved GUID, as an OK result.
 */
package pl.bridavik.zamawiaj24.ui.contractor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu

import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.zenlenia.autils.RXDialog

import java.io.Serializable
import java.util.Date

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ogaclejapan.smarttablayout.SmartTabLayout

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.utils.DbUtil
import pl.bridavik.zamawiaj24.greendao.utils.saveAllInTx
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.ui.BaseDataFragment
import pl.bridavik.zamawiaj24.utils.isNullOrWhiteSpace
import pl.bridavik.zamawiaj24.utils.startOfDay
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper

class ConcessionContractorActivity : BaseAppCompatActivityKT() {

    init {
        onCreateAutoInited(false, true)
    }

    /**
     * concessionGuid is the only mutable field; it is empty on input and filled by finishSaved
     * before the object goes back as the result.
     */
    class DataIntent (val newConcession : Boolean, val writeAccess : Boolean,
                      val concessionContractorGUID: String? = null,
                      val contractorGUID : String? = null,
                      var concessionGuid: String? = null
    ) : Serializable

    class DataFragment : BaseDataFragment() {
        var concession: ConcessionContractor? = null
    }

    /**
     * The extra must be present; if it is missing, the null value fails the cast and the first
     * access throws.
     */
    private val dataIntent : ConcessionContractorActivity.DataIntent by lazy {
        intent.getSerializableExtra("data-intent")
                as ConcessionContractorActivity.DataIntent
    }

    /**
     * The fragment is looked up by view id, so this must not be read before setContentView has
     * run.
     */
    private val dataFragment : ConcessionContractorActivity.DataFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.dataFragment)
                as ConcessionContractorActivity.DataFragment
    }

    private val viewPager by lazy { findViewById<ViewPager>(R.id.viewPager) }
    private val fab by lazy { findViewById<FloatingActionButton>(R.id.fab) }
    private val smartTabLayout by lazy { findViewById<SmartTabLayout>(R.id.smartTabLayout) }
    private val adapter by lazy {
        FragmentPagerItemAdapter(
                supportFragmentManager,
                FragmentPagerItems.Creator(this)
                        .add(R.string.tabTitleConcessionGeneral, ConcessionContractorGeneralFragment::class.java)
                        .add(R.string.tabConcessionPhtos, ConcessionContractorPictureListFragment::class.java)
                        .create())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_concession_contractor)

        initToolbar(findViewById(R.id.toolbar))

        // On re-creation nothing is reloaded; the activity uses the concession the data fragment
        // still holds, so unsaved edits are kept.
        if (savedInstanceState == null) {
            if (dataIntent.newConcession)
                dataFragment.concession = createNewConcession()
            else {
                dataFragment.concession = db.concessionContractorDao.load(dataIntent.concessionContractorGUID)
                if (dataFragment.concession == null) {
                    // The early return skips the pager, tab and subtitle setup.
                    exitFail(getString(R.string.noData))
                    return
                }
            }
        }

        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Log.i(TAG, "onPageScrollStateChanged $state")
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.i(TAG, "onPageSelected $position")
                adapter.getPage(position)
            }

        })

        FabCtrl<Serializable?>(fab, viewPager, adapter)

        viewPager.adapter = adapter
        smartTabLayout.setViewPager(viewPager)

        supportActionBar?.let {
            // If the concession is null, the helper receives a null contractor.
            it.subtitle = ContractorBindHelper(app).getTv1(dataFragment.concession?.contractor)
        }

    }

    val concession: ConcessionContractor?
    get() = dataFragment.concession

    val isWriteAccess:Boolean
    get() = dataIntent.writeAccess

    override fun onPostCreateOptionsMenu(menu: Menu?) {
        super.onPostCreateOptionsMenu(menu)

        // In read-only mode the save item is hidden.
        if (!dataIntent.writeAccess) {
            menu?.findItem(R.id.menuBtSave)?.apply { isVisible = false }
        }
    }

    private fun onSaveClicked() : Boolean {
        if (!dataIntent.writeAccess) return false
        saveAndFinish()
        return true
    }

    override fun onHomeClicked(): Boolean {
        // A read-only exit sets no result; with write access, both home and back save, and the
        // activity stays open when validation fails.
        if (!dataIntent.writeAccess) {
            finish()
            return true
        }
        saveAndFinish()
        return true
    }

    override fun onBackPressed() {
        onHomeClicked()
    }

    private fun saveAndFinish() {
        try {
            // The local copy gives a smart cast, which the custom getter of the property does not
            // allow.
            val concession = concession
            if (concession == null) {finish(); return }

            val dateFrom = concession.dateFrom
            if (dateFrom == null)
                throw MessageTitleException(getString(R.string.noDateFrom))
            val dateTo = concession.dateTo
            if (dateTo == null)
                throw MessageTitleException(getString(R.string.noDateTo))

            // Equal dates pass; for example, dateFrom 5 March and dateTo 4 March give compareTo 1
            // and are rejected.
            if (dateFrom.compareTo(dateTo) > 0)
                throw MessageTitleException(getString(R.string.datesIsInvalid))

            // A null creator id means the record was never saved with a user, so the creator is
            // filled in; otherwise only the edit time and editor change.
            if (concession.createdByUserOid == null)
                concession.createdByUserOid = app.userLogged?.oid
            else {
                concession.lastEditTime = Date()
                concession.editedByUser = app.userLogged?.oid
            }

            concession.updated = true

            // The save runs only after every check above has passed.
            concession.saveAllInTx(db)

            shortToast(R.string.saved)

            finishSaved(concession)
        }catch (e: MessageTitleException) {
            Log.i(TAG, e.message ?: "message is empty")
            e.message?.let {
                // A blank message shows no dialog. Only MessageTitleException is caught here; any
                // other exception propagates.
                if (it.isNullOrWhiteSpace()) return
                RXDialog.build(this@ConcessionContractorActivity, it).show()
            }

        }
    }

    private fun finishSaved(concessionContractor: ConcessionContractor) {
        val i = Intent()
        // The incoming DataIntent is reused, so the caller gets back its own flags plus the saved
        // GUID.
        dataIntent.concessionGuid = concessionContractor.guid
        i.putExtra("data-intent", dataIntent )
        setResult(RESULT_OK, i)

        finish()
    }

    private fun createNewConcession() : ConcessionContractor {
        val concession = ConcessionContractor()
        concession.guid = DbUtil.rndGuid()
        concession.contractorGUID = dataIntent.contractorGUID
        concession.isAccepted = false
        // Both dates start at the beginning of today, so a new record passes the date-order check
        // unchanged.
        concession.dateFrom = Date().startOfDay()
        concession.dateTo = Date().startOfDay()
        // The first concession definition row is the default; if that table is empty,
        // concessionOid stays null.
        concession.concessionOid = db.concessionDefDao.queryBuilder()
                .limit(1).list().firstOrNull()?.oid
        concession.createdTime = Date()
        concession.updated = true
        // Attaching the greenDAO session lets relation getters, such as the contractor used for
        // the subtitle, load from the database.
        concession.__setDaoSession(db)

        return concession
    }

    companion object {

        /**
         * Opens an existing record by its GUID, with the write access the caller chooses.
         */
        @JvmStatic
        fun newInstance(context: Context,
                        concessionContractor: ConcessionContractor,
                        writeAccess: Boolean) : Intent {
            val intent = Intent(context, ConcessionContractorActivity::class.java)
            intent .putExtra("data-intent",
                    ConcessionContractorActivity.DataIntent(
                            newConcession = false,
                            writeAccess = writeAccess,
                            concessionContractorGUID = concessionContractor.guid ) )

            return intent
        }

        /**
         * Creates a new record for the given contractor; this mode always has write access.
         */
        @JvmStatic
        fun newInstance(context: Context,
                        contractor: Contractor) : Intent {
            val intent = Intent(context, ConcessionContractorActivity::class.java)
            intent.putExtra("data-intent",
                    ConcessionContractorActivity.DataIntent(
                            newConcession = true,
                            writeAccess = true,
                            contractorGUID = contractor.guid ) )

            return intent
        }
    }
}
