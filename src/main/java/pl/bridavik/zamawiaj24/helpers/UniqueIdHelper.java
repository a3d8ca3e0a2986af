/*
 * Gives each distinct key a stable long id, counting up from 1 in order of first request.
 */
package pl.bridavik.zamawiaj24.helpers;

import java.util.HashMap;
import java.util.Map;

public class UniqueIdHelper<T> {

    private final Map<T, Long> mapId;
    private long lastId;

    public UniqueIdHelper() {
        this.mapId = new HashMap<>();
        this.lastId = 0;
    }

    /**
     * Keys match by equals and hashCode, so getId(a), getId(b), getId(a) returns 1, 2, 1.
     */
    public long getId(T found) {
        Long result = mapId.get(found);
        if (result == null) {
            result = ++lastId;
            mapId.put(found, result);
        }
        return result;
    }
}
