/*
 * Marker interface with no methods for filter-capable components.
 */
package pl.bridavik.zamawiaj24.ui.main;

public interface OnFilterListener {
}
