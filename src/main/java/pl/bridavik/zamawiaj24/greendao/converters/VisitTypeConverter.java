/*
 * Persists VisitType as an integer, resolving stored values with VisitType.getFromId and writing
 * the constant's getVal result back to the column.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.VisitType;

public class VisitTypeConverter implements PropertyConverter<VisitType, Integer> {

    @Override
    public VisitType convertToEntityProperty(Integer databaseValue) {
        return VisitType.getFromId(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(VisitType entityProperty) {
        return entityProperty.getVal();
    }
}
