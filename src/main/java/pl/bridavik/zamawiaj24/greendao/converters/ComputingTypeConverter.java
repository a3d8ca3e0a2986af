/*
 * Lets greenDAO store ComputingType as an integer column, reading through
 * ComputingType.getFromValue and writing the constant's getValue result.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.ComputingType;

public class ComputingTypeConverter implements PropertyConverter<ComputingType, Integer> {

    @Override
    public ComputingType convertToEntityProperty(Integer databaseValue) {
        // The column value, null included, goes straight to getFromValue.
        return ComputingType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(ComputingType entityProperty) {
        return entityProperty.getValue();
    }
}
