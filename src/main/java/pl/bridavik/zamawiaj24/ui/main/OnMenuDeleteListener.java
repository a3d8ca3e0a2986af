/*
 * Callback for a delete menu action that returns a boolean result.
 */
package pl.bridavik.zamawiaj24.ui.main;

public interface OnMenuDeleteListener {
    boolean onDeleteClicked();
}
