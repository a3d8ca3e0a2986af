/*
 * Lists the printer kinds offered as choices, pairing each with its position and the string
 * resource ids for its label and its pref_val value.
 */
package pl.bridavik.zamawiaj24

/**
 * The order values run 0 to 5 in declaration order, with PRINTER_NONE first at 0.
 */
enum class PrinterType(override val order: Int, override val entries: Int, override val value: Int) : PreferenceListValues {
    PRINTER_NONE(0, R.string.printerNone, R.string.pref_val_printer_none),
    PRINTER_BLUETOOTH_80(1, R.string.printerBluetooth80, R.string.pref_val_printer_bluetooth_80),
    PRINTER_POSNET(2, R.string.printerPosnet, R.string.pref_val_printer_posnet),
    PRINTER_WIFI(3, R.string.printerWifi, R.string.pref_val_printer_wifi),
    PRINTER_BLUETOOTH_32(4, R.string.printerBluetooth32, R.string.pref_val_printer_bluetooth_32),
    PRINTER_BLUETOOTH_48(5, R.string.printerBluetooth48, R.string.pref_val_printer_bluetooth_48)
}
