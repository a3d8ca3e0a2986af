/*
 * Extends SupportFloatingActionButton with a callback that is invoked when that button is clicked.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces

import com.google.android.material.floatingactionbutton.FloatingActionButton

interface SupportFloatingActionButtonV2 : SupportFloatingActionButton {
    fun onFloatingActionButtonClicked(fab: FloatingActionButton)
}
