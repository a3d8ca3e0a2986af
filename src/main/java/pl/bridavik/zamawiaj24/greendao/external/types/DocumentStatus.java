/*
 * Maps document status codes to constants that carry separate name and display-name string
 * resources. getFromValue resolves a stored code through a lazily created IntEnumMap.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DocumentStatus implements IntEnumMap.ValueEnumMapGetter {
    Draft(0, R.string.draftName, R.string.draftDisplayName),
    ForApproval(1, R.string.forApprovalName, R.string.forApprovalDisplayName),
    /**
     * The codes jump from 1 to 3, so no constant here carries the code 2.
     */
    Ready(3, R.string.readyName, R.string.readyDisplayName),
    Finished(4, R.string.finishedName, R.string.finishedDisplayName);

    private static volatile IntEnumMap<DocumentStatus> enumMap;
    private final int value;
    private final int name;
    private final int displayName;

    DocumentStatus(int value, int name, int displayName) {
        this.value = value;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static DocumentStatus getFromValue(Integer value) {
        // The map is built once under the class lock, and the volatile field lets later calls read
        // it without locking.
        if (enumMap == null) {
            synchronized (DocumentStatus.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(DocumentStatus.values());
                }
            }
        }
        return enumMap.get(value);
    }
}
