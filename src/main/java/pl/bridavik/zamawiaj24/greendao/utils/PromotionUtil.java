/*
 * Finds promotions that are valid today and builds their display labels. Every Promotion query
 * starts in getQueryNow, which applies the three conditions from createWhereToday: the date window
 * and not inactive. Optional joins then narrow the query to one detail through the
 * promotion-detail table, and to contractor GUIDs through the promotion–contractor link table. The
 * contractor join can never match a promotion with no links, so the public finders run a second
 * query without that join and append the unlinked promotions. getPromotionDetailForDetail works
 * the other way round: it starts from PromotionDetail rows and checks contractors in memory.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.content.Context;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDao;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.PromotionPromotions_ContractorContractors;
import pl.bridavik.zamawiaj24.greendao.model.PromotionPromotions_ContractorContractorsDao;
import pl.bridavik.zamawiaj24.utils.Common;

public class PromotionUtil {

  /**
   * Returns the promotion name with a bracketed suffix: the detail's price and a net or gross
   * label for FixedPrices, otherwise the promotion's discount percent followed by "%". A null
   * detail, promotion or detail entity gives an empty string.
   */
  public static String getComboDescription(Context ctx, PromotionDetail detail) {
    DecimalFormat df2 = Common.getDecimalFormat(2);
    StringBuilder name = new StringBuilder();
    if (detail == null || detail.getPromotion() == null || detail.getDetail() == null) {
      return "";
    }
    name.append(detail.getPromotion().getName());
    // Only FixedPrices shows a price. Any other type, including a null type, takes the percent
    // branch.
    if (null != detail.getPromotion().getPromotionType() && detail.getPromotion().getPromotionType() == PromotionType.FixedPrices) {
      // Net is the default label. Only PRICE_GROSS switches it to gross, so a null price type
      // stays net.
      String textNetGross = ctx.getString(R.string.net);
      if (detail.getPromotion().getPriceType() != null && detail.getPromotion().getPriceType() == PriceType.PRICE_GROSS) {
        textNetGross = ctx.getString(R.string.gross);
      }
      // The price comes from the PromotionDetail, not the Promotion, so one promotion can show a
      // different amount for each detail.
      name.append(" (" + df2.format(detail.getPrice())
        + " " + textNetGross + ")");
    } else {
      name.append(" (" + detail.getPromotion().getDiscountPricesPercent()
        + "%)");
    }
    return name.toString();
  }

  /**
   * The first query keeps promotions linked to any of the given contractors. When contractors are
   * given, promotions linked to no contractor are then appended, because the contractor join can
   * never match them.
   */
  public static List<Promotion> getCurrentPromotions(DaoSession daoSession, Contractor[] contractors) {
    QueryBuilder<Promotion> queryBuilder = getQueryNow(daoSession);
    boolean joined = joinContractors(queryBuilder, contractors);
    List<Promotion> promotions = queryBuilder.list();
    // joined is false for a null array, an empty array or only null entries. In that case the
    // first query already holds the unlinked promotions, and appending them again would list them
    // twice.
    if (joined)
      promotions.addAll(getPromotionWithoutContractors(daoSession));
    return promotions;
  }

  /**
   * Loads every promotion valid today and keeps, in memory, those whose contractor relation is
   * empty.
   */
  private static Collection<? extends Promotion> getPromotionWithoutContractors(DaoSession daoSession) {
    QueryBuilder<Promotion> queryBuilder = getQueryNow(daoSession);
    return Stream.of(queryBuilder.list())
      .filter(x -> x.getContractors().isEmpty())
      .toList();
  }

  /**
   * Returns the detail's promotion rows whose promotion is valid today. A row is kept when its
   * promotion has no contractors, when both contractor arguments are null, or when either given
   * contractor is among the promotion's contractors. Contractors are compared by reference with
   * ==, not by GUID as joinContractors does.
   */
  public static List<PromotionDetail> getPromotionDetailForDetail(DaoSession daoSession, Detail detail, Contractor contractor, Contractor containerToQuery) {

    QueryBuilder<PromotionDetail> pqb = daoSession.getPromotionDetailDao().queryBuilder();
    // detail must be non-null, because getOid is called on it directly.
    pqb.where(PromotionDetailDao.Properties.DetailOid.eq(detail.getOid()));

    final Join<PromotionDetail, Promotion> nod = pqb.join(PromotionDetailDao.Properties.PromotionOid, Promotion.class,
      PromotionDao.Properties.Oid);

    // Applies the same date and inactive conditions as getQueryNow, but to the joined Promotion
    // table.
    WhereCondition[] createWherePromo = PromotionUtil.createWhereToday();
    for (WhereCondition whereCondition : createWherePromo) {
      nod.where(whereCondition);
    }

    List<PromotionDetail> promotionDetails = pqb.list();

    promotionDetails = Stream.of(promotionDetails).filter(pDetail -> NS.of(pDetail).n(PromotionDetail::getPromotion).n(promotion -> {
      // An unrestricted promotion, or a call with no contractor at all, passes without checking
      // the link list.
      if (promotion.getContractors().isEmpty() || (contractor == null && containerToQuery == null))
        return true;
      return Stream.of(promotion.getContractors()).filter(x -> {
        return contractor != null && x == contractor || containerToQuery != null && x == containerToQuery;
      }).count() > 0;
    }).val(false)).toList();
    return promotionDetails;
  }

  /**
   * Same flow as getCurrentPromotions, with a detail join added first. A null detail skips that
   * join.
   */
  public static List<Promotion> getPromotionForDetail(DaoSession daoSession, Detail detail, Contractor[] contractors) {

    QueryBuilder<Promotion> queryBuilder = getQueryNow(daoSession);
    joinDetail(queryBuilder, detail);
    boolean joined = joinContractors(queryBuilder, contractors);

    List<Promotion> promotions = queryBuilder.list();
    // The appended list repeats the detail join, so the unlinked promotions it adds also belong to
    // the same detail.
    if (joined)
      promotions.addAll(getPromotionForDetailWithoutContractors(daoSession, detail));
    return promotions;
  }

  private static Collection<? extends Promotion> getPromotionForDetailWithoutContractors(DaoSession daoSession, Detail detail) {
    QueryBuilder<Promotion> queryBuilder = getQueryNow(daoSession);
    joinDetail(queryBuilder, detail);
    return Stream.of(queryBuilder.list())
      .filter(x -> x.getContractors().isEmpty())
      .toList();
  }


  /**
   * Returns a new builder on each call, so conditions added by one caller never leak into another
   * query.
   */
  private static QueryBuilder<Promotion> getQueryNow(DaoSession daoSession) {
    QueryBuilder<Promotion> qb = daoSession.getPromotionDao().queryBuilder();
    WhereCondition[] createWherePromo = PromotionUtil.createWhereToday();
    for (WhereCondition whereCondition : createWherePromo) {
      qb.where(whereCondition);
    }
    return qb;
  }

  /**
   * TimeTo and TimeFrom are compared, using ge and le rather than LIKE, with a string: today
   * formatted as yyyy-MM-dd with a literal '%' appended. Locale.US keeps the digits ASCII whatever
   * the device locale is.
   */
  public static WhereCondition[] createWhereToday() {
    final Date dateToFind = new Date(System.currentTimeMillis());
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'%'", Locale.US);
    final String strDate = sdf.format(dateToFind);


    return new WhereCondition[] {
      PromotionDao.Properties.TimeTo.ge(strDate),
      PromotionDao.Properties.TimeFrom.le(strDate),
      PromotionDao.Properties.Inactive.eq(false)
    };
  }

  /**
   * Returns true only when the contractor join was added. Null entries are dropped before getGuid
   * is called, so an array holding only nulls also returns false and leaves the builder untouched.
   */
  private static boolean joinContractors(QueryBuilder<Promotion> queryBuilder, Contractor[] contractors) {
    if (contractors == null)
      return false;
    Object[] contractorGUIDs = Stream.of(contractors).withoutNulls().map(Contractor::getGuid).toArray();
    if (contractorGUIDs.length <= 0)
      return false;
    final Join<Promotion, PromotionPromotions_ContractorContractors> foreignOids = queryBuilder.join(
      PromotionDao.Properties.Oid,
      PromotionPromotions_ContractorContractors.class,
      PromotionPromotions_ContractorContractorsDao.Properties.PromotionOid);
    // Keeps promotions that have a link row whose ContractorGuid is among the given GUIDs.
    foreignOids.where(PromotionPromotions_ContractorContractorsDao.Properties.ContractorGuid.in(contractorGUIDs));
    return true;
  }

  /**
   * A null detail leaves the builder unchanged. Otherwise only promotions with a PromotionDetail
   * row for this detail's Oid remain.
   */
  private static void joinDetail(QueryBuilder<Promotion> queryBuilder, Detail detail) {
    if (detail == null)
      return;
    Join<Promotion, PromotionDetail> join = queryBuilder.join(
      PromotionDao.Properties.Oid,
      PromotionDetail.class,
      PromotionDetailDao.Properties.PromotionOid);
    join.where(PromotionDetailDao.Properties.DetailOid.eq(detail.getOid()));
  }

}
