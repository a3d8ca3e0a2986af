/*
 * Computes prices, discounts and display text for document lines (DocDetail) of the greenDAO
 * model. A line gets its price from a PriceDetail row, looked up by price list oid and product
 * oid. setPrice stores that row, picks a discount and hands off to ApplyPriceAndDiscount, which
 * derives the discounted price, fills the net/gross pair through setNetPrice or setGrossPrice, and
 * caches the undiscounted list prices via GetPriceFromPriceList. When a user types a price
 * instead, setDiscountFromNetPrice or setDiscountFromGrossPrice turns it back into a percentage
 * and reapplies it. Other helpers compute line values, convert quantities between units, query
 * undelivered receiver-order lines of a contractor and build the text rows of a line list.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.util.Log;

import com.annimon.stream.Stream;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefCurrency;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.MoneyUtil;

/**
 * Stateless static helpers; the only shared state is the three formatters below, which are reused
 * across calls.
 */
public class DocDetailUtil {
  private static final String TAG = "DocDetailUtil";
  /**
   * Two fixed decimals, e.g. 5 prints "5.00"; used for the net and gross values in
   * getDocDetailListTv4.
   */
  private static final DecimalFormat dfPrice = new DecimalFormat("0.00");
  /**
   * Up to three optional decimals, e.g. 2.50 prints "2.5" and 3 prints "3"; used for quantities in
   * getDocDetailListTv3.
   */
  private static final DecimalFormat dfQuantity = new DecimalFormat("0.###");
  /**
   * Shared buffer handed to UnitUtil by the synchronized getQuantityString overload.
   */
  private static final DFormatsBuffer dfb = new DFormatsBuffer();

  /**
   * Stores the given net price and derives gross from the product's tax rate.
   * MoneyUtil.calcGrossPrice gets 4 as its last argument when the line's price list is of type
   * PRICE_NET, and 2 otherwise, including when there is no PriceDetail or price list. The line
   * must have a Detail.
   */
  public static void setNetPrice(DocDetail docDetail, double price) {
    double vat = docDetail.getDetail().getTax();
    double priceNet = price;
    docDetail.setPriceNet(priceNet);
    double priceGross;
    if (docDetail.getPriceDetail() != null && docDetail.getPriceDetail().getPriceList() != null && docDetail.getPriceDetail().getPriceList().getPriceType() == PriceType.PRICE_NET) {
      priceGross = MoneyUtil.calcGrossPrice(vat, price, 4);
    } else {
      priceGross = MoneyUtil.calcGrossPrice(vat, price, 2);
    }
    docDetail.setPriceGross(priceGross);
  }

  /**
   * Mirror of setNetPrice: stores the gross price and derives net. It passes 4 to
   * MoneyUtil.calcNetPrice when the price list is PRICE_GROSS and 2 otherwise.
   */
  public static void setGrossPrice(DocDetail docDetail, double price) {
    docDetail.setPriceGross(price);
    double vat = docDetail.getDetail().getTax();
    double priceNet;
    if (docDetail.getPriceDetail() != null && docDetail.getPriceDetail().getPriceList() != null && docDetail.getPriceDetail().getPriceList().getPriceType() == PriceType.PRICE_GROSS) {
      priceNet = MoneyUtil.calcNetPrice(vat, price, 4);
    } else {
      priceNet = MoneyUtil.calcNetPrice(vat, price, 2);
    }
    docDetail.setPriceNet(priceNet);
  }

  /**
   * Returns the larger of the contractor's discount percent and the price row's discount percent.
   * A null argument or a non-positive percent counts as 0. Example: contractor 5 and price row 10
   * give 10; both null give 0.
   */
  public static double getDiscount(Contractor contractor, PriceDetail priceDetail) {
    Double contractorDiscount = 0.0;
    if (contractor != null && contractor.getDiscountPercent() > 0) {
      contractorDiscount = contractor.getDiscountPercent();
    }
    Double priceDiscount = 0.0;
    if (priceDetail != null && priceDetail.getDiscountPercent() > 0) {
      priceDiscount = priceDetail.getDiscountPercent();
    }
    double discount = Math.max(contractorDiscount, priceDiscount);
    return discount;
  }

