/*
 * Shows ContractorTasksFragment for a single contractor. newInstance builds the launch Intent
 * carrying the contractor GUID as an extra, and onCreate reads it back. A missing or blank GUID
 * shows a toast and closes the screen. The fragment is added only on first creation, because the
 * fragment manager restores it itself after recreation.
 */
package pl.bridavik.zamawiaj24.ui.contractor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.ui.visit.new_visit.ContractorTasksFragment

/**
 * Extra key shared by newInstance and onCreate; both sides must use it to agree.
 */
private const val ARG_CONTRACTOR_GUID: String = "contractor-guid"

class ContractorTasksActivity : BaseAppCompatActivityKT() {
    companion object {
        fun newInstance(context: Context, contractorGuid: String): Intent = Intent(
            context,
            ContractorTasksActivity::class.java,
        ).putExtra(ARG_CONTRACTOR_GUID, contractorGuid)
    }

    init {
        onCreateAutoInited(true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contractor_tasks)
        setTitle(R.string.tasks)

        val contractorGuid = intent.getStringExtra(ARG_CONTRACTOR_GUID)
        // finish() does not end onCreate, so the return keeps a fragment from being committed
        // without a contractor.
        if (contractorGuid.isNullOrBlank()) {
            shortToast(R.string.contractorRequired)
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.contractorTasksContent,
                    ContractorTasksFragment.newInstance(contractorGuid),
                )
                .commit()
        }
    }
}
