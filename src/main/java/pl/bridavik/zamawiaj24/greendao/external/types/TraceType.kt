/*
 * Maps stored integers to TRACE or DAY_OF_WORK, and getValueFrom returns TRACE when the lookup
 * yields null, so it never returns null.
 */
package pl.bridavik.zamawiaj24.greendao.external.types

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap

enum class TraceType(@get:JvmName("value") val value: Int) : IntEnumMap.ValueEnumMapGetter {
    TRACE(0),
    DAY_OF_WORK(1);

    override fun getValue() = value

    companion object {
        private val intEnumMap: IntEnumMap<TraceType> by lazy { IntEnumMap(values()) }

        fun getValueFrom(value: Int?): TraceType {
            return intEnumMap[value] ?: TRACE
        }
    }
}
