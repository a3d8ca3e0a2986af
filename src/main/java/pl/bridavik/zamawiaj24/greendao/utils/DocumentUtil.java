/*
 * Creates, numbers, queries, edits and deletes sales documents and their positions in the greenDAO
 * database. It also keeps product stock in step with each position and checks a document against
 * its distributor's accepted products and units. initDocument and the createDocument variants
 * build a Draft document, get its number from getDocNumber (which builds the text with
 * getDocumentNumber) and persist it. Positions go through addDocDetail, removeDocDetail and
 * renumerateDetails, which keep their numbering 1..n. Each position stores the stock change
 * already applied in its stockUpdateQuantity, so updateStockState applies only the difference and
 * cancelStockStateChange undoes it. Before a position is removed or a document deleted, its stock
 * change is reversed.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.CashRegister;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.FeatureLink;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.PictureDataDao;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.SalesmanSettingObject;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.Warehouse;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

public class DocumentUtil {
    /**
     * Thrown only by createDocument(DaoSession, DocumentType, Contractor) when no definition of
     * the requested type exists.
     */
    private static class NotFoundException extends Exception {
        public NotFoundException(String message) {
            super(message);
        }
    }

    /**
     * Its message is the comma-separated list of required contractor fields that are blank, built
     * by canCreateDocumentForContractor; the private constructor means only this class creates it.
     */
    public static class ContractorDataException extends Exception{
        private ContractorDataException(String message) {
            super(message);
        }
    }

    /**
     * Chooses the screen by how the document is attached: a document without a visit opens
     * DocumentActivity; a visit without a DefVisit opens VisitActivity; any other visit opens
     * NewVisitActivity. Each screen is started for a result with its own request code.
     */
    private void editDocument(Document doc, Activity activity) {
        Visit visit = doc.getVisit();


        if (visit == null) {
            // The flag is true when DocumentUtil.editable returns false or the document already
            // has a send time; it is passed to the screen as computed.
            boolean editable = !DocumentUtil.editable(App.getInstance(), doc) || (doc.getSendTime() != null);
            Intent intent = DocumentActivity.newInstance(activity, DocumentActivity.Data.editOrder(doc.getId(), editable));
            activity.startActivityForResult(intent, 17);
        } else {
            // For documents inside a visit, the visit's state decides the flag, not the document's
            // own status or send time.
            boolean editable = !VisitUtil.editableVisit(App.getInstance(), visit);
            if (visit.getDefVisit() == null) {
                Intent intent = VisitActivity.newInstance(activity, VisitActivity.Data.openDocument(visit.getId(), editable, doc.getId()));
                activity.startActivityForResult(intent, 15);
            }
            else {
                Intent intent = NewVisitActivity.Companion.newInstance(activity, NewVisitData.Companion.openDocument(editable, doc));
                activity.startActivityForResult(intent, 48);
            }
        }
    }

    /**
     * Returns the contractor's most recently created document, or null if none exists; ordering
     * uses CreatedTime, not the document Date.
     */
    public static Document getLast(DaoSession db, String contractorGuid) {
        return db.getDocumentDao().queryBuilder().where(
                DocumentDao.Properties.ContractorGuid.eq(contractorGuid)
        ).orderDesc(
                DocumentDao.Properties.CreatedTime
        ).limit(1).unique();
    }

    /**
     * Only documents created within the last hour are considered, and only the newest of them.
     * That one is returned only if the user has not closed its window; otherwise the result is
     * null even when an older open document exists.
     */
    public static Document getLastNotClosedByUser(DaoSession db) {
        Document doc = null;
        // jeśli ostatni dokument jest niezamknięty przez użytkownika
        Date minAge = Common.addHours(new Date(), -1);
        doc = db.getDocumentDao().queryBuilder()
                .where(DocumentDao.Properties.CreatedTime.gt(minAge))
                .orderDesc(DocumentDao.Properties.CreatedTime)
                .limit(1).unique();
        // A document whose window the user closed counts as finished, so nothing is offered for
        // resumption.
        if (null != doc && doc.getWindowClosedByUser()) doc = null;
        return doc;
    }

    /**
     * A null document counts as filled. Otherwise every required feature among the definition's
     * position links must have a value on every position; one missing value on any position makes
     * the result false.
     */
    public static boolean requiredFeaturesFilled(Document doc) {
        boolean success = true;
        if (null == doc) {
            success = true;
        } else {
            // jeśli cecha pozycji dokumentu (FEATURE_LINK != null) jest wymagana, to musi być wypełniona
            for (FeatureLink fl : doc.getDefDocument().getDocumentPositionLinks())
                if (fl.getFeature().isRequired())
                    for (DocDetail dd : doc.getDocDetails()) {
                        // Features are compared with ==, so a value matches only when it refers to
                        // the same Feature instance as the link.
                        boolean found = false;
                        for (FeatureValue fv : dd.getFeatureValue()) {
                            if (fv.getFeature() == fl.getFeature()) {
                                found=true;
                            }
                        }
                        if (!found) {
                            success = false;
                            // The break leaves only the position loop for the current feature;
                            // later features are still checked, but success can no longer turn
                            // true.
                            break;
                        }
                    }
        }
        return success;
    }

    /**
     * Returns null and writes nothing when the document or product is null. Otherwise it builds a
     * position with the quantity in the product's base unit and numbers it after the existing
     * positions. It then sets the definition's default price and persists it.
     */
    public static DocDetail addDocDetail(DaoSession db, Document doc, Detail detail, double quantity) {
        if(null == doc || null == detail)
            return null;
        DocDetail dd = DocDetail.newInstance(db, detail);
        dd.setDocument(doc);
        dd.setQuantity(quantity);
        // Quantity and document-unit quantity are equal because the document unit is set to the
        // product's own unit on the next line.
        dd.setDocUnitQuantity(quantity);
        dd.setDocUnit(detail.getUnit());
        // Starts the new position with a fresh set of feature values before it joins the document.
        dd.resetFeatureValue();
        // Appends to the document's list with the next free number before the price is set, so the
        // position already belongs to the document when DocDetailUtil.setDefaultPrice runs.
        DocumentUtil.addDocDetail(db, doc, dd);
        DocDetailUtil.setDefaultPrice(db, dd, doc.getDefDocument(), doc, false);
        db.insertOrReplace(dd);
        return dd;
    }

    /**
     * Resets the position's unit to the product's base unit, so any earlier choice of another unit
     * is dropped when the quantity changes; the stock state is not touched here.
     */
    public static DocDetail setDocDetailQuantity(DaoSession db, DocDetail docDetail, double quantity) {
        if(null == docDetail)
            return null;
        docDetail.setQuantity(quantity);
        docDetail.setDocUnitQuantity(quantity);
        docDetail.setDocUnit(docDetail.getDetail().getUnit());
        db.insertOrReplace(docDetail);
        return docDetail;
    }

    /**
     * Products are compared with ==, so only a position that holds the same Detail instance is
     * found; the first match in list order wins, and null is returned when there is none or the
     * list is null.
     */
    public static DocDetail getDocDetail(Document doc, Detail detail) {
        List<DocDetail> list = doc.getDocDetails();
        if (list != null)
            for (DocDetail docDetail: list) {
                if (docDetail.getDetail() == detail) {
                    return docDetail;
                }
            }
        return null;
    }

    /**
     * The definition comes from defDocumentOid when given; otherwise it comes from the
     * contractor's default rules. Without both, no definition is found and an OnlyMessageException
     * is thrown. A contractor guid that loads nothing also throws, before any document is built.
     */
    public static Document initDocument(App app,
                                        Context ctx,
                                        DaoSession db,
                                        String contractorGuid,
                                        Long defDocumentOid,
                                        Long visitOid) {
        DefDocument defDocument = null;
        Contractor contractor = null;
        if (contractorGuid != null) {
            contractor = db.getContractorDao().load(contractorGuid);
            if (contractor == null)
                throw new OnlyMessageException(ctx.getString(R.string.canNotReadContractor));
        }
        if (defDocumentOid != null) {
            defDocument = getDefDocument(db, defDocumentOid);
        } else if (contractor != null) {
            // defDocumentOid is always null on this branch, so getDefDocumentForNewDoc falls back
            // to the definition marked as default.
            defDocument = getDefDocumentForNewDoc(db, defDocumentOid, contractor);
        }
        if (defDocument == null) {
            throw new OnlyMessageException(ctx.getString(R.string.noDefaultDefDocument));
        }

        String guid = Common.randGuidStr();

        Document doc = new Document();
        doc.setGuid(guid);
        doc.setDate(new Date());
        doc.setRealisationDate(new Date());
        doc.setCreatedTime(new Date());
        if (contractor != null) {
            doc.setContractor(contractor);
            doc.setContractorGuid(contractor.getGuid());
        }
        doc.setCreatedByUser(app.getUserLogged().getOid());
        doc.setDocumentStatus(DocumentStatus.Draft);
        doc.setDoNotSend(false);
        // The number depends on the definition's numbering period and format, so the definition
        // must be resolved before this call.
        Pair<Integer, String> docNo = DocumentUtil.getDocNumber(db, defDocument);
        doc.setNumber(docNo.second);
        doc.setNumberInPeriod(docNo.first);
        // When the definition needs a second contractor, the contractor's default distributor is
        // taken for it. If the definition needs one but no contractor was given, the field stays
        // empty.
        if (defDocument.getContractor2Required() && contractor != null) {
            Contractor defContractor2 = contractor.getDefaultDistributor();
            doc.setContractor2(defContractor2);
            doc.setContractor2Guid(contractor.getDefaultDistributorGuid());
        }
        doc.setNotes("");
        doc.setVisitOid(visitOid);
        doc.setDefDocument(defDocument);
        doc.setDefDocumentOid(defDocument.getOid());
        MyLocation myLoc = app.getMyLocation();
        doc.setLatitude(myLoc.getLatitude());
        doc.setLongitude(myLoc.getLongitude());
        // Starts as true, so getLastNotClosedByUser does not offer this document until the flag is
        // set otherwise.
        doc.setWindowClosedByUser(true);

        db.insertOrReplace(doc);
        return doc;
    }

    /**
     * Looks a document up by its row id; null when absent.
     */
    public static Document getDocument(DaoSession db, Long oid) {
        QueryBuilder<Document> qb = db.queryBuilder(Document.class);
        qb.where(DocumentDao.Properties.Id.eq(oid));
        return qb.limit(1).unique();
    }

    /**
     * Returns the first picture row linked to the document id, or null.
     */
    public static PictureData getDocumentPictureData(DaoSession db, Long oid) {
        QueryBuilder<PictureData> qb = db.queryBuilder(PictureData.class);
        qb.where(PictureDataDao.Properties.DocumentOid.eq(oid));
        return qb.limit(1).unique();
    }

    /**
     * Looks a definition up by its oid; null when absent.
     */
    public static DefDocument getDefDocument(DaoSession db, Long oid) {
        QueryBuilder<DefDocument> qb = db.queryBuilder(DefDocument.class);
        qb.where(DefDocumentDao.Properties.Oid.eq(oid));
        return qb.limit(1).unique();
    }

    /**
     * Tries three sources in order: the contractor's default supplier-order definition, then the
     * default definition (or the given oid), then the first definition of the receiver-order type.
     * Within each query the one with the lowest No wins.
     */
    public static DefDocument getDefDocumentForNewDoc(DaoSession db, Long oid, Contractor contractor) {

        DefDocument doc = contractor != null ? contractor.getDefaultSuppliersOrderDefinition() : null;
        if (doc != null) {
            return doc;
        } else {
            QueryBuilder qb = db.queryBuilder(DefDocument.class);
            if(null == oid) {
                qb.where(DefDocumentDao.Properties.IsDefault.eq(true));
            } else {
                qb.where(DefDocumentDao.Properties.Oid.eq(oid));
            }

            doc = (DefDocument)qb.orderAsc(DefDocumentDao.Properties.No).limit(1).unique();

            // Used when no default definition exists or the given oid matches nothing.
            if(null == doc) {
                qb = db.queryBuilder(DefDocument.class);
                qb.where(DefDocumentDao.Properties.DocumentType.eq(DocumentType.ReceiversOrder.getVal()));
                doc = (DefDocument)qb.orderAsc(DefDocumentDao.Properties.No).limit(1).unique();
            }
        }
        return doc;
    }

    /**
     * The contractor's price list wins; otherwise the definition's default list is used. A null
     * document, or one without a definition when the contractor has none, reaches getDefPriceList
     * through a null reference.
     */
    public static PriceList getDefaultPriceList(DaoSession db, Document doc) {
        PriceList priceList = NS.of(doc).n(Document::getContractor).n(Contractor::getPriceList).val();
        if (priceList == null) {
            // jeśli nie ma, to bierz cennik domyślny
            priceList = doc.getDefDocument().getDefPriceList();
        }
        return priceList;
    }

    /**
     * Resolves in four steps, stopping at the first non-null: the document's own price list, the
     * contractor's list, a salesman setting of type 0 marked default whose list loads, and the
     * definition's default list.
     */
    public static PriceList getDefaultPriceListEx(DaoSession db, Document doc) {
        PriceList priceList = NS.of(doc).n(Document::getPriceList).val();
        if(null == priceList) {
            priceList = NS.of(doc).n(Document::getContractor).n(Contractor::getPriceList).val();
        }
        if(null == priceList) {
            // Every matching setting is visited, so when several qualify the last one whose list
            // loads is kept.
            for(SalesmanSettingObject o: db.getSalesmanSettingObjectDao().loadAll()) {
                if(0 == o.getType() && null != o.getPriceList() && o.getDefault()) {
                    PriceList loaded = db.getPriceListDao().load(o.getPriceList());
                    if (loaded != null) priceList = loaded;
                }
            }
        }
        if (priceList == null && doc!= null && doc.getDefDocument()!= null) {
            priceList = doc.getDefDocument().getDefPriceList();
        }
        return priceList;
    }

    /**
     * Returns the number within the period together with its formatted text. When the current time
     * is past a fixed instant, the work is passed to DocumentUtilKT. Otherwise the newest document
     * of the same definition dated inside the current numbering period gives the previous number,
     * and the new number is one more, starting at 1.
     */
    public static Pair<Integer, String> getDocNumber(DaoSession db, DefDocument type) {

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so the middle argument 1 is the second month.
        c.set(2018, 1, 1, 0, 0, 0);
        if(c.getTimeInMillis() < System.currentTimeMillis()) {
            final kotlin.Pair<Integer, String> kRes = DocumentUtilKT.getDocNumber(db, type);
            return new Pair<>(kRes.getFirst(), kRes.getSecond());
        }
        int number = 1;
        QueryBuilder<Document> qb = db.queryBuilder(Document.class);
        Date date = new Date();
        Date from = getBeginningOfNumberPeriod(date, type.getNumberingPeriod());
        Date to = getEndOfNumberPeriod(from, type.getNumberingPeriod());
        // The period is half-open: documents dated at or after its start and strictly before its
        // end count.
        qb.and(DocumentDao.Properties.Date.ge(from),
                DocumentDao.Properties.Date.lt(to));
        qb.join(
                DocumentDao.Properties.DefDocumentOid, DefDocument.class, DefDocumentDao.Properties.Oid)
                .where(DefDocumentDao.Properties.Oid.eq(type.getOid())
                );
        qb.orderDesc(DocumentDao.Properties.Date)
                .limit(1);

        Document doc = qb.unique();
        if (null != doc) number = doc.getNumberInPeriod() + 1;
        String docNumber =  getDocumentNumber(date, number, type.getNumberingFormat());

        return new Pair<>(number, docNumber);
    }

    /**
     * Supplies the logged user's values for the placeholders. The user's default warehouse symbol
     * and default cash-register symbol are looked up; each stays empty when no oid is set, the oid
     * is not positive, or the row is missing.
     */
    public static String getDocumentNumber(Date date, int number, String format) {
        Long warOid = App.instance().getUserLogged().getDefaultWarehouseOid();
        Warehouse war;
        String W1 = "";
        if (warOid != null && warOid > 0) {
            war = App.instance().db().getWarehouseDao().load(warOid);
            if (war != null) W1 = war.getSymbol();
        }

        Long crOid = App.instance().getUserLogged().getDefaultCashRegisterOid();
        CashRegister cr;
        String CR1 = "";
        if (crOid != null && crOid > 0) {
            cr = App.instance().db().getCashRegisterDao().load(crOid);
            if (cr != null) CR1 = cr.getSymbol();
        }

        return getDocumentNumber(date, number, format, App.instance().getUserLogged().getOid(), App.instance().getUserLogged().getDocumentsCode(), W1, CR1);
    }

    /**
     * funkcja, która zwraca number format zgodnie z ustawieniami
     * @param date - data
     * @param number - numer dokumentu
     * @param format - format docnumber
     */
    static String getDocumentNumber(Date date, int number, String format, long userOid, String documentsCode, String w1, String cr1) {


        // Longest patterns come first so that, for example, MM is filled before M could consume
        // half of it.
        String[] arr = {
                "yyyy", "MMMM",  "dddd",
                "yyy",  "MMM",   "ddd",
                "yy",   "MM",     "dd",
                "y",    "M",     "d"
        };
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // A null format yields an empty result apart from no placeholders.
        if(null == format) format = "";
        // Escapes are hidden before date filling: !! becomes a marker and $y, $M and $d become
        // markers, so those letters survive as literals and are restored after the loop.
        String replaced = format
                .replaceAll("!!", "~~++~~")
                .replaceAll("\\$y", "!a!")
                .replaceAll("\\$M", "!b!")
                .replaceAll("\\$d", "!c!");
        for(String fmt: arr) {
            // Presence is tested on the original format but replacement runs on the working
            // string. With format i/MM and a March date, MM replaces with the month 3 formatted to
            // width 2. M then finds nothing left, giving i/03 before the number goes in.
            if(format.contains(fmt)) {
                int val = 0;
                if(fmt.contains("y")) val = c.get(Calendar.YEAR);
                else if(fmt.contains("M")) val = c.get(Calendar.MONTH) + 1; // numeracja miesięcy zaczyna się od 0
                else if(fmt.contains("d")) val = c.get(Calendar.DAY_OF_MONTH);
                DecimalFormat df = Common.getDecimalFormat(fmt.length(), 0);
                replaced = replaced.replace(fmt, df.format(val));
            }
        }

        replaced = replaced
                .replaceAll("!a!", "y")
                .replaceAll("!b!", "M")
                .replaceAll("!c!", "d");

        // Every letter i in the result is replaced by the sequence number, e.g. i/03 with number 5
        // becomes 5/03. $P is hidden as %M% so the user code step skips it.
        replaced = replaced.replace("i", number + "").replaceAll("\\$P", "%M%");
        String[] arr1 = {"PPPP", "PPP", "PP",  "P"};
        // The user's documents code is used when present; otherwise the user's numeric oid is used
        // as text.
        String user = Common.isNullOrEmpty(documentsCode) ? ("" + userOid ) : documentsCode;
        for (String s : arr1) {
            // At most one P length is replaced, longest first, and a !-prefixed form is preferred
            // over the bare one. For PP!PPP the first pass finds no !PPPP, then no PPPP. The next
            // pass finds !PPP and replaces only that, leaving PP untouched.
            if (replaced.equals(replaced.replace("!" + s, user))) { // nie zmieniaj kolejności tych dwóch linii
                if (replaced.equals(replaced.replace(s, user))) continue;
                else {
                    replaced = replaced.replace(s, user);
                    break;
                }
            } else {
                replaced = replaced.replace("!" + s, user);
                break;
            }
        }
        // restore escaped "$P" and "!!"
        replaced = replaced.replaceAll("%M%", "P").replace("~~++~~", "!");

        // Warehouse and cash-register placeholders are filled last, after the !! escape has been
        // restored.
        replaced = replaced.replace("!W1", w1).replace("!CR", cr1);

        return replaced;
    }

    /**
     * The period end is the start moved forward by the period length in months.
     */
    private static Date getEndOfNumberPeriod(Date from, int inMonths) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.add(Calendar.MONTH, inMonths);
        return c.getTime();
    }

    /**
     * For a positive period length n, the month index m is moved back by (m - 1) % n. The day is
     * then set to 0, which lenient Calendar rolls to the last day of the month before. For n = 3
     * and m = 4, (4 - 1) % 3 = 0, so m stays 4 and the start is the last day of month index 3. A
     * period of zero or less starts at the epoch, so all documents fall into one period.
     */
    private static Date getBeginningOfNumberPeriod(Date sinceDate, int numberOfMonths) {
        Calendar c = Calendar.getInstance();
        int m;
        if(numberOfMonths > 0) {
            c.setTime(sinceDate);
            m = c.get(Calendar.MONTH);
            m -= ((m - 1) % numberOfMonths);
            c.set(c.get(Calendar.YEAR), m, 0, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
        } else {
            c.setTime(new Date(0));
        }
        return c.getTime();
    }

    public static void calculateValuePrice(Document d) {
        if (d == null)
            return;
        // Cash documents are not summed from positions; their net value is simply set equal to the
        // gross value already stored.
        if(d.isCashDocument()) {
            d.setPriceNet(d.getPriceGross());
            return;
        }
        // Sums in BigDecimal so adding many double values does not pile up binary rounding error;
        // the totals are turned back into double only at the end.
        BigDecimal priceGross = new BigDecimal(0);
        BigDecimal priceNet = new BigDecimal(0);
        List<DocDetail> details = d.getDocDetails();
        for (DocDetail detail : details) {
            priceGross = priceGross.add(BigDecimal.valueOf(detail.getValueGross()));
            priceNet = priceNet.add(BigDecimal.valueOf(detail.getValueNet()));
        }
        d.setPriceGross(priceGross.doubleValue());
        d.setPriceNet(priceNet.doubleValue());
    }

    /**
     * Applies to each product's stock only the part of a position's quantity not yet applied,
     * signed by the definition's store direction, and records what has now been applied. Example:
     * direction -1, quantity 5, earlier applied -3, stock 10: the change is (5 - 3) * -1 = -2, so
     * stock becomes 8 and the applied value -5.
     */
    public static void updateStockState(DaoSession db, Document document) {
        if (document == null)
            return;

        if (document.getDefDocument() == null)
            return;

        int direction = document.getDefDocument().getStoreDirection();

        // A direction of 0 means the definition does not move stock, so nothing is written.
        if (direction == 0)
            return;

        List<DocDetail> details = document.getDocDetails();

        for (DocDetail d : details) {
            // Math.abs is used because the stored applied value carries the direction's sign while
            // the quantity does not.
            double quantity = (d.getQuantity() - Math.abs(d.getStockUpdateQuantity())) * direction;
            double value = d.getDetail().getStockQuantity() + quantity;
            Detail detail = d.getDetail();
            detail.setStockQuantity(value);

            db.getDetailDao().insertOrReplace(detail);

            // Stores the full signed quantity so that a later call or cancelStockStateChange knows
            // exactly what is in the stock.
            d.setStockUpdateQuantity(d.getQuantity() * direction);

            db.getDocDetailDao().insertOrReplace(d);
        }
    }

    /**
     * Runs the same calculation as updateStockState without writing, and lists the products whose
     * stock would drop below zero. It returns null, not an empty list, when the document, its
     * definition or a stock direction is missing.
     */
    public static List<Detail> NotEnoughDetails(DaoSession db, Document document) {
        if (document == null)
            return null;

        if (document.getDefDocument() == null)
            return null;

        int direction = document.getDefDocument().getStoreDirection();

        if (direction == 0)
            return null;

        List<DocDetail> details = document.getDocDetails();

        List<Detail> notEnoughDetails = new ArrayList<>();

        for (DocDetail d : details) {
            double quantity = (d.getQuantity() - Math.abs(d.getStockUpdateQuantity())) * direction;
            double value = d.getDetail().getStockQuantity() + quantity;

            if (value < 0)
                notEnoughDetails.add(d.getDetail());
        }

        return notEnoughDetails;
    }

    /**
     * Finds the newest document, by creation time, that names this document as parent and has the
     * same contractor. The parent must have a contractor, since its guid is read without a check.
     */
    public static Document getLastChildrenDocument(DaoSession db, Document parentDocument) {
        if (parentDocument == null)
            return null;

        QueryBuilder<Document> qb = db.queryBuilder(Document.class);
        qb.where(DocumentDao.Properties.ParentDocumentId.eq(parentDocument.getId())
                , DocumentDao.Properties.ContractorGuid.eq(parentDocument.getContractor().getGuid()));
        qb.orderDesc(DocumentDao.Properties.CreatedTime);
        qb.limit(1);

        return qb.unique();
    }

    /**
     * Reverses the stock change of every position; the document row itself is left unchanged.
     */
    public static void cancelStockStateChange(DaoSession db, Document document) {
        if (document == null)
            return;

        List<DocDetail> details = document.getDocDetails();

        for (DocDetail item : details) {
            cancelStockStateChange(db, item);
        }

    }

    /**
     * Passes when there are no positions, no distributor or no product list for the distributor.
     * Otherwise each position whose product is not on the distributor's list is named in an error
     * dialog and the result is false; positions without a product oid are skipped.
     */
    public static boolean checkCorrectProducts(DaoSession db, Document d, Context ctx) {
        List<DocDetail> details = d.getDocDetails();
        if (details.isEmpty())
            return true;
        Contractor ctr2 = d.getContractor2();
        if (ctr2 == null)
            return true;
        QueryBuilder<DetailContractor> qb = db.getDetailContractorDao().queryBuilder()
                .where(DetailContractorDao.Properties.ContractorGuid.eq(ctr2.getGuid()));
        List<DetailContractor> data = qb.list();
        if (data.isEmpty())
            return true;
        Set<Long> detailsOid = new HashSet<>(Stream.of(data).map(DetailContractor::getDetailOid).toList());
        StringBuilder sb = new StringBuilder();
        List<DocDetail> detailsToRemove = new ArrayList<>();
        for(DocDetail docDetail: details) {
            Long dtlOid = docDetail.getDetailOid();
            if(null == dtlOid) continue;
            if(!detailsOid.contains(dtlOid)) {
                detailsToRemove.add(docDetail);
                sb.append(docDetail.getDetailName());
                sb.append("\r\n");
            }
        }
        if(!detailsToRemove.isEmpty()) {
            new AlertDialog.Builder(ctx)
                    .setMessage(ctx.getString(R.string.distributorNoAcceptedAllDetails) + sb.toString())
                    .setTitle(R.string.error)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Passes when there is no distributor or the distributor accepts no units. A position is
     * reported only when its unit is not accepted and DetailUtil.contractorAcceptedAnyUnit returns
     * true for its product. The dialog lists the accepted unit symbols and the reported product
     * names.
     */
    public static boolean checkCorrectUnits(Document d, Context ctx) {
        Contractor ctr2 = d.getContractor2();
        if (ctr2 == null)
            return true;
        Set<Long> unitsOids = new HashSet<>(Stream.of(ctr2.getUnits()).map(Unit::getOid).toList());
        if(unitsOids.isEmpty()) return true;
        List<DocDetail> details = d.getDocDetails();
        StringBuilder sbUnitsOk = new StringBuilder();
        for (DocDetail docDetail : details) {
            Long unitOid = docDetail.getDocUnitOid();
            if (unitOid == null)
                continue;
            if (!unitsOids.contains(unitOid)) {
                boolean unitsOk = DetailUtil.contractorAcceptedAnyUnit(docDetail.getDetail(), unitsOids);
                if(unitsOk) {
                    sbUnitsOk.append("\r\n").append(docDetail.getDetailName());
                }
            }
        }
        // trim removes the leading line break added before the first name, so an empty result
        // means nothing was reported.
        String s = sbUnitsOk.toString().trim();
        if (!s.isEmpty()) {
            StringBuilder sbUnits = new StringBuilder();
            Stream.of(ctr2.getUnits()).forEach(u -> {
                sbUnits.append(", ");
                sbUnits.append(u.getSymbol());
            });
            String sUnits = sbUnits.toString();
            // Drops the leading ", " added before the first symbol.
            if(sbUnits.length() > 0) sUnits = sUnits.substring(2);
            new AlertDialog.Builder(ctx)
                    .setTitle(R.string.error)
                    .setMessage(ctx.getString(R.string.distributorNoAcceptedAllUnitsForDetail, sUnits, s))
                    .setPositiveButton(R.string.ok , null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Undoes the stock change recorded on one position and sets its record to 0, so a later
     * updateStockState applies the full quantity again. Example: recorded -5, stock 8: stock
     * becomes 13. A result below zero is clamped to 0.
     */
    public static void cancelStockStateChange(DaoSession db, DocDetail d) {
        if (d == null)
            return;

        double quantity = d.getStockUpdateQuantity() * -1;
        double value = d.getDetail().getStockQuantity() + quantity;

        if (value < 0) {
            value = 0;
        }

        Detail detail = d.getDetail();
        detail.setStockQuantity(value);

        db.getDetailDao().insertOrReplace(detail);

        d.setStockUpdateQuantity(0);

        db.getDocDetailDao().insertOrReplace(d);

    }

    /**
     * Returns the unit and total quantity only when all positions have a product with the same
     * Unit instance. Any position without a product, or with another unit, gives (null, 0); an
     * empty document gives (null, 0.0). The variable named priceGross holds the quantity sum.
     */
    public static Pair<Unit, Double> getUnitsSummary(Document d) {
        BigDecimal priceGross = new BigDecimal(0);
        List<DocDetail> details = d.getDocDetails();
        Unit unit = null;
        for (DocDetail detail : details) {
            if (unit == null && detail.getDetail() != null)
                unit = detail.getDetail().getUnit();
            if (detail.getDetail() != null && detail.getDetail().getUnit() == unit)
                priceGross = priceGross.add(BigDecimal.valueOf(detail.getQuantity()));
            else
                return new Pair<Unit, Double>(null, 0d);
        }
        return new Pair<>(unit, priceGross.doubleValue());
    }

    public static void deleteDocument(DaoSession db, Document document) {
        // Stock is restored first, while the positions are still loaded and linked to the
        // document.
        cancelStockStateChange(db, document);

        // Feature values are removed before their position and positions before the document, so
        // no row is left pointing at a deleted parent.
        for (DocDetail pos : document.getDocDetails()) {
            for (FeatureValue value : pos.getFeatureValue()) {
                db.delete(value);
            }
            db.delete(pos);
        }

        db.delete(document);
    }

    public static void deleteDocumentSafely(DaoSession db, Document document) {
        // Runs the whole deletion in one database transaction, so an exception rolls back every
        // delete and stock update made so far.
        db.runInTx(() -> deleteDocument(db, document));
    }

    /**
     * Takes the first definition of the given type with no ordering; if none exists,
     * NotFoundException carries a message from the app resources.
     */
    public static Document createDocument(DaoSession db, DocumentType documentType, Contractor contractor) throws NotFoundException{
        DefDocument defDocument = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.eq(documentType.getValue()))
                .limit(1)
                .unique();

        if (defDocument == null)
            throw new NotFoundException(App.instance().getResources().getString(R.string.notFoundDocumentType));

        return DocumentUtil.createDocument(db, defDocument, contractor);
    }

    /**
     * Gives the position one more than the highest existing number, or 1 for an empty document;
     * numbers 1, 2 and 5 lead to 6. It only links the position in memory and does not persist it.
     */
    public static void addDocDetail(DaoSession db, Document doc, DocDetail dd) {
        if(null == doc) return;
        int maxNo = 1;
        for (DocDetail dd1 : doc.getDocDetails()) {
            if (maxNo <= dd1.getNo()) {
                maxNo = dd1.getNo() + 1;
            }
        }
        dd.setNo(maxNo);
        doc.getDocDetails().add(dd);
        dd.setDocument(doc);
    }

    /**
     * Order matters: stock is restored before the position leaves the document. A position never
     * saved has no id and is not deleted, and the remaining positions are renumbered 1..n.
     */
    public static void removeDocDetail(DaoSession db, Document doc, DocDetail dd) {
        cancelStockStateChange(db, dd);
        doc.getDocDetails().remove(dd);
        if (dd.getId() != null)
            dd.delete();
        renumerateDetails(db, doc);
    }

    /**
     * Function renumerates document positions in the document
     * @param doc - the document with positions to renumerate
     */
    public static void renumerateDetails(DaoSession db, Document doc) {
        List<DocDetail> list = doc.getDocDetails();
        List<DocDetail> changedDds = new ArrayList<>();
        int len = list.size();
        for(int no=0; no < len; no++)
            if(list.get(no).getNo() != no + 1) {
                list.get(no).setNo(no + 1);
                changedDds.add(list.get(no));
            }
        if(!changedDds.isEmpty())
            db.getDocDetailDao().insertOrReplaceInTx(changedDds);
    }

    /**
     * Drafts are always editable, and so is any document not yet sent. A sent document is editable
     * only when the isEditableDocSent preference is on.
     */
    public static boolean editable(App app, Document doc) {
        if (doc.getDocumentStatus() == DocumentStatus.Draft) {
            return true;
        }

        boolean locked = doc.getSendTime() != null;

        if (locked) {
            locked = !app.prefs().isEditableDocSent();
        }

        return !locked;
    }

    /**
     * Each required-field flag in the salesman settings is checked against the contractor. The
     * names of blank fields are collected and thrown together as a ContractorDataException. The
     * method returns true only when nothing is missing, and never returns false.
     */
    public static boolean canCreateDocumentForContractor(final Context ctx, final Contractor ctr, final Preferences p) throws ContractorDataException {
        final Long settingFlags = p.getSettingsFlags();
        StringBuilder sb = new StringBuilder();
        if (Preferences.SalesmanSettingFlag.ContractorNoTax.has(settingFlags)) {
            boolean rb = Common.isNullOrWhiteSpace(ctr.getTax());
            if(rb) sb.append(ctx.getString(R.string.tax)).append(", ");
        }
        if (Preferences.SalesmanSettingFlag.ContractorNoPhone.has(settingFlags)) {
            boolean rb = Common.isNullOrWhiteSpace(ctr.getPhone());
            if(rb) sb.append(ctx.getString(R.string.phone_)).append(", ");
        }
        if (Preferences.SalesmanSettingFlag.ContractorNoCity.has(settingFlags)) {
            boolean rb = Common.isNullOrWhiteSpace(ctr.getCity());
            if(rb) sb.append(ctx.getString(R.string.city_)).append(", ");
        }
        if (Preferences.SalesmanSettingFlag.ContractorNoZip.has(settingFlags)) {
            boolean rb = Common.isNullOrWhiteSpace(ctr.getZip());
            if(rb) sb.append(ctx.getString(R.string.zip)).append(", ");
        }
        if (Preferences.SalesmanSettingFlag.ContractorNoStreet.has(settingFlags)) {
            boolean rb = Common.isNullOrWhiteSpace(ctr.getStreet());
            if(rb) sb.append(ctx.getString(R.string.street_)).append(", ");
        }
        // Removes the trailing ", " after the last field name.
        if(sb.length() > 2) sb.delete(sb.length() - 2, sb.length());
        if(sb.length() > 0) throw new ContractorDataException(sb.toString());
        return true;
    }

    /**
     * Builds and saves a Draft document for the given definition and contractor, numbered from
     * that definition, with the current location and the logged user as creator.
     */
    public static Document createDocument(DaoSession db, DefDocument docDef, Contractor contractor) {
        Document doc = new Document();
        doc.setDefDocument(docDef);
        doc.setGuid(DbUtil.rndGuid());
        doc.setDate(new Date());
        doc.setCreatedTime(new Date());

        doc.setContractor(contractor);
        doc.setCreatedByUser(App.instance().getUserLogged().getOid());
        doc.setDocumentStatus(DocumentStatus.Draft);
        doc.setDoNotSend(false);
        Pair<Integer, String> docNo = DocumentUtil.getDocNumber(db, docDef);
        doc.setNumber(docNo.second);
        doc.setNumberInPeriod(docNo.first);
        doc.setDefDocument(docDef);
        MyLocation myLoc = App.instance().getMyLocation();
        doc.setLatitude(myLoc.getLatitude());
        doc.setLongitude(myLoc.getLongitude());

        db.getDocumentDao().insertOrReplace(doc);

        return doc;
    }

    /**
     * Like createDocument but with no definition, so no number is assigned and getDocNumber is
     * never called.
     */
    public static Document createDocumentNoDef(DaoSession db, Contractor contractor) {
        Document doc = new Document();
        doc.setGuid(DbUtil.rndGuid());
        doc.setDate(new Date());
        doc.setCreatedTime(new Date());
        doc.setContractor(contractor);
        doc.setCreatedByUser(App.instance().getUserLogged().getOid());
        doc.setDocumentStatus(DocumentStatus.Draft);
        doc.setDoNotSend(false);
        MyLocation myLoc = App.instance().getMyLocation();
        doc.setLatitude(myLoc.getLatitude());
        doc.setLongitude(myLoc.getLongitude());

        db.getDocumentDao().insertOrReplace(doc);

        return doc;
    }

    /**
     * Funkcja zwraca ostatni dokument dla danego kontrahenta
     */
    public static Document getLastDocumentFor(DaoSession db, Contractor contractor, Document current) {
        Document doc = null;

        QueryBuilder<Document> qb = db.getDocumentDao().queryBuilder();

        qb.join(
                DocumentDao.Properties.ContractorGuid, Contractor.class, ContractorDao.Properties.Guid)
                .where(ContractorDao.Properties.Guid.eq(contractor.getGuid()));

        if (current != null) {
            qb.where(DocumentDao.Properties.Guid.notEq(current.getGuid()),
                    DocumentDao.Properties.Date.le(current.getDate()), current.getDefDocumentOid() == null ? DocumentDao.Properties.DefDocumentOid.isNull() : DocumentDao.Properties.DefDocumentOid.eq(current.getDefDocumentOid()));
        }

        qb.orderDesc(DocumentDao.Properties.Date)
                .limit(1);

        doc = qb.unique();

        return doc;
    }

    /**
     * Same filters as getLastDocumentFor but returns up to depth documents, newest by Date first.
     */
    public static List<Document> getLastDocumentsFor(DaoSession db, Contractor contractor, int depth, Document current) {
        List<Document> list = null;

        QueryBuilder<Document> qb = db.getDocumentDao().queryBuilder();

        qb.join(
                DocumentDao.Properties.ContractorGuid, Contractor.class, ContractorDao.Properties.Guid)
                .where(ContractorDao.Properties.Guid.eq(contractor.getGuid()));

        if (current != null) {
           qb.where(DocumentDao.Properties.Guid.notEq(current.getGuid()),
                    DocumentDao.Properties.Date.le(current.getDate()), current.getDefDocumentOid() == null ? DocumentDao.Properties.DefDocumentOid.isNull() : DocumentDao.Properties.DefDocumentOid.eq(current.getDefDocumentOid()));
        }

        qb.orderDesc(DocumentDao.Properties.Date);
        qb.limit(depth);

        list = qb.list();

        return list;
    }

    /**
     * Gives one quantity per document, in list order, taking the first position whose product guid
     * equals the given product's guid, and 0 when none matches. For non-managers the list is
     * reversed, so newest-first input becomes oldest-first.
     */
    public static ArrayList<Double> getLastDocumentsQuantity(List<Document> docList, Detail detail, boolean isManager) {
        ArrayList<Double> result = new ArrayList<>();

        for (Document doc : docList) {
            boolean add = false;
            for (DocDetail pos : doc.getDocDetails()) {
                if (pos.getDetail() != null && pos.getDetail().getGuid() != null && pos.getDetail().getGuid().equals(detail.getGuid())) {
                    add = true;
                    result.add(pos.getQuantity());
                    break;
                }
            }
            if (!add) {
                result.add(0d);
            }
        }

        if (!isManager) {
            Collections.reverse(result);
        }

        return result;
    }

    /**
     * Sorting is by contractor guid or by date, both descending. The optional bounds filter
     * CreatedTime inclusively as milliseconds. The join on the definition leaves out reports, cash
     * receipts and cash disbursements.
     */
    public static List<Document> getDocuments(DaoSession db, @Nullable Date dateFrom, @Nullable Date dateTo, MainActivity.ReportSortingType reportSortingType) {
        QueryBuilder<Document> qb = db.getDocumentDao().queryBuilder();
        if (reportSortingType == MainActivity.ReportSortingType.Contractor)
            qb.orderDesc(DocumentDao.Properties.ContractorGuid);
        else
            qb.orderDesc(DocumentDao.Properties.Date);
        if (dateFrom != null)
            qb.where(DocumentDao.Properties.CreatedTime.ge(dateFrom.getTime()));
        if (dateTo != null)
            qb.where(DocumentDao.Properties.CreatedTime.le(dateTo.getTime()));

        qb.join(DocumentDao.Properties.DefDocumentOid, DefDocument.class, DefDocumentDao.Properties.Oid)
                .where(DefDocumentDao.Properties.DocumentType.notIn(
                        DocumentType.Report.getVal()
                        ,DocumentType.CashRegisterReceipt.getVal()
                        ,DocumentType.CashRegisterDisbursement.getVal()));

        return qb.list();
    }

    /**
     * Joins the current quantity in parentheses and the earlier quantities separated by slashes.
     * For quantity 2 and [3, 0, 1] this gives (2) 3/0/1, with digits as Common.getDecimalFormat(0)
     * formats them. If the current quantity is not positive and every earlier one is 0, the result
     * is empty.
     */
    public static String getLastDocumentsQuantityStr(double quantity, ArrayList<Double> docQtyList) {
        StringBuilder sb = new StringBuilder();
        boolean nonZero = false;

        if (quantity > 0) {
            nonZero = true;
            sb.append("(" + Common.getDecimalFormat(0).format(quantity) + ") ");
        }

        if (docQtyList != null) {
            boolean addSlash = false;
            for (double qty : docQtyList) {
                if (addSlash)
                    sb.append("/");
                sb.append(Common.getDecimalFormat(0).format(qty));
                addSlash = true;
                if (qty != 0) {
                    nonZero = true;
                }
            }
        }

        if (nonZero)
            return sb.toString();

        return "";
    }

    /**
     * String concatenation turns a null number into the text null.
     */
    public static String getDocumentListTv1(Document d) {
        if(null == d) return "";
        String s = "";
        s += d.getNumber();
        s = s.trim();
        return s;
    }

    public static String getDocumentListTv2(Document d) {
        if(null == d) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(d.getNumber());
        // Notes are appended after the number only when not empty.
        if (!Common.isNullOrEmpty(d.getNotes())) {
            sb.append(", " + d.getNotes());
        }
        return sb.toString().trim();
    }

    public static String getValuesString(Document d) {
        if(null == d) return "";
        DecimalFormat df = Common.getDecimalFormat(2);
        // Shows net and gross totals to two decimal places, in that order, followed by the
        // currency symbol.
        return df.format(d.getPriceNet()) + " / " + df.format(d.getPriceGross()) + " zł";
    }

    /**
     * A null position list is shown as a count of 0 rather than failing.
     */
    public static String getPositionsString(Document d) {
        if(null == d) return "";
        if(d.getDocDetails() == null) {
            return App.getInstance().getString(R.string.countItemsShort) + " 0";
        } else {
            return App.getInstance().getString(R.string.countItemsShort) + " " + String.valueOf(d.getDocDetails().size());
        }
    }

    /**
     * The document number comes first, then the search strings of the contractor and of the second
     * contractor when each is set.
     */
    public static ArrayList<String> getFilterStrings(Document doc) {
        ArrayList<String> list = new ArrayList<>();
        list.add(doc.getNumber());
        if(null != doc.getContractor())
            list.addAll(ContractorUtil.getFilterStrings(doc.getContractor()));
        if(null != doc.getContractor2())
            list.addAll(ContractorUtil.getFilterStrings(doc.getContractor2()));
        return list;
    }
}
