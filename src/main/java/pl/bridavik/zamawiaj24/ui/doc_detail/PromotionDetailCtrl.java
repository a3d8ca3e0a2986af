/*
 * Answers whether a product has a current promotion for the document's shop and distributor
 * contractors. It caches the oids of promoted products together with the two contractors the set
 * was built for. hasPromotion rebuilds the set whenever the document's contractors no longer match
 * those, by reference, so a contractor change on the document invalidates the cache.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import java.util.HashSet;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;
import pl.bridavik.zamawiaj24.greendao.utils.PromotionUtil;

public class PromotionDetailCtrl {
  private final DaoSession db;
  private final Document document;
  /**
   * Detail oids that appear in any current promotion for the cached contractors.
   */
  private final HashSet<Long> detailsWithPromotions = new HashSet<>();
  private Contractor forShop;
  private Contractor forDistributor;

  public PromotionDetailCtrl(DaoSession db, Document document) {
    this.document = document;
    this.db = db;
  }

  public boolean hasPromotion(Detail detail) {
    // A missing product or oid returns false without touching the cache.
    if (detail == null || detail.getOid() == null) return false;
    if (!correctInitedData()) {
      resetDetailsWithPromotion();
    }
    return detailsWithPromotions.contains(detail.getOid());
  }

  private boolean correctInitedData() {
    // Reference comparison. With a null document this is false, so every call resets the cache and
    // the set stays empty.
    return document != null
        && forDistributor == document.getContractor2()
        && forShop == document.getContractor();
  }

  private void resetDetailsWithPromotion() {
    detailsWithPromotions.clear();
    forDistributor = null;
    forShop = null;

    if (document != null) {
      // Collects the detail oid of each promotion detail in the current promotions for both
      // contractors, skipping null entries.
      List<Promotion> promotions = PromotionUtil.getCurrentPromotions(db, new Contractor[]{document.getContractor(), document.getContractor2()});
      for (Promotion promotion : promotions) {
        List<PromotionDetail> details = promotion.getDetails();
        for (PromotionDetail promotionDetail : details) {
          if (promotionDetail != null) {
            detailsWithPromotions.add(promotionDetail.getDetailOid());
          }
        }
      }
      // The contractors are recorded only after the set is filled, so correctInitedData then
      // matches.
      forDistributor = document.getContractor2();
      forShop = document.getContractor();
    }
  }
}
