/*
 * Callbacks to close the sliding pane and to supply an optional center container id.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

interface NavDrawerVisitListenerKT {

    fun closeSlidingPane()

    fun getIdCenterContainer(): Int?

}
