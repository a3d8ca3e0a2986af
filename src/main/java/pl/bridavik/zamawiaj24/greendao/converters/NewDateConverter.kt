/*
 * greenDAO converter that stores dates as text with millisecond precision and parses them back,
 * mapping nulls and unparsable text to null.
 */
package pl.bridavik.zamawiaj24.greendao.converters

import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.greendao.converter.PropertyConverter

class NewDateConverter : PropertyConverter<Date?, String?> {

    companion object {
        private const val TAG = "DateConverter"
    }

    /**
     * Locale.US keeps the text independent of the device locale, while the formatter still uses
     * the default time zone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun convertToEntityProperty(databaseValue: String?): Date? {
        return databaseValue?.let {
            try {
                sdf.parse(it)
            } catch (ex: ParseException) {
                Log.e(TAG, null, ex)
                null
            }
        }
    }

    override fun convertToDatabaseValue(entityProperty: Date?): String? {
        return entityProperty?.let { sdf.format(it) }
    }
}
