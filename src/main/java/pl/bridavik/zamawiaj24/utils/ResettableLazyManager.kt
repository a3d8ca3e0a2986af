/*
 * Collects the delegates that have computed a value; reset resets each one and forgets them until
 * they register again on their next read.
 */
package pl.bridavik.zamawiaj24.utils

import java.util.LinkedList

class ResettableLazyManager {
    val managedDelegates = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach { it.reset() }
            managedDelegates.clear()
        }
    }
}
