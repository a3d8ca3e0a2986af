/*
 * Activity that only shows the activity_map_test layout and has no logic of its own.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.os.Bundle

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT

class MapTestActivity : BaseAppCompatActivityKT() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_test)
    }
}
