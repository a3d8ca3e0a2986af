/*
 * Keeps a report document's rows in step with the in-shop product list: ticking a product adds a
 * row for it to the document, and unticking removes and deletes that row. A LongSparseArray keyed
 * by product oid mirrors the document's row list, and onCheckedClicked and addDocDetailToDocument
 * change both together. Products that need a quantity open DocDetailActivity for a result, handled
 * in onQuantityClosed. The image-right action instead adds one unit to the visit's draft document,
 * creating that draft after a confirmation. commit numbers the rows from 1 in list order and saves
 * them in one transaction.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;

import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.utils.DetailContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.doc_detail.DocDetailActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.viewHolders.DetailInShopViewHolder;

public class DetailInShopCtrl implements DetailInShopViewHolder.OnDetailInShopViewHolderListener {
    private static final String TAG = "DetailInShopCtrl";
    /**
     * Maps a product oid to its row in mDocument, one row per product; a later put for the same
     * oid replaces the earlier one.
     */
    private final LongSparseArray<DocDetail> map = new LongSparseArray<>();
    private final Document mDocument;
    private final VisitActivity mActivity;
    /**
     * Read once from the activity when the controller is built.
     */
    private final boolean isReadOnlyMode;
    private final DaoSession db;

    /**
     * Throws a RuntimeException for a null document, one without a definition, or one whose
     * definition is not of type Report.
     */
    public DetailInShopCtrl(VisitActivity visitActivity, Document document) {
        mActivity = visitActivity;
        isReadOnlyMode = visitActivity.readonlyMode();
        db = visitActivity.getDb();
        if (document == null || document.getDefDocument() == null || document.getDefDocument().getDocumentType() != DocumentType.Report) {
            throw new RuntimeException("Niepoprawny dokument lub null, defDocument musi być report");
        }
        mDocument = document;

        // Seeds the map from the rows already on the document; each row needs a Detail, because
        // its oid is the key.
        Stream.of(document.getDocDetails()).forEach(this::putDocument);
    }

    /**
     * No detail is ever reported as on the last document, related to the contractor or under
     * promotion.
     */
    @Override
    public boolean isOnLastDocument(Detail detail) {
        return false;
    }

    @Override
    public void onCheckedClicked(Detail detail, int pos, boolean isChecked) {
        try {
            // Looked up before branching; only the untick branch uses it.
            DocDetail docDetail = this.map.get(detail.getOid());

            if (isChecked) {
                // A product without a default unit gets no row: a dialog names it and its oid, and
                // its view is refreshed.
                if (detail.getUnit() == null) {
                    RXDialog.build(mActivity,
                            mActivity.getString(R.string.noDefaultUnit, detail.getName(),
                                    NS.of(detail.getOid()).val(-1L))).show();
                    refreshDetailView(detail);
                } else if (detail.getSfaAskAmount()
                        || App.instance().prefs().alwaysAskDetailsInShop()) {
                    showQDQuantity(detail);
                } else {
                    // Reuses the product's existing row; otherwise a new row starts at quantity 0
                    // in the product's unit.
                    DocDetail dd = getDocDetail(detail);

                    if (dd == null) {
                        dd = DocDetail.newInstance(db, detail);
                        dd.setQuantity(0D);
                        dd.setDocUnit(detail.getUnit());
                    }
                    addDocDetailToDocument(dd);
                }
            } else {
                // Unticking a product that has no row does nothing.
                if (docDetail != null) {
                    // Removed from the list and the map at once, while the database delete goes
                    // through Common.dbTask.
                    mDocument.getDocDetails().remove(docDetail);
                    map.delete(detail.getOid());
                    final DocDetail dd = docDetail;
                    Common.dbTask(mActivity, () -> DocDetailUtil.delete(db, db.getDocDetailDao(), dd));
                    refreshDetailView(detail);
                }
            }
        } catch (Exception e) {
            mActivity.shortToast(e.getMessage());
            Log.e(TAG, null, e);
        }
    }

    /**
     * Opens the quantity screen for a new row, or for the product's existing row; in read-only
     * mode a product without a row opens nothing.
     */
    private void showQDQuantity(Detail detail) {
        Intent intent;
        DocDetail docDetail = getDocDetail(detail);

        if (docDetail == null) {
            if (isReadOnlyMode())
                return;
            intent = DocDetailActivity.newInstance(mActivity, mDocument, detail, isReadOnlyMode());
        } else {
            intent = DocDetailActivity.newInstance(mActivity, docDetail, isReadOnlyMode());
        }

        // onQuantityClosed takes the result code and data of this screen.
        mActivity.startActivityForResult(intent, 20);
    }

    /**
     * Obsługuje wynik okna wyboru ilości produktu: przy akceptacji dodaje pozycję do dokumentu,
     * w przeciwnym razie tylko odświeża widok produktu.
     */
    void onQuantityClosed(int resultCode, Intent data) {
        try {
            // Any exception, including one from reading the result, ends as a short toast.
            final DocDetailActivity.DataOut dataOut = DocDetailActivity.getDataOut(data);

            // Only RESULT_OK adds the row; any other result just redraws the product named in the
            // result data.
            if (resultCode == Activity.RESULT_OK) {
                addDocDetailToDocument(dataOut.getDocDetail(db));
            } else {
                NS.of(dataOut)
                        .n(o -> o.getDocDetail(db))
                        .n(DocDetail::getDetail)
                        .action(this::refreshDetailView);
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the row when it is unsaved (null id) or its product is not mapped yet: first to the
     * document, then to the map, then written with insertOrReplace on the calling thread; a saved
     * row whose product is already mapped is only redrawn, so it is never added twice.
     */
    private void addDocDetailToDocument(DocDetail docDetail) {
        try {
            Detail detail = docDetail.getDetail();
            DocDetailDao docDetailDao = db.getDocDetailDao();

            if (docDetail.getId() == null || this.map.get(detail.getOid()) == null) {
                DocumentUtil.addDocDetail(db, mDocument, docDetail);
                putDocument(detail, docDetail);
                docDetailDao.insertOrReplace(docDetail);
            }

            refreshDetailView(detail);

        } catch (Exception e) {
            Log.e(TAG, "Błąd aktualizacji DocDetail", e);
            mActivity.shortToast(e.getMessage());
        }
    }

    @Override
    public DocDetail getDocDetail(Detail detail) {
        return this.map.get(detail.getOid());
    }

    @Override
    public DetailContractor getDetailContractor(Detail detail) {
        // The link between this product and the document's contractor.
        return DetailContractorUtil.getDetailContractor(mDocument.getContractor(), detail);
    }

    @Override
    public boolean isRelatedToContractor(Detail detail) {
        return false;
    }

    @Override
    public DocDetail getDocDetailFromOrderDraft(Detail detail) {
        // Finds the visit's draft document for the activity's chosen definition; null when no
        // definition is chosen or no draft exists.
        final DefDocument defDocDefinition = mActivity.getVisitDefDocDefinition();
        if (defDocDefinition == null)
            return null;
        Document visitDocument = mActivity.getVisitDocument(defDocDefinition);
        if (visitDocument == null)
            return null;
        return DocumentUtil.getDocDetail(visitDocument, detail);
    }

    @Override
    public boolean hasPromotion(Detail detail) {
        return false;
    }

    /**
     * Redraws one product by reaching the details-in-shop fragment through the activity's nav
     * drawer fragment.
     */
    private void refreshDetailView(Detail detail) {
        NS.of(mActivity)
                .n(VisitActivity::getNavDrawerFragment)
                .n(VisitNavDrawerFragment::getDetailsInShopFragment)
                .action(f -> f.onEditedDetail(detail));
    }

    @Override
    public Document getDocument() {
        return mDocument;
    }

    @Override
    public boolean isReadOnlyMode() {
        return isReadOnlyMode;
    }

    private void putDocument(DocDetail docDetail) {
        // The key is the row's own Detail oid, so the row must have a Detail.
        putDocument(docDetail.getDetail(), docDetail);
    }

    private void putDocument(Detail detail, DocDetail docDetail) {
        this.map.put(detail.getOid(), docDetail);
    }

    /**
     * Renumbers the rows 1, 2, 3 in list order and saves each with insertOrReplace in one
     * transaction; example: after the second of three rows is removed, the others become 1 and 2.
     */
    public void commit() {
        db.runInTx(() -> {
            List<DocDetail> list = mDocument.getDocDetails();
            DocDetailDao docDetailDao = db.getDocDetailDao();
            int i = 1;
            for (DocDetail dd : list) {
                dd.setNo(i++);
                docDetailDao.insertOrReplace(dd);
            }
        });
    }

    /**
     * Fixed answers for any detail: of these handlers and isAcceptedDetail, only
     * onGenerateDocDraftClicked and isAcceptedDetail return true.
     */
    @Override
    public boolean onUnsetRelatedWithContractorClicked(Detail detail) {
        return false;
    }

    @Override
    public boolean onGenerateDocDraftClicked(Detail detail) {
        return true;
    }

    @Override
    public boolean onSetRelatedWithContractorClicked(Detail detail) {
        return false;
    }

    @Override
    public boolean onDeleteFromDraftClicked(Detail detail) {
        return false;
    }

    @Override
    public boolean isAcceptedDetail(Detail detail) {
        return true;
    }

    /**
     * With no definition chosen it only shows a long toast; with no draft it asks first and
     * creates the draft only on yes, then adds the product.
     */
    @Override
    public void onImageRightClicked(Detail detail, int pos) {
        final DefDocument defDocDefinition = mActivity.getVisitDefDocDefinition();
        if (defDocDefinition == null) {
            mActivity.longToast(R.string.VisitDefCodNotSelected);
        } else {
            final Document document = mActivity.getVisitDocument(defDocDefinition);
            if (document == null) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.documentDraft)
                        .setMessage(R.string.createDocumentDraftQuestion)
                        .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                            Document document1 = mActivity.createVisitDocument(defDocDefinition);
                            AddDetailToDoc(document1, detail);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                AddDetailToDoc(document, detail);
            }
        }
    }

    /**
     * Does nothing for a null document or detail; a product not yet on the document is added with
     * quantity 1 and a toast, otherwise its quantity rises by 1, e.g. 2 becomes 3.
     */
    private void AddDetailToDoc(Document document, Detail detail) {
        if (document == null || detail == null)
            return;
        DocDetail docDetail = DocumentUtil.getDocDetail(document, detail);
        if (docDetail == null) {
            DocumentUtil.addDocDetail(db, document, detail, 1D);
            mActivity.shortToast(mActivity.getString(R.string.DetailAddedToDocumentDraft, detail.getName()));
        } else {
            DocumentUtil.setDocDetailQuantity(db, docDetail, docDetail.getQuantity() + 1D);
        }
        refreshDetailView(detail);
    }

}
