/*
 * Maps stored integers to CONTRACTOR or CITY, falling back to CONTRACTOR whenever the lookup
 * yields null.
 */
package pl.bridavik.zamawiaj24.greendao.external.types

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap

enum class TraceContractorType(@get:JvmName("value") val value: Int) : IntEnumMap.ValueEnumMapGetter {
    CONTRACTOR(0),
    CITY(1);

    override fun getValue() = value

    companion object {
        /**
         * The map is built on the first getValueFrom call rather than when the enum loads.
         */
        private val map: IntEnumMap<TraceContractorType> by lazy {
            IntEnumMap(values())
        }

        fun getValueFrom(value: Int?): TraceContractorType {
            return map[value] ?: CONTRACTOR
        }
    }
}
