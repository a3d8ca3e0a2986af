/*
 * Stores Date values as text in the pattern yyyy-MM-dd HH:mm:ss:SSS with an English locale, and
 * both directions use the same formatter instance that getSdf exposes.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DateConverter implements PropertyConverter<Date, String> {
    private static final String TAG = "DateConverter";

    public SimpleDateFormat getSdf() {
        return sdf;
    }

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH);

    @Override
    public Date convertToEntityProperty(String databaseValue) {
        Date date = null;
        if(databaseValue != null) {
            try {
                date = sdf.parse(databaseValue);
            } catch (ParseException e) {
                Log.e(TAG, null, e);
            }
        }
        return date;
    }

    @Override
    public String convertToDatabaseValue(Date entityProperty) {
        // A null date is stored as null rather than formatted.
        return entityProperty == null ? null : sdf.format(entityProperty);
    }
}
