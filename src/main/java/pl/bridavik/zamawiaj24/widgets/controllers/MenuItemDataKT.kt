/*
 * Holds a menu item's title and icon values, plus a mutable order and group id.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

class MenuItemDataKT (val title: Int,
                      val icon: Int,
                      var order: Int,
                      var groupId: Int) {

}
