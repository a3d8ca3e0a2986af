/*
 * Checks how receivers' orders fill a sales plan. setUp stores an order definition and an offer
 * definition, and two products. It also stores a March plan with figure 200, a May plan with
 * figure 100, and two categories of the March plan: soap linked to product 10 and bread to product
 * 11. The order helper writes a document with a contractor, the distributor "distributor" and its
 * lines. The tests then compare the results of SalesPlanCategoryUtil.calcValueDone and of
 * SalesPlanUtil's progress, search and removal with values worked out from those rows.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.TestDb;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan;
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategory;
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanCategorySalesPlanCategories_DetailDetails;
import pl.bridavik.zamawiaj24.greendao.model.SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2;
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan_Contractor;

/** How a sales plan is realised by receivers' orders (sales plan screens and statistics). */
@RunWith(RobolectricTestRunner.class)
public class SalesPlanUtilTest {
    /**
     * These oids are shared by the definitions and products stored in setUp and by the documents
     * and lines the tests write.
     */
    private static final long ORDER = 1L;
    private static final long OFFER = 2L;
    private static final long SOAP = 10L;
    private static final long BREAD = 11L;

    private DaoSession db;
    private SalesPlanCategory soapCategory;

    @Before
    public void setUp() {
        db = TestDb.newSession();
        db.insert(definition(ORDER, DocumentType.ReceiversOrder));
        db.insert(definition(OFFER, DocumentType.Offer));
        db.insert(product(SOAP));
        db.insert(product(BREAD));
        db.insert(new SalesPlan("march", "Marzec", day(2026, Calendar.MARCH, 1), day(2026, Calendar.MARCH, 31),
                SalesPlanCategoryType.ValuableNet, 200, null, null, null, null));
        db.insert(new SalesPlan("may", "Maj", day(2026, Calendar.MAY, 1), day(2026, Calendar.MAY, 31),
                SalesPlanCategoryType.ValuableNet, 100, null, null, null, null));
        // Only soap is kept, since bread matters only through the plan as a whole.
        soapCategory = category("soap", SOAP);
        category("bread", BREAD);
    }

    @Test
    public void categoryCountsOnlyOrderLinesOfItsProductsWithinThePlan() {
        // 3 × 50 = 150 on the plan's last day counts.
        order(ORDER, day(2026, Calendar.MARCH, 31), "shop", line(SOAP, 3, 50));
        // April 1 lies after the March plan, so this line does not count.
        order(ORDER, day(2026, Calendar.APRIL, 1), "shop", line(SOAP, 1, 50));
        // This has the same product and date, but an offer definition rather than a receivers'
        // order.
        order(OFFER, day(2026, Calendar.MARCH, 5), "shop", line(SOAP, 1, 50));
        // Bread belongs to the other category.
        order(ORDER, day(2026, Calendar.MARCH, 5), "shop", line(BREAD, 1, 20));

        // Only the first order counts, giving 150.
        assertEquals(150.0, SalesPlanCategoryUtil.calcValueDone(soapCategory, db), 0.001);
    }

    @Test
    public void ordersOfAnIgnoredContractorDoNotCount() {
        SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 ignored = new SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2();
        ignored.setSalePlanGUID("march");
        ignored.setContractorGUID("competitor");
        db.insert(ignored);
        order(ORDER, day(2026, Calendar.MARCH, 5), "shop", line(SOAP, 2, 10));
        // The ignored contractor's 5 × 10 = 50 drops out, leaving the shop's 2 × 10 = 20.
        order(ORDER, day(2026, Calendar.MARCH, 6), "competitor", line(SOAP, 5, 10));

        assertEquals(20.0, SalesPlanCategoryUtil.calcValueDone(soapCategory, db), 0.001);
    }

    @Test
    public void ordersWithoutADistributorCountWhileThePlanIgnoresAContractor() {
        SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 ignored = new SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2();
        ignored.setSalePlanGUID("march");
        ignored.setContractorGUID("competitor");
        db.insert(ignored);
        // Built by hand rather than through the order helper, so the distributor stays unset.
        Document document = new Document();
        document.setDefDocumentOid(ORDER);
        document.setDate(day(2026, Calendar.MARCH, 5));
        document.setContractorGuid("shop");
        DocDetail soap = line(SOAP, 2, 10);
        soap.setDocumentId(db.insert(document));
        db.insert(soap);

        // The order counts, 2 × 10 = 20, even though the plan ignores a contractor and the order
        // has no distributor.
        assertEquals(20.0, SalesPlanCategoryUtil.calcValueDone(soapCategory, db), 0.001);
        // Adding a SalesPlan_Contractor row for shop and march, clearing the cache and loading the
        // category again must leave the figure at 20.
        db.insert(new SalesPlan_Contractor(null, "shop", "march"));
        db.clear();
        assertEquals(20.0, SalesPlanCategoryUtil.calcValueDone(db.getSalesPlanCategoryDao().load("soap"), db), 0.001);
    }

