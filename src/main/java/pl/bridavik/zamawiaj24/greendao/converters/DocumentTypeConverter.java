/*
 * Persists DocumentType as an integer: the stored number is resolved with DocumentType.getFromId
 * and written back from the constant's getVal result.
 */
package pl.bridavik.zamawiaj24.greendao.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;

public class DocumentTypeConverter implements PropertyConverter<DocumentType, Integer> {

    @Override
    public DocumentType convertToEntityProperty(Integer databaseValue) {
        return DocumentType.getFromId(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DocumentType entityProperty) {
        return entityProperty.getVal();
    }
}
