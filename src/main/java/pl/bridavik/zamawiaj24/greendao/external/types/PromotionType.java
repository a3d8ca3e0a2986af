/*
 * Pairs the percentage and fixed-price promotion kinds with codes 0 and 1 and a label resource
 * each.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;

public enum PromotionType {
    Percentage(0, R.string.promotionTypePercent),
    FixedPrices(1, R.string.promotionTypeFixedPrice);


    private final int val;
    private final int name;

    PromotionType(int val, int name) {
        this.val = val;
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    /**
     * Searches values() in order: 0 gives Percentage, 1 gives FixedPrices, and every other code
     * returns null.
     */
    public static PromotionType getFromId(int id) {
        for (PromotionType Type : PromotionType.values()) {
            if (id == Type.val) {
                return Type;
            }
        }
        return null;
    }

    public int getName() {
        return name;
    }
}
