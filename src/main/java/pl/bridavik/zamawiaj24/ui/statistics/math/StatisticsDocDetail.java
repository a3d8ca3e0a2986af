package pl.bridavik.zamawiaj24.ui.statistics.math;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;

/**
 * Sums document lines into statistic categories.
 */
public final class StatisticsDocDetail {

    /**
     * Picks the category a line belongs to: its product, the product's category, the contractor's
     * category and so on. Null puts the line into the empty category.
     */
    public interface IVisitor<T> {
        T getValue(DocDetail item);
    }

    private StatisticsDocDetail() {
    }

    /**
     * One StatisticCategory per distinct value of the visitor, in the order the values first
     * appear in docDetails; every category carries featureValue. R is the element type the caller
     * keeps, StatisticCategory&lt;T&gt; or the raw StatisticCategory.
     */
    @SuppressWarnings("unchecked")
    public static <T, R extends StatisticCategory<T>> List<R> math(List<DocDetail> docDetails, IVisitor<T> visitor, String featureValue) {
        Map<T, StatisticCategory<T>> categories = new LinkedHashMap<>();
        for (DocDetail docDetail : docDetails) {
            T category = visitor.getValue(docDetail);
            StatisticCategory<T> statisticCategory = categories.get(category);
            if (statisticCategory == null) {
                statisticCategory = new StatisticCategory<>(category, featureValue);
                categories.put(category, statisticCategory);
            }
            statisticCategory.add(docDetail);
        }

        List<R> result = new ArrayList<>();
        for (StatisticCategory<T> statisticCategory : categories.values()) {
            result.add((R) statisticCategory);
        }
        return result;
    }

    /**
     * Adds all the given categories into one, which gets the given category and no feature value.
     */
    @SuppressWarnings("rawtypes")
    public static <T> StatisticCategory<T> calcSummary(List<? extends StatisticCategory> categories, T category) {
        StatisticCategory<T> summary = new StatisticCategory<>(category, null);
        for (StatisticCategory<?> statisticCategory : categories) {
            summary.add(statisticCategory);
        }
        return summary;
    }
}
