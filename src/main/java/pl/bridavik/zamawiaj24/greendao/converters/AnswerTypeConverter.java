/*
 * Maps AnswerType to and from its integer column value for greenDAO. Null becomes null in both
 * directions before AnswerType.getFromValue or getValue is called.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType;

public class AnswerTypeConverter implements PropertyConverter<AnswerType, Integer> {

    @Override
    public AnswerType convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : AnswerType.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(AnswerType entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
