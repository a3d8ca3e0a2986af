/*
 * greenDAO converter that stores a TraceType as its integer value and reads it back through
 * TraceType.getValueFrom.
 */
package pl.bridavik.zamawiaj24.greendao.converters

import org.greenrobot.greendao.converter.PropertyConverter

import pl.bridavik.zamawiaj24.greendao.external.types.TraceType

class TraceTypeConverter : PropertyConverter<TraceType?, Int?> {
    override fun convertToDatabaseValue(entityProperty: TraceType?): Int? {
        return entityProperty?.value
    }

    /**
     * The result is never null, because an unresolved value falls back to TRACE.
     */
    override fun convertToEntityProperty(databaseValue: Int?): TraceType? {
        return TraceType.getValueFrom(databaseValue)
    }
}
