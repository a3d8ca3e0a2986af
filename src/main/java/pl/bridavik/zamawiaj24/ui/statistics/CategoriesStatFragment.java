/*
 * Shows statistics for document lines grouped by product category in a RecyclerView, with a
 * summary row per group. onCreateView builds the adapter, fills the document-definition spinner,
 * then takes the period from the hosting StatisticsActivity and triggers the first load.
 * reloadStats is the single refresh path for period changes, feature toggles and spinner
 * selections. It queries the matching lines and turns them into rows through the two overridable
 * create methods, which subclasses replace to change the grouping key. The adapter's list is then
 * swapped. startDate, endDate and mSpinCtrlDefDocuments must all be set before any reload runs.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Stream;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentCategoriesStatBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.UnitUtil;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.FeatureCheckedUncheckedSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticCategory;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsDocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsUtilsKt;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class CategoriesStatFragment extends BaseFragment implements TimeStartEndSupport, FeatureCheckedUncheckedSupport {
    private FragmentCategoriesStatBinding binding;
    private ArrayRVAdapter<CategoryViewHolder, MyViewHolder2> mAdapter;
    /**
     * Replaced by a new list on each reload, and the new list is handed to the adapter through
     * setItems.
     */
    private List<CategoryViewHolder> mStatisticCategories = new ArrayList<>();
    protected List<DefDocument> mDefDocuments;
    protected SpinnerController<DefDocument> mSpinCtrlDefDocuments;
    private final DFormatsBuffer dFormatsBuffer = new DFormatsBuffer();
    protected Date startDate;
    protected Date endDate;
    /**
     * Starts false, so the first load from onCreateView builds a single list without the feature
     * split.
     */
    protected boolean isFeatureSplitChecked;

    /**
     * Row model: title is the group name, featureValue is appended to the title when set, and
     * isSummary switches the row to the group background.
     */
    class CategoryViewHolder {
        String title;
        StatisticCategory<?> statisticCategory;
        String featureValue;
        boolean isSummary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView fills the list, so on creation this logs the size of
        // the still-empty list.
        Log.i(TAG, mStatisticCategories.size() + " ilość wierszy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCategoriesStatBinding.inflate(inflater, container, false);
        binding.recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every view holder shares the fragment's single DFormatsBuffer.
        mAdapter = new ArrayRVAdapter<CategoryViewHolder, MyViewHolder2>(mStatisticCategories) {
            @Override
            public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyViewHolder2(parent, dFormatsBuffer);
            }
        };
        binding.recyclerView.setAdapter(mAdapter);
        setTitle(getString(R.string.detailCategorieStatisticLabel));

        // Must run before onSelectedPeriodTime, because loadCategories reads the spinner
        // controller and mDefDocuments that this creates.
        loadDefDocuments();

        // Assumes the host is a StatisticsActivity; any other activity makes this cast throw. The
        // period stored in its data fragment seeds the first load.
        StatisticsActivity activity = (StatisticsActivity) getActivity();
        onSelectedPeriodTime(activity.getDataFragment().getStartDate(), activity.getDataFragment().getEndDate());
        return binding.getRoot();
    }

    private void loadDefDocuments() {
        // Report and both cash-register document types are excluded. Definitions are ordered by
        // No, then Name, and that order is the spinner order after the leading "all" entry.
        mDefDocuments = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn(
                        DocumentType.Report.getVal(),
                        DocumentType.CashRegisterReceipt.getVal(),
                        DocumentType.CashRegisterDisbursement.getVal()
                )).orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name).list();

        // The first entry is a plain string for "all". loadCategories treats a null selected item
        // as "use every loaded definition".
        mSpinCtrlDefDocuments = (new AliasSpinController.Builder<DefDocument>((item) -> new SpinAliasObject.Getter<>(item, DefDocument::getName)))
                .add(new SpinAliasObject.StringGetter(getString(R.string.all)))
                .addAll(mDefDocuments)
                .create(getActivity(), binding.spinDefDocument.getSpinner());

        // The definition used for new documents is preselected, but only if it is among the listed
        // definitions; otherwise the spinner keeps its default.
        DefDocument tryDefDocument = DocumentUtil.getDefDocumentForNewDoc(db, null, null);
        if (tryDefDocument != null && mDefDocuments.contains(tryDefDocument)) {
            mSpinCtrlDefDocuments.setSelection(tryDefDocument);
        }
        // The listener is attached after the preselection. From then on every selection reloads
        // the statistics with the chosen definition.
        binding.spinDefDocument.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reloadStats();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Guarded because the fragment may not be attached to an activity when this is called.
     */
    protected void setTitle(String title) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }


    protected List<CategoryViewHolder> createStatisticsWithoutFeatures(List<DocDetail> docDetails) {

        // Lines are keyed by their product's category, and a line without a product gets a null
        // key, which is shown under the empty-category label.
        List<StatisticCategory> statsNoFeatures = StatisticsDocDetail.math(docDetails, new StatisticsDocDetail.IVisitor<DetailCategory>() {
                    @Override
                    public DetailCategory getValue(DocDetail item) {
                        if (item.getDetail() != null)
                            return item.getDetail().getDetailCategory();
                        return null;
                    }
                }, null
        );

        //Sortowanie
        List<CategoryViewHolder> columnItems = Stream.of(statsNoFeatures).map(
                value -> {
                    CategoryViewHolder item = new CategoryViewHolder();
                    item.title = (value.getCategory() != null) ? ((DetailCategory)value.getCategory()).getName() : getString(R.string.emptyCategory);
                    item.statisticCategory = value;
                    return item;
                }
        ).toList();
        // String.compareTo orders by character code, so uppercase comes first: "Zeta" sorts before
        // "alpha".
        Collections.sort(columnItems, (o1, o2) -> Common.valNotNull(o1.title).compareTo(Common.valNotNull(o2.title)));

        CategoryViewHolder summaryItem = new CategoryViewHolder();
        summaryItem.title = getString(R.string.sumarryStatistic);
        summaryItem.statisticCategory = StatisticsDocDetail.calcSummary(statsNoFeatures, null);
        summaryItem.isSummary = true;

        // Appended after sorting so the grand total is always the last row.
        columnItems.add(summaryItem);
        return columnItems;
    }

    protected List<CategoryViewHolder> createStatisticsWithFeatures(List<DocDetail> docDetails) {

        // Splits the feature-bearing lines into groups by string key. Each group becomes its own
        // block of rows below.
        Map<String, List<DocDetail>> categoryDocDetails = StatisticsUtilsKt.filterDocDetail(docDetails);

        List<List<StatisticCategory>> statsFeature = new ArrayList<>();
        List<CategoryViewHolder> columnItems = new ArrayList<>();

        //Podzielenie na temati
        for (Map.Entry<String, List<DocDetail>> entry : categoryDocDetails.entrySet()) {
            List<DocDetail> values = entry.getValue();
            List<StatisticCategory> stats = StatisticsDocDetail.math(values, new StatisticsDocDetail.IVisitor<DetailCategory>() {
                        @Override
                        public DetailCategory getValue(DocDetail item) {
                            if (item.getDetail() != null)
                                return item.getDetail().getDetailCategory();
                            return null;
                        }
                    }
                    , entry.getKey());
            statsFeature.add(stats);
        }

        // A second pass turns each group's results into rows. Order inside a block follows what
        // math returned.
        for (List<StatisticCategory> stats : statsFeature) {
            List<CategoryViewHolder> column = Stream.of(stats).map(
                    value -> {
                        CategoryViewHolder item = new CategoryViewHolder();
                        item.title = (value.getCategory() != null) ? ((DetailCategory)value.getCategory()).getName() : getString(R.string.emptyCategory);
                        item.statisticCategory = value;
                        item.featureValue = value.featureValue;
                        return item;
                    }
            ).toList();

            // A group with no rows still gets a summary, labelled with an empty feature value.
            String featureValue = "";
            if (!column.isEmpty()) {
                featureValue = column.get(0).featureValue;
            }
            CategoryViewHolder summary = new CategoryViewHolder();
            summary.title = getResources().getString(R.string.summaryStatisticsWithFeature, featureValue);
            summary.statisticCategory = StatisticsDocDetail.calcSummary(stats, null);
            summary.isSummary = true;

            column.add(summary);
            columnItems.addAll(column);
        }
        return columnItems;
    }


    /**
     * Keeps lines with a non-empty feature value when feature is true, and lines with an empty one
     * when false. For example, lines "red" and "" give ["red"] for true and [""] for false. Every
     * line's feature value must be non-null, or isEmpty throws.
     */
    protected List<DocDetail> filterDocDetailsByFeature(List<DocDetail> docDetails, boolean feature) {
        List<DocDetail> filtered = new ArrayList<>();
        for (DocDetail row : docDetails) {
            if (!row.getFeatureValue().isEmpty() && feature)
                filtered.add(row);
            else if (row.getFeatureValue().isEmpty() && !feature)
                filtered.add(row);
        }
        return filtered;
    }

    protected List<CategoryViewHolder> loadCategories(boolean featureChecked) {

        // A null selection is the "all" entry, which expands to every loaded definition.
        DefDocument selectedDefDoc = mSpinCtrlDefDocuments.getItemSelected();
        List<DefDocument> selectedDefDocs = new ArrayList<>();

        if (selectedDefDoc != null) {
            selectedDefDocs.add(selectedDefDoc);
        } else {
            selectedDefDocs.addAll(mDefDocuments);
        }

        // With no definitions at all, the array is replaced by {0} so the IN condition always gets
        // a value. Only documents with definition oid 0 can then match.
        Object[] array = Stream.of(selectedDefDocs).map(it -> it.getOid()).toArray();
        if (array.length == 0)
            array = new Object[]{0};

        // Joins lines to their documents and keeps those created between startDate and endDate in
        // epoch milliseconds. It also drops drafts and documents whose definition is not selected.
        // Both dates must be non-null.
        QueryBuilder<DocDetail> qb = db.getDocDetailDao().queryBuilder();
        qb.join(DocDetailDao.Properties.DocumentId, Document.class, DocumentDao.Properties.Id)
                .where(DocumentDao.Properties.CreatedTime.between(startDate.getTime(), endDate.getTime()),
                        DocumentDao.Properties.DocumentStatus.notEq(DocumentStatus.Draft.getValue()),
                        DocumentDao.Properties.DefDocumentOid.in(array)

                );
        List<DocDetail> docDetails = qb.list();

        Log.i(TAG, "Wczytano towarów: " + docDetails.size());

        // In split mode the feature blocks come first, followed by the list of lines without
        // features, which carries its own grand total.
        if (featureChecked) {
            List<DocDetail> docDetailsWithFeature = filterDocDetailsByFeature(docDetails, true);
            List<CategoryViewHolder> list = createStatisticsWithFeatures(docDetailsWithFeature);

            List<DocDetail> docDetailsWithoutFeature = filterDocDetailsByFeature(docDetails, false);
            List<CategoryViewHolder> listb = createStatisticsWithoutFeatures(docDetailsWithoutFeature);

            list.addAll(listb);
            return list;
        } else {
            // Without the split, all lines, with or without a feature value, go into one list.
            return createStatisticsWithoutFeatures(docDetails);
        }
    }

    @Override
    public void onSelectedPeriodTime(Date startDate, Date endDate) {
        // The dates are stored before reloading because loadCategories reads these fields.
        this.startDate = startDate;
        this.endDate = endDate;
        reloadStats();
    }

    @Override
    public void onFeatureCheckedChanged(boolean isChecked) {
        this.isFeatureSplitChecked = isChecked;
        reloadStats();
    }

    /**
     * Rebuilds the whole row list from the database on every call, so any trigger refreshes all
     * rows.
     */
    private void reloadStats() {
        if (isFeatureSplitChecked)
            mStatisticCategories = loadCategories(true);
        else
            mStatisticCategories = loadCategories(false);

        mAdapter.setItems(mStatisticCategories);
        // The adapter gets a new list, so all rows are redrawn rather than updated one by one.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one statistics row: bold title, hidden checkbox, and a multi-line quantity column.
     */
    private static class MyViewHolder2 extends ViewHolderBinding<RowCheckbox4tvBinding, CategoryViewHolder> {

        private final DFormatsBuffer decimalFormatsBuffer;
        private final DecimalFormat dfPrice;

        MyViewHolder2(ViewGroup parent, DFormatsBuffer decimalFormatsBuffer) {
            super(RowCheckbox4tvBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            this.decimalFormatsBuffer = decimalFormatsBuffer;
            // Fetched once per holder and reused for every bind.
            this.dfPrice = decimalFormatsBuffer.getDfFormat(2);
        }

        @Override
        protected void onPostConstructor(final RowCheckbox4tvBinding binding) {
            binding.cb1.setVisibility(View.GONE);
            binding.tv2.setMaxLines(Integer.MAX_VALUE);
            binding.tv1.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        protected void bind(final RowCheckbox4tvBinding binding, CategoryViewHolder item, int pos) {

            String title = item.title;
            // Summary rows never set featureValue, so only category rows show the suffix. For
            // example, "Drinks" with "red" becomes "Drinks - red".
            if (item.featureValue != null)
                title = title.concat(" - ").concat(item.featureValue);
            if (item.isSummary) {
                binding.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_group_item_normal_state));
            } else {
                binding.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_item_normal_state));
            }

            binding.tv1.setText(title);
            // Net and gross values are formatted with the fragment's shared two-argument formatter
            // and get a " zł" suffix.
            binding.tv3.setText(dfPrice.format(item.statisticCategory.netValue) + " zł");
            binding.tv4.setText(dfPrice.format(item.statisticCategory.grossValue) + " zł");

            StringBuilder quantityText = new StringBuilder();
            Map<Unit, Double> map = item.statisticCategory.quantity;

            List<Unit> sortedUnits = new ArrayList<Unit>(map.keySet());
            // Units are sorted by symbol so lines appear in a stable order. For example, "kg"
            // comes before "szt".
            Collections.sort(sortedUnits, (o1, o2) -> Common.valNotNull(o1.getSymbol()).compareTo(Common.valNotNull(o2.getSymbol())));

            for (Unit unit : sortedUnits) {
                // Quantities after the first are separated by CRLF, so each unit takes its own
                // line in tv2, which was set to unlimited lines.
                if (quantityText.length() > 0)
                    quantityText.append("\r\n");

                // The unit serves as both map key and formatting input, so each unit's summed
                // quantity is shown with its own symbol.
                quantityText.append(UnitUtil.getQuantityString(decimalFormatsBuffer, unit, map.get(unit), true));
            }
            binding.tv2.setText(quantityText.toString());
        }
    }
}
