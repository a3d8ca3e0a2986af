/*
 * A generic callback that passes an item of type T together with the Android context menu, view
 * and menu info, each of them nullable.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.listeners.elements

import android.view.ContextMenu
import android.view.View

interface OnCreateContextMenuAdapterListener<T> {
    fun onCreateContextMenu(
            item: T,
            menu: ContextMenu?,
            v: View?,
            menuInfo: ContextMenu.ContextMenuInfo?
    )
}
