package pl.bridavik.zamawiaj24.greendao.external.types

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap

/**
 * value is the integer persisted through FeatureTypeConverter; renumbering a constant changes how
 * existing stored rows are read back.
 */
enum class FeatureType(@get:JvmName("value") val value: Int) : IntEnumMap.ValueEnumMapGetter {
    InfoFeature(0), //Cecha informacyjna
    MultipackAmount(1), //ilosc opakowiau zbiorczych
    MachineRefitting(2), //przezbrajanie maszyn
    MethodologyAmount(3), //ilość stosowana w metodyce
    RawMaterialGrouping(4), //grupowanie surowcow
    ProductionFromBOM(5), //Produkcja wg BOM
    ProductionFromStock(6), //produkcja z magazynu surowcow
    DeliveryMethod(7), //sposób dostawy
    DocumentKind(8);    //rodzaj dokumentu

    override fun getValue() = value

    companion object {
        private val intEnumMap: IntEnumMap<FeatureType> by lazy { IntEnumMap(values()) }

        /**
         * Unmatched codes read as InfoFeature.
         */
        fun getValueFrom(value: Int?): FeatureType {
            return intEnumMap[value] ?: InfoFeature
        }
    }
}
