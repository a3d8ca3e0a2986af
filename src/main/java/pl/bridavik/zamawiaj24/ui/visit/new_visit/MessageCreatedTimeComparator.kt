/*
 * Sorts Message objects newest first by comparing the second createdTime to the first; null times
 * go last.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import java.util.Comparator

import kotlin.comparisons.compareValues

import pl.bridavik.zamawiaj24.greendao.model.Message

class MessageCreatedTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as Message).createdTime, (o1 as Message).createdTime)
}
