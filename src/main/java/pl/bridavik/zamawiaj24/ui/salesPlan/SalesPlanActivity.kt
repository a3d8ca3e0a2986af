/*
 * Hosts the sales plan screen. newInstance packs the plan's guid and a featureless-view flag into
 * one serializable extra. The activity lazily reads that extra back and loads the plan from db by
 * guid on first access. onCreate stops early when the extra is missing, then shows the plan name
 * as the toolbar subtitle. Fragments reach salePlan and isFeaturelessViewEnabled through the host
 * activity.
 */
package pl.bridavik.zamawiaj24.ui.salesPlan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import java.io.Serializable
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.setGone

class SalesPlanActivity : BaseAppCompatActivityKT() {

    companion object {
        fun newInstance(
            context: Context,
            salesPlan: SalesPlan,
            featurelessViewEnabled: Boolean
        ): Intent {
            val intent = Intent(context, SalesPlanActivity::class.java)
            // The extra holds only the guid and the flag, not the SalesPlan object, and the key
            // must match the one read back in dataIntent.
            intent.putExtra("data-intent", DataIntent(salesPlan, featurelessViewEnabled))
            return intent
        }
    }

    class DataIntent(
        salePlan: SalesPlan, val featurelessViewEnabled: Boolean
    ) : Serializable {
        /**
         * salePlan is a plain constructor parameter, not a property, so only its guid is kept and
         * serialized.
         */
        val salePlanGuid: String = salePlan.guid
    }

    private val dataIntent: DataIntent? by lazy {
        // The safe cast yields null when the extra is absent or of another type, which onCreate
        // treats as fatal.
        intent.getSerializableExtra("data-intent") as? DataIntent
    }
    val salePlan: SalesPlan? by lazy {
        // Runs the query only on first access; with no extra, load is called with a null guid.
        db.salesPlanDao.load(this.dataIntent?.salePlanGuid)
    }
    val featurelessViewEnabled: Boolean by lazy {
        // Falls back to false when the extra is missing.
        this.dataIntent?.featurelessViewEnabled ?: false
    }

    init {
        onCreateAutoInited(false, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_plan)
        initToolbar(findViewById<Toolbar>(R.id.toolbar))

        // Debug builds throw at once; other builds exit with a generic error and return before
        // salePlan is read.
        if (this.dataIntent == null) {
            if (app.isDebug) {
                throw RuntimeException("No data intent!")
            } else {
                exitFail(getString(R.string.error))
                return
            }
        }

        title = getString(R.string.salesPlanLabel)
        // Shows an empty subtitle when the plan could not be loaded.
        supportActionBar?.subtitle = salePlan?.name ?: ""
        findViewById<SmartTabLayout>(R.id.smartTabLayout).setGone()
    }

    fun isFeaturelessViewEnabled() = this.featurelessViewEnabled

}
