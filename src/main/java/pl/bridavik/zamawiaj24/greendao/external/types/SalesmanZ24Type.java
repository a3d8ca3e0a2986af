/*
 * Describes user roles by a numeric code and the main-menu item ids listed for each role. Salesman
 * and IndependentSalesman list the same seventeen ids and differ only in whether visits comes
 * before or after orders. The other roles hold subsets of that list. getFromValue maps a stored
 * role code to its constant, whose tabs array then gives the ids for that role.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum SalesmanZ24Type implements IntEnumMap.ValueEnumMapGetter {
    /**
     * The full list of seventeen ids, with visits second, right after home.
     */
    Salesman(0, new int[]{
            R.id.menuMain_home,
            R.id.menuMain_visits,
            R.id.menuMain_orders,
            R.id.mainMenu_statistics,
            R.id.mainMenu_traces,
            R.id.mainMenu_shops,
            R.id.mainMenu_distributors,
            R.id.mainMenu_details,
            R.id.mainMenu_promotions,
            R.id.mainMenu_wordCalendar,
            R.id.mainMenu_settings,
            R.id.mainMenu_about,
            R.id.mainMenu_poolAnswers,
            R.id.mainMenu_additionalWorks,
            R.id.mainMenu_messenger,
            R.id.mainMenu_youtube,
            R.id.mainMenu_facebook
    }),

    /**
     * Ten ids: drops visits, traces, shops, distributors, the calendar, pool answers and
     * additional works.
     */
    PointOfSell(1, new int[]{
            R.id.menuMain_home,
            R.id.menuMain_orders,
            R.id.mainMenu_statistics,
            R.id.mainMenu_details,
            R.id.mainMenu_promotions,
            R.id.mainMenu_settings,
            R.id.mainMenu_about,
            R.id.mainMenu_messenger,
            R.id.mainMenu_youtube,
            R.id.mainMenu_facebook
    }),

    /**
     * Fourteen ids: the Salesman list without visits, pool answers and additional works.
     */
    ExternalSalesman(2, new int[]{
            R.id.menuMain_home,
            R.id.menuMain_orders,
            R.id.mainMenu_statistics,
            R.id.mainMenu_traces,
            R.id.mainMenu_shops,
            R.id.mainMenu_distributors,
            R.id.mainMenu_details,
            R.id.mainMenu_promotions,
            R.id.mainMenu_wordCalendar,
            R.id.mainMenu_settings,
            R.id.mainMenu_about,
            R.id.mainMenu_messenger,
            R.id.mainMenu_youtube,
            R.id.mainMenu_facebook
    }),

    /**
     * The same seventeen ids as Salesman, except that orders comes before visits.
     */
    IndependentSalesman(3, new int[]{
            R.id.menuMain_home,
            R.id.menuMain_orders,
            R.id.menuMain_visits,
            R.id.mainMenu_statistics,
            R.id.mainMenu_traces,
            R.id.mainMenu_shops,
            R.id.mainMenu_distributors,
            R.id.mainMenu_details,
            R.id.mainMenu_promotions,
            R.id.mainMenu_wordCalendar,
            R.id.mainMenu_settings,
            R.id.mainMenu_about,
            R.id.mainMenu_poolAnswers,
            R.id.mainMenu_additionalWorks,
            R.id.mainMenu_messenger,
            R.id.mainMenu_youtube,
            R.id.mainMenu_facebook
    }),

    /**
     * Eleven ids: keeps shops and additional works, and drops visits, statistics, traces,
     * distributors, the calendar and pool answers.
     */
    Warehouseman(4, new int[]{
            R.id.menuMain_home,
            R.id.menuMain_orders,
            R.id.mainMenu_shops,
            R.id.mainMenu_details,
            R.id.mainMenu_promotions,
            R.id.mainMenu_settings,
            R.id.mainMenu_about,
            R.id.mainMenu_additionalWorks,
            R.id.mainMenu_messenger,
            R.id.mainMenu_youtube,
            R.id.mainMenu_facebook
    });

    private static volatile IntEnumMap<SalesmanZ24Type> intEnumMap;
    public final int val;
    /**
     * The array itself is shared, so a write to one element through a constant's tabs is seen by
     * every later reader of that constant.
     */
    public final int[] tabs;

    SalesmanZ24Type(int val, int[] tabs) {
        this.val = val;
        this.tabs = tabs;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static SalesmanZ24Type getFromValue(Integer value) {
        // The map is created once under the class lock. The volatile field lets later calls skip
        // locking.
        if (intEnumMap == null) {
            synchronized (SalesmanZ24Type.class) {
                if (intEnumMap == null) {
                    intEnumMap = new IntEnumMap<>(SalesmanZ24Type.values());
                }
            }
        }
        return intEnumMap.get(value);
    }
}
