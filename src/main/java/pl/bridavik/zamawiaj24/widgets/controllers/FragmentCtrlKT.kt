/*
 * Pairs a fragment with its tag, menu id and menu data. It can replace the stored fragment with
 * the instance a FragmentManager holds under that tag.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentCtrlKT<T : Fragment>(val tag: String, val menuId: Int, private var fragment: T, val menuItemData: MenuItemDataKT) {

    fun getFragment(): T = fragment

    fun findFragment(fragmentManager: FragmentManager) {
        // Unchecked cast; when nothing is found under the tag, the fragment passed to the
        // constructor stays.
        fragmentManager.findFragmentByTag(tag)?.apply { fragment = this as T }
    }
}
