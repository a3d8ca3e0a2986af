/*
 * Converts between DayOfWeek and the integer greenDAO stores, reading via DayOfWeek.getFromValue
 * with the column value as given and writing the constant's getValue result.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek;

public class DayOfWeekConverter implements PropertyConverter<DayOfWeek, Integer> {

    @Override
    public DayOfWeek convertToEntityProperty(Integer databaseValue) {
        return DayOfWeek.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DayOfWeek entityProperty) {
        return entityProperty.getValue();
    }
}
