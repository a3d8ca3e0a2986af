/*
 * Supplies the shop contractor linked to the implementing object.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;

public interface WithShop {
    Contractor getShop();
}
