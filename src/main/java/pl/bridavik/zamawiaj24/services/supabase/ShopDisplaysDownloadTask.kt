/*
 * Shows the shop displays label with no progress value, then refreshes all shop displays by
 * blocking on a new ShopDisplays instance.
 */
package pl.bridavik.zamawiaj24.services.supabase

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2

/** Zadanie z paskiem postępu odświeżające wszystkie ekspozycje sklepowe. */
class ShopDisplaysDownloadTask(private val app: App) : TaskProgressV2() {
    override fun execute() {
        setProgress(app.getString(R.string.shop_displays), null)
        ShopDisplays(app).refreshAllBlocking()
    }
}
