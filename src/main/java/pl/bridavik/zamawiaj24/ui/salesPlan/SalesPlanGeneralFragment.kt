/*
 * Shows the name and progress of the sales plan held by the hosting SalesPlanActivity. When that
 * activity enables the featureless view, it also shows a second section with the same figures
 * computed without features. The plan is taken from the activity rather than from fragment
 * arguments, so nothing is bound if the fragment is hosted elsewhere. Each section sets its bar
 * from one progress calculation and its percentage label from the NoMin variant.
 */
package pl.bridavik.zamawiaj24.ui.salesPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercent
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentFeatureless
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentNoMin
import pl.bridavik.zamawiaj24.greendao.utils.calcProgressPercentNoMinFeatureless
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.widgets.ProgressView

class SalesPlanGeneralFragment : BaseFragmentKT() {

    /**
     * Returns null when the host is not a SalesPlanActivity, which makes onViewCreated stop and
     * leave the layout unbound.
     */
    private fun getSalePlan(): SalesPlan? = activity.let {
        if (it is SalesPlanActivity) {
            it.salePlan
        } else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sale_plan_general, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val salePlan = getSalePlan() ?: return
        val isFeatureless =
            (activity as? SalesPlanActivity)?.isFeaturelessViewEnabled() ?: false
        // bindView must run before bindFeaturelessView because it hides clFeature, which the
        // featureless binding then shows again; the reverse order would leave the section hidden.
        if (isFeatureless) {
            bindView(salePlan)
            bindFeaturelessView(salePlan)
        } else {
            bindView(salePlan)
        }
    }

    private fun bindView(salePlan: SalesPlan) {
        requireView().findViewById<TextView>(R.id.tvTitle).text = salePlan.name
        val progress = salePlan.calcProgressPercent(db)
        val noMin = salePlan.calcProgressPercentNoMin(db)
        // The label uses the NoMin ratio scaled to a percentage while the bar gets
        // calcProgressPercent, so the two can differ; e.g. a ratio of 0.456 reads "45.6 %", with
        // the default locale's decimal separator.
        requireView().findViewById<TextView>(R.id.tvProgress).text =
            String.format("%.1f %%", noMin * 100)
        requireView().findViewById<ProgressView>(R.id.progressView).progress = progress
        requireView().findViewById<ConstraintLayout>(R.id.clFeature).visibility = View.GONE
    }

    private fun bindFeaturelessView(salePlan: SalesPlan) {
        requireView().findViewById<ConstraintLayout>(R.id.clFeature).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitleFeature).text =
            resources.getString(R.string.salesPlanWithoutFeatures, salePlan.name)
        val progress = salePlan.calcProgressPercentFeatureless(db)
        val noMin = salePlan.calcProgressPercentNoMinFeatureless(db)
        // Same formatting as the main label, using the featureless NoMin ratio.
        requireView().findViewById<TextView>(R.id.tvProgressFeature).text =
            String.format("%.1f %%", noMin * 100)
        requireView().findViewById<ProgressView>(R.id.progressViewFeature).progress = progress
    }
}
