/*
 * Maps stored integers 0 to 4 to a cycle week, using UNDEFINED as the fallback whenever the lookup
 * yields null.
 */
package pl.bridavik.zamawiaj24.greendao.external.types

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap

//Tydzień cyklu
enum class CurrentWeek(@get:JvmName("value") val value: Int) : IntEnumMap.ValueEnumMapGetter {
    UNDEFINED(0),
    FIRST_WEEK(1),
    SECOND_WEEK(2),
    THIRD_WEEK(3),
    FOURTH_WEEK(4);

    /**
     * JvmName renames the property getter to value(), so this getValue() can satisfy
     * ValueEnumMapGetter without a JVM signature clash.
     */
    override fun getValue() = value

    companion object {
        private val intEnumMap: IntEnumMap<CurrentWeek> by lazy { IntEnumMap(values()) }

        fun getValueFrom(value: Int?): CurrentWeek {
            return intEnumMap[value] ?: UNDEFINED
        }
    }
}
