/*
 * Groups document lines by contractor data instead of by product, through overrides of the
 * parent's two row builders. Without feature grouping, each group is the document's
 * getContractor2() value. With feature grouping, each group within a feature block is the category
 * of the document's getContractor(). Both builders return group rows followed by a summary row
 * flagged isSummary.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticCategory;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsDocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsUtilsKt;
import pl.bridavik.zamawiaj24.utils.Common;

public class DistributorsStatFragment extends CategoriesStatFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the view first, then the title is replaced with the distributors
        // label; getActivity() must be non-null at this point.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        getActivity().setTitle(R.string.menuStatisticsDistributors);
        return root;
    }

    /**
     * Makes one row per getContractor2() value, sorted by title, with one overall summary last.
     * The lambda returns null for lines that lack a document or getContractor2(), and a null
     * category is titled emptyDistributor.
     */
    @Override
    protected List<CategoryViewHolder> createStatisticsWithoutFeatures(List<DocDetail> listDocDetail) {
        List<StatisticCategory<Contractor>> categories = StatisticsDocDetail.math(
                listDocDetail,
                item -> item.getDocument() != null && item.getDocument().getContractor2() != null
                        ? item.getDocument().getContractor2()
                        : null,
                null);

        List<CategoryViewHolder> items = Stream.of(categories)
                .map(item -> {
                    CategoryViewHolder vh = new CategoryViewHolder();
                    // pusty dystrybutor, jesli kategoria jest nullem
                    vh.title = item.getCategory() == null ? getString(R.string.emptyDistributor) : item.getCategory().getName();
                    vh.statisticCategory = item;
                    return vh;
                })
                .toList();
        Collections.sort(items, (o1, o2) -> Common.valNotNull(o1.title).compareTo(Common.valNotNull(o2.title)));

        CategoryViewHolder vi = new CategoryViewHolder();
        vi.title = getString(R.string.sumarryStatistic);
        vi.statisticCategory = StatisticsDocDetail.calcSummary(categories, null);
        vi.isSummary = true;
        items.add(vi);
        return items;
    }

    /**
     * For each feature value, groups lines by the category of the document's getContractor()
     * rather than by getContractor2(). The lambda returns null when the document, the contractor
     * or the category is missing. Rows in a block stay unsorted, and each block ends with a
     * summary titled with its feature value.
     */
    @Override
    protected List<CategoryViewHolder> createStatisticsWithFeatures(List<DocDetail> listDocDetail) {
        Map<String, List<DocDetail>> mapDocGrouped = StatisticsUtilsKt.filterDocDetail(listDocDetail);
        List<List<StatisticCategory<ContractorCategory>>> categoriesGrouped = new ArrayList<>();
        List<CategoryViewHolder> items = new ArrayList<>();

        for (Map.Entry<String, List<DocDetail>> entry : mapDocGrouped.entrySet()) {
            categoriesGrouped.add(StatisticsDocDetail.math(
                    entry.getValue(),
                    item -> item.getDocument() != null &&
                            item.getDocument().getContractor() != null &&
                            item.getDocument().getContractor().getCategory() != null
                            ? item.getDocument().getContractor().getCategory() : null,
                    entry.getKey()));
        }

        for(List<StatisticCategory<ContractorCategory>> categories : categoriesGrouped) {
            List<CategoryViewHolder> curr = Stream.of(categories)
                    .map(item -> {
                        CategoryViewHolder vh = new CategoryViewHolder();
                        // pusta kategoria, jesli kategoria jest nullem
                        vh.title = item.getCategory() == null ? getString(R.string.emptyCategory) : item.getCategory().getName();
                        vh.statisticCategory = item;
                        vh.featureValue = item.featureValue;
                        return vh;
                    })
                    .toList();
            // An empty feature string is used when a block yields no rows.
            String featureValue = !curr.isEmpty() ? curr.get(0).featureValue : "";
            CategoryViewHolder vi = new CategoryViewHolder();
            vi.title = getResources().getString(R.string.summaryStatisticsWithFeature, featureValue);
            vi.statisticCategory = StatisticsDocDetail.calcSummary(categories, null);
            vi.isSummary = true;

            curr.add(vi);
            items.addAll(curr);
        }

        return items;
    }
}
