/*
 * Edits one line item of a document, either an existing DocDetail or a new one built for a given
 * document and product, and returns its id to the caller. onCreate reads the DataIntent extra,
 * gets the DocDetail through initDocDetail into the DataFragment, fills the product, stock and
 * history views, and builds the unit, price and promotion controllers around that same DocDetail.
 * It also builds one spinner per feature link. Feature choices are kept only in featureValues
 * until the save menu item runs saveAndExit, which validates and then calls saveAndExitFinish.
 * That method writes the DocDetail, replaces its feature values in the database, sets the DataOut
 * result and finishes.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.annimon.stream.Stream;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.OnSpinControllerSelectedListener;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityDocDetailBinding;
import pl.bridavik.zamawiaj24.databinding.ActivityDocDetailMainContentBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Feature;
import pl.bridavik.zamawiaj24.greendao.model.FeatureLink;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValueDao;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.SalesmanSettingObject;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DetailContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.BaseDataFragment;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.utils.Common;

public class DocDetailActivity extends BaseAppCompatActivity{

    /**
     * Extra key for the result read by getDataOut; ARG_DATA_INTENT is the key for the input set by
     * the newInstance factories.
     */
    private static final String ARG_DATA_OUT = "data-out";
    private static final String ARG_DATA_INTENT = "data-intent";

    private ActivityDocDetailBinding bindingActivity;
    ActivityDocDetailMainContentBinding binding;
    /**
     * The unit, price and promotion controllers all work on df.docDetail, so a change made by one
     * is seen by the others through that shared object.
     */
    private DocDetailUnitCtrl controller;
    private DocDetailPricesCtrl priceController;
    /**
     * One controller per feature spinner, in the order of the document definition's links; each
     * spinner's tag holds its Feature, which is how later code maps a controller back to a
     * feature.
     */
    private List<SpinnerController> featureControllers = new ArrayList<>();
    /**
     * Working copy of the item's feature values. It starts with the stored values of a saved item,
     * is kept in step with the spinners by onFeatureChange, and is written to the database only in
     * saveAndExitFinish.
     */
    private List<FeatureValue> featureValues = new ArrayList<>();
    private DataFragment df;
    private DataIntent di;
    private DocDetailPromotionCtrl promotionCtrl;

    /**
     * Holds the DocDetail under a fixed fragment tag, so a recreated activity finds the same
     * object through getDf.
     */
    public static class DataFragment extends BaseDataFragment {
        private static final String TAG_FRAGMENT = "data-fragment-doc-detail";

        private static DataFragment init(DocDetailActivity context) {
            return BaseDataFragment.init(context, DataFragment.class, TAG_FRAGMENT);
        }

        private DocDetail docDetail;
    }

    /**
     * The constructor used decides the mode: the first sets docDetailOid for an existing item, the
     * second sets detailOid for a new one. initDocDetail picks its branch by whether docDetailOid
     * is null.
     */
    public static class DataIntent implements Serializable{
        public boolean readOnlyMode;
        private Long documentOid;
        private Long docDetailOid;
        private Long detailOid;

        public DataIntent(DocDetail docDetail, boolean readOnlyMode){
            this.documentOid = docDetail.getDocumentId();
            this.docDetailOid = docDetail.getId();
            this.readOnlyMode = readOnlyMode;
        }

        public DataIntent(Document document, Detail detail, boolean readOnlyMode){
            this.documentOid = document.getId();
            this.detailOid = detail.getOid();
            this.readOnlyMode = readOnlyMode;
        }
    }

    /**
     * Carries only the id, not the entity; the caller reloads the row from its own DaoSession with
     * getDocDetail.
     */
    public static class DataOut implements Serializable {
        private Long docDetail;

        public DataOut(DocDetail docDetail){
            this.docDetail = docDetail.getId();
        }

        public DocDetail getDocDetail(DaoSession session) {
            return session.getDocDetailDao().load(this.docDetail);
        }
    }

    /**
     * Any failure while building the screen ends in exitFail. A MessageTitleException keeps its
     * own message and only gets the generic error title if it has none; any other exception is
     * reported with its message after a fixed prefix.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingActivity = DataBindingUtil.setContentView(this, R.layout.activity_doc_detail);
        binding = bindingActivity.mainContainer;
        try {
            df = getDf();
            // A missing or unusable extra leaves di null, which is turned into an exception caught
            // below.
            di = NS.of(getIntent().getSerializableExtra(ARG_DATA_INTENT)).castVal(DataIntent.class);

            if (di == null)
                throw new RuntimeException("Brak DataIntent");

            // On recreation the DocDetail held by the data fragment is reused, so it is not rebuilt
            // and unsaved edits in it are kept. It is loaded again only when the fragment has none.
            if (savedInstanceState == null || df.docDetail == null) {
                df.docDetail = initDocDetail(di);
                if(df.docDetail == null)
                    throw new MessageTitleException("Błąd odczytu pozycji dokumentu");
            }

            Detail detail = df.docDetail.getDetail();

            if (detail == null || detail.getOid() == null)
                throw new MessageTitleException("Brak towaru id: " + df.docDetail.getDetailOid());

            // Only an item that already has an id can have stored feature values; a new item
            // starts with an empty list.
            if(df.docDetail.getId() != null){
                featureValues.addAll(df.docDetail.getFeatureValue());
            }



            binding.btShowProductWnd.setOnClickListener(v -> {
                Intent intent = DetailActivity.newInstance(this, new DetailActivity.DataIntent(detail.getOid()));
                startActivity(intent);
            });


            binding.tvDetailHistory.setText(R.string.quantityOnLastDocuments);
            binding.tvRelatedDetailContractorInto.setText(R.string.relatedDetailsInfo);
            String qnt = "";
            String qtySalesman = "";
            // Both history figures depend on the document's contractor. Without one, qnt and
            // qtySalesman stay empty and both labels end with the "no quantity" text.
            if(df.docDetail.getDocument().getContractor() != null) {
                // Takes the contractor's last documents, up to the count set in preferences and
                // skipping this item's own document, and sums this product's quantity on them into
                // a display string.
                qnt = DocumentUtil.getLastDocumentsQuantityStr(
                        0,
                        DocumentUtil.getLastDocumentsQuantity(
                                DocumentUtil.getLastDocumentsFor(db,
                                        df.docDetail.getDocument().getContractor(),
                                        prefs.showQuantityOnLastDocCount(),
                                        df.docDetail.getDocument()),
                                detail,
                                prefs.showQuantityOnLastDocFromLeft()));
                double contractorQnt = DetailContractorUtil.getDetailContractorQuantity(df.docDetail.getDocument().getContractor(), detail);

                // A contractor quantity of zero or less is treated as no data, so the label falls
                // through to the "no quantity" branch.
                if(contractorQnt > 0.0)
                {
                    qtySalesman = Common.getDecimalFormat(0).format(contractorQnt);
                }
            }
            // Text is appended to the labels set just above, giving for example the quantities
            // label, a space, "12" and then the unit symbol when the product has a unit.
            if(!Common.isNullOrEmpty(qnt)) {
                binding.tvDetailHistory.append(" ");
                binding.tvDetailHistory.append(qnt);
                if(detail.getUnit() != null) {
                    binding.tvDetailHistory.append(" ");
                    binding.tvDetailHistory.append(detail.getUnit().getSymbol());
                }
            }
            else{
                binding.tvDetailHistory.append(" ");
                binding.tvDetailHistory.append(getText(R.string.noQuantityOnLastDocuments));
            }
            if(!Common.isNullOrEmpty(qtySalesman)) {
                binding.tvRelatedDetailContractorInto.append(" ");
                binding.tvRelatedDetailContractorInto.append(qtySalesman);
                if(detail.getUnit() != null) {
                    binding.tvRelatedDetailContractorInto.append(" ");
                    binding.tvRelatedDetailContractorInto.append(detail.getUnit().getSymbol());
                }
            }
            else{
                binding.tvRelatedDetailContractorInto.append(" ");
                binding.tvRelatedDetailContractorInto.append(getText(R.string.noQuantityOnLastDocuments));
            }

            binding.tvEan.setText(detail.getEan());
            binding.tvStockQuantity.setText(detail.getStockQuantityStrWithPrecisionAndUnit());
            binding.tvNameDetail.setText(detail.getName());

            binding.tvProductDesc.setText(detail.getDescription());
            // Highlighting applies only when the salesman flag is set and the description is not
            // empty.
            if(Preferences.SalesmanSettingFlag.HighlightDetailsWithDescription.has(Preferences.instance())
                    && !Common.isNullOrEmpty(detail.getDescription()))
                binding.tvProductDesc.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.textHighlighted));

            controller = new DocDetailUnitCtrl(savedInstanceState, this, df.docDetail);
            priceController = new DocDetailPricesCtrl(this, db, df.docDetail);
            // The promotion controller gets priceRefresh as a callback, so changes it makes to the
            // item's price are shown in the price fields.
            promotionCtrl = new DocDetailPromotionCtrl(
                    savedInstanceState,
                    db,
                    df.docDetail,
                    this,
                    df.docDetail.getDocument().getDefDocument(),
                    bindingActivity,
                    this::priceRefresh);

            if(Preferences.SalesmanSettingFlag.ChangePriceList.has(prefs))
                binding.btPriceListChange.setVisibility(View.VISIBLE);
            else binding.btPriceListChange.setVisibility(View.GONE);

            binding.btPriceListChange.setOnClickListener(this::onChangePriceList);

            // The note field is hidden unless notes are enabled, but it is always filled from the
            // item, so saveAndExit copies the stored note back unchanged when the field is hidden.
            binding.edDocDetailDesctiption.setVisibility(Preferences.SalesmanSettingFlag.DocumentDetailNotesEnabled.has(prefs) ? View.VISIBLE : View.GONE);
            binding.edDocDetailDesctiption.setText(df.docDetail.getDescription());


            // Runs after df.docDetail is set and checked, because the spinners read the document
            // definition and the stored feature values.
            CreateFeatureSpinners();


        }catch (MessageTitleException e){
            if(Common.isNullOrEmpty(e.getTitle()))
                e.setTitle(getString(R.string.error));
            exitFail(e);
        }catch (Exception e){
            exitFail("#123" + e.getMessage());
        }
    }

    /**
     * Redraws net price, gross price and discount from the item after its price was changed
     * outside the price controller, either by a price-list choice or by the promotion controller.
     */
    private void priceRefresh() {
        priceController.refreshPriceNet();
        priceController.refreshPriceGross();
        priceController.refreshDiscount();
    }

    /**
     * Builds one row per feature link of the document definition, each with a label and a spinner.
     * Links without a feature are skipped. A dictionary-only feature without dictionary items
     * shows an error dialog and stops the loop, so rows added before it stay and later links get
     * no spinner. Items are sorted by oid. They are preceded by a null placeholder entry, so
     * getItemSelected returning null means nothing is chosen.
     */
    private void CreateFeatureSpinners(){
        if(df == null) return;

        for(FeatureLink featureLink : df.docDetail.getDocument().getDefDocument().getDocumentPositionLinks())
        {
            if(featureLink.getFeature() == null) continue;

            if(featureLink.getFeature().isOnlyDictionary()
            && (featureLink.getFeature().getDictionary() == null || featureLink.getFeature().getDictionary().getItems() == null)
            )
            {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error_noFeatures)
                        .setMessage(R.string.error_noFeatures_downloadFeatures)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
                return;
            }

            LinearLayout ll = new LinearLayout(binding.getRoot().getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(4, 0, 4, 4);

            TextView tv = new TextView(binding.getRoot().getContext());
            tv.setText(featureLink.getFeature().getName());

            Spinner spinner = new Spinner(binding.getRoot().getContext());
            // The tag is the Feature instance itself, so later lookups match features by object
            // identity.
            spinner.setTag(featureLink.getFeature());
            spinner.setFocusable(true);

            List<DictionaryItems> dctItems = new ArrayList<>();

            if(featureLink.getFeature().getDictionary() != null && featureLink.getFeature().getDictionary().getItems() != null)
                dctItems =
                    Stream.of(featureLink.getFeature().getDictionary().getItems())
                    .sortBy(DictionaryItems::getOid)
                    .toList();

            SpinnerController spinCtrl = new AliasSpinController.Builder<DictionaryItems>(item -> new SpinAliasObject.Getter<>(item, DictionaryItems::getItem))
                    .add(new SpinAliasObject.Getter<DictionaryItems>(null, item -> "<nie wybrano>"))
                    .addAll(dctItems)
                    .create(binding.getRoot().getContext(), spinner);

            // Preselects the stored value or a default; when getSelectionForLink returns null the
            // spinner stays on the placeholder.
            DictionaryItems prevSelection = getSelectionForLink(featureLink, dctItems, spinner);
            if(prevSelection != null) spinCtrl.setSelection(prevSelection);
            spinCtrl.setListener((OnSpinControllerSelectedListener<DictionaryItems>) this::onFeatureChange);

            featureControllers.add(spinCtrl);

            ll.addView(tv);
            ll.addView(spinner);
            binding.vgFeatures.addView(ll);
        }
    }

    /**
     * Picks the initial item in this order: the stored FeatureValue for the same Feature instance,
     * then the dictionary item whose text equals the link's default ignoring case, then the one
     * matching the feature's own default. For example, a link default "red" selects item "Red".
     * Without any match the result is null.
     */
    private DictionaryItems getSelectionForLink(FeatureLink featureLink, List<DictionaryItems> dctItems, Spinner spinner) {
        for(FeatureValue val: featureValues) {
            // The stored value's own dictionary item is returned, not an entry found in dctItems.
            if(val.getFeature() == spinner.getTag())
                return val.getDictionaryItem();
        }

        DictionaryItems dictionaryItem = null;
        if(!Common.isNullOrEmpty(featureLink.getDefaultValue()))
            dictionaryItem = Stream.of(dctItems).filter(it ->
                    it.getItem().equalsIgnoreCase(featureLink.getDefaultValue()))
                    .findFirst().orElse(null);
        if(dictionaryItem != null)
            return dictionaryItem;
        if(Common.isNullOrEmpty(featureLink.getFeature().getDefaultValue()))
            return dictionaryItem;
        dictionaryItem = Stream.of(dctItems).filter(it ->
                        it.getItem().equalsIgnoreCase(featureLink.getFeature().getDefaultValue()))
                .findFirst().orElse(null);
        return dictionaryItem;
    }

    /**
     * Compares with ==, so a value counts only if it points to the same Feature instance as the
     * spinner tag.
     */
    private boolean featureValueExists(Feature feature) {
        for(FeatureValue el:featureValues) {
            if(el.getFeature() == feature) return true;
        }
        return false;
    }


    /**
     * The argument is used only to stop when the placeholder was picked. After that, every
     * spinner's current selection is copied into featureValues: a feature with no value yet gets a
     * new FeatureValue with a fresh guid, and an existing one has its value and dictionary item
     * replaced. Spinners on the placeholder are skipped here, and their old values are dropped at
     * save time by removeNotSelectedFeatureValues.
     */
    private void onFeatureChange(DictionaryItems item) {
        if(item == null) return;

        for(SpinnerController currentController: this.featureControllers) {
            item = (DictionaryItems) currentController.getItemSelected();
            if(item == null) continue;
            Feature currentFeature = (Feature) currentController.getSpinner().getTag();
            if(!featureValueExists(currentFeature)) {

                FeatureValue fv = new FeatureValue();
                fv.setFeature((Feature) currentController.getSpinner().getTag());
                fv.setValue(item.getItem());
                fv.setDictionaryItem(item);
                fv.setUpdated(true);
                fv.setDocDetail(this.df.docDetail);
                fv.setGuid(Common.randGuidStr());
                featureValues.add(fv);
            }
            else {
                for(FeatureValue fv: featureValues) {
                    if(fv.getFeature() == currentController.getSpinner().getTag()){
                        fv.setValue(item.getItem());
                        fv.setDictionaryItem(item);
                        fv.setUpdated(true);
                    }
                }
            }

        }
    }

    /**
     * Offers the price lists named by salesman setting rows of type 0 that point to a list that
     * exists. If there are none, it offers every stored price list instead. The current list is
     * checked only when it is the same instance as the item's price detail list, otherwise
     * selectedIndex stays -1 and nothing is checked. A read error shows a message, and the dialog
     * still opens with whatever lists were collected.
     */
    @SuppressWarnings("ConstantConditions")
    private void onChangePriceList(final View v) {
        final List<PriceList> priceLists = new ArrayList<>();

        int selectedIndex = -1;

        try {
            for(SalesmanSettingObject def: db.getSalesmanSettingObjectDao().loadAll()){
                if(def.getType() != 0 || def.getPriceList() == null)
                    continue;
                PriceList priceList = db.getPriceListDao().load(def.getPriceList());

                if (priceList == null) continue;

                priceLists.add(priceList);
                if (selectedIndex == -1 && df.docDetail.getPriceDetail() != null && df.docDetail.getPriceDetail().getPriceList() == priceList)
                    selectedIndex = priceLists.size() - 1;
            }
            if(priceLists.size() == 0){
                DocumentUtil.getDefaultPriceList(db, df.docDetail.getDocument());
                for(PriceList priceList : db.getPriceListDao().loadAll()){
                    priceLists.add(priceList);
                    if (selectedIndex == -1 && df.docDetail.getPriceDetail() != null && df.docDetail.getPriceDetail().getPriceList() == priceList)
                        selectedIndex = priceLists.size() - 1;
                }
            }

        }
        catch (SQLException | IllegalStateException e) {
            RXDialog.build(this, R.string.canNotReadData).show();
        }

        // Each entry reads like "Name: 12.50 net", followed by "(min 10 unit)" when the list needs
        // a minimum quantity and the product has a unit. The price is net or gross by preference,
        // with the contractor's default discount for that list's price detail applied.
        DecimalFormat decimalFormat = Common.getDecimalFormat(2);
        String[] priceListsStr = new String[priceLists.size()];

        int i = 0;
        for(PriceList pl: priceLists) {
            priceListsStr[i] = (pl.getName());
            double price;
            String sPricePrefNet;
            if(App.instance().prefs().getDetailPreferGross()) {
                price = DocDetailUtil.getPriceGrossFromPriceList(db, df.docDetail, pl);
                sPricePrefNet = getString(R.string.gross);
            }
            else {
                price = DocDetailUtil.getPriceNetFromPriceList(db, df.docDetail, pl);
                sPricePrefNet = getString(R.string.net);
            }

            PriceDetail priceDetailsPL = DocDetailUtil.getPriceDetail(db, df.docDetail.getDetail(), pl);

            price = DocDetailUtil.getPriceWithDefaultDiscount(price, df.docDetail.getDocument().getContractor(), priceDetailsPL);
            priceListsStr[i] += ": " + decimalFormat.format(price);
            priceListsStr[i] += " " + sPricePrefNet;


            final int required_quantity = DocDetailUtil.getRequiredQuantityFormPriceList(df.docDetail.getDetail(), pl);
            if(required_quantity > 0 && df.docDetail.getDetail().getUnit() != null)
                priceListsStr[i] += " (" + getString(R.string.minShortcut) + " "+required_quantity+" "+ df.docDetail.getDetail().getUnit().getSymbol()+")";

            i++;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_price_list);
        builder.setPositiveButton(R.string.leave_selected,(dialog, which) -> dialog.dismiss());
        // Choosing a list applies its price at once if the quantity meets the list's minimum.
        // Otherwise a confirmation is asked first; there the positive button is labelled "no" and
        // only dismisses, while the negative button labelled "yes" applies the price. The choice
        // dialog closes in both cases.
        builder.setSingleChoiceItems(priceListsStr, selectedIndex, (dialog, which) -> {
            final PriceList pl = priceLists.get(which);

            final int required_quantity = DocDetailUtil.getRequiredQuantityFormPriceList(df.docDetail.getDetail(), pl);
            if(df.docDetail.getQuantity() < required_quantity){

                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm)
                        .setMessage(getString(R.string.quantityTooLowFormPriceListAsk, pl.getName()))
                        .setPositiveButton(android.R.string.no, (dialog1, which1) -> dialog1.dismiss())
                        .setNegativeButton(android.R.string.yes, (dialog12, which12) -> {
                            DocDetailUtil.setPriceFromSelPriceList(db, df.docDetail, pl);
                            priceRefresh();
                        })
                        .show();

            }
            else {
                DocDetailUtil.setPriceFromSelPriceList(db, df.docDetail, pl);
                priceRefresh();
            }

            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Both onPostCreate overloads put the product name in the action bar subtitle. They do nothing
     * when onCreate has not set df.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(df == null) return;
        NS.of(getSupportActionBar())
            .action(it -> it.setSubtitle(NS.of(df.docDetail).n(docDetail -> docDetail.getDetail().getName()).val()));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        if(df == null) return;
        NS.of(getSupportActionBar())
            .action(it -> it.setSubtitle(NS.of(df.docDetail).n(docDetail -> docDetail.getDetail().getName()).val()));
    }

    /**
     * For an existing item, a missing row returns null, which onCreate reports as a read error; a
     * missing product, document or document definition throws with its own message. For a new
     * item, the document, its definition and the product must exist. The new DocDetail is linked
     * to the document and gets its default price, but is not inserted, so its id stays null until
     * saveAndExitFinish.
     */
    private DocDetail initDocDetail(DataIntent di) throws MessageTitleException {
        DocDetail docDetail;

        if(di.docDetailOid != null){
            docDetail = db.getDocDetailDao().load(di.docDetailOid);
            if(docDetail == null)
                return null;
            if(docDetail.getDetail() == null )
                throw new MessageTitleException(getString(R.string.noDetailID, docDetail.getDetailOid()) );
            if(docDetail.getDocument() == null)
                throw new MessageTitleException(getString(R.string.exDodDetailHaveNotDocument) );
            if(docDetail.getDocument().getDefDocument() == null)
                throw new MessageTitleException(getString(R.string.DocDetailNoHaveDefDocument) );
        }
        else {//to tworzymy
            Document doc = db.getDocumentDao().load(di.documentOid);
            if(doc == null)
                throw new MessageTitleException(getString(R.string.noDocument, di.documentOid) );
            if(doc.getDefDocument() == null)
                throw new MessageTitleException(getString(R.string.documetHasNotDefDocument));

            Detail detail = db.getDetailDao().load(di.detailOid);
            if(detail == null)
                throw new MessageTitleException(getString(R.string.noDetailID, di.detailOid) );

            docDetail = DocDetail.newInstance(db, detail);
            docDetail.setDocument(doc);
            DocDetailUtil.setDefaultPrice(db, docDetail, doc.getDefDocument(), doc, false);
        }

        return docDetail;
    }

    /**
     * Creates or finds the data fragment on first use and caches it in df.
     */
    DataFragment getDf(){
        if(df == null)
            df = DataFragment.init(this);
        return df;
    }

    /**
     * Returns true so the menu event counts as handled.
     */
    private boolean onSaveClicked(MenuItem menuItem) {
        saveAndExit();
        return true;
    }

    /**
     * Menu and save handler are registered in the constructor, so they are in place before
     * onCreate runs.
     */
    public DocDetailActivity() {
        setMenuId(R.menu.menu_add_doc_detail);
        addOnOptionsItemSelectedListener(R.id.save, this::onSaveClicked);
        onCreateAutoInited(true, true);
    }

    public static Intent newInstance(Context context, DocDetail docDetail, boolean readOnlyMode) {
        return new IntentBuilder(context, DocDetailActivity.class)
                .putExtra(ARG_DATA_INTENT, new DataIntent(docDetail, readOnlyMode))
                .build();
    }

    public static Intent newInstance(Context context, Document document, Detail detail, boolean readOnlyMode) {
        return new IntentBuilder(context, DocDetailActivity.class)
                .putExtra(ARG_DATA_INTENT, new DataIntent(document, detail, readOnlyMode))
                .build();
    }

    /**
     * Returns the names of required features whose spinner is still on the placeholder; an empty
     * list means every required feature is set.
     */
    private List<String> checkRequiredFeatures() {
        List<String> selectedFeatures =  new ArrayList<>();
        for(SpinnerController ctrl: this.featureControllers){
            Feature feature = (Feature) ctrl.getSpinner().getTag();
            if(!feature.isRequired()) continue;
            if(ctrl.getItemSelected() == null) {
                selectedFeatures.add(feature.getName());
            }
        }
        return selectedFeatures;



    }

    /**
     * Checks run in order: unit data, required features, discount warning. Any failed check
     * returns with nothing written. The note is copied and controller.save runs before the unit
     * check, so those in-memory changes stay on the item even when saving stops.
     */
    public void saveAndExit(){
        df.docDetail.setDescription(binding.edDocDetailDesctiption.getText().toString());

        controller.save();
        if (!controller.checkCorrectData())
            return;
        List<String> sFeatures = checkRequiredFeatures();
        if(!sFeatures.isEmpty()) {
            StringBuilder sProds = new StringBuilder();
            for(String sProd : sFeatures){
                sProds.append(sProd);
                sProds.append(System.lineSeparator());
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.featuresAreRequired)
                    .setMessage(sProds.toString())
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                    })
                    .show();
            return; //nie zapisywac

        }


        // CheckDiscountWarrning returns true when it showed a dialog, and that dialog calls
        // saveAndExitFinish itself on confirmation.
        if(!CheckDiscountWarrning())
            saveAndExitFinish();
    }

    private void saveAndExitFinish(){
        // insertOrReplace assigns the id of a new DocDetail, so DataOut has to be built after it.
        // The result is set only when the write succeeds. When it fails, no feature values are
        // written and the activity stays open.
        if (Common.dbTask(this, () -> db.getDocDetailDao().insertOrReplace(df.docDetail))) {
            Intent data = new IntentBuilder()
                    .putExtra(ARG_DATA_OUT, new DataOut(df.docDetail))
                    .build();
            setResult(RESULT_OK, data);
        }
        else
            return;
        // Stored values are deleted first and the working list is then inserted whole, so the
        // database ends up holding exactly the selected features. Each row is linked to the item
        // again because values made for a new item were created before it had an id.
        deleteFeatureValuesFromDB();
        removeNotSelectedFeatureValues();
        if(!featureValues.isEmpty()) {
            for(FeatureValue row: featureValues) {
                row.setDocDetail(df.docDetail);
            }
            db.getFeatureValueDao().insertOrReplaceInTx(featureValues);
        }

        // finish refreshes the item from the database, which now holds the values just written.
        finish();
    }

    /**
     * Warns when the item's discount reaches the preference percentage plus the default discount
     * for this contractor and price detail. For example, a setting of 10 and a default of 5 warn
     * at a discount of 15 or more. A setting of 0 or less, or of 100 or more, turns the check off.
     * In the dialog, "no" only closes it, and "yes" saves.
     */
    private boolean CheckDiscountWarrning() {


        double do_rabatu_alert = getPrefs().getWarningDiscountPercent();
        if(do_rabatu_alert <= 0.0 || do_rabatu_alert >= 100.0) return false;

        do_rabatu_alert += DocDetailUtil.getDiscount(df.docDetail.getDocument().getContractor(), df.docDetail.getPriceDetail());
        if(df.docDetail.getDiscount() >= do_rabatu_alert)
        {
            String msg = String.format(getString(R.string.discountBigWarrning), Common.getDecimalFormat(2).format(df.docDetail.getDiscount()));
            msg += "%";

            new AlertDialog.Builder(this)
                    .setTitle(R.string.confirm)
                    .setMessage(msg)
                    .setPositiveButton(R.string.no, (dialog, which) -> dialog.dismiss())
                    .setNegativeButton(R.string.yes, (dialog, which) -> {
                        dialog.dismiss();
                        saveAndExitFinish();
                    })
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Asks whether to add the product to the contractor's related products. This happens only when
     * the flag allows edits, a contractor exists, the quantity is positive, and the product's guid
     * is not yet in the contractor's list. An empty list with the matching preference set skips
     * the question. "yes" stores a new DetailContractor with quantity 0 and updates the guid list;
     * both answers then save. Returns true when the dialog was shown.
     */
    private boolean CheckIfAddDetailToRelatedOld(){
        if(!Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(prefs)) return false;

        @SuppressWarnings("ConstantConditions")
        Contractor contractor = df.docDetail.getDocument().getContractor();
        if(contractor == null) return false;
        if(df.docDetail.getQuantity() <= 0.0) return false;
        if(df.docDetail.getDetail() == null) return false;

        List<String> contractorDetails = ContractorUtil.GetContractorDetailsArray(contractor);
        if(contractorDetails.size() == 0 && prefs.doNotAskAddToRelatedIfEmptyList()) return false;

        if(!contractorDetails.contains(df.docDetail.getDetail().getGuid()))
        {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.question)
                    .setMessage(getString(R.string.aksIfAddDetailToContractorRelatedDetails))
                    .setPositiveButton(R.string.no, (dialog, which) -> {
                        dialog.dismiss();
                        saveAndExitFinish();
                    })
                    .setNegativeButton(R.string.yes, (dialog, which) -> {
                        DetailContractor dc = DetailContractor.newInstance(db, df.docDetail.getDocument().getContractor(), df.docDetail.getDetail(), 0.0);
                        df.docDetail.getDocument().getContractor().getContractorDetails().add(dc);
                        db.insertOrReplace(dc);

                        contractorDetails.add(df.docDetail.getDetail().getGuid());
                        ContractorUtil.UpdateContractorDetailsG(db, df.docDetail.getDocument().getContractor(), contractorDetails);

                        saveAndExitFinish();
                    })
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Clears the item's cached feature-value list and deletes every stored row for its id. It
     * needs the id set by insertOrReplace, so it must run after that write.
     */
    private void deleteFeatureValuesFromDB(){
        df.docDetail.resetFeatureValue();
        List<FeatureValue> featureValuesFromDB = db.getFeatureValueDao().queryBuilder().where(
                FeatureValueDao.Properties.DocDetailOid.eq(df.docDetail.getId())).list();
        for(FeatureValue fv: featureValuesFromDB) {
            db.getFeatureValueDao().delete(fv);
        }
    }

    /**
     * Removes a single entry, the last one whose feature is the same instance.
     */
    private void removeFeatureValue(Feature feature) {
        int i = -1;
        for(FeatureValue el: featureValues){
            if(el.getFeature() == feature)
                i = featureValues.indexOf(el);
        }
        if(i != -1)
            featureValues.remove(i);
    }

    /**
     * Drops the values of features whose spinner is on the placeholder, so a feature that was
     * cleared is not written back.
     */
    private void removeNotSelectedFeatureValues() {
        for(SpinnerController currentController: this.featureControllers){
            DictionaryItems item = (DictionaryItems) currentController.getItemSelected();
            if(item != null) continue;
            Feature currentFeature = (Feature) currentController.getSpinner().getTag();
            removeFeatureValue(currentFeature);
        }
    }

    /**
     * di is set in onCreate, so this relies on onCreate having read the intent first.
     */
    public boolean isReadOnlyMode(){
        return di.readOnlyMode;
    }

    /**
     * Reads the id returned by saveAndExitFinish from a result intent; callers then load the
     * entity with DataOut.getDocDetail.
     */
    public static DataOut getDataOut(Intent intent){
        return NS.of(intent)
                .n(i -> i.getSerializableExtra(ARG_DATA_OUT))
                .castVal(DataOut.class);
    }

    /**
     * For a stored item, refresh reloads its fields from the database, undoing in-memory edits
     * that were not saved. A new item without an id is left as it is.
     */
    @Override
    public void finish() {
        if(df == null) return;
        final DocDetail docDetail = df.docDetail;
        if(docDetail != null && docDetail.getId() != null)
            docDetail.refresh();

        super.finish();
    }
}