  /**
   * Applies the discount from getDiscount to a net price, e.g. 200 with 10 percent gives 180. A
   * discount of 0, or of 100 and above, leaves the price unchanged.
   */
  public static double getPriceWithDefaultDiscount(double priceNet, Contractor contractor, PriceDetail priceDetail) {
    double discount = getDiscount(contractor, priceDetail);
    if (discount > 0 && discount < 100) {
      priceNet *= (1 - discount / 100);
    }
    return priceNet;
  }

  /**
   * Links the price row to the line and recomputes its prices. With bestDiscount true the line
   * keeps the discount it already holds. Otherwise it takes getDiscount of the document's
   * contractor and this price row, so the line must then have a Document.
   */
  public static void setPrice(DaoSession daoSession, DocDetail docDetail, PriceDetail priceDetail, boolean bestDiscount) {
    docDetail.setPriceDetail(priceDetail);
    if (!bestDiscount) {
      double discount = DocDetailUtil.getDiscount(docDetail.getDocument().getContractor(), priceDetail);
      docDetail.setDiscount(discount);
    }
    DocDetailUtil.ApplyPriceAndDiscount(daoSession, docDetail);
  }

  public static double getPriceNet(DocDetail docDetail, PriceDetail priceDetail) {
    return getPriceNet(docDetail.getDetail(), priceDetail);
  }

  public static double getPriceGross(DocDetail docDetail, PriceDetail priceDetail) {
    return getPriceGross(docDetail.getDetail(), priceDetail);
  }

  /**
   * Reads the price row as a net price. For a PRICE_GROSS list the stored price is converted from
   * gross through the product's tax; for any other type it is returned as is.
   */
  public static double getPriceNet(Detail detail, PriceDetail priceDetail) {
    PriceType priceType = NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val();
    if (priceType == PriceType.PRICE_GROSS) {
      return MoneyUtil.calcNetPrice(detail.getTax(), priceDetail.getPrice(), 2);
    } else {
      return priceDetail.getPrice();
    }
  }

  /**
   * Counterpart of getPriceNet: returns the stored price for a PRICE_GROSS list and converts a net
   * price to gross otherwise.
   */
  public static double getPriceGross(Detail detail, PriceDetail priceDetail) {
    PriceType priceType = NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val();
    if (priceType == PriceType.PRICE_GROSS) {
      return priceDetail.getPrice();
    } else {
      return MoneyUtil.calcGrossPrice(detail.getTax(), priceDetail.getPrice(), 2);
    }
  }

