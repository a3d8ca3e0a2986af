/*
 * Contract for objects that supply their title as a CharSequence.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

public interface HasTitle {
    CharSequence getTitle();
}
