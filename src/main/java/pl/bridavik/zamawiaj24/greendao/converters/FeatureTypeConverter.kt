/*
 * greenDAO converter that stores a FeatureType as its integer value and reads it back through
 * FeatureType.getValueFrom.
 */
package pl.bridavik.zamawiaj24.greendao.converters

import org.greenrobot.greendao.converter.PropertyConverter

import pl.bridavik.zamawiaj24.greendao.external.types.FeatureType

class FeatureTypeConverter: PropertyConverter<FeatureType, Int> {
    override fun convertToDatabaseValue(entityProperty: FeatureType?): Int? {
        return entityProperty?.value
    }

    /**
     * The result is never null, because getValueFrom falls back to InfoFeature when its lookup
     * yields null.
     */
    override fun convertToEntityProperty(databaseValue: Int?): FeatureType? {
        return FeatureType.getValueFrom(databaseValue)
    }
}
