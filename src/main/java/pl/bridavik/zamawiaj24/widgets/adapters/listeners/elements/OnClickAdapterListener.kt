/*
 * A generic click callback for an item of type T that returns a Boolean.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements

interface OnClickAdapterListener<T> {
    fun onClicked(item: T):Boolean
}
