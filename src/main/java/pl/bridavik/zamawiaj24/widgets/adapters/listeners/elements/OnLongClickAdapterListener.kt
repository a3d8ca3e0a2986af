/*
 * A generic long-click callback for an item of type T that returns a Boolean.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements

interface OnLongClickAdapterListener<T> {
    fun onLongClick(item: T): Boolean
}
