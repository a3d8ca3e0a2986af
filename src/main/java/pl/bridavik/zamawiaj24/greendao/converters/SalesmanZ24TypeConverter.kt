/*
 * greenDAO converter for SalesmanZ24Type that treats a missing value as Salesman in both
 * directions.
 */
package pl.bridavik.zamawiaj24.greendao.converters

import org.greenrobot.greendao.converter.PropertyConverter

import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type

class SalesmanZ24TypeConverter : PropertyConverter<SalesmanZ24Type?, Int?> {
    /**
     * A null property is written as Salesman's val, so this method never hands null to the column.
     */
    override fun convertToDatabaseValue(entityProperty: SalesmanZ24Type?): Int? {
        //Domyślnie przedstawiciel
        return entityProperty?.`val` ?: SalesmanZ24Type.Salesman.`val`
    }

    override fun convertToEntityProperty(databaseValue: Int?): SalesmanZ24Type? {
        return if (databaseValue == null) SalesmanZ24Type.Salesman else SalesmanZ24Type.getFromValue(databaseValue)
    }
}