    @Test
    public void planProgressCapsEachCategoryAtItsTargetUnlessNoMin() {
        // Soap reaches 150 and bread 20, against category figures of 100 each.
        order(ORDER, day(2026, Calendar.MARCH, 5), "shop", line(SOAP, 3, 50), line(BREAD, 1, 20));
        SalesPlan plan = db.getSalesPlanDao().load("march");

        // Capped, soap counts as its 100, so 120 of 200 gives 0.6. Uncapped, 170 of 200 gives
        // 0.85.
        assertEquals(0.6f, SalesPlanUtil.calcProgressPercent(plan, db), 0.0001f);
        assertEquals(0.85f, SalesPlanUtil.calcProgressPercentNoMin(plan, db), 0.0001f);
    }

    @Test
    public void plansOverlappingTheRangeAreFound() {
        // March 20 to April 20 overlaps the end of the March plan but lies wholly before May.
        List<SalesPlan> plans = SalesPlanUtil.getSalesPlanBetweenDate(db, day(2026, Calendar.MARCH, 20), day(2026, Calendar.APRIL, 20));

        assertEquals(1, plans.size());
        assertEquals("march", plans.get(0).getGuid());
    }

    @Test
    public void removingARangeDeletesItsPlansWithCategoriesAndProductLinks() {
        // A range inside the March plan is enough to remove that plan.
        SalesPlanUtil.removeSalesPlanBetween(db, day(2026, Calendar.MARCH, 10), day(2026, Calendar.MARCH, 12));
        db.clear();

        assertNull(db.getSalesPlanDao().load("march"));
        // Both categories belonged to March, so none remain, and neither do their product links.
        assertEquals(0, db.getSalesPlanCategoryDao().count());
        assertEquals(0, db.getSalesPlanCategorySalesPlanCategories_DetailDetailsDao().count());
        // The May plan lies outside the range and stays.
        assertEquals(1, db.getSalesPlanDao().count());
    }

    private SalesPlanCategory category(String guid, long detailOid) {
        // Every category belongs to the March plan with figure 100, and its name is its guid.
        SalesPlanCategory category = new SalesPlanCategory(guid, "march", guid, 100);
        db.insert(category);
        SalesPlanCategorySalesPlanCategories_DetailDetails link = new SalesPlanCategorySalesPlanCategories_DetailDetails();
        link.setDetailOid(detailOid);
        link.setSalesPlanCategoryGUID(guid);
        db.insert(link);
        return category;
    }

    private void order(long definitionOid, Date date, String contractorGuid, DocDetail... lines) {
        Document document = new Document();
        document.setDefDocumentOid(definitionOid);
        document.setDate(date);
        document.setContractorGuid(contractorGuid);
        // Every order from this helper has a distributor. The test that needs none builds its
        // document by hand.
        document.setContractor2Guid("distributor");
        long id = db.insert(document);
        for (DocDetail line : lines) {
            line.setDocumentId(id);
            db.insert(line);
        }
    }

    private static DocDetail line(long detailOid, double quantity, double priceNet) {
        DocDetail line = new DocDetail();
        line.setDetailOid(detailOid);
        line.setQuantity(quantity);
        line.setPriceNet(priceNet);
        return line;
    }

    private static Detail product(long oid) {
        Detail detail = new Detail();
        detail.setOid(oid);
        detail.setTax(23.0);
        return detail;
    }

    private static DefDocument definition(long oid, DocumentType type) {
        DefDocument definition = new DefDocument();
        definition.setOid(oid);
        definition.setDocumentType(type);
        return definition;
    }

    private static Date day(int year, int month, int day) {
        // Every date, plan bounds included, is set to noon. So the March 31 order equals the
        // plan's end exactly and counts only because that end is inclusive. Months are Calendar's
        // zero-based constants.
        return new GregorianCalendar(year, month, day, 12, 0).getTime();
    }
}
