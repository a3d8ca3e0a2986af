package pl.bridavik.zamawiaj24.ui.statistics.math;

import java.util.HashMap;
import java.util.Map;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Unit;

/**
 * Totals of the document lines that fall into one category: net and gross value, and the quantity
 * per unit. featureValue names the feature group the lines were taken from; it is null outside
 * feature groups and for summaries.
 */
public class StatisticCategory<T> {
    private final T category;
    public final String featureValue;
    public double netValue;
    public double grossValue;
    public final Map<Unit, Double> quantity = new HashMap<>();

    public StatisticCategory(T category, String featureValue) {
        this.category = category;
        this.featureValue = featureValue;
    }

    /**
     * Null for the lines the visitor could not place, shown as the empty category.
     */
    public T getCategory() {
        return category;
    }

    /**
     * Quantities are counted in the line's document unit. A line without one counts in the
     * product's base unit; a line with neither adds only its values.
     */
    void add(DocDetail docDetail) {
        netValue += docDetail.getValueNet();
        grossValue += docDetail.getValueGross();

        Unit unit = docDetail.getDocUnit();
        double value = docDetail.getDocUnitQuantity();
        if (unit == null && docDetail.getDetail() != null) {
            unit = docDetail.getDetail().getUnit();
            value = docDetail.getQuantity();
        }
        if (unit != null) {
            addQuantity(unit, value);
        }
    }

    void add(StatisticCategory<?> other) {
        netValue += other.netValue;
        grossValue += other.grossValue;
        for (Map.Entry<Unit, Double> entry : other.quantity.entrySet()) {
            addQuantity(entry.getKey(), entry.getValue());
        }
    }

    private void addQuantity(Unit unit, double value) {
        Double current = quantity.get(unit);
        quantity.put(unit, current == null ? value : current + value);
    }
}
