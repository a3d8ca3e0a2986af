/*
 * Names three feature value types (text, integer and floating-point number) with codes 0 to 2 and
 * a string resource each. getFromId resolves a code through an IntEnumMap built on first use.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import android.content.Context;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum FeatureValueType implements IntEnumMap.ValueEnumMapGetter {
    TypeString(0, R.string.text),
    TypeInt(1, R.string.integer),
    TypeDouble(2, R.string.floatingPointNumber);

    private static volatile IntEnumMap<FeatureValueType> enumMap;
    private final int val;
    private final int name;

    FeatureValueType(int val, int name) {
        this.val = val;
        this.name = name;
    }

    @Override
    public int getValue() {
        return val;
    }

    public int getName() {
        return name;
    }

    /**
     * Returns the localized label through the supplied Context.
     */
    public String getName(Context context) {
        return context.getString(name);
    }

    public static FeatureValueType getFromId(Integer value) {
        // The lock held here is the DocumentType class object. The inner null test keeps the map
        // from being built twice.
        if (enumMap == null) {
            synchronized (DocumentType.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(FeatureValueType.values());
                }
            }
        }
        return enumMap.get(value);
    }

}
