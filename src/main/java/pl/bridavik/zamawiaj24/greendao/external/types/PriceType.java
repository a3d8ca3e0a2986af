/*
 * Pairs the net and gross price modes with codes 0 and 1 and a label resource each.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;

public enum PriceType {
    PRICE_NET(0, R.string.net),
    PRICE_GROSS(1, R.string.gross);


    private final int val;
    private final int name;

    PriceType(int val, int name) {
        this.val = val;
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    /**
     * Scans values() in order. For example, getFromId(1) returns PRICE_GROSS, while a code with no
     * match, such as 2, yields null, so callers must handle null.
     */
    public static PriceType getFromId(int id) {
        for (PriceType Type : PriceType.values()) {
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
