/*
 * greenDAO converter that stores a TraceContractorType as its integer value and reads it back
 * through getValueFrom.
 */
package pl.bridavik.zamawiaj24.greendao.converters

import org.greenrobot.greendao.converter.PropertyConverter

import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType

class TraceContractorTypeConverter : PropertyConverter<TraceContractorType, Int?> {
    /**
     * A null property is stored as null, and reading it back gives CONTRACTOR if the lookup yields
     * null.
     */
    override fun convertToDatabaseValue(entityProperty: TraceContractorType?): Int? {
        return entityProperty?.value
    }

    override fun convertToEntityProperty(databaseValue: Int?): TraceContractorType? {
        return TraceContractorType.getValueFrom(databaseValue)
    }
}
