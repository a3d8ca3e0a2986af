/*
 * Catalogues seventeen document kinds, each with a numeric code and name and display-name string
 * resources, and offers lookups in both directions. The int getters return raw resource ids, while
 * the Context overloads turn those ids into text. getFromId maps a stored code to a constant
 * through an IntEnumMap, which is built from values() on the first lookup unless setEnumMap has
 * already supplied one.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import android.content.Context;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DocumentType implements IntEnumMap.ValueEnumMapGetter {
    ProductionOrder(0, R.string.productionOrder, R.string.productionOrderDisplayName),
    Sale(1, R.string.saleName, R.string.saleDisplayName),
    WarehouseGoodsReceiving(2, R.string.warehouseHodsReceivingName, R.string.warehouseHodsReceivingName),
    WarehouseGoodsIssuing(3, R.string.warehouseGoodsIssuing, R.string.warehouseGoodsIssuing),
    WarehouseGoodsMoving(4, R.string.WarehouseGoodsMoving, R.string.WarehouseGoodsMoving),
    Inventorisation(5, R.string.Inventorisation, R.string.Inventorisation),
    Completion(6, R.string.Completion, R.string.Completion),
    ReceiversOrder(7, R.string.ReceiversOrder, R.string.ReceiversOrder),
    SuppliersOrder(8, R.string.SuppliersOrder, R.string.SuppliersOrder),
    WarehouseLocationChange(9, R.string.WarehouseLocationChange, R.string.WarehouseLocationChange),
    Report(10, R.string.Report, R.string.Report),
    Offer(11, R.string.Offer, R.string.Offer),
    DestructionReport(12, R.string.DestructionReport, R.string.DestructionReport),
    BatchMerge(13, R.string.BatchMerge, R.string.BatchMerge),
    CashRegisterReceipt(14, R.string.CashRegisterReceipt, R.string.CashRegisterReceipt),
    CashRegisterDisbursement(15, R.string.CashRegisterDisbursement, R.string.CashRegisterDisbursement),
    /**
     * Codes run 0 to 15 and then 17; no constant has code 16.
     */
    Contract(17, R.string.Contract, R.string.Contract);

    private static volatile IntEnumMap<DocumentType> enumMap;
    private final int val;
    private final int name;
    private final int displayName;

    DocumentType(int val, int name, int displayName) {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Returns the same code as getValue.
     */
    public int getVal() {
        return val;
    }

    @Override
    public int getValue() {
        return val;
    }

    /**
     * Replaces the shared map that getFromId reads. Passing null makes the next getFromId build a
     * fresh map from values().
     */
    public static void setEnumMap(IntEnumMap<DocumentType> enumMap) {
        DocumentType.enumMap = enumMap;
    }

    public int getName() {
        return name;
    }

    public int getDisplayName() {
        return displayName;
    }

    /**
     * Resolves the name resource through the given Context, so the text follows that Context's
     * locale and configuration.
     */
    public String getName(Context context) {
        return context.getString(name);
    }

    public String getDisplayName(Context context) {
        return context.getString(displayName);
    }

    public static DocumentType getFromId(Integer value) {
        // Builds the map only if neither an earlier call nor setEnumMap has set it. The check
        // inside the lock keeps concurrent first callers from building it twice.
        if (enumMap == null) {
            synchronized (DocumentType.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(DocumentType.values());
                }
            }
        }
        return enumMap.get(value);
    }
}
