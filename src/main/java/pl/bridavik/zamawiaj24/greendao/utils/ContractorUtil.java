/*
 * Static helpers for the Contractor entity in a greenDAO session: lookups by type or guid,
 * re-keying a contractor's guid across the tables that reference it, deletion along with its
 * persons and logo files, syncing detail links, warning text and dialogs about the credit limit
 * and overdue payments, and strings used to sort and filter. The sort helpers return fixed-width,
 * zero-padded strings, so plain string comparison orders them by number, and the twelve-nines key
 * puts unknown values last. Logo and thumbnail paths are built from the contractor guid under one
 * directory in the app's files dir.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailRetailChainDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.LatLngUtil;

public class ContractorUtil {

    /**
     * Name of the subdirectory under the app's files dir that holds logo and thumbnail JPEGs;
     * getDirectoryPath appends it.
     */
    private static final String CONTRACTOR_LOGO_DIR = "ContractorLogo";

    private static final String TAG = ContractorUtil.class.getSimpleName();

    /**
     * Re-keys a contractor. The row is deleted while the entity still carries the old guid and is
     * then re-inserted under newGuid. After that, raw UPDATEs repoint Document (both contractor
     * columns), Visit and TraceContractor rows from the old guid to the new one. The old guid must
     * be read before setGuid because every UPDATE uses it in its WHERE clause. A null contractor
     * is ignored; daoSession is not checked.
     */
    public static void ChangeContractorGuid(DaoSession daoSession, Contractor contractor, String newGuid) {
        if (contractor == null)
            return;
        String pastGuid = contractor.getGuid();
        // The delete runs before setGuid so that it still targets the row stored under the old
        // guid.
        daoSession.delete(contractor);

        contractor.setGuid(newGuid);
        daoSession.insertOrReplace(contractor);

        String sql3 = "UPDATE Document\n" +
                "  SET " + DocumentDao.Properties.ContractorGuid.columnName + " = ?\n" +
                "  WHERE " + DocumentDao.Properties.ContractorGuid.columnName + " = ?  ;";
        // Parameters are bound in SET-then-WHERE order: new guid first, old guid second.
        daoSession.getDatabase().execSQL(sql3, new Object[]{newGuid, pastGuid});

        String sql4 = "UPDATE Document\n" +
                "  SET " + DocumentDao.Properties.Contractor2Guid.columnName + " = ?\n" +
                "  WHERE " + DocumentDao.Properties.Contractor2Guid.columnName + " = ?  ;";
        daoSession.getDatabase().execSQL(sql4, new Object[]{newGuid, pastGuid});

        String sql5 = "UPDATE Visit\n" +
                "  SET " + VisitDao.Properties.ContractorGuid.columnName + " = ?\n" +
                "  WHERE " + DocumentDao.Properties.ContractorGuid.columnName + " = ?  ;";
        daoSession.getDatabase().execSQL(sql5, new Object[]{newGuid, pastGuid});

        String sql6 = "UPDATE TraceContractor\n" +
                "  SET " + TraceContractorDao.Properties.ContractorGuid.columnName + " = ?\n" +
                "  WHERE " + TraceContractorDao.Properties.ContractorGuid.columnName + " = ?  ;";
        daoSession.getDatabase().execSQL(sql6, new Object[]{newGuid, pastGuid});
    }

    public static String GetCompanyContractorName(DaoSession daoSession) {
        // The contractor with ContractorType 1 is the one returned as the company. limit(1) keeps
        // unique() from failing when several rows match. The name is trimmed, and null is returned
        // when no such contractor exists.
        Contractor contractor = daoSession.getContractorDao().queryBuilder().where(ContractorDao.Properties.ContractorType.eq(1)).limit(1).unique();
        if (contractor != null)
            return contractor.getName().trim();
        return null;
    }

    public static Contractor GetCompanyContractor(DaoSession daoSession) {
        // Same query as GetCompanyContractorName, but returns the entity itself, or null.
        return daoSession.getContractorDao().queryBuilder().where(ContractorDao.Properties.ContractorType.eq(1)).limit(1).unique();
    }

    public static Contractor GetContractor(DaoSession daoSession, String guid) {
        // Returns null when no contractor has this guid; limit(1) keeps unique() from failing on
        // duplicates.
        return daoSession.getContractorDao().queryBuilder().where(ContractorDao.Properties.Guid.eq(guid)).limit(1).unique();
    }

    /**
     * Sort key for trace order: the contractor's position from TraceUtil, left-padded with zeros
     * to 12 characters, so position 7 gives 000000000007. A contractor missing from the trace
     * (position -1) gets twelve nines and sorts after every real position.
     */
    public static String getTracePositionToCompare(App app, Contractor contractor, Trace trace) {
        int pos = TraceUtil.getPosInTraceFromTrace(trace, contractor);
        if (pos > -1) {
            return Common.MakeZeroLeading(Integer.toString(pos), 12);
        } else {
            return "999999999999";
        }
    }

    /**
     * Sort key by distance from the device. Kilometres are multiplied by ten, truncated to int and
     * zero-padded to 12 characters, so 3.47 km becomes 34 and then 000000000034; this keeps 0.1 km
     * resolution under string comparison. Unless both the contractor position and the device
     * location are set, the twelve-nines key sorts the contractor last.
     */
    public static String getDistanceTextToCompare(App app, Contractor contractor) {
        if (contractor.isPositionSet() && app.getMyLocation().isSetted()) {
            Double dist = LatLngUtil.getDistanceKM(
                    app.getMyLocation().getLatitude(),
                    app.getMyLocation().getLongitude(),
                    contractor.getLatitude(),
                    contractor.getLongitude());
            return Common.MakeZeroLeading(Integer.toString((int) (dist * 10)), 12);
        } else {
            return "999999999999";
        }
    }

    /**
     * Sort key from the date of the latest visit found by VisitUtil.getLast. The yyyy-MM-dd
     * HH:mm:ss format makes lexical order equal chronological order. No visit yields an empty
     * string, which sorts before any date in ascending order.
     */
    public static String getLastVisitToCompare(App app, Contractor contractor) {
        Visit visit = VisitUtil.getLast(app.db(), contractor.getGuid());
        if (visit == null) {
            return "";
        } else {
            return DateFormat.format("yyyy-MM-dd HH:mm:ss", visit.getDate()).toString();
        }
    }

    /**
     * Same as getLastVisitToCompare, but uses the latest document from DocumentUtil.getLast.
     */
    public static String getLastDocumentToCompare(App app, Contractor contractor) {
        Document document = DocumentUtil.getLast(app.db(), contractor.getGuid());
        if (document == null) {
            return "";
        } else {
            return DateFormat.format("yyyy-MM-dd HH:mm:ss", document.getDate()).toString();
        }
    }


    /**
     * Runs delete inside a session transaction, so the person rows and the contractor row are
     * removed together or not at all. The logo file deletions inside it are file-system operations
     * and are not rolled back.
     */
    public static void deleteInTx(final DaoSession daoSession, final Contractor contractor) {

        daoSession.runInTx(() -> {
            ContractorUtil.delete(daoSession, contractor);
        });

    }


    /**
     * Removes each Person of the contractor, deletes its logo and thumbnail files when their paths
     * are set, then deletes the contractor row. Addresses and detail links are not touched here;
     * DetailContractorUtil.removeUnusedRelationsForContractor can purge orphaned detail links
     * afterwards.
     */
    public static void delete(DaoSession daoSession, Contractor contractor) {
        for (Person pers : contractor.getPersons()) {
            daoSession.getPersonDao().delete(pers);
        }
        deleteFileIfExists(contractor.getLogoPath());
        deleteFileIfExists(contractor.getLogoThumbPath());

        daoSession.getContractorDao().delete(contractor);

    }

    /**
     * Deletes both logo files and nulls both paths on the entity only. The caller must persist the
     * contractor for the cleared paths to reach the database.
     */
    public static void deleteLogoIfExists(Contractor contractor) {
        deleteFileIfExists(contractor.getLogoPath());
        deleteFileIfExists(contractor.getLogoThumbPath());
        contractor.setLogoPath(null);
        contractor.setLogoThumbPath(null);
    }

    /**
     * Null or empty paths are skipped, so no File is built from them.
     */
    private static void deleteFileIfExists(String logoPath) {
        if (!Common.isNullOrEmpty(logoPath)) {
            deleteFile(logoPath);
        }
    }

    /**
     * No exception reaches the caller: exceptions are logged, and the boolean from File.delete
     * (false when the file is missing or cannot be removed) is not checked.
     */
    private static void deleteFile(String filePath) {
        try {
            File f = new File(filePath);
            f.delete();
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Joins the name, passed through Common.valNotNull, and the full address with a comma and
     * space; a null contractor gives an empty string.
     */
    public static String getNameAndFullAddress(Contractor contractor) {
        if (contractor == null) {
            return "";
        }
        return Common.valNotNull(contractor.getName()) + ", " + getFullAddress(contractor);
    }

    @NonNull
    public static CharSequence getFullAddress(Contractor contractor) {
        // Delegates to the Kotlin ContractorUtilKT; the result is declared non-null.
        return ContractorUtilKT.getFullAddress(contractor);
    }

    public static List<Contractor> loadShops(DaoSession daoSession) {
        // Returns active recipients only (Recipient true and Inactive false), sorted by name
        // ascending.
        return daoSession.queryBuilder(Contractor.class)
                .where(
                        ContractorDao.Properties.Recipient.eq(true),
                        ContractorDao.Properties.Inactive.eq(false)
                )
                .orderAsc(ContractorDao.Properties.Name)
                .list();
    }

    /**
     * Soft delete: the row stays, is flagged inactive and marked Updated, then written back, so
     * loadShops no longer returns it.
     */
    public static void setAsInactive(DaoSession daoSession, Contractor contractor) {
        contractor.setInactive(true);
        contractor.setUpdated(true);
        daoSession.getContractorDao().insertOrReplace(contractor);
    }

    /**
     * Stores 0,0 as the cleared location and writes the entity back.
     */
    public static void clearLocation(DaoSession daoSession, Contractor contractor) {
        contractor.setLatitude(0D);
        contractor.setLongitude(0D);
        daoSession.getContractorDao().insertOrReplace(contractor);
    }

    /**
     * True when a non-draft visit for this contractor exists, dated at or after the instant from
     * Common.resetCalendar. On the limit(1) query, uniqueOrThrow throws DaoException when no row
     * matches, and catching that exception is what produces false.
     */
    public static boolean hasTodayVisit(DaoSession daoSession, Contractor contractor) {

        if (contractor == null)
            return false;

        long time = Common.resetCalendar().getTimeInMillis();

        boolean hasVisit = false;
        try {
            VisitDao visitDao = daoSession.getVisitDao();
            QueryBuilder<Visit> qb = visitDao.queryBuilder();
            qb.where(
                    VisitDao.Properties.ContractorGuid.like(contractor.getGuid()),
                    VisitDao.Properties.Date.ge(time),
                    VisitDao.Properties.IsDraft.eq(false)
            ).limit(1).uniqueOrThrow();
            // Reached only when uniqueOrThrow found a row.
            hasVisit = true;
        } catch (DaoException e) {
            // no visit today
        }
        return hasVisit;
    }

    /**
     * True when the contractor has at least one non-draft document of the ReceiversOrder type
     * created after the resetCalendar instant. It decides by counting rows rather than by catching
     * an exception.
     */
    public static boolean hasTodayOrder(DaoSession daoSession, Contractor contractor) {

        if (contractor == null)
            return false;

        long time = Common.resetCalendar().getTimeInMillis();

        DocumentDao documentDao = daoSession.getDocumentDao();
        QueryBuilder<Document> qb = documentDao.queryBuilder();
        qb.where(
                DocumentDao.Properties.CreatedTime.gt(time),
                DocumentDao.Properties.ContractorGuid.eq(contractor.getGuid()),
                DocumentDao.Properties.DocumentStatus.notEq(DocumentStatus.Draft.getValue())
        );
        // Joins each document to its DefDocument through DefDocumentOid, so the type filter
        // applies to the definition rather than the document row.
        qb.join(DocumentDao.Properties.DefDocumentOid, DefDocument.class)
                .where(
                        DefDocumentDao.Properties.DocumentType.eq(
                                DocumentType.ReceiversOrder.getVal()
                        )
                );
        return qb.count() > 0;
    }

    public static File getLogoFile(App app, Contractor contractor) {
        return new File(ContractorUtil.getLogoPath(app, contractor));
    }

    /**
     * Builds <files dir>/ContractorLogo/<guid>.jpg from the contractor guid; the file may not
     * exist.
     */
    public static String getLogoPath(App app, Contractor contractor) {
        String fileName = ContractorUtil.getLogoFileName(contractor);
        String logoPath = getDirectoryPath(app) + File.separator + fileName;
        return logoPath;
    }

    @NonNull
    private static String getLogoFileName(Contractor contractor) {
        return contractor.getGuid() + ".jpg";
    }

    private static String getDirectoryPath(App app) {
        return app.getFilesDir().getAbsolutePath() + File.separator + CONTRACTOR_LOGO_DIR;
    }

    /**
     * Uses the same directory as getLogoPath, with a <guid>_thumb.jpg file name.
     */
    public static File getLogoThumbFile(App app, Contractor contractor) {
        return new File(getDirectoryPath(app) + File.separator + getLogoThumbFileName(contractor));
    }

    @NonNull
    private static String getLogoThumbFileName(Contractor contractor) {
        return contractor.getGuid() + "_thumb.jpg";
    }


    /**
     * Deletes each person through the entity's own delete, then clears the cached list so that
     * later getPersons calls on this object do not return deleted rows.
     */
    public static void deletePersons(final DaoSession daoSession, Contractor contractor) {
        for (Person pers : contractor.getPersons()) {
            pers.delete();
        }
        contractor.getPersons().clear();
    }

    /**
     * Deletes each address through the entity's own delete, then clears the cached list so the
     * in-memory contractor matches the database.
     */
    public static void deleteAddresses(DaoSession session, final Contractor contractor) {
        for (ContractorAddress address : contractor.getAddresses()) {
            address.delete();
        }
        contractor.getAddresses().clear();

    }

    /**
     * Builds the warning text. It adds a limit message when a positive credit limit is exceeded by
     * the balance, and an overdue message when the outstanding amount is positive, separated by a
     * newline. Amounts use Common.getDecimalFormat(2). A limit of 0 or less skips the limit check,
     * so a balance of 5000 with limit 0 adds no limit message. An empty result means there is no
     * warning.
     */
    private static String ContractorWarningText(Context context, Contractor contractor) {

        DecimalFormat nf = Common.getDecimalFormat(2);

        String msg = "";
        if (contractor.getLimit() > 0 && contractor.getBalance() > contractor.getLimit()) {
            msg = context.getString(R.string.constractorHasOversizedLimit) + " " + "\n" + nf.format(contractor.getBalance()) + " z " + nf.format(contractor.getLimit()) + " zł";
        }
        if (contractor.getAmountOutstanding() > 0) {
            if (msg.length() > 0) {
                msg += "\n";
            }
            msg += context.getString(R.string.constractorHasOverduePayments) + " " + "\n" + nf.format(contractor.getAmountOutstanding()) + " zł";
        }
        return msg;
    }

    /**
     * True when ContractorWarningText produces any text; no dialog is shown.
     */
    public static boolean ContractorWarningEx(Context context, Contractor contractor) {
        return !Common.isNullOrEmpty(ContractorWarningText(context, contractor));
    }

    /**
     * When there is warning text, shows an AlertDialog titled with the contractor name and returns
     * true; otherwise returns false. The OK listener is always attached, and a Cancel button
     * appears only when a cancel listener is given. show() does not block, so after a true result
     * callers must continue their flow from the listeners.
     */
    public static boolean ContractorWarningInfo(Context context, Contractor contractor,
                                                DialogInterface.OnClickListener dialogClickListenerOk,
                                                DialogInterface.OnClickListener dialogClickListenerCancel) {
        if (contractor == null)
            return false;
        String msg = ContractorWarningText(context, contractor);
        boolean hasWarning = false;
        if (msg.length() > 0) {
            hasWarning = true;

            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle(contractor.getName())
                    .setMessage(msg)
                    .setPositiveButton(R.string.ok, dialogClickListenerOk);
            if (dialogClickListenerCancel != null) {
                b.setNegativeButton(R.string.cancel, dialogClickListenerCancel);
            }
            b.show();
        }
        return hasWarning;

    }

    /**
     * Returns the guids of the details currently linked to the contractor, in list order. It pairs
     * with UpdateContractorDetailsG to round-trip a selection.
     */
    public static List<String> GetContractorDetailsArray(Contractor contractor) {
        List<String> detailsList = new ArrayList<>();
        for (Detail detail : contractor.getDetails()) {
            detailsList.add(detail.getGuid());
        }
        return detailsList;
    }

    /**
     * Looks up each guid with its own query. Unknown guids are dropped, and duplicate guids in the
     * input produce repeated entries.
     */
    public static List<Detail> GetDetailsFromGuids(DaoSession daoSession, List<String> guidsArray) {
        List<Detail> detailsList = new ArrayList<>();
        DetailDao daoDetail = daoSession.getDetailDao();
        Detail detail = null;
        for (String guid : guidsArray) {
            detail = daoDetail.queryBuilder().where(DetailDao.Properties.Guid.eq(guid))
                    .limit(1).unique();
            if (detail != null)
                detailsList.add(detail);
        }
        return detailsList;
    }

    /**
     * Resolves the guids to Detail entities, then applies them as the contractor's full detail
     * set.
     */
    public static void UpdateContractorDetailsG(DaoSession daoSession, Contractor contractor, List<String> guidsArray) {
        List<Detail> newDetails = GetDetailsFromGuids(daoSession, guidsArray);

        UpdateContractorDetails(daoSession, contractor, newDetails);
    }

    /**
     * Makes the contractor's detail links match selectedDetails. It inserts links for selected
     * details not yet linked and deletes links for linked details no longer selected, comparing by
     * Detail equality against a de-duplicated selection. Then it resets the cached details, sets
     * the related-items flag and updates the row. For example, current {A,B} with selection
     * {B,C,C} inserts C, deletes the A link and keeps B.
     */
    public static void UpdateContractorDetails(DaoSession daoSession, Contractor contractor, List<Detail> selectedDetails) {
        List<Detail> currentDetails = contractor.getDetails();
        // distinct keeps a repeated selection from inserting the same link twice.
        List<Detail> selectedDistinctDetails = Stream.of(selectedDetails).distinct().toList();

        //dodaj
        for (Detail currentDetail : selectedDistinctDetails) {

            if (!currentDetails.contains(currentDetail)) {
                // Links created here get quantity 0; DetailContractorUtil.addDetailContractor sets
                // a real quantity instead.
                DetailContractor detailContractor = DetailContractor.newInstance(daoSession, contractor, currentDetail, 0d);
                daoSession.insertOrReplace(detailContractor);
            }

        }
        //usuń
        DetailContractorDao detailContractorDao = daoSession.getDetailContractorDao();
        for (Detail currDetail : currentDetails) {
            if (!selectedDistinctDetails.contains(currDetail)) {

                // Finds the link row by contractor guid and detail oid; the two where calls are
                // combined with AND.
                DetailContractor detailContractorRemoved = detailContractorDao.queryBuilder()
                        .where(DetailContractorDao.Properties.ContractorGuid.eq(contractor.getGuid()))
                        .where(DetailContractorDao.Properties.DetailOid.eq(currDetail.getOid()))
                        .limit(1).unique();

                if (detailContractorRemoved != null) {
                    // Removing the link from the cached contractor details keeps the in-memory
                    // list in step with the delete.
                    contractor.getContractorDetails().remove(detailContractorRemoved);
                    daoSession.delete(detailContractorRemoved);
                }
            }
        }
        // Reset so that getDetails queries again instead of returning the list read at the start.
        contractor.resetDetails();
        contractor.setUpdatedRelatedItems(true);
        daoSession.update(contractor);
    }


    /**
     * True when any detail link exists for any of the given contractor guids; limit(1) caps the
     * count at one row.
     */
    public static boolean contractorsHasDetails(final DaoSession daoSession, final Object[] contractorGuids) {
        return daoSession.getDetailContractorDao().queryBuilder()
                .where(DetailContractorDao.Properties.ContractorGuid.in(contractorGuids))
                .limit(1)
                .count() > 0;
    }

    /**
     * Same check against retail-chain links; the given values are matched against RetailChainOid.
     */
    public static boolean retailChainsHasDetails(final DaoSession daoSession, final Object[] retailChainGuids) {
        return daoSession.getDetailRetailChainDao().queryBuilder()
                .where(DetailRetailChainDao.Properties.RetailChainOid.in(retailChainGuids))
                .limit(1)
                .count() > 0;
    }


    /**
     * Collects the strings a text filter searches: the contractor's name, identifier, city,
     * street, zip and tax; the category name when set; each person's email and first and last
     * names; and each address's name, street, city and zip. Null values are added as they are, so
     * consumers must tolerate null entries.
     */
    public static ArrayList<String> getFilterStrings(Contractor contractor) {
        ArrayList<String> filterArray = new ArrayList<String>();
        filterArray.add(contractor.getName());
        filterArray.add(contractor.getIdentifier());
        filterArray.add(contractor.getCity());
        filterArray.add(contractor.getStreetAndNumber());
        filterArray.add(contractor.getZip());
        filterArray.add(contractor.getTax());
        if (contractor.getCategory() != null) {
            filterArray.add(contractor.getCategory().getName());
        }
        List<Person> persons = contractor.getPersons();
        if (persons != null && persons.size() > 0) {
            for (Person p : persons) {
                filterArray.add(p.getEmail());
                filterArray.add(p.getFirstName());
                filterArray.add(p.getLastName());
            }
        }

        List<ContractorAddress> addressList = contractor.getAddresses();
        if (addressList != null && addressList.size() > 0) {
            for (ContractorAddress a : addressList) {
                filterArray.add(a.getName());
                filterArray.add(a.getStreetAndNumber());
                filterArray.add(a.getCity());
                filterArray.add(a.getZip());
            }
        }

        return filterArray;
    }


}
