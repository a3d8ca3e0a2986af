/*
 * Shows the history of one day or a range of days, opened with a DataIntent that carries the
 * starting date. The range is held in a retained headless DataFragment as a half-open interval,
 * from the start of the first day to the start of the day after the last. Every change goes
 * through SetDates, whether it comes from the intent, the prev/next menu items or the
 * filter-calendar dialog. SetDates normalizes the bounds, passes them to the navigation drawer
 * fragment and refreshes the subtitle. Child fragments report visibility changes back so the tab
 * strip and menu follow whichever fragment is shown.
 */
package pl.bridavik.zamawiaj24.ui.main.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlenia.autils.AutoNoColumnsGridLayoutManager;
import com.zenlenia.quickdialog.PositiveButtonQD;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityDayHistoryBinding;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.fragment.FilterCalendarCtrl;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.utils.Common;

public class DayHistoryActivity extends BaseAppCompatActivity implements
        DayHistoryNavDrawerFragment.NavigationDrawerFragmentListener,
        OnHiddenChangedFragmentObserver, WithDateFromTo {

    /**
     * Zmienna widoczności menu zależna od aktywnej zakładki.
     */
    private final ObservableBoolean visibilityMenu = new ObservableBoolean(true);

    /**
     * Intent extra key written by newInstance and read in onCreate.
     */
    private static final String ARG_DATA_INTENT = "data-intent";
    /**
     * Tag of the filter-calendar dialog whose positive button is routed to onDateSelected.
     */
    private static final String QD_FILTER_CALENDAR = "qd-calendar";

    /**
     * Fragment used for managing interactions for and presentation of a navigation drawer.
     */
    private DayHistoryNavDrawerFragment mDayHistoryNavDrawerFragment;

    private ActivityDayHistoryBinding binding;

    private AutoNoColumnsGridLayoutManager autoNoColumnsGridLayoutManager;

    public static class DataIntent implements Serializable {
        /**
         * Builds a payload for the given day that opens on the HOME tab.
         */
        public static DataIntent edit(java.util.Date uuid) {
            return new DataIntent(uuid);
        }

        public enum TabType {
            HOME,
            HISTORY
        }

        java.util.Date date;
        TabType tab;

        public DataIntent(java.util.Date date, TabType tab) {
            this.date = date;
            this.tab = tab;
        }

        public DataIntent(java.util.Date date) {
            this.date = date;
            this.tab = TabType.HOME;
        }
    }

    /**
     * Fragment do przetrzymywania dat
     */
    private DataFragment dataFragment;

    /**
     * Menu resources and item handlers are registered in the constructor, before onCreate runs.
     */
    public DayHistoryActivity() {
        onCreateAutoInited(true, true);
        setMenuId(R.menu.menu_day_history);
        addOnOptionsItemSelectedListener(R.id.menuDayHistory_prev, this::onPrevClicked);
        addOnOptionsItemSelectedListener(R.id.menuDayHistory_next, this::onNextClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_day_history);

        // DataFragment is declared in the layout and retains its instance, so after a
        // configuration change this lookup returns the object that still holds the previous range.
        dataFragment = (DataFragment) getSupportFragmentManager().findFragmentById(R.id.dataFragment);

        mDayHistoryNavDrawerFragment = (pl.bridavik.zamawiaj24.ui.main.calendar.DayHistoryNavDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.dayHistoryActivity_navFragment);

        // A missing extra and an extra of another type both leave this null, and the activity then
        // finishes without setting up the toolbar or drawer.
        DataIntent dataIntent = null;
        try {
            dataIntent = (DataIntent) getIntent().getSerializableExtra(ARG_DATA_INTENT);
        } catch (ClassCastException ignore) {
        }

        if (dataIntent == null) {
            finish();
            return;
        }

        // mDayHistoryNavDrawerFragment must already be found, because SetDates passes the range on
        // to it. The intent's date must be non-null. On recreation the retained range is kept.
        if (savedInstanceState == null) {
            SetDates(dataIntent.date, dataIntent.date);
        } else {
            // Subtracting 1 ms from the stored exclusive end lets SetDates round back to the same
            // end. An end of D+1 00:00 becomes D 23:59:59.999, which is normalized to D 00:00 and
            // then advanced to D+1 00:00 again.
            SetDates(dataFragment.startDate, new Date(dataFragment.endDate.getTime() - 1));
        }

        initToolbar(binding.toolbar);
        // Set up the drawer.
        mDayHistoryNavDrawerFragment.setUp();

    }


    @Override
    protected void onResume() {
        super.onResume();
        setTitles();
    }

    /**
     * Steps back one day from the current start and collapses the range to that single day,
     * whatever its length was. A range from day 3 to day 7 becomes day 2 alone.
     */
    private boolean onPrevClicked(MenuItem item) {
        final Calendar dateFromTo = Calendar.getInstance();
        dateFromTo.setTime(dataFragment.getStartDate());
        dateFromTo.add(Calendar.DAY_OF_MONTH, -1);
        Common.setStartOfDay(dateFromTo);
        SetDates(dateFromTo.getTime(), dateFromTo.getTime());
        return true;
    }

    /**
     * Same as onPrevClicked but one day forward, so a range from day 3 to day 7 becomes day 4
     * alone.
     */
    private boolean onNextClicked(MenuItem item) {
        final Calendar dateFromTo = Calendar.getInstance();
        dateFromTo.setTime(dataFragment.getStartDate());
        dateFromTo.add(Calendar.DAY_OF_MONTH, 1);
        Common.setStartOfDay(dateFromTo);
        SetDates(dateFromTo.getTime(), dateFromTo.getTime());
        return true;
    }

    @PositiveButtonQD(QD_FILTER_CALENDAR)
    public void onDateSelected(FilterCalendarCtrl cala) {
        try {
            SetDates(cala.getDateFrom(), cala.getDateTo());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the inclusive days dateFrom..dateTo as the half-open range [start of dateFrom, start
     * of the day after dateTo). For example, from = to = day D at 14:30 gives start D 00:00 and
     * end D+1 00:00. Both arguments must be non-null.
     */
    private void SetDates(java.util.Date dateFrom, java.util.Date dateTo) {
        // Date.compareTo returns 1 when dateFrom is later, so reversed bounds are swapped and
        // start never lies after end.
        if (dateFrom.compareTo(dateTo) == 1) {
            java.util.Date swap = dateTo;
            dateTo = dateFrom;
            dateFrom = swap;
        }


        final Calendar dateFromTo = Calendar.getInstance();
        dateFromTo.setTime(dateFrom);
        Common.setStartOfDay(dateFromTo);
        dataFragment.startDate = dateFromTo.getTime();
        dateFromTo.setTime(dateTo);
        Common.setStartOfDay(dateFromTo);
        dateFromTo.add(Calendar.DAY_OF_YEAR, 1);
        dataFragment.endDate = dateFromTo.getTime();

        // The drawer receives the exclusive end, and getDateTo exposes the same value.
        mDayHistoryNavDrawerFragment.updateDates(dataFragment.startDate, dataFragment.endDate);
        setSubtitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTitles() {
        String selfTitle = getString(R.string.dayHistory);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(selfTitle);
            setSubtitle();
        }
    }

    /**
     * One millisecond is subtracted from the exclusive end so the label shows the last included
     * day rather than the following one.
     */
    private void setSubtitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(Common.betweenTwoDaysStr(dataFragment.startDate.getTime(), dataFragment.endDate.getTime() - 1));
        }
    }

    public static Intent newInstance(Context context, DataIntent dataIntent) {
        Intent intent = new Intent(context, DayHistoryActivity.class);
        intent.putExtra(ARG_DATA_INTENT, dataIntent);
        return intent;
    }

    @Override
    public int getIdCenterContainer() {
        return binding.dayHistoryActivityCenterContent.getId();
    }

    /**
     * Only reveal events matter. The newly shown fragment's ViewPager is attached to the tab
     * strip, which is hidden when the fragment offers none. Hide events change nothing.
     */
    @Override
    public void onHiddenChangedFragment(Fragment fragment, boolean hidden) {
        if (fragment == null) {
            return;
        }

        if (!hidden) {
            try {
                ViewPager viewPager = null;
                if (fragment instanceof SmartTabLayoutSupport) {
                    viewPager = ((SmartTabLayoutSupport) fragment).getViewPager();
                }
                binding.smartTabLayout.setViewPager(viewPager);
                binding.smartTabLayout.setVisibility(viewPager == null ? View.GONE : View.VISIBLE);

                visibilityMenu.set(fragment instanceof SearchView.OnQueryTextListener);

            } catch (NullPointerException e) {
                // Zabezpieczenie dla galaxy j3
                Log.e(TAG, "Zabezpieczenie dla galaxy J3", e);
            }
        }
    }

    @Override
    public Date getDateFrom() {
        return getDataFragment().getStartDate();
    }

    @Override
    public Date getDateTo() {
        // Returns the exclusive end, the start of the day after the last included day.
        return getDataFragment().getEndDate();
    }

    // Fragment do przetrzymywania dat
    public static class DataFragment extends Fragment {

        /**
         * Half-open range: startDate is the first instant included and endDate is the first
         * instant excluded.
         */
        private Date startDate;
        private Date endDate;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps this object, and the range, across configuration
            // changes, so the defaults below are not recomputed on recreation.
            setRetainInstance(true);

            // Default range until the activity overwrites it: from six months before today's start
            // of day up to the start of tomorrow.
            final Calendar c = Calendar.getInstance();
            Common.setStartOfDay(c);
            c.add(Calendar.DAY_OF_MONTH, 1);
            endDate = c.getTime();
            c.add(Calendar.DAY_OF_MONTH, -1);
            c.add(Calendar.MONTH, -6);
            startDate = c.getTime();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Returns an empty View so the fragment fills its layout slot without visible content.
            return new View(getContext());
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }


    public DataFragment getDataFragment() {
        return dataFragment;
    }
}
