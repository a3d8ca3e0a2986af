/*
 * Contract for objects whose pending modifications are applied by a single commit call.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

public interface Commitable {
    /**
     * Zatwierdza modyfikacje.
     */
    void commit();
}
