/*
 * A generic button-click callback that receives an item of type T and returns nothing.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements

interface OnButtonClickAdapterListener<T> {
    fun onButtonClicked(item: T)
}
