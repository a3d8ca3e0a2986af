package pl.bridavik.zamawiaj24.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorsDownloaderTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SyncDefinitionsTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SynchronizationDeviceTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DownDetailsAnsSaveTask;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;

@RunWith(RobolectricTestRunner.class)
public class SynchronizationTest {
    private RestSession s;
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        s = new RestSession();
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        db = s.app.db();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** The task list of MainActivityNavDrawerFragment.onStartSynchronization with distributors, shops and products checked. */
    private void synchronize() {
        ListTaskExecutor sync = new ListTaskExecutor()
                .add(new SynchronizationDeviceTask(s.app, new SyncDefault(db)), 1)
                .add(new SyncDefinitionsTask(s.app), 0.5f)
                .add(new ContractorsDownloaderTask(s.app, ContractorsDownloaderTask.TypeOfContractor.DISTRIBUTOR, true), 1)
                .add(new ContractorsDownloaderTask(s.app, ContractorsDownloaderTask.TypeOfContractor.SHOP), 1)
                .add(new DownDetailsAnsSaveTask(s.app), 1);
        sync.run();
        for (Runnable task : sync.getTasks()) {
            assertNull(task.getClass().getSimpleName(), ((TaskProgressV2) task).getE());
        }
        SynchronizationDeviceTask upload = (SynchronizationDeviceTask) sync.getTasks().get(0);
        assertTrue(upload.getErrors() == null || upload.getErrors().isEmpty());
    }

    @Test
    public void uploadsFinishedWorkMarksItSentAndDownloadsDefinitionsContractorsAndProducts() {
        synchronize();
        assertTrue(db.getDefDocumentDao().count() > 0);
        assertTrue(db.getDefVisitDao().count() > 0);
        assertTrue(db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Distributor.eq(true)).count() > 0);
        assertTrue(db.getDetailDao().count() > 0);
        assertTrue(db.getPriceDetailDao().count() > 0);

        Contractor shop = db.getContractorDao().queryBuilder()
                .where(ContractorDao.Properties.Recipient.eq(true)).limit(1).unique();
        DefDocument invoice = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.Symbol.eq("FV")).unique();
        long userOid = s.app.getUserLogged().getOid();

        Document doc = new Document();
        doc.setGuid(Common.randGuidStr());
        doc.setDate(new Date());
        doc.setCreatedTime(new Date());
        doc.setCreatedByUser(userOid);
        doc.setContractor(shop);
        doc.setDefDocument(invoice);
        doc.setNumber("FV 1/test");
        doc.setDocumentStatus(DocumentStatus.Finished);
        doc.setApprovedTime(new Date());
        doc.setDoSendToService(true);
        db.insert(doc);

        Visit visit = new Visit();
        visit.setGuid(Common.randGuidStr());
        visit.setUserOid(userOid);
        visit.setContractor(shop);
        visit.setDate(new Date());
        visit.setDateTo(new Date());
        visit.setDefVisitOid(db.getDefVisitDao().queryBuilder().limit(1).unique().getOid());
        visit.setIsDraft(false);
        visit.setDoSendToService(true);
        db.insert(visit);
        assertEquals(2, new SyncDefault(db).calcWaitingItems());

        synchronize();

        assertEquals(shop.getGuid(), s.rest.store().document(doc.getGuid()).get("ContractorGuid").getAsString());
        assertNotNull(s.rest.store().visit(visit.getGuid()));
        db.clear();
        Document sentDoc = db.getDocumentDao().load(doc.getId());
        assertNotNull(sentDoc.getSendTime());
        assertFalse(sentDoc.getDoSendToService());
        assertNotNull(db.getVisitDao().load(visit.getId()).getSentTime());
        assertEquals(0, new SyncDefault(db).calcWaitingItems());
    }
}
