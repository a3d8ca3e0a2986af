/*
 * Recomputes automatic promotions on an order document. refresh first undoes earlier auto-applied
 * effects, then evaluates the promotions current for the document's contractor line by line, and
 * finally recalculates the document value and stores the document. For each non-gift line, every
 * promotion that lists the line's product and whose condition holds is sorted by effect type. One
 * price override is preferred over one percentage discount, while every qualifying gift and
 * additional-quantity-price promotion is applied. Changed lines are written with insertOrReplace
 * on the given DaoSession, and newly created gift lines raise a Toast.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PromotionUtil;

public class DocumentPromotionEngine {

    /**
     * Undoes every automatic promotion effect on the document. Gift lines are removed. Lines with
     * promotionAutoApplied get their promotion, flag and discount cleared and their default price
     * restored through setDefaultPrice. Lines whose promotion was not auto-applied keep their
     * discount and price. Gift lines are collected first and deleted in a second loop, after the
     * iteration over getDocDetails() has finished.
     */
    public static void resetDocumentPromotions(DaoSession db, Document document) {
        if(document == null){
            return;
        }

        List<DocDetail> promotionGiftDocDetails = new ArrayList<>();

        for (DocDetail docDetail : document.getDocDetails()) {
            if (docDetail.getPromotionGift()) {
                promotionGiftDocDetails.add(docDetail);
            } else if(docDetail.getPromotionAutoApplied()){
                docDetail.setPromotionOid(null);
                docDetail.setPromotionAutoApplied(false);
                docDetail.setDiscount(0d);
                DocDetailUtil.setDefaultPrice(db, docDetail, document.getDefDocument(), document, false);
                db.insertOrReplace(docDetail);
            }
        }
        for (DocDetail docDetail : promotionGiftDocDetails){
            db.delete(docDetail);
        }
    }

    public static void refresh(DaoSession db, Document document) {
        if(document == null){
            return;
        }

        // Reset must come before evaluation so effects from an earlier run do not stack on the new
        // ones. The value is recalculated last so it reflects the final line prices before the
        // document is stored.
        resetDocumentPromotions(db, document);
        evaluatePromotions(db, document);
        DocumentUtil.calculateValuePrice(document);
        db.insertOrReplace(document);
    }

    /**
     * Returns the document's non-gift lines that have a Detail and whose detailOid appears in the
     * promotion's details; any null input yields an empty list. Example: a promotion listing
     * products A and B, on a document with lines A, B, C and a gift line of A, returns [A, B].
     */
    private static List<DocDetail> getMatchingDetails(Document document, Promotion promotion) {
        List<DocDetail> result = new ArrayList<>();

        if(document == null){
            return result;
        }

        if(promotion == null){
            return result;
        }

        List<PromotionDetail> promotionDetails = promotion.getDetails();

        if(promotionDetails == null){
            return result;
        }

        for (DocDetail docDetail : document.getDocDetails()){
            // Gift lines never count toward a promotion's matching lines.
            if(docDetail.getPromotionGift() || docDetail.getDetail() == null){
                continue;
            }
            boolean isPm = false;
            for(PromotionDetail promotionDetail : promotionDetails){
                if(promotionDetail.getDetailOid() != null && promotionDetail.getDetailOid().equals(docDetail.getDetailOid())){
                    isPm = true;
                    break;
                }
            }
            if(isPm){
                result.add(docDetail);
            }
        }
        return result;
    }

    /**
     * Sums the quantity and net value of the given lines and compares them with the promotion's
     * minimums; a null minimum counts as 0. Example: minimum quantity 10 and minimum value 500
     * with lines (4, 300) and (3, 250) give totals 7 and 550, so quantity_or_value passes and
     * quantity_and_value fails. An empty list, or a condition type not listed, returns false.
     */
    private static boolean checkPromotionCondition(Promotion promotion, List<DocDetail> docDetails) {
        if(promotion == null){
            return false;
        }
        if(docDetails == null || docDetails.isEmpty()){
            return false;
        }

        double totalQuantity = 0d;
        double totalValueNet = 0d;

        for(DocDetail docDetail : docDetails){
            totalQuantity += docDetail.getQuantity();
            totalValueNet += docDetail.getValueNet();
        }

        switch (promotion.getConditionType()){
            case "none":
                return true;
            case "quantity_total":
                return totalQuantity >= (promotion.getMinQuantity() != null ? promotion.getMinQuantity() : 0d);
            case "value_total":
                return totalValueNet >= (promotion.getMinValue() != null ? promotion.getMinValue() : 0d);
            case "quantity_and_value":
                return totalQuantity >= (promotion.getMinQuantity() != null ? promotion.getMinQuantity() : 0d)
                        && totalValueNet >= (promotion.getMinValue() != null ? promotion.getMinValue() : 0d);
            case "quantity_or_value":
                return totalQuantity >= (promotion.getMinQuantity() != null ? promotion.getMinQuantity() : 0d)
                        || totalValueNet >= (promotion.getMinValue() != null ? promotion.getMinValue() : 0d);
        }
        return false;
    }

    private static void applyPercentageDiscount(DaoSession db, Promotion promotion, List<DocDetail> docDetails) {
        // Every given line gets the same percentage as its discount and is marked as auto-applied
        // with this promotion. ApplyPriceAndDiscount then recomputes the line before it is stored.
        double discount = promotion.getDiscountPricesPercent();
        for(DocDetail docDetail: docDetails){
            docDetail.setDiscount(discount);
            docDetail.setPromotionOid(promotion.getOid());
            docDetail.setPromotionAutoApplied(true);
            DocDetailUtil.ApplyPriceAndDiscount(db, docDetail);
            db.insertOrReplace(docDetail);
        }

    }

    /**
     * Sets each line's price to the promotion's price for that line's product, read as gross when
     * the price type is PRICE_GROSS and as net otherwise. The discount is zeroed so the override
     * price stands alone. A missing or non-positive price leaves the line unchanged and unmarked.
     */
    private static void applyPriceOverride(DaoSession db, Promotion promotion, List<DocDetail> docDetails) {
        List<PromotionDetail> promotionDetails = promotion.getDetails();
        if(promotionDetails == null){
            return;
        }
        for(DocDetail docDetail: docDetails){
            PromotionDetail promotionDetailFound = null;
            for(PromotionDetail promotionDetail: promotionDetails){
                if(promotionDetail.getDetailOid() != null && promotionDetail.getDetailOid().equals(docDetail.getDetailOid())){
                    promotionDetailFound = promotionDetail;
                    break;
                }
            }
            if(promotionDetailFound == null || promotionDetailFound.getPrice() <= 0.0d){
                continue;
            }
            double priceOverride = promotionDetailFound.getPrice();
            docDetail.setDiscount(0d);
            if(promotion.getPriceType() == PriceType.PRICE_GROSS){
                DocDetailUtil.setGrossPrice(docDetail, priceOverride);
            } else {
                DocDetailUtil.setNetPrice(docDetail, priceOverride);
            }
            docDetail.setPromotionOid(promotion.getOid());
            docDetail.setPromotionAutoApplied(true);
            db.insertOrReplace(docDetail);
        }
    }

    /**
     * Adds or updates a line at the promotional net price (0.01 by default). The line uses the
     * effect product, or the target line's own product when no effect product is set. Its quantity
     * is the number of whole sets times the gift quantity: minimum 3, gift 1 and a target quantity
     * of 7 give floor(7/3) = 2 sets and an extra line of 2.
     */
    private static void applyAdditionalQuantityPrice(DaoSession db, Document document, Promotion promotion, List<DocDetail> docDetails) {
        if(docDetails == null || docDetails.isEmpty()){
            return;
        }
        Detail effectProduct = promotion.getEffectProductOid() != null ? db.getDetailDao().load(promotion.getEffectProductOid()) : null;
        double minQuantity = promotion.getMinQuantity() != null ? promotion.getMinQuantity() : 0d;
        double giftQuantity = promotion.getGiftQuantity() != null ? promotion.getGiftQuantity() : 1d;
        double promotionalPrice = promotion.getPromotionalPrice() != null ? promotion.getPromotionalPrice() : 0.01d;
        // Without a positive minimum there is no set size. For a positive quantity, zero would
        // make the division below infinite and the int cast yield Integer.MAX_VALUE sets.
        if(minQuantity <= 0d){
            return;
        }

        for(DocDetail targetDocDetail : docDetails){
            Detail additionalPriceDetail = (effectProduct != null) ? effectProduct : targetDocDetail.getDetail();
            if(additionalPriceDetail == null){
                continue;
            }

            int sets = (int) Math.floor(targetDocDetail.getQuantity() / minQuantity);
            // A target below the minimum quantity forms no set and gets no extra line.
            if(sets <= 0){
                continue;
            }

            double additionalQuantity = sets * giftQuantity;

            DocDetail promotionPriceDocDetail = null;
            boolean justAdded = false;
            // An existing gift line of the same promotion (and, without an effect product, of the
            // same product) is reused and overwritten, so the last such target sets its quantity.
            for (DocDetail docDetail : document.getDocDetails()) {
                if (isGiftOf(docDetail, promotion)
                        && (effectProduct != null || targetDocDetail.getDetailOid().equals(docDetail.getDetailOid()))) {
                    promotionPriceDocDetail = docDetail;
                    break;
                }
            }

            if (promotionPriceDocDetail == null) {
                // A new line is attached to the document through DocumentUtil.addDocDetail, and
                // only such new lines raise the Toast below.
                promotionPriceDocDetail = DocDetail.newInstance(db, additionalPriceDetail);
                promotionPriceDocDetail.setDocument(document);
                DocumentUtil.addDocDetail(db, document, promotionPriceDocDetail);
                justAdded = true;
            }

            // All fields are rewritten even on a reused line, so it ends up with this target's
            // quantity, the promotional net price and a zero discount.
            promotionPriceDocDetail.setQuantity(additionalQuantity);
            promotionPriceDocDetail.setDocUnitQuantity(additionalQuantity);
            promotionPriceDocDetail.setDocUnit(additionalPriceDetail.getUnit());
            promotionPriceDocDetail.setPromotionGift(true);
            promotionPriceDocDetail.setPromotionAutoApplied(true);
            promotionPriceDocDetail.setPromotionOid(promotion.getOid());
            promotionPriceDocDetail.setDescription(App.instance().getString(R.string.promotion_effect_additional_quantity_price));
            promotionPriceDocDetail.setDiscount(0.0);
            DocDetailUtil.setNetPrice(promotionPriceDocDetail, promotionalPrice);
            db.insertOrReplace(promotionPriceDocDetail);
            if(justAdded){
                Toast.makeText(
                        App.instance(),
                        App.instance().getString(R.string.promotion_additional_price_added,additionalPriceDetail.getName()),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    /** True for a gift line that this promotion added. */
    private static boolean isGiftOf(DocDetail docDetail, Promotion promotion) {
        return docDetail.getPromotionGift() && docDetail.getPromotionOid() != null
                && docDetail.getPromotionOid().equals(promotion.getOid());
    }

    private static void applyGiftProduct(DaoSession db, Document document, Promotion promotion) {
        if(promotion.getEffectProductOid() == null){
            return;
        }
        // An effect product that is unset or not found in the Detail table means no gift is given.
        Detail giftDetail = db.getDetailDao().load(promotion.getEffectProductOid());
        if(giftDetail == null){
            return;
        }
        double giftQuantity = promotion.getGiftQuantity() != null ? promotion.getGiftQuantity() : 1d;
        // The document may already hold a purchased line of the gift product or a gift from
        // another promotion. In that case the search falls back to this promotion's own gift line,
        // so the other line is left alone. A new line is created when none exists.
        DocDetail giftDocDetail = DocumentUtil.getDocDetail(document, giftDetail);
        if(giftDocDetail != null && !isGiftOf(giftDocDetail, promotion)){
            giftDocDetail = null;
            for (DocDetail docDetail : document.getDocDetails()) {
                if (isGiftOf(docDetail, promotion)) {
                    giftDocDetail = docDetail;
                    break;
                }
            }
        }
        boolean justAdded = false;
        if(giftDocDetail == null){
            giftDocDetail = DocDetail.newInstance(db, giftDetail);
            giftDocDetail.setDocument(document);
            DocumentUtil.addDocDetail(db, document, giftDocDetail);
            justAdded = true;
        }

        // The quantity is set to the fixed gift quantity (1 by default), not scaled by order size,
        // and the line is priced at zero net with a 100 percent discount.
        giftDocDetail.setQuantity(giftQuantity);
        giftDocDetail.setDocUnitQuantity(giftQuantity);
        giftDocDetail.setDocUnit(giftDetail.getUnit());
        giftDocDetail.setDiscount(100d);
        giftDocDetail.setPromotionGift(true);
        giftDocDetail.setPromotionOid(promotion.getOid());
        giftDocDetail.setPromotionAutoApplied(true);
        giftDocDetail.setDescription(App.instance().getString(R.string.promotion_effect_gift_product));
        DocDetailUtil.setNetPrice(giftDocDetail, 0d);
        db.insertOrReplace(giftDocDetail);
        if(justAdded){
            Toast.makeText(
                    App.instance(),
                    App.instance().getString(R.string.promotion_gift_added,giftDetail.getName()),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    private static void evaluatePromotions(DaoSession db, Document document) {
        // Only promotions that PromotionUtil returns for the document's contractor are considered.
        // A null result leaves the document as reset.
        List<Promotion> promotions = PromotionUtil.getCurrentPromotions(db, new Contractor[]{document.getContractor()});
        if(promotions == null){
            return;
        }

        // Iterates over a snapshot of the lines, so lines the effects add during the loop are
        // never evaluated as base lines. Gift lines already present are skipped too.
        for(DocDetail detail : new ArrayList<>(document.getDocDetails())) {
            if(detail.getPromotionGift()){
                continue;
            }

            Promotion bestPercentagePromotion = null;
            Promotion bestPricePromotion = null;
            List<Promotion> giftPromotions = new ArrayList<>();
            List<Promotion> additionalQuantityPricePromotions = new ArrayList<>();

            for(Promotion promotion: promotions) {

                // A promotion applies to this line only if the line is among its matching lines,
                // which are rebuilt for every line and promotion pair.
                List<DocDetail> affectedDocDetails = getMatchingDetails(document, promotion);
                if (!affectedDocDetails.contains(detail)) {
                    continue;
                }

                boolean conditionMet = false;
                // With group_total the condition is tested on all matching lines together, and
                // otherwise on this line alone. Example: minimum quantity 10 with matching lines A
                // of 6 and B of 5 passes for both under group_total (total 11) and for neither
                // line on its own.
                if ("group_total".equals(promotion.getAggregationMode())) {
                    conditionMet = checkPromotionCondition(promotion, affectedDocDetails);
                } else {
                    List<DocDetail> singleDetailList = new ArrayList<>();
                    singleDetailList.add(detail);
                    conditionMet = checkPromotionCondition(promotion, singleDetailList);
                }

                if (!conditionMet) {
                    continue;
                }

                // Only one percentage promotion and one price promotion survive per line, while
                // every qualifying gift and additional-quantity-price promotion is kept. Other
                // effect types are ignored.
                switch (promotion.getEffectType()) {
                    case "percentage_discount":
                        bestPercentagePromotion = getBetterPercentagePromotion(bestPercentagePromotion, promotion);
                        break;
                    case "price_override":
                        bestPricePromotion = getBetterPricePromotion(bestPricePromotion, promotion, detail);
                        break;
                    case "additional_quantity_price":
                        additionalQuantityPricePromotions.add(promotion);
                        break;
                    case "gift_product":
                        giftPromotions.add(promotion);
                        break;
                }
            }

            // A qualifying price override is chosen over any percentage discount, so the two never
            // combine on one line.
            if (bestPricePromotion != null) {
                List<DocDetail> targetDetail = new ArrayList<>();
                targetDetail.add(detail);
                applyPriceOverride(db, bestPricePromotion, targetDetail);
            } else if (bestPercentagePromotion != null) {
                List<DocDetail> targetDetail = new ArrayList<>();
                targetDetail.add(detail);
                applyPercentageDiscount(db, bestPercentagePromotion, targetDetail);
            }

            // Gift and additional-quantity-price effects run once per qualifying base line, so a
            // promotion matching several lines is applied once for each of them.
            for (Promotion p : giftPromotions) {
                applyGiftProduct(db, document, p);
            }

            for (Promotion p : additionalQuantityPricePromotions) {
                List<DocDetail> targetDetail = new ArrayList<>();
                targetDetail.add(detail);
                applyAdditionalQuantityPrice(db, document, p, targetDetail);
            }
        }
    }

    /**
     * The higher percentage wins. On a tie the higher priority wins, with a null priority read as
     * 0, and equal priorities keep p1, the earlier candidate. Example: 10 percent at priority 2
     * against 10 percent at priority 5 picks the second.
     */
    private static Promotion getBetterPercentagePromotion(Promotion p1, Promotion p2) {
        if (p1 == null) return p2;
        double val1 = p1.getDiscountPricesPercent();
        double val2 = p2.getDiscountPricesPercent();
        if (val2 > val1) return p2;
        if (val2 < val1) return p1;
        return (p1.getPriority() != null ? p1.getPriority() : 0) < (p2.getPriority() != null ? p2.getPriority() : 0) ? p2 : p1;
    }

    /**
     * Ranks by the price the promotion would set on the given line, where the lower value wins.
     * Ties are broken by priority as in getBetterPercentagePromotion.
     */
    private static Promotion getBetterPricePromotion(Promotion p1, Promotion p2, DocDetail docDetail) {
        if (p1 == null) return p2;
        double val1 = getOverridePrice(p1, docDetail);
        double val2 = getOverridePrice(p2, docDetail);
        if (val2 < val1) return p2;
        if (val2 > val1) return p1;
        return (p1.getPriority() != null ? p1.getPriority() : 0) < (p2.getPriority() != null ? p2.getPriority() : 0) ? p2 : p1;
    }

    /**
     * Returns the promotion's price for the line's product. A missing entry or a non-positive
     * price gives Double.MAX_VALUE, which loses to any positive price in getBetterPricePromotion.
     */
    private static double getOverridePrice(Promotion promotion, DocDetail docDetail) {
        if (promotion.getDetails() != null) {
            for (PromotionDetail promotionDetail : promotion.getDetails()) {
                if (promotionDetail.getDetailOid() != null && promotionDetail.getDetailOid().equals(docDetail.getDetailOid())) {
                    return promotionDetail.getPrice() > 0.0d ? promotionDetail.getPrice() : Double.MAX_VALUE;
                }
            }
        }
        return Double.MAX_VALUE;
    }

}
