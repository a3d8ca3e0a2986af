/*
 * A test screen that shows a raw scanned barcode next to the name of the detail it resolves to.
 * Each key event goes to the scanner controller first. When the controller reports a whole barcode
 * through its listener, the screen shows it and looks up the matching detail in the database. The
 * app, database, scanner and helper are created lazily on first use.
 */
package pl.bridavik.zamawiaj24.ui.settings

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.utils.DetailUtil
import pl.bridavik.zamawiaj24.helpers.DetailHelper
import pl.bridavik.zamawiaj24.utils.BarcodeScannerCtrl
import pl.bridavik.zamawiaj24.utils.clearText

class BarcodeScannerTestActivity : AppCompatActivity() {

    private val app by lazy { App.instance() }
    private val db: DaoSession by lazy { app.db() }
    private val scannerCtrl:BarcodeScannerCtrl by lazy { BarcodeScannerCtrl(app) }
    private val detailUIHelper: DetailHelper by lazy { DetailHelper(app) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scanner_test)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Both labels start empty, so nothing is shown until the first scan.
        listOf<TextView>(
                findViewById<TextView>(R.id.tvDetailBarcode) as TextView,
                findViewById<TextView>(R.id.tvScannedBarcode) as TextView
            ).clearText()
        scannerCtrl.setListener {
            onScannedBarcode(it)
        }
    }

    /**
     * Shows "---" when no detail matches the barcode; otherwise it shows the name built by the
     * detail helper.
     */
    fun onScannedBarcode(barcode: String){
        findViewById<TextView>(R.id.tvScannedBarcode).text=barcode
        var detail : Detail?= DetailUtil.getDetailFromBarcode(db, barcode)
        findViewById<TextView>(R.id.tvDetailBarcode).text =
            if (detail == null) "---" else detailUIHelper.getName(detail)
    }

    /**
     * When the scanner controller consumes a key by returning true, the activity's normal key
     * handling is skipped for that key.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (scannerCtrl.dispatchKeyEvent(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)

    }


}
