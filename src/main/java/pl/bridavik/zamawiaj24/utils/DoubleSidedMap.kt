/*
 * Keeps two HashMaps in step so a pair can be looked up from either side, and each removal drops
 * both directions.
 */
package pl.bridavik.zamawiaj24.utils

import java.util.HashMap

class DoubleSidedMap<T1, T2> {
    private val mapT1 = HashMap<T1, T2>()
    private val mapT2 = HashMap<T2, T1>()

    fun add(t1: T1, t2: T2) {
        // Re-adding a key drops its old reverse entry: add(1, "a") then add(1, "b") leaves 1→"b"
        // and "b"→1, with "a" gone.
        val oldT2 = mapT1.put(t1, t2)
        if (oldT2 != null) {
            mapT2.remove(oldT2)
        }
        mapT2[t2] = t1
    }

    fun getT2(t1: T1): T2? {
        return mapT1[t1]
    }

    fun getT1(t2: T2): T1? {
        return mapT2[t2]
    }

    fun removeT1(t1: T1) {
        if (t1 == null) return
        val t2 = getT2(t1)
        if (t2 != null) {
            mapT2.remove(t2)
        }
        mapT1.remove(t1)
    }

    fun removeT2(t2: T2) {
        if (t2 == null) return
        val t1 = mapT2[t2]
        if (t1 != null) {
            mapT1.remove(t1)
        }
        mapT2.remove(t2)
    }

    fun clear() {
        mapT1.clear()
        mapT2.clear()
    }
}
