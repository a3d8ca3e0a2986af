/*
 * Serializable outcome the visit screen returns: the visit id and how it ended.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import java.io.Serializable

class NewVisitResultData(val id: Long?, val state: State) : Serializable {
    enum class State {
        UPDATED, ANYTHING, DELETED
    }
}
