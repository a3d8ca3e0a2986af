/*
 * Implemented by PromotionActivity to hand out its loaded Promotion to callers.
 */
package pl.bridavik.zamawiaj24.ui.promotion;

import pl.bridavik.zamawiaj24.greendao.model.Promotion;

public interface PromotionProvider
{
    Promotion getPromotion(Object sender);
}
