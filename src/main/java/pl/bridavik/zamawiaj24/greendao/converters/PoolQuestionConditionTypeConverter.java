/*
 * Maps PoolQuestionConditionType to and from the integer greenDAO keeps in the column, reading
 * with PoolQuestionConditionType.getFromValue on the raw value and writing each constant's
 * getValue result.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;

public class PoolQuestionConditionTypeConverter implements PropertyConverter<PoolQuestionConditionType, Integer> {

    @Override
    public PoolQuestionConditionType convertToEntityProperty(Integer databaseValue) {
        return PoolQuestionConditionType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(PoolQuestionConditionType entityProperty) {
        return entityProperty.getValue();
    }
}
