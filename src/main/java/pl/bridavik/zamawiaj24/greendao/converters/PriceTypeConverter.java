/*
 * Persists PriceType as an integer column, resolving stored numbers through PriceType.getFromId
 * and writing getVal, with a null property written as null.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;

public class PriceTypeConverter implements PropertyConverter<PriceType, Integer> {

    @Override
    public PriceType convertToEntityProperty(Integer databaseValue) {
        return PriceType.getFromId(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(PriceType entityProperty) {
        return entityProperty == null ? null : entityProperty.getVal();
    }
}
