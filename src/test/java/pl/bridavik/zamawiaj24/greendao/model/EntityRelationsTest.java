/*
 * Writes linked rows through a fresh DaoSession and reads them back through the entities' relation
 * getters. setUp stores contractor c1, which every test refers to. Each test then inserts its own
 * rows, calls clear so cached objects are dropped, and loads the parent again. That way lists such
 * as persons, addresses, document lines and shops, and to-one links such as a line's document or a
 * visit's contractor, have to come from the tables.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.TestDb;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;

/** Rows written through the DAOs come back, after the session cache is cleared, with their relations. */
@RunWith(RobolectricTestRunner.class)
public class EntityRelationsTest {
    private DaoSession db;

    @Before
    public void setUp() {
        db = TestDb.newSession();
        // This name is checked later through to-one links from shops and visits.
        db.insert(contractor("c1", "Sklep Pod Lipą"));
    }

    @Test
    public void contractorLoadsItsPersonsAndAddresses() {
        db.insert(new Person("p1", "Anna", "Nowak", "anna@example.pl", "500600700", null, null, "c1"));
        db.insert(new ContractorAddress("a1", "c1", "Magazyn", "Kraków", "30-001", "Długa", "5", "2"));
        // This address points at c2, which is never stored. It must not appear under c1, hence the
        // expected size of 1.
        db.insert(new ContractorAddress("a2", "c2", "Inny", "Gdańsk", "80-001", "Krótka", "1", null));
        db.clear();

        Contractor contractor = db.getContractorDao().load("c1");
        assertEquals("Nowak", contractor.getPersons().get(0).getLastName());
        assertEquals(1, contractor.getAddresses().size());
        assertEquals("Kraków", contractor.getAddresses().get(0).getCity());
    }

    @Test
    public void documentLoadsItsLinesAndTheirDocument() {
        Document document = new Document();
        document.setGuid("d1");
        document.setDate(new Date());
        document.setContractorGuid("c1");
        // Documents are keyed by the row id that insert returns, and lines link to it through
        // documentId.
        long id = db.insert(document);
        db.insert(line(id, "l1", 2));
        db.insert(line(id, "l2", 3));
        db.clear();

        List<DocDetail> lines = db.getDocumentDao().load(id).getDocDetails();
        assertEquals(2, lines.size());
        // Quantities 2 and 3 sum to 5 in either order, so the order of the list is not asserted.
        assertEquals(5.0, lines.get(0).getQuantity() + lines.get(1).getQuantity(), 0.0);
        // This takes two to-one hops: from the line to its document, then from the document to
        // contractor c1.
        assertEquals("c1", lines.get(0).getDocument().getContractor().getGuid());
    }

    @Test
    public void traceLoadsItsShopsInNumberOrder() {
        Trace trace = new Trace();
        trace.setGuid("t1");
        trace.setName("Poniedziałek");
        trace.setType(TraceType.TRACE);
        db.insert(trace);
        // s2 goes in first with number 2, so the expected order s1, s2 can only come from the
        // numbers.
        db.insert(new TraceContractor("s2", TraceContractorType.CITY, 2, null, "t1", "Tarnów", 50.01, 20.98));
        db.insert(new TraceContractor("s1", TraceContractorType.CONTRACTOR, 1, "c1", "t1", null, 0, 0));
        db.clear();

        List<TraceContractor> shops = db.getTraceDao().load("t1").getShops();
        assertEquals("s1", shops.get(0).getGuid());
        assertEquals("Sklep Pod Lipą", shops.get(0).getContractor().getName());
        assertEquals(TraceContractorType.CITY, shops.get(1).getType());
    }

    @Test
    public void visitKeepsItsContractorAndDate() {
        // A fixed millisecond value lets the loaded date be compared with equals.
        Date date = new Date(1_700_000_000_000L);
        Visit visit = new Visit();
        visit.setGuid("v1");
        visit.setDate(date);
        visit.setContractorGuid("c1");
        long id = db.insert(visit);
        db.clear();

        Visit loaded = db.getVisitDao().load(id);
        assertEquals(date, loaded.getDate());
        assertEquals("Sklep Pod Lipą", loaded.getContractor().getName());
    }

    private static Contractor contractor(String guid, String name) {
        Contractor contractor = new Contractor();
        contractor.setGuid(guid);
        contractor.setName(name);
        return contractor;
    }

    private static DocDetail line(long documentId, String guid, double quantity) {
        DocDetail line = new DocDetail();
        line.setDocumentId(documentId);
        line.setGuid(guid);
        line.setQuantity(quantity);
        return line;
    }
}
