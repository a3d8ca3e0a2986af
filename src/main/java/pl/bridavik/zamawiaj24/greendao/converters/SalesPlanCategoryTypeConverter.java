/*
 * Maps SalesPlanCategoryType to its integer column value, turning null into null in both
 * directions so that getFromValue and getValue are only called on non-null input.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType;

public class SalesPlanCategoryTypeConverter implements PropertyConverter<SalesPlanCategoryType, Integer> {

    @Override
    public SalesPlanCategoryType convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : SalesPlanCategoryType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(SalesPlanCategoryType entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
