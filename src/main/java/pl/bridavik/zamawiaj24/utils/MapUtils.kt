/*
 * Turns a contractor's status color into its HSV hue, from 0 up to 360, or 0 when there is no
 * status or color.
 */
package pl.bridavik.zamawiaj24.utils

import android.graphics.Color
import pl.bridavik.zamawiaj24.greendao.model.Contractor

class MapUtils {
    companion object {
        fun getHueColorFromContractor(contractor: Contractor): Float {
            if (contractor.status != null && contractor.status!!.color != null) {
                val color = contractor.status!!.color!!

                val rgb = intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
                val hsv = FloatArray(3)
                Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv)
                // Only the hue is kept; pure green gives 120.
                return hsv[0]
            }

            return 0f
        }
    }
}
