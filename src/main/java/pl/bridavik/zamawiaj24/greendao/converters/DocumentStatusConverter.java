/*
 * Lets greenDAO persist DocumentStatus as an integer, looking the constant up with
 * DocumentStatus.getFromValue when reading and storing its getValue result when writing.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;

public class DocumentStatusConverter implements PropertyConverter<DocumentStatus, Integer> {

    @Override
    public DocumentStatus convertToEntityProperty(Integer databaseValue) {
        return DocumentStatus.getFromValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DocumentStatus entityProperty) {
        return entityProperty.getValue();
    }
}
