/*
 * Converts PoolType to and from an integer column, reading through PoolType.getFromValue and
 * writing the constant's val field, or null for a null property.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;

public class ReportTypeConverter implements PropertyConverter<PoolType, Integer> {

    @Override
    public PoolType convertToEntityProperty(Integer databaseValue) {
        return PoolType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(PoolType entityProperty) {
        return entityProperty == null ? null : entityProperty.val;
    }
}
