/*
 * Opens the sales plan screen directly. onCreate registers a fixed logged-in user, then checks
 * that the database holds at least one trace and a sales plan with a fixed id. If both exist, it
 * launches SalesPlanActivity for that plan. A missing trace or plan starts the splash screen
 * instead, and so does any result coming back from the plan screen.
 */
package pl.bridavik.zamawiaj24.ui.test

import android.content.Intent
import android.os.Bundle
import java.util.Date
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type
import pl.bridavik.zamawiaj24.greendao.model.UserLogged
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity
import pl.bridavik.zamawiaj24.ui.SplashScreenActivity
import pl.bridavik.zamawiaj24.ui.salesPlan.SalesPlanActivity

class TestActivityMain2Activity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_main2)

        app.setLogged(UserLogged(1, 1, "", "", Date(), null, "", "", "", "", SalesmanZ24Type.Salesman, 0, 0))


        // Throws here if the database is unavailable, before any query runs.
        db!!

        val trace = db.traceDao.loadAll().firstOrNull()

        if (null == trace) {
            startSplashActivity()
            return
        }

        val plan = db.salesPlanDao.load("36b79d9d-0537-4214-8f7e-86deeff440c8")
        if (plan == null) {
            startSplashActivity()
            return
        }

        // Request code 0; onActivityResult ignores both the code and the result.
        startActivityForResult(SalesPlanActivity.newInstance(this, plan, false), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        startSplashActivity()
    }


    private fun startSplashActivity() {
        val intent = Intent(this@TestActivityMain2Activity, SplashScreenActivity::class.java)

        startActivity(intent)
    }
}
