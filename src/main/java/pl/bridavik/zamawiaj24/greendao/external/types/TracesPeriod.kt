/*
 * Maps stored integers 0 to 4 to a trace period in weeks, where UNDEFINED serves as both value 0
 * and the fallback for unresolved input.
 */
package pl.bridavik.zamawiaj24.greendao.external.types

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap

//Okres ślady
enum class TracesPeriod(@get:JvmName("value") val value: Int) : IntEnumMap.ValueEnumMapGetter {
    UNDEFINED(0),
    WEEK(1),
    TWO_WEEKS(2),
    THREE_WEEKS(3),
    FOUR_WEEKS(4);

    override fun getValue() = value

    companion object {
        /**
         * The map is built lazily on the first lookup, and Kotlin's default lazy mode synchronizes
         * that first build.
         */
        private val intEnumMap: IntEnumMap<TracesPeriod> by lazy { IntEnumMap(values()) }

        fun getValueFrom(value: Int?): TracesPeriod {
            return intEnumMap[value] ?: UNDEFINED
        }
    }
}
