/*
 * Converts DayType to and from an integer column: it reads through DayType.getFromValue and writes
 * the constant's val field, storing null when the property is null.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.DayType;

public class DayTypeConverter implements PropertyConverter<DayType, Integer> {

    @Override
    public DayType convertToEntityProperty(Integer databaseValue) {
        return DayType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DayType entityProperty) {
        return entityProperty == null ? null : entityProperty.val;
    }
}
