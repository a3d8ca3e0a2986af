/*
 * Enumerates the printer character set choices, each carrying its list position, a label string
 * resource id and a pref_val string resource id, as PreferenceListValues requires.
 */
package pl.bridavik.zamawiaj24

/**
 * The order values run 0 to 4 in declaration order, so here they match each constant's ordinal.
 */
enum class PrinterCharsetType(override val order: Int, override val entries: Int, override val value: Int) : PreferenceListValues {
    PRINTER_CHARSET_NONE(0, R.string.bluetooth_printer_charset_none, R.string.pref_val_printer_charset_none),
    PRINTER_CHARSET_UTF8(1, R.string.bluetooth_printer_charset_utf8, R.string.pref_val_printer_charset_utf8),
    PRINTER_CHARSET_WINDOWS1250(2, R.string.bluetooth_printer_charset_windows1250, R.string.pref_val_printer_charset_windows1250),
    PRINTER_CHARSET_MAZOVIA(3, R.string.bluetooth_printer_charset_mazovia, R.string.pref_val_printer_charset_mazovia),
    PRINTER_CHARSET_LATIN2(4, R.string.bluetooth_printer_charset_latin2, R.string.pref_val_printer_charset_latin2)
}
