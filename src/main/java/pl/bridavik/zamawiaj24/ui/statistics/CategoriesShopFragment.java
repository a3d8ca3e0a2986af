/*
 * Builds the shop-category statistics screen by reusing the parent fragment's spinner, date range,
 * query, adapter and reload flow, and replaces only the grouping key: each document line is
 * counted under its document's contractor category instead of its product category. The parent's
 * loadCategories calls the two overrides below, so every period change, spinner change or feature
 * toggle lands here. Without the feature split it returns one alphabetical list closed by a grand
 * total. With the split it returns one block per feature key, each closed by its own total, and
 * the parent then appends the no-feature list.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticCategory;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsDocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsUtilsKt;
import pl.bridavik.zamawiaj24.utils.Common;

public class CategoriesShopFragment extends CategoriesStatFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's onCreateView has already set its own title and run the first reload, so
        // this call must come after super to overwrite that title.
        getActivity().setTitle(R.string.shopsCategoriesLabel);
        return view;
    }

    @Override
    protected List<CategoryViewHolder> createStatisticsWithoutFeatures(List<DocDetail> docDetails) {

        // The visitor walks line, then document, then contractor, then category, and returns null
        // when any link is missing. Such lines end up in a row titled with the empty-category
        // label.
        List<StatisticCategory> statsNoFeatures = StatisticsDocDetail.math(docDetails, new StatisticsDocDetail.IVisitor<ContractorCategory>() {
                    @Override
                    public ContractorCategory getValue(DocDetail item) {
                        if (item.getDocument() != null && item.getDocument().getContractor() != null
                                && item.getDocument().getContractor().getCategory() != null)
                            return item.getDocument().getContractor().getCategory();
                        return null;
                    }
                }, null
        );

        //Sortowanie
        List<CategoryViewHolder> columnItems = Stream.of(statsNoFeatures).map(
                value -> {
                    CategoryViewHolder item = new CategoryViewHolder();
                    item.title = (value.getCategory() != null) ? ((ContractorCategory)value.getCategory()).getName() : getString(R.string.emptyCategory);
                    item.statisticCategory = value;
                    return item;
                }
        ).toList();
        // Rows are sorted by name before the summary is added, so the total always stays last.
        // valNotNull is applied to both titles before they are compared.
        Collections.sort(columnItems, (o1, o2) -> Common.valNotNull(o1.title).compareTo(Common.valNotNull(o2.title)));

        CategoryViewHolder summaryItem = new CategoryViewHolder();
        summaryItem.title = getString(R.string.sumarryStatistic);
        // The total is built from the same per-category results that the rows use, not from the
        // sorted row list.
        summaryItem.statisticCategory = StatisticsDocDetail.calcSummary(statsNoFeatures, null);
        summaryItem.isSummary = true;

        columnItems.add(summaryItem);
        return columnItems;
    }

    @Override
    protected List<CategoryViewHolder> createStatisticsWithFeatures(List<DocDetail> docDetails) {

        // Lines are grouped under string keys, and each group is computed separately with its key
        // passed to math. The blocks come out in the map's iteration order.
        Map<String, List<DocDetail>> categoryDocDetails = StatisticsUtilsKt.filterDocDetail(docDetails);

        List<List<StatisticCategory>> statsFeature = new ArrayList<>();
        List<CategoryViewHolder> columnItems = new ArrayList<>();

        //Podzielenie na temati
        for (Map.Entry<String, List<DocDetail>> entry : categoryDocDetails.entrySet()) {
            List<DocDetail> values = entry.getValue();
            List<StatisticCategory> stats = StatisticsDocDetail.math(values, new StatisticsDocDetail.IVisitor<ContractorCategory>() {
                        @Override
                        public ContractorCategory getValue(DocDetail item) {
                            if (item.getDocument() != null && item.getDocument().getContractor() != null
                                    && item.getDocument().getContractor().getCategory() != null)
                                return item.getDocument().getContractor().getCategory();
                            return null;
                        }
                    }
                    , entry.getKey());
            statsFeature.add(stats);
        }

        // Unlike the path without features, rows inside each block are not sorted.
        for (List<StatisticCategory> stats : statsFeature) {
            List<CategoryViewHolder> column = Stream.of(stats).map(
                    value -> {
                        CategoryViewHolder item = new CategoryViewHolder();
                        item.title = (value.getCategory() != null) ? ((ContractorCategory)value.getCategory()).getName() : getString(R.string.emptyCategory);
                        item.statisticCategory = value;
                        item.featureValue = value.featureValue;
                        return item;
                    }
            ).toList();

            // The block's summary label takes the feature value of its first row, and falls back
            // to an empty string when the group produced no rows.
            String featureValue = "";
            if (!column.isEmpty()) {
                featureValue = column.get(0).featureValue;
            }
            CategoryViewHolder summary = new CategoryViewHolder();
            summary.title = getResources().getString(R.string.summaryStatisticsWithFeature, featureValue);
            summary.statisticCategory = StatisticsDocDetail.calcSummary(stats, null);
            summary.isSummary = true;

            // Adding the summary last makes every feature block end in its own total row before
            // the block is appended to the result.
            column.add(summary);
            columnItems.addAll(column);
        }
        return columnItems;
    }


}
