/*
 * Converts PromotionType to and from an integer column, reading through PromotionType.getFromId
 * and writing the constant's getVal result, or null when the property is null.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType;

public class PromotionTypeConverter implements PropertyConverter<PromotionType, Integer> {

    @Override
    public PromotionType convertToEntityProperty(Integer databaseValue) {
        return PromotionType.getFromId(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(PromotionType entityProperty) {
        return entityProperty == null ? null : entityProperty.getVal();
    }
}
