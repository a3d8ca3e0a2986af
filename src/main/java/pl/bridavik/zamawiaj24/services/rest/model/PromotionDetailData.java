/*
 * Copies one promotion line's own id, the id of the detail it refers to, and its price onto a
 * PromotionDetail entity.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;

public class PromotionDetailData {

    private long Oid;
    private String DetailGuid;
    private long DetailOid;
    private double Price;

    public void copyTo(PromotionDetail promotionDetail) {
        promotionDetail.setDetailOid(DetailOid);
        promotionDetail.setOid(Oid);
        promotionDetail.setPrice(Price);
    }
}
