/*
 * Exercises DocumentUtil and DocumentUtilKT on documents kept in a fresh session. The document
 * helper inserts a definition with oid 1 of the given type and a document pointing at it. The add
 * helper builds a line from a product with DocDetail.newInstance and gives it quantity, net price
 * and the document id. It then passes the line to DocumentUtil.addDocDetail and inserts it. The
 * products carry tax rates of 23 and 8, which the gross totals depend on.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.TestDb;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;

/** Document totals and line numbering, which the document screen and the upload rest on. */
@RunWith(RobolectricTestRunner.class)
public class DocumentUtilTest {
    private DaoSession db;
    private Detail soap;
    private Detail water;

    @Before
    public void setUp() {
        db = TestDb.newSession();
        soap = detail(10L, "Mydło", 23.0);
        water = detail(11L, "Woda", 8.0);
    }

    @Test
    public void totalsAreTheSumsOfTheLineValues() {
        Document document = document(DocumentType.ReceiversOrder);
        add(document, soap, 2, 10.0);
        add(document, water, 1, 5.0);

        DocumentUtil.calculateValuePrice(document);

        // Net is 2 × 10 + 1 × 5 = 25. Gross is 20 × 1.23 + 5 × 1.08 = 24.6 + 5.4 = 30.
        assertEquals(25.0, document.getPriceNet(), 0.001);
        assertEquals(30.0, document.getPriceGross(), 0.001);
    }

    @Test
    public void cashDocumentTakesItsNetFromItsGross() {
        Document document = document(DocumentType.CashRegisterReceipt);
        add(document, soap, 2, 10.0);
        // The gross is set by hand after the lines are added. For this type the net ends up at
        // that 100, not at the line sum of 20.
        document.setPriceGross(100.0);

        DocumentUtil.calculateValuePrice(document);

        assertEquals(100.0, document.getPriceNet(), 0.0);
    }

    @Test
    public void newLineIsNumberedAfterTheHighestAndRenumberingClosesGaps() {
        Document document = document(DocumentType.ReceiversOrder);
        add(document, soap, 1, 1.0);
        // The number is changed after add, so the next add sees 5 as the highest and gives 6.
        add(document, water, 1, 1.0).setNo(5);
        DocDetail third = add(document, soap, 1, 1.0);
        assertEquals(6, third.getNo());

        // Removing the first line leaves numbers 5 and 6, which renumbering turns into 1 and 2.
        document.getDocDetails().remove(0);
        DocumentUtil.renumerateDetails(db, document);

        assertEquals(List.of(1, 2), numbersOf(document.getDocDetails()));
    }

    @Test
    public void definitionWithoutNumberingPeriodNumbersOnFromItsLastDocument() {
        UserLogged user = new UserLogged();
        user.setOid(1L);
        ((App) RuntimeEnvironment.getApplication()).setLogged(user);
        Document last = document(DocumentType.ReceiversOrder);
        last.setNumberInPeriod(7);
        // Stores 7 as the period number on the document that the document helper already inserted
        // under definition 1.
        db.update(last);

        // getFirst of the result is the next number, the last document's 7 plus one.
        assertEquals(8, (int) DocumentUtilKT.getDocNumber(db, db.getDefDocumentDao().load(1L)).getFirst());
    }

    private Document document(DocumentType type) {
        DefDocument definition = new DefDocument();
        definition.setOid(1L);
        definition.setDocumentType(type);
        db.insert(definition);
        Document document = new Document();
        document.setDefDocumentOid(1L);
        document.setDate(new Date());
        db.insert(document);
        return document;
    }

    private DocDetail add(Document document, Detail detail, double quantity, double priceNet) {
        DocDetail line = DocDetail.newInstance(db, detail);
        line.setQuantity(quantity);
        line.setPriceNet(priceNet);
        line.setDocumentId(document.getId());
        DocumentUtil.addDocDetail(db, document, line);
        // The line is inserted after addDocDetail, so the stored row keeps whatever that call set
        // on it, such as its number.
        db.insert(line);
        return line;
    }

    private Detail detail(long oid, String name, double tax) {
        Detail detail = new Detail();
        detail.setOid(oid);
        detail.setName(name);
        detail.setTax(tax);
        db.insert(detail);
        return detail;
    }

    private static List<Integer> numbersOf(List<DocDetail> lines) {
        List<Integer> numbers = new ArrayList<>();
        for (DocDetail line : lines) {
            numbers.add(line.getNo());
        }
        return numbers;
    }
}
