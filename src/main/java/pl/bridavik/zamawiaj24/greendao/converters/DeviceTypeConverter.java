/*
 * Maps DeviceType to its integer column value for greenDAO, reading with DeviceType.getFromValue
 * on the raw Integer and writing the constant's getValue result.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.DeviceType;

public class DeviceTypeConverter implements PropertyConverter<DeviceType, Integer> {

    @Override
    public DeviceType convertToEntityProperty(Integer databaseValue) {
        return DeviceType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DeviceType entityProperty) {
        return entityProperty.getValue();
    }
}
