/*
 * Home screen for point-of-sale mode. It wires the start/end-of-day buttons through
 * StartEndWorkOfDayCtrl and opens a new order from the new-document button. A click first asks the
 * controller whether work may go on. It then reads contractors from the greenDAO database and
 * opens DocumentActivity only when an active distributor and shop exist and there is at most one
 * active recipient.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.zenlenia.autils.RXDialog

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity
import pl.bridavik.zamawiaj24.ui.main.CenterFragment

class HomeSaleOfPointFragment : CenterFragment() {
    /**
     * Created in onViewCreated for each new view, so it always holds the current view's buttons;
     * the first access must come at or after onViewCreated.
     */
    private lateinit var beginEndWorkOfDatCtrl: StartEndWorkOfDayCtrl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_sale_of_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is built here, so the buttons are looked up only after inflation.
        beginEndWorkOfDatCtrl = StartEndWorkOfDayCtrl(
            app, activity, view.findViewById(R.id.btBeginWork), view.findViewById(
                R.id.btEndOfWork))
        beginEndWorkOfDatCtrl.onViewCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.btNewDocument).setOnClickListener(::onNewDocumentClicked)
    }

    private fun onNewDocumentClicked(view: View){
        val activity = activity ?: return
        // Documents are blocked until the day is started, when the settings require that.
        if(!beginEndWorkOfDatCtrl.canCreateDocumentOrVisit()){
            RXDialog.build(activity, R.string.mustBeginOfWorkDay).show()
            return
        }

        val distributor = getDistributor()

        val shop = getShop()
        // The branches are checked in order, so a missing distributor is reported before a missing
        // shop, and shop is non-null by the third branch; checkNoShops shows its own dialog when
        // it fails.
        when {
            distributor == null -> RXDialog.build(activity, R.string.noDistributor).show()
            shop == null -> RXDialog.build(activity, R.string.noShops).show()
            checkNoShops()  ->{
                startActivityForResult(DocumentActivity.newInstance(activity, DocumentActivity.Data.newOrder(shop, null)), 0)
            }
        }
    }

    // Prefers an active recipient that is not itself a distributor.
    private fun getShop() =
        db.contractorDao.queryBuilder().where(ContractorDao.Properties.Recipient.eq(true), ContractorDao.Properties.Inactive.eq(false)).list()
            .let {
                // Example: active recipients [A (distributor), B] give B; [A (distributor)] alone
                // gives A; no active recipients give null.
                it.find { !it.distributor } ?: it.firstOrNull()
            }


    /**
     * limit(1) means unique() sees at most one row, so any active distributor is taken, or null
     * when there is none.
     */
    private fun getDistributor() = db.contractorDao.queryBuilder()
        .where(ContractorDao.Properties.Distributor.eq(true), ContractorDao.Properties.Inactive.eq(false))
        .limit(1)
        .unique()

    /**
     * Only a point with at most one active recipient counts as configured; two or more show a
     * dialog and return false.
     */
    private fun checkNoShops(): Boolean{
        if (db.contractorDao.queryBuilder()
            .where(ContractorDao.Properties.Recipient.eq(true), ContractorDao.Properties.Inactive.eq(0))
            .count() > 1)
        {
            RXDialog.build(activity, R.string.saleOfPointIncorrectConfigured).show()
            return false
        }
        return true
    }
}
