/*
 * Declares a callback that hands a fragment a FloatingActionButton and returns a Boolean.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces

import com.google.android.material.floatingactionbutton.FloatingActionButton

interface SupportFloatingActionButton {
    fun setFloatingActionButton(fab: FloatingActionButton): Boolean
}
