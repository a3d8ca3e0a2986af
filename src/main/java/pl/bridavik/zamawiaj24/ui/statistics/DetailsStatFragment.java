/*
 * Shows net and gross totals and per-unit quantities of document lines (DocDetail), grouped by
 * each line's Detail, for documents created in a chosen period. onCreateView sets up the list and
 * the document-definition spinner, then passes the host's period to onSelectedPeriodTime when the
 * host implements WithDateFromTo. From then on, each change of period, spinner selection or
 * feature switch goes through reloadStats, which rebuilds the whole row list with loadCategories.
 * loadCategories queries the lines, can split them by feature value, and turns each group into
 * item rows followed by a summary row, which MyViewHolder2 draws with a different background. Each
 * reload reads the shared state startDate/endDate, contractor, isFeatureChecked and the spinner
 * selection.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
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
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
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
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticCategory;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsDocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsUtilsKt;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

/**
 * The two interfaces let a host push the period (onSelectedPeriodTime) and the feature switch
 * (onFeatureCheckedChanged) into this screen.
 */
public class DetailsStatFragment extends BaseFragment implements
        TimeStartEndSupport,
        FeatureCheckedUncheckedSupport {

    /**
     * Row model for the list, not an Android view holder: one instance per statistic group or
     * summary. featureValue is set only on rows built from feature-grouped lines and is appended
     * to the title when bound; isSummary switches the row background.
     */
    private class CategoryViewHolder {
        String title;
        StatisticCategory<?> statisticCategory;
        boolean isSummary;
        String featureValue;
    }

    private FragmentCategoriesStatBinding binding;
    private ArrayRVAdapter<CategoryViewHolder, MyViewHolder2> mAdapter;
    /**
     * reloadStats replaces this reference with a new list instead of mutating it, and hands the
     * new list to mAdapter.setItems.
     */
    private List<CategoryViewHolder> mStatisticCategories = new ArrayList<>();
    /**
     * Both bounds must be set before loadCategories runs, because their getTime() values feed the
     * BETWEEN filter on document creation time.
     */
    private Date startDate;
    private Date endDate;
    private SpinnerController<DefDocument> mSpinCtrlDefDocuments;
    /**
     * Definitions offered by the spinner after the "all" entry; the whole list becomes the filter
     * when the spinner returns no single definition.
     */
    private List<DefDocument> mDefDocuments;
    /**
     * False until onFeatureCheckedChanged reports otherwise, so lines are first shown without
     * feature grouping.
     */
    private boolean isFeatureChecked;
    /**
     * When non-null, only documents whose contractor GUID matches are counted; null means no
     * contractor filter.
     */
    private Contractor contractor;

    /**
     * One buffer shared by every row holder, so each holder takes its decimal formats from the
     * same place.
     */
    private final DFormatsBuffer dFormatsBuffer = new DFormatsBuffer();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, mStatisticCategories.size() + " ilość wierszy");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host implementing WithShop limits the statistics to its shop contractor; otherwise
        // contractor keeps its current value.
        if (context instanceof WithShop) {
            try {
                //noinspection unchecked
                WithShop fragment = (WithShop) context;
                contractor = fragment.getShop();
            } catch (ClassCastException ignored) {
                // A failed cast falls back to no contractor filter.
                contractor = null;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCategoriesStatBinding.inflate(inflater, container, false);

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts on the current row list, and later loads swap in new lists through
        // setItems. Every holder gets the shared dFormatsBuffer.
        mAdapter = new ArrayRVAdapter<CategoryViewHolder, MyViewHolder2>(mStatisticCategories) {
            @Override
            public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyViewHolder2(parent, dFormatsBuffer);
            }
        };
        binding.recyclerView.setAdapter(mAdapter);

        setTitle(getString(R.string.detailStatisticLabel));

        // Must run before the first reload, because loadCategories reads mSpinCtrlDefDocuments and
        // mDefDocuments.
        loadDefDocuments();

        // Initial load when the host provides a period: the period is stored and reloadStats runs.
        if (getContext() instanceof WithDateFromTo) {
            WithDateFromTo sth = (WithDateFromTo) getContext();
            onSelectedPeriodTime(sth.getDateFrom(), sth.getDateTo());
        }
        return binding.getRoot();
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    protected void setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setTitle(title);
    }

    /**
     * Loads every document definition except the Report, CashRegisterReceipt and
     * CashRegisterDisbursement types, ordered by No and then Name. The spinner gets an "all" entry
     * followed by these definitions.
     */
    private void loadDefDocuments() {
        mDefDocuments = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn(DocumentType.Report.getVal(),
                        DocumentType.CashRegisterReceipt.getVal(),
                        DocumentType.CashRegisterDisbursement.getVal()))
                .orderAsc(
                        DefDocumentDao.Properties.No,
                        DefDocumentDao.Properties.Name)
                .list();
        // Each definition is shown by its name; the string entry added first is the "all" option.
        mSpinCtrlDefDocuments = new AliasSpinController.Builder<DefDocument>(
                item -> new SpinAliasObject.Getter<>(item, DefDocument::getName))
                .add(new SpinAliasObject.StringGetter(getString(R.string.all)))
                .addAll(mDefDocuments)
                .create(getActivity(), binding.spinDefDocument.getSpinner());
        //noinspection ConstantConditions
        DefDocument defDocForNewDoc = DocumentUtil.getDefDocumentForNewDoc(db, null, null);
        // Preselects the definition used for new documents only if it is among the listed ones, so
        // an excluded type never becomes the selection.
        if (defDocForNewDoc != null && mDefDocuments.contains(defDocForNewDoc)) {
            mSpinCtrlDefDocuments.setSelection(defDocForNewDoc);
        }
        // Any selection change rebuilds the statistics for the chosen definition.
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
     * Binds one row: tv1 holds the title, tv2 the quantities, tv3 the net value and tv4 the gross
     * value.
     */
    private static class MyViewHolder2 extends ViewHolderBinding<RowCheckbox4tvBinding, CategoryViewHolder> {
        private final DFormatsBuffer decimalFormatsBuffer;
        private final DecimalFormat dfPrice;

        MyViewHolder2(ViewGroup parent, DFormatsBuffer buffer) {
            super(RowCheckbox4tvBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            decimalFormatsBuffer = buffer;
            // Two-decimal format used for both money columns.
            dfPrice = decimalFormatsBuffer.getDfFormat(2);
        }

        @Override
        protected void onPostConstructor(RowCheckbox4tvBinding binding) {
            // The checkbox in the row layout is unused here. tv2 can hold several quantity lines,
            // so its line limit is lifted.
            binding.cb1.setVisibility(View.GONE);
            binding.tv2.setMaxLines(Integer.MAX_VALUE); //wyłączam ograniczenie, zawijam cały tekst

            binding.tv1.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        protected void bind(RowCheckbox4tvBinding binding, CategoryViewHolder item, int position) {
            String title = item.title;
            // Feature rows get their feature value appended, e.g. title "Milk" with feature "1L"
            // is shown as "Milk - 1L".
            if (item.featureValue != null) {
                title = title.concat(" - ") + item.featureValue;
            }
            // Summary rows use the group background color, which sets them apart from item rows.
            if (item.isSummary) {
                binding.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_group_item_normal_state));
            } else {
                binding.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_item_normal_state));
            }

            binding.tv1.setText(title);
            binding.tv3.setText(dfPrice.format(item.statisticCategory.netValue) + " zł");
            binding.tv4.setText(dfPrice.format(item.statisticCategory.grossValue) + " zł");
            StringBuilder sb = new StringBuilder();
            // Gives one line per unit with its total quantity. Units are sorted by symbol, with
            // null symbols compared through Common.valNotNull, and lines are joined with CRLF. For
            // example, units "kg" and "pcs" give two lines in that order.
            Map<Unit, Double> quantity = item.statisticCategory.quantity;
            List<Unit> units = new ArrayList<>(quantity.keySet());
            Collections.sort(units, (u1, u2) -> Common.valNotNull(u1.getSymbol())
                    .compareTo(Common.valNotNull(u2.getSymbol())));
            for (Unit unit : units) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(UnitUtil.getQuantityString(decimalFormatsBuffer, unit, quantity.get(unit), true));
            }
            binding.tv2.setText(sb.toString());
        }
    }

    /**
     * Groups the lines by Detail with no feature value and makes one row per group, sorted by
     * title, then appends a single summary row computed over all groups. A group whose category is
     * null is titled with the emptyDetail label.
     */
    private List<CategoryViewHolder> createStatisticsWithoutFeatures(List<DocDetail> listDocDetail) {


        List<StatisticCategory<Detail>> categories = StatisticsDocDetail.math(
                listDocDetail,
                item -> item.getDetail() != null ? item.getDetail() : null,
                null);


        List<CategoryViewHolder> items = Stream.of(categories)
                .map(item -> {
                    CategoryViewHolder vh = new CategoryViewHolder();
                    // pusty towar, jesli kategoria jest nullem
                    vh.title = item.getCategory() == null ? getString(R.string.emptyDetail) : item.getCategory().getName();
                    vh.statisticCategory = item;
                    return vh;
                })
                .toList();
        // The sort runs before the summary is added, so the summary stays last.
        Collections.sort(items, (o1, o2) -> Common.valNotNull(o1.title).compareTo(Common.valNotNull(o2.title)));

        CategoryViewHolder vi = new CategoryViewHolder();
        vi.title = getString(R.string.sumarryStatistic);
        vi.statisticCategory = StatisticsDocDetail.calcSummary(categories, null);
        vi.isSummary = true;
        items.add(vi);
        return items;
    }

    /**
     * Splits the lines by feature value through StatisticsUtilsKt.filterDocDetail and runs
     * StatisticsDocDetail.math on each group, with its key as the feature value. Each group's
     * Detail rows are followed by that group's own summary. Groups come in the map's iteration
     * order, and rows inside a group are not sorted.
     */
    private List<CategoryViewHolder> createStatisticsWithFeatures(List<DocDetail> listDocDetail) {
        Map<String, List<DocDetail>> mapDocGrouped = StatisticsUtilsKt.filterDocDetail(listDocDetail);
        List<List<StatisticCategory<Detail>>> categories = new ArrayList<>();
        List<CategoryViewHolder> items = new ArrayList<>();

        for (Map.Entry<String, List<DocDetail>> entry : mapDocGrouped.entrySet()) {
            categories.add(StatisticsDocDetail.math(
                    entry.getValue(),
                    item -> item.getDetail() != null ? item.getDetail() : null,
                    entry.getKey()));
        }

        for (List<StatisticCategory<Detail>> category : categories) {
            List<CategoryViewHolder> curr = Stream.of(category)
                    .map(item -> {
                        CategoryViewHolder vh = new CategoryViewHolder();
                        // pusty towar, jesli kategoria jest nullem
                        vh.title = item.getCategory() == null ? getString(R.string.emptyDetail) : item.getCategory().getName();
                        vh.statisticCategory = item;
                        vh.featureValue = item.featureValue;
                        return vh;
                    })
                    .toList();
            // The summary title takes the feature from the group's first row, or an empty string
            // if the group produced no rows.
            String featureValue = !curr.isEmpty() ? curr.get(0).featureValue : "";
            CategoryViewHolder vi = new CategoryViewHolder();
            vi.title = getResources().getString(R.string.summaryStatisticsWithFeature, featureValue);
            vi.statisticCategory = StatisticsDocDetail.calcSummary(category, null);
            vi.isSummary = true;

            curr.add(vi);
            items.addAll(curr);
        }

        return items;
    }

    /**
     * Keeps lines whose feature value is non-empty when hasFeature is true, and lines whose value
     * is empty when it is false. getFeatureValue must not return null, because isEmpty is called
     * on it.
     */
    private List<DocDetail> filterDocDetailsByFeature(List<DocDetail> listDocDetail, boolean hasFeature) {

        List<DocDetail> filtered = new ArrayList<>();

        for (DocDetail doc : listDocDetail) {
            if (!doc.getFeatureValue().isEmpty() && hasFeature) {
                filtered.add(doc);
            } else if (doc.getFeatureValue().isEmpty() && !hasFeature) {
                filtered.add(doc);
            }
        }
        return filtered;
    }

    /**
     * Builds the rows for the current filters. The query joins each line to its Document and keeps
     * documents created between startDate and endDate whose definition is the selected one, or any
     * listed one when the selection is null. When a contractor is set, its GUID must also match.
     */
    protected List<CategoryViewHolder> loadCategories(boolean withFeature) {

        DefDocument defDocSelected = mSpinCtrlDefDocuments.getItemSelected();
        List<DefDocument> defDocs = new ArrayList<>();
        if (defDocSelected != null) {
            defDocs.add(defDocSelected);
        } else {
            defDocs.addAll(mDefDocuments);
        }
        // With no definition ids, a single 0 is used, so the IN clause is never built with no
        // values.
        Object[] docIds = Stream.of(defDocs).map(DefDocument::getOid).toArray();
        if (docIds.length == 0) {
            docIds = new Object[]{0};
        }

        boolean excludeDrafts = prefs.excludeDraftsFromStatistics();
        QueryBuilder<DocDetail> builder = db.getDocDetailDao()
                .queryBuilder();
        if (contractor == null) {
            builder.join(DocDetailDao.Properties.DocumentId, Document.class, DocumentDao.Properties.Id)
                    .where(DocumentDao.Properties.CreatedTime.between(startDate.getTime(), endDate.getTime())
                            , DocumentDao.Properties.DefDocumentOid.in(docIds)
                    );
        } else {
            builder.join(DocDetailDao.Properties.DocumentId, Document.class, DocumentDao.Properties.Id)
                    .where(DocumentDao.Properties.CreatedTime.between(startDate.getTime(), endDate.getTime())
                            , DocumentDao.Properties.ContractorGuid.eq(contractor.getGuid())
                            , DocumentDao.Properties.DefDocumentOid.in(docIds)
                    );
        }
        // The draft setting from preferences adds one more join condition that drops documents in
        // Draft status.
        if (excludeDrafts) {
            builder.join(DocDetailDao.Properties.DocumentId, Document.class, DocumentDao.Properties.Id)
                    .where(DocumentDao.Properties.DocumentStatus.notEq(DocumentStatus.Draft.getValue()));
        }
        List<DocDetail> listDocDetail = builder.list();
        Log.i(TAG, "Wczytano towarów: " + listDocDetail.size());

        // Feature lines come first, as per-feature blocks, and featureless lines follow with their
        // own summary. E.g. lines with features "A", "A" and "" give the block for "A" with its
        // summary, then the featureless line's Detail row and a summary covering only that line.
        if (withFeature) {
            List<DocDetail> listDocDetailWithFeature = filterDocDetailsByFeature(listDocDetail, true);
            List<CategoryViewHolder> statisticsWithFeatures = createStatisticsWithFeatures(listDocDetailWithFeature);

            List<DocDetail> listDocDetailsWithoutFeature = filterDocDetailsByFeature(listDocDetail, false);
            statisticsWithFeatures.addAll(createStatisticsWithoutFeatures(listDocDetailsWithoutFeature));

            return statisticsWithFeatures;
        }

        return createStatisticsWithoutFeatures(listDocDetail);
    }

    @Override
    public void onSelectedPeriodTime(Date startDate, Date endDate) {
        // Stores the new period and reloads at once.
        this.startDate = startDate;
        this.endDate = endDate;
        reloadStats();
    }

    @Override
    public void onFeatureCheckedChanged(boolean checked) {
        // Stores the switch and reloads at once, so the list matches the switch right away.
        isFeatureChecked = checked;
        reloadStats();
    }

    /**
     * Rebuilds the row list for the current feature setting and redraws the whole list. It is
     * reached from the spinner listener, the period callback and the feature callback.
     */
    private void reloadStats() {
        if (isFeatureChecked) {
            mStatisticCategories = loadCategories(true);
        } else {
            mStatisticCategories = loadCategories(false);
        }
        mAdapter.setItems(mStatisticCategories);
        mAdapter.notifyDataSetChanged();

    }
}
