/*
 * Stores ProductionEventType as an integer for greenDAO: reading resolves the column value with
 * ProductionEventType.getFromId, and writing uses getValue, mapping a null property to null.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType;

public class ProductionEventTypeConverter implements PropertyConverter<ProductionEventType, Integer> {

    @Override
    public ProductionEventType convertToEntityProperty(Integer databaseValue) {
        return ProductionEventType.getFromId(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(ProductionEventType entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
