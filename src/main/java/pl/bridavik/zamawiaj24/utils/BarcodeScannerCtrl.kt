/*
 * Collects keystrokes from the barcode scanner named in preferences into an Editable through a
 * TextKeyListener and, on Enter, hands the text to the listener from setListener and then clears
 * it. Events from other devices return false and are left unconsumed.
 */
package pl.bridavik.zamawiaj24.utils

import android.text.Editable
import android.text.method.TextKeyListener
import android.view.KeyEvent
import pl.bridavik.zamawiaj24.App

class BarcodeScannerCtrl(val app: App) {
    val TAG = "BarcodeScannerCtrl"
    private val defaultListener = {_:String->}
    private val prefDevice: String = app.prefs().barcodeScannerName()
    private var listener: ((s: String)->Unit) = defaultListener
    private var barcode = ""
    var tkl = TextKeyListener(TextKeyListener.Capitalize.NONE, false)
    var et = Editable.Factory.getInstance().newEditable("")

    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) return false

        var keyCode = event.getKeyCode()
        // Device names match ignoring case; with no preferred name set, no event is handled.
        if (!Common.isNullOrEmpty(prefDevice) && event.device.name.equals(prefDevice, true)) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    listener(et.toString())
                    et.clear()
                }
                // The Enter key up is consumed too, so neither half of the key press reaches a
                // view.
                return true;
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                return tkl.onKeyDown(null, et, keyCode, event)
            } else if (event.action == KeyEvent.ACTION_UP) {
                return tkl.onKeyUp(null, et, keyCode, event)
            } else {
                return tkl.onKeyOther(null, et, event)
            }
        }

        return false
    }

    fun setListener(listener: ((s: String)->Unit)?) {
        // Null restores the no-op lambda, so dispatchKeyEvent can call listener without a null
        // check.
        this.listener = listener ?: defaultListener
    }
}
