/*
 * A generic double-click callback that receives an item of type T and returns nothing.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements

interface OnDoubleClickAdapterListener<T> {
    fun onDoubleClicked(item: T)
}