  /**
   * Computes the undiscounted list price of the line in both net and gross, caches both on the
   * line, and returns the one asked for. It returns 0 without touching the cache when the line has
   * no PriceDetail. It also returns 0 when any exception is thrown, for example when the line has
   * no Detail.
   */
  public static double GetPriceFromPriceList(DocDetail docDetail, boolean gross) {
    double result = 0;
    try {
      double price = 0;
      if (docDetail.getPriceDetail() != null) {
        price = docDetail.getPriceDetail().getPrice();
        boolean hasGrossPriceType = NS.of(docDetail.getPriceDetail().getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS;
        double vat = docDetail.getDetail().getTax();
        double priceGross, priceNet;
        if (hasGrossPriceType) {
          priceNet = MoneyUtil.calcNetPrice(vat, price, 2);
          priceGross = price;
        } else {
          priceNet = price;
          priceGross = MoneyUtil.calcGrossPrice(vat, price, 2);
        }
        docDetail.setPriceNetPriceList(priceNet);
        docDetail.setPriceGrossPriceList(priceGross);
        result = gross ? priceGross : priceNet;
      }
    } catch (Exception ex) {
    }
    return result;
  }

  /**
   * Central recomputation: combines the PriceDetail's list price with the line's discount and
   * writes the resulting net and gross prices. The price counts as gross only for a PRICE_GROSS
   * list; without a price row, the line's current net price is the base.
   */
  public static void ApplyPriceAndDiscount(DaoSession daoSession, DocDetail docDetail) {
    // brak ceny ? -> ustaw domyślnie
    if (docDetail.getPriceDetail() == null) {
      // On success setDefaultPrice calls setPrice, which re-enters this method with a price row
      // already set; this outer pass then repeats the same work. If no price is found,
      // setDefaultPrice has already zeroed both prices, so the base below becomes 0.
      setDefaultPrice(daoSession, docDetail, docDetail.getDocument().getDefDocument(), null, true);
    }
    //ustaw cenę i rabat
    double price;
    boolean priceGross = false;
    if (docDetail.getPriceDetail() != null) {
      price = docDetail.getPriceDetail().getPrice();
      priceGross = NS.of(docDetail.getPriceDetail().getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS;
    } else {
      price = docDetail.getPriceNet();
    }
    double discount = docDetail.getDiscount();
    // A discount above 100 percent is clamped to 100 and the line is priced at 0, without
    // refreshing the cached list prices.
    if (discount > 100) {
      docDetail.setDiscount(100);
      setNetPrice(docDetail, 0);
      return;
    }
    // A negative discount applies the list price unchanged, and this branch also returns before
    // GetPriceFromPriceList.
    if (discount < 0) {
      if (priceGross) {
        setGrossPrice(docDetail, price);
      } else {
        setNetPrice(docDetail, price);
      }
      return;
    }
    double priceAfterDiscount = price;
    // Example: price 100 with discount 15 gives 100 - 15 = 85.
    if (discount > 0) {
      priceAfterDiscount -= price * (discount / 100);
    }
    // Adding 1e-9 before rounding with 2 lifts results that binary floating point stores just
    // below a rounding boundary, so they land on the upper side of it.
    priceAfterDiscount = MoneyUtil.round(priceAfterDiscount + 1e-9, 2);
    if (priceGross) {
      setGrossPrice(docDetail, priceAfterDiscount);
    } else {
      setNetPrice(docDetail, priceAfterDiscount);
    }
    // Refreshes the cached undiscounted net and gross list prices; the return value is not used
    // here.
    GetPriceFromPriceList(docDetail, true);
  }

  /**
   * Turns a net price typed for the line into a discount percent relative to the net list price,
   * then reapplies it. Example: list 200 and typed 150 give (200 - 150) / 200 * 100 = 25 percent,
   * and ApplyPriceAndDiscount then sets net to 150.
   */
  public static void setDiscountFromNetPrice(DaoSession daoSession, DocDetail docDetail, double priceNet) {
    double priceListNet = GetPriceFromPriceList(docDetail, false);
    double packageDiscount = 0;
    // A price above the list price sets discount 0 and returns without recomputing prices. Without
    // a price row the list price is 0, so any positive price lands here. Together with the next
    // check, the division below therefore never sees a zero divisor.
    if (priceNet > priceListNet) {
      docDetail.setDiscount(packageDiscount);
      return;
    }
    // A zero or negative price becomes a 100 percent discount, again without recomputing prices.
    if (priceNet <= 0) {
      docDetail.setDiscount(100);
      return;
    }
    // BigDecimal with 17 significant digits, rounding half up, keeps double arithmetic error out
    // of the percentage until it is converted back to double.
    MathContext mc = new MathContext(17, RoundingMode.HALF_UP);
    docDetail.setDiscount((BigDecimal.valueOf(priceListNet)
            .subtract(BigDecimal.valueOf(priceNet))
            .divide(BigDecimal.valueOf(priceListNet), mc)
            .multiply(BigDecimal.valueOf(100), mc)
            .doubleValue()));
    DocDetailUtil.ApplyPriceAndDiscount(daoSession, docDetail);
  }

  /**
   * Same as setDiscountFromNetPrice, but measured against the gross list price. Example: list 123
   * and typed 98.40 give (123 - 98.4) / 123 * 100 = 20 percent.
   */
  public static void setDiscountFromGrossPrice(DaoSession daoSession, DocDetail docDetail, double priceGross) {
    double priceListGross = GetPriceFromPriceList(docDetail, true);
    double packageDiscount = 0;
    if (priceGross > priceListGross) {
      docDetail.setDiscount(packageDiscount);
      return;
    }
    if (priceGross <= 0) {
      docDetail.setDiscount(100);
      return;
    }
    MathContext mc = new MathContext(17, RoundingMode.HALF_UP);
    docDetail.setDiscount((BigDecimal.valueOf(priceListGross)
            .subtract(BigDecimal.valueOf(priceGross))
            .divide(BigDecimal.valueOf(priceListGross), mc)
            .multiply(BigDecimal.valueOf(100), mc)
            .doubleValue()));
    DocDetailUtil.ApplyPriceAndDiscount(daoSession, docDetail);
  }

  /**
   * Rounds the line's stored gross value with 2; unlike the scale overload, it does not recompute
   * price times quantity.
   */
  public static double mathPriceGrossValue(DocDetail docDetail) {
    return MoneyUtil.round(docDetail.getValueGross(), 2);
  }

  /**
   * Gross price times quantity, rounded to the given scale through mulAndRound.
   */
  private static BigDecimal mathPriceGrossValue(DocDetail docDetail, int scale) {
    return mulAndRound(docDetail.getPriceGross(), docDetail.getQuantity(), scale);
  }

  public static double mathPriceNetValue(DocDetail docDetail) {
    return MoneyUtil.round(docDetail.getValueNet(), 2);
  }

  /**
   * Net price times quantity, rounded to the given scale and computed from the price rather than
   * from the stored net value.
   */
  public static double mathPriceNetValue(DocDetail docDetail, int scale) {
    BigDecimal priceNet = mulAndRound(docDetail.getPriceNet(), docDetail.getQuantity(), scale);
    return priceNet.doubleValue();
  }

  static BigDecimal divAndRound(double priceNet, double quantity, int scale) {
    return divAndRound(MoneyUtil.bd(priceNet), MoneyUtil.bd(quantity), scale);
  }

  /**
   * BigDecimal division rounded half up at the given scale, e.g. 10 / 3 at scale 2 gives 3.33. A
   * zero quantity throws ArithmeticException.
   */
  static BigDecimal divAndRound(BigDecimal priceNet, BigDecimal quantity, int scale) {
    return priceNet.divide(quantity, scale, RoundingMode.HALF_UP);
  }

  /**
   * Multiplies exactly in BigDecimal and only then rounds to the given scale, so the product is
   * rounded once.
   */
  static BigDecimal mulAndRound(double priceNet, double quantity, int scale) {
    return MoneyUtil.round(mul(priceNet, quantity), scale);
  }

  static BigDecimal mul(double priceNet, double quantity) {
    return mul(MoneyUtil.bd(priceNet), MoneyUtil.bd(quantity));
  }

  static BigDecimal mul(BigDecimal priceNet, BigDecimal quantity) {
    return priceNet.multiply(quantity);
  }

  /**
   * Converts a quantity in the given unit to the product's base unit. Units are compared by
   * reference, not by id. Example: 3 of a unit whose DetailUnit quantity is 12 gives 36; a unit
   * the product does not list returns the quantity unchanged.
   */
  public static double calcQuantityRaw(Detail detail, Unit unit, double quantity) {
    if (detail.getUnit() == unit) {
      return quantity;
    }
    DetailUnit detailUnit = ListUtils.find(detail.getDetailUnits(), it -> it.getUnit() == unit);
    if (detailUnit != null) {
      return quantity * detailUnit.getQuantity();
    }
    return quantity;
  }

  public static void delete(DaoSession daoSession, DocDetail docDetail) {
    delete(daoSession, daoSession.getDocDetailDao(), docDetail);
  }

  /**
   * The DaoSession argument is not used; only the given DAO deletes the row.
   */
  public static void delete(DaoSession daoSession, DocDetailDao docDetailDao, DocDetail docDetail) {
    docDetailDao.delete(docDetail);
  }

  /**
   * The cast selects the Long[] overload; null means no extra lines are added.
   */
  public static List<DocDetail> getNotDeliveredProducts(DaoSession daoSession, Contractor contractor) {
    return getNotDeliveredProducts(daoSession, contractor, (Long[]) null);
  }

  /**
   * Boxes the primitive ids into Long[] for the overload that runs the query; null stays null.
   */
  public static List<DocDetail> getNotDeliveredProducts(DaoSession daoSession, Contractor contractor, long[] additionalDocDetailIds) {
    Long[] longArray = null;
    if (additionalDocDetailIds != null) {
      longArray = new Long[additionalDocDetailIds.length];
      int i = 0;
      for (long value : additionalDocDetailIds) {
        longArray[i++] = value;
      }
    }
    return getNotDeliveredProducts(daoSession, contractor, longArray);
  }

  /**
   * Returns lines of the contractor's receiver orders sent after the cut-off below, keeping only
   * lines with no DeliveredAtVisitId whose product has SfaAskAmount equal to 1. Any extra lines
   * requested by id are added after them.
   */
  public static List<DocDetail> getNotDeliveredProducts(DaoSession daoSession, Contractor contractor, Long[] additionalDocDetailIds) {
    // The cut-off is midnight, local time, of the day 31 days before now, whatever time of day the
    // method runs.
    Calendar minDate = Calendar.getInstance();
    minDate.add(Calendar.DAY_OF_MONTH, -31);
    minDate.set(Calendar.HOUR_OF_DAY, 0);
    minDate.set(Calendar.MINUTE, 0);
    minDate.set(Calendar.SECOND, 0);
    minDate.set(Calendar.MILLISECOND, 0);
    DefDocument receiversOrderDef = daoSession.getDefDocumentDao()
            .queryBuilder()
            .where(DefDocumentDao.Properties.DocumentType.eq(DocumentType.ReceiversOrder.getValue()))
            .limit(1)
            .unique();
    // Without a ReceiversOrder definition the join compares against oid 0.
    Long receiverOrderOid = receiversOrderDef == null ? 0L : receiversOrderDef.getOid();
    // greenDAO's queryRawCreate puts this text after its own SELECT over the DocDetail table
    // aliased T. GROUP BY on the line id keeps each line once even if the joins match it more than
    // once.
    String query = "JOIN Document U1 "
            + "   ON    ("
            + " U1."+ DocumentDao.Properties.Id.columnName +" = T."+ DocDetailDao.Properties.DocumentId.columnName
            + "     AND U1. "+ DocumentDao.Properties.ContractorGuid.columnName +" = ?"
            + "     AND U1."+ DocumentDao.Properties.SendTime.columnName +" > "+ minDate.getTimeInMillis()+ ""
            + "     AND U1."+ DocumentDao.Properties.DefDocumentOid.columnName +" = "+ receiverOrderOid
            + "   ) "
            + " JOIN Detail U2 "
            + " ON (      T."+ DocDetailDao.Properties.DetailOid.columnName +" = U2."+ DetailDao.Properties.Oid.columnName+"   "
            + ")"
            + "WHERE (         "
            + " T."+ DocDetailDao.Properties.DeliveredAtVisitId.columnName +" IS NULL      "
            + "    AND U2."+ DetailDao.Properties.SfaAskAmount.columnName +" = 1      "
            + ") "
            + " GROUP BY T."+ DocDetailDao.Properties.Id.columnName +" "
            + " ;";
    // the contractor's guid is bound as a parameter instead of being concatenated into the SQL
    List<DocDetail> rows = daoSession.getDocDetailDao().queryRawCreate(query, String.valueOf(contractor.getGuid())).list();
    // An empty id array is treated like null, which skips the IN query.
    Object[] ids = null;
    if (additionalDocDetailIds != null) {
      if (additionalDocDetailIds.length > 0) {
        ids = new Object[additionalDocDetailIds.length];
        int i = 0;
        for (Object value : additionalDocDetailIds) {
          ids[i++] = value;
        }
      }
    }
    if (ids != null) {
      List<DocDetail> ddl = daoSession.getDocDetailDao().queryBuilder()
              .where(DocDetailDao.Properties.Id.in(ids)).list();
      // Removing the requested lines before appending them places them after the query result.
      rows.removeAll(ddl);
      rows.addAll(ddl);
    }
    return rows;
  }

  /**
   * Uses the shared dfb buffer; being synchronized on the class makes concurrent callers take
   * turns with it. Callers with their own buffer can use the other overload.
   */
  public static synchronized String getQuantityString(DocDetail docDetail) {
    return getQuantityString(dfb, docDetail);
  }

  public static String getQuantityString(DFormatsBuffer dFormats, DocDetail docDetail) {
    // The quantity shown is the one in the document unit, not the base-unit quantity.
    double quantity = docDetail.getDocUnitQuantity();
    String requiredDocUnitText = UnitUtil.getQuantityString(dFormats, docDetail.getDocUnit(), quantity, true);
    return requiredDocUnitText;
  }

  /**
   * Looks up the product's price in the default price list derived from the session and
   * ancestorDoc, and applies it through setPrice. Both prices are zeroed first, so after any false
   * return the line stays at 0. defDocument is only read for logging, but it must not be null.
   */
  public static boolean setDefaultPrice(DaoSession newSession, DocDetail docDetail, DefDocument defDocument, Document ancestorDoc, boolean bestDiscount) {
    docDetail.setPriceGross(0.0);
    docDetail.setPriceNet(0);
    Detail oProduct = docDetail.getDetail();
    if (oProduct == null) {
      Log.e(TAG, "Brak detalu");
      return false;
    }
    PriceList oDefPriceList = DocumentUtil.getDefaultPriceListEx(newSession, ancestorDoc);
    Log.i(TAG, "sedDefaultPrice, defDocument, oid: " + defDocument.getOid() + " name: " + defDocument.getName());
    if (oDefPriceList == null) {
      Log.i(TAG, "Brak domyślnego cennika");
      return false;
    } else {
      Log.i(TAG, "Domyśly cennik: " + oDefPriceList.getOid() + ", " + oDefPriceList.getName());
    }
    PriceDetailDao priceDetailDao = newSession.getPriceDetailDao();
    // limit(1) keeps greenDAO's unique() from failing when several rows match the same list and
    // product.
    PriceDetail priceDetail = priceDetailDao.queryBuilder()
            .where(
                    PriceDetailDao.Properties.PriceListOid.eq(oDefPriceList.getOid()),
                    PriceDetailDao.Properties.DetailOid.eq(oProduct.getOid())
            )
            .limit(1)
            .unique();
    if (priceDetail != null) {
      Log.i(TAG, "wyszukano cene: " + priceDetail.getPrice() + ", " + oDefPriceList.getPriceType());
      setPrice(newSession, docDetail, priceDetail, bestDiscount);
      return true;
    } else {
      Log.w(TAG, "Brak ceny dla detalu: " + docDetail.getDetailOid());
    }
    return false;
  }

  /**
   * Like setDefaultPrice, but with a caller-chosen price list, and the discount is always
   * recomputed from contractor and price row.
   */
  public static boolean setPriceFromSelPriceList(DaoSession newSession, DocDetail docDetail, PriceList defPriceList) {
    docDetail.setPriceGross(0.0);
    docDetail.setPriceNet(0);
    Detail oProduct = docDetail.getDetail();
    if (oProduct == null) {
      Log.e(TAG, "Brak detalu");
      return false;
    }
    PriceList oDefPriceList = defPriceList;
    if (oDefPriceList == null) {
      Log.i(TAG, "Brak domyślnego cennika");
      return false;
    }
    PriceDetailDao priceDetailDao = newSession.getPriceDetailDao();
    PriceDetail priceDetail = priceDetailDao.queryBuilder()
            .where(
                    PriceDetailDao.Properties.PriceListOid.eq(oDefPriceList.getOid()),
                    PriceDetailDao.Properties.DetailOid.eq(oProduct.getOid())
            )
            .limit(1)
            .unique();
    if (priceDetail != null) {
      Log.i(TAG, "wyszukano cene: " + priceDetail.getPrice() + ", " + oDefPriceList.getPriceType());
      setPrice(newSession, docDetail, priceDetail, false);
      return true;
    } else {
      Log.w(TAG, "Brak ceny dla detalu: " + docDetail.getDetailOid());
    }
    return false;
  }

  /**
   * Returns the product's net price in the given list without changing the line. It returns 0 when
   * the product, the list or the price row is missing.
   */
  public static double getPriceNetFromPriceList(DaoSession newSession, DocDetail docDetail, PriceList defPriceList) {
    Detail oProduct = docDetail.getDetail();
    if (oProduct == null) {
      Log.e(TAG, "Brak detalu");
      return 0d;
    }
    PriceList oDefPriceList = defPriceList;
    if (oDefPriceList == null) {
      Log.i(TAG, "Brak domyślnego cennika");
      return 0d;
    }
    PriceDetailDao priceDetailDao = newSession.getPriceDetailDao();
    PriceDetail priceDetail = priceDetailDao.queryBuilder()
            .where(
                    PriceDetailDao.Properties.PriceListOid.eq(oDefPriceList.getOid()),
                    PriceDetailDao.Properties.DetailOid.eq(oProduct.getOid())
            )
            .limit(1)
            .unique();
    if (priceDetail != null) {
      Log.i(TAG, "wyszukano cene: " + priceDetail.getPrice() + ", " + oDefPriceList.getPriceType());
      return getPriceNet(docDetail, priceDetail);
    } else {
      Log.w(TAG, "Brak ceny dla detalu: " + docDetail.getDetailOid());
    }
    return 0d;
  }

  /**
   * Gross counterpart of getPriceNetFromPriceList, with the same 0 results.
   */
  public static double getPriceGrossFromPriceList(DaoSession newSession, DocDetail docDetail, PriceList defPriceList) {
    Detail oProduct = docDetail.getDetail();
    if (oProduct == null) {
      Log.e(TAG, "Brak detalu");
      return 0d;
    }
    PriceList oDefPriceList = defPriceList;
    if (oDefPriceList == null) {
      Log.i(TAG, "Brak domyślnego cennika");
      return 0d;
    }
    PriceDetailDao priceDetailDao = newSession.getPriceDetailDao();
    PriceDetail priceDetail = priceDetailDao.queryBuilder()
            .where(
                    PriceDetailDao.Properties.PriceListOid.eq(oDefPriceList.getOid()),
                    PriceDetailDao.Properties.DetailOid.eq(oProduct.getOid())
            )
            .limit(1)
            .unique();
    if (priceDetail != null) {
      Log.i(TAG, "wyszukano cene: " + priceDetail.getPrice() + ", " + oDefPriceList.getPriceType());
      return getPriceGross(docDetail, priceDetail);
    } else {
      Log.w(TAG, "Brak ceny dla detalu: " + docDetail.getDetailOid());
    }
    return 0d;
  }

  /**
   * Returns the product's price row in the list, or null when either argument is null or no row
   * exists.
   */
  public static PriceDetail getPriceDetail(DaoSession newSession, Detail detail, PriceList defPriceList) {
    if (detail == null) {
      Log.e(TAG, "Brak detalu");
      return null;
    }
    if (defPriceList == null) {
      Log.i(TAG, "Brak domyślnego cennika");
      return null;
    }
    PriceDetailDao priceDetailDao = newSession.getPriceDetailDao();
    PriceDetail priceDetail = priceDetailDao.queryBuilder()
            .where(
                    PriceDetailDao.Properties.PriceListOid.eq(defPriceList.getOid()),
                    PriceDetailDao.Properties.DetailOid.eq(detail.getOid())
            )
            .limit(1)
            .unique();
    return priceDetail;
  }

  /**
   * Returns the net or gross price of the product in the list, as chosen by netPrice. The 0
   * returned when nothing is found cannot be told apart from a real price of 0.
   */
  public static double getPriceDetailFromPriceList(DaoSession newSession, Detail detail, PriceList defPriceList, boolean netPrice) {
    if (detail == null) {
      Log.e(TAG, "Brak detalu");
      return 0d;
    }
    if (defPriceList == null) {
      Log.i(TAG, "Brak domyślnego cennika");
      return 0d;
    }
    PriceDetailDao priceDetailDao = newSession.getPriceDetailDao();
    PriceDetail priceDetail = priceDetailDao.queryBuilder()
            .where(
                    PriceDetailDao.Properties.PriceListOid.eq(defPriceList.getOid()),
                    PriceDetailDao.Properties.DetailOid.eq(detail.getOid())
            )
            .limit(1)
            .unique();
    if (priceDetail != null) {
      Log.i(TAG, "wyszukano cene: " + priceDetail.getPrice() + ", " + defPriceList.getPriceType());
      return netPrice? getPriceNet(detail, priceDetail) : getPriceGross(detail, priceDetail);
    }
    return 0d;
  }

  /**
   * Scans the product's loaded prices for the one whose list is this exact instance, compared by
   * reference. It returns that row's required quantity, or 0 when none matches.
   */
  public static int getRequiredQuantityFormPriceList(Detail detail, PriceList priceList) {
    PriceDetail priceDetail = Stream.of(detail.getPrices())
            .filter(pd -> pd.getPriceList() == priceList)
            .findFirst()
            .orElse(null);
    if(priceDetail == null) {
      return 0;
    }
    return priceDetail.getRequiredQuantity();
  }

  /**
   * First list-row text: the product identifier when the preference asks for it and the identifier
   * is not empty, otherwise the name. A null product gives an empty string.
   */
  public static String getDetailListTv1(Detail detail) {
    if (detail == null) {
      return "";
    }
    StringBuilder tv1 = new StringBuilder();
    tv1.append("");
    boolean showIdentifier = App.instance().prefs().getShowIdentifierProduct();
    if (showIdentifier && !Common.isNullOrEmpty(detail.getIdentifier())) {
      tv1.append(detail.getIdentifier());
    } else {
      tv1.append(detail.getName());
    }
    String info = tv1.toString().trim();
    return info;
  }
  /**
   * Optionally prefixes the line number, e.g. "3. Water".
   */
  public static String getDocDetailListTv1(DocDetail docDetail, boolean showDocDetailNumber) {
    if (docDetail == null) {
      return "";
    }
    StringBuilder tv1 = new StringBuilder();
    tv1.append("");
    if (showDocDetailNumber) {
      tv1.append(docDetail.getNo() + ". ");
    }
    tv1.append(getDetailListTv1(docDetail.getDetail()));
    String info = tv1.toString().trim();
    return info;
  }

  /**
   * Category name and description joined by " / ". A description over 10 characters is cut to its
   * first 10 plus "...", e.g. category Drinks with "Sparkling water" gives "Drinks / Sparkling
   * ...".
   */
  public static String getDocDetailListTv2(Detail detail) {
    if (detail == null) {
      return "";
    }
    StringBuilder tv2 = new StringBuilder();
    tv2.append("");
    DetailCategory category = detail.getDetailCategory();
    if (category != null) {
      tv2.append(category.getName());
    }
    if (!Common.isNullOrEmpty(detail.getDescription())) {
      // The separator is written only when a category name is already present.
      if (!Common.isNullOrEmpty(tv2.toString())) {
        tv2.append(" / ");
      }
      if (detail.getDescription().length() > 10) {
        tv2.append(detail.getDescription().substring(0, 10) + "...");
      } else {
        tv2.append(detail.getDescription());
      }
    }
    String info = tv2.toString().trim();
    return info;
  }

  /**
   * Quantity in the document unit followed by the unit symbol, e.g. 2.5 and kg give "2.5 kg";
   * without a unit only the number is shown.
   */
  public static String getDocDetailListTv3(DocDetail docDetail) {
    if (docDetail == null) {
      return "";
    }
    StringBuilder tv3 = new StringBuilder();
    tv3.append("");
    tv3.append(dfQuantity.format(docDetail.getDocUnitQuantity()));
    if (docDetail.getDocUnit() != null) {
      tv3.append(" ");
      tv3.append(docDetail.getDocUnit().getSymbol());
    }
    String info = tv3.toString().trim();
    return info;
  }

  /**
   * Shows the discount in brackets when it is positive, then the rounded net and gross line values
   * and a currency. The currency is the ISO code of the price list's currency, or zł when the line
   * has no price list or currency.
   */
  public static String getDocDetailListTv4(DocDetail docDetail) {
    if (docDetail == null) {
      return "";
    }
    StringBuilder tv4 = new StringBuilder();
    tv4.append("");
    if (docDetail.getDiscount() > 0) {
      tv4.append("(");
      tv4.append(Common.getDecimalFormat(2).format(docDetail.getDiscount()));
      tv4.append("%) ");
    }
    double priceNet = DocDetailUtil.mathPriceNetValue(docDetail);
    double priceGross = DocDetailUtil.mathPriceGrossValue(docDetail);
    String currencySymbol = null;
    if (docDetail.getPriceDetail() != null && docDetail.getPriceDetail().getPriceList() != null) {
      DefCurrency currency = docDetail.getPriceDetail().getPriceList().getDefCurrency();
      if (currency != null) {
        currencySymbol = " " + currency.getIsoCode();
      }
    }
    if (currencySymbol == null) {
      currencySymbol = "zł";
    }
    tv4.append(dfPrice.format(priceNet));
    tv4.append(" / ");
    tv4.append(dfPrice.format(priceGross));
    tv4.append(" " + currencySymbol);
    String info = tv4.toString().trim();
    return info;
  }

  /**
   * Line description followed by each feature value's dictionary item, separated by " / "; no
   * separator is written while the text is still empty.
   */
  public static String getDocDetailListTv5(DocDetail docDetail) {
    if (docDetail == null) {
      return "";
    }
    StringBuilder tv5 = new StringBuilder();
    tv5.append("");
    if (!Common.isNullOrEmpty(docDetail.getDescription())) {
      tv5.append(docDetail.getDescription());
    }
    // getFeatureValue must return a list here, even if empty, since the result is dereferenced.
    if (!docDetail.getFeatureValue().isEmpty()) {
      for (FeatureValue item : docDetail.getFeatureValue()) {
        if (!Common.isNullOrEmpty(tv5.toString())) {
          tv5.append(" / ");
        }
        tv5.append(item.getDictionaryItem().getItem());
      }
    }
    String info = tv5.toString().trim();
    return info;
  }
}
