/*
 * Hosts the statistics screens. A drawer fragment swaps report fragments into the center
 * container, and a retained, view-less DataFragment keeps the selected period and the
 * feature-split flag across activity recreation. The calendar menu opens a dialog whose positive
 * handler normalises the range to start-of-first-day through start-of-day-after-last. It pushes
 * that range to the center fragment when it implements TimeStartEndSupport. The features menu
 * flips the flag and notifies a FeatureCheckedUncheckedSupport fragment. Report fragments read the
 * period through getDataFragment when they build their views.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.util.Calendar;
import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityStatisticsBinding;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.fragment.FilterCalendarCtrl;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.FeatureCheckedUncheckedSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.ui.visit.SlidingPaneVisitCtrl;
import pl.bridavik.zamawiaj24.utils.Common;

public class StatisticsActivity extends BaseAppCompatActivity
		implements StatisticsNavDrawerFragment.StatisticsNavDrawerListener,
		OnHiddenChangedFragmentObserver, WithDateFromTo {

	private ActivityStatisticsBinding binding;
	private static final String QD_FILTER_CALENDAR = "qd-calendar";
	private StatisticsNavDrawerFragment mNavDrawerFragment;
	private SlidingPaneVisitCtrl mSlidingPaneVisitCtrl;
	private DataFragment dataFragment;

	public StatisticsActivity()
	{
		// The menu resource and the handlers for its two filter items are registered in the
		// constructor, before onCreate runs.
		onCreateAutoInited(true, true);
		setMenuId(R.menu.menu_statistics);
		addOnOptionsItemSelectedListener(R.id.action_filterCalendar, this::onCalendarClicked);
		addOnOptionsItemSelectedListener(R.id.action_filterFeatures, this::onFeaturesClicked);
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics);

		// DataFragment is declared in the layout. resetSubtitle, the menu handlers and the report
		// fragments all dereference it, so it must be found here.
		dataFragment = (DataFragment) getSupportFragmentManager().findFragmentById(R.id.dataFragment);

		mNavDrawerFragment = (StatisticsNavDrawerFragment) getSupportFragmentManager().findFragmentById(
				R.id.navigationDrawerFragment);

		mSlidingPaneVisitCtrl = new SlidingPaneVisitCtrl(this, binding.toolbar,
				binding.slidingPaneLayout);
	}

	@Override protected void onPostCreate(@Nullable Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// setUp is posted to run later on the main thread. Any exception it throws is only
		// printed, leaving the center container as it is.
		binding.getRoot().post(() ->
		{
			try
			{
				mNavDrawerFragment.setUp(savedInstanceState);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		});
	}

	@Override protected void onPostCreateOptionsMenu(Menu menu)
	{
		super.onPostCreateOptionsMenu(menu);
		mSlidingPaneVisitCtrl.setUp();
		// The subtitle is set once the options menu exists, from the period held in dataFragment.
		resetSubtitle();
	}

	private void resetSubtitle()
	{
		if (getSupportActionBar() != null)
		{
			// endDate is exclusive (midnight of the following day), so 1 ms is subtracted to show
			// the last included day.
			getSupportActionBar().setSubtitle(
					Common.betweenTwoDaysStr(dataFragment.startDate.getTime(),
							dataFragment.endDate.getTime() - 1L));
		}
	}

	/**
	 * Holds the period and feature flag. setRetainInstance keeps this instance and its fields
	 * across configuration changes, and it returns an empty View because it has nothing to
	 * display.
	 */
	public static class DataFragment extends androidx.fragment.app.Fragment {

		private Date startDate, endDate;
		private boolean isFeatureSplitChecked;

		@Override public void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
			// The default period is today from 00:00 up to, but excluding, 00:00 of tomorrow.
			Calendar cal = Calendar.getInstance();
			Common.setStartOfDay(cal);
			startDate = cal.getTime();
			cal.add(Calendar.DATE, 1);
			endDate = cal.getTime();
			isFeatureSplitChecked = false;
		}

		@Nullable @Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
				@Nullable Bundle savedInstanceState)
		{
			View v = new View(getContext());
			return v;
		}

		public Date getStartDate()
		{
			return startDate;
		}

		public Date getEndDate()
		{
			return endDate;
		}

		public boolean isFeatureSplitChecked()
		{
			return isFeatureSplitChecked;
		}
	}

	@Override public int getMainFragmentContainer()
	{
		return binding.centerFragment.getId();
	}

	public Fragment getMainCenterFragment()
	{
		return getSupportFragmentManager().findFragmentById(getMainFragmentContainer());
	}

	@Override public void closeNavPanel()
	{
		try
		{
			// An IllegalStateException from closePane is ignored, so a failed close leaves the
			// pane as it was.
			binding.slidingPaneLayout.closePane();
		} catch (IllegalStateException ignore)
		{
		}
	}

	private boolean onCalendarClicked(MenuItem menuItem)
	{
		try
		{
			// The dialog is seeded with the inclusive last moment (endDate minus 1 ms), matching
			// the subtitle.
			FilterCalendarCtrl.newInstanceQD(
					new QuickDialog.Builder(this, QD_FILTER_CALENDAR),
					dataFragment.startDate.getTime(), dataFragment.endDate.getTime() - 1L)
					.show(getSupportFragmentManager());
		} catch (Exception e)
		{
			return false;
		}
		return true;
	}

	@SuppressWarnings("unused")
	@PositiveButtonQD(QD_FILTER_CALENDAR)
	public void onDateSelected(FilterCalendarCtrl filterCalendarCtrl)
	{
		try
		{
			Date st = filterCalendarCtrl.getDateFrom();
			Date end = filterCalendarCtrl.getDateTo();

			// A start later than the end is swapped, so the stored range is never reversed.
			if (st.compareTo(end) == 1)
			{
				Date tmp = st;
				st = end;
				end = tmp;
			}

			Calendar cal = Calendar.getInstance();

			cal.setTime(st);
			Common.setStartOfDay(cal);
			dataFragment.startDate = cal.getTime();
			cal.setTime(end);
			Common.setStartOfDay(cal);
			// The end moves to the start of the next day, making it exclusive, e.g. picking the
			// 5th to the 7th stores the 5th 00:00 to the 8th 00:00.
			cal.add(Calendar.DAY_OF_YEAR, 1);
			dataFragment.endDate = cal.getTime();

			// Only a center fragment implementing TimeStartEndSupport is refreshed; any other
			// fragment is left untouched.
			NS.of(getMainCenterFragment())
					.cast(TimeStartEndSupport.class)
					.action(e -> e.onSelectedPeriodTime(
							dataFragment.startDate,
							dataFragment.endDate));

			resetSubtitle();

		} catch (Exception e)
		{
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private boolean onFeaturesClicked(MenuItem menuItem)
	{
		// Each click flips the state: when the flag is set, checkFeaturesFilter clears the item,
		// otherwise uncheckFeaturesFilter sets it. The flag is then copied back from the item.
		if (dataFragment.isFeatureSplitChecked)
		{
			checkFeaturesFilter(menuItem);
		} else
		{
			uncheckFeaturesFilter(menuItem);
		}
		dataFragment.isFeatureSplitChecked = menuItem.isChecked();

		NS.of(getMainCenterFragment())
				.cast(FeatureCheckedUncheckedSupport.class)
				.action(e -> e.onFeatureCheckedChanged(dataFragment.isFeatureSplitChecked));

		resetSubtitle();
		return true;
	}

	private void checkFeaturesFilter(MenuItem menuItem)
	{
		menuItem.setIcon(android.R.drawable.checkbox_off_background);
		menuItem.setChecked(false);
		Toast.makeText(this, getString(R.string.statWithoutDivisionFeatures), Toast.LENGTH_SHORT)
				.show();
	}

	private void uncheckFeaturesFilter(MenuItem menuItem)
	{
		menuItem.setIcon(android.R.drawable.checkbox_on_background);
		menuItem.setChecked(true);
		Toast.makeText(this, getString(R.string.statWithDivisionFeatures), Toast.LENGTH_SHORT)
				.show();
	}

	public static Intent newInstance(Context context)
	{
		return new IntentBuilder(context, StatisticsActivity.class).build();
	}

	@Override
	public void onHiddenChangedFragment(Fragment fragment, boolean hidden)
	{
		// The calendar item is shown only while the revealed fragment supports period selection.
		// Nothing happens before the menu is created.
		if (!hidden && this.menu != null)
		{
			this.menu.findItem(R.id.action_filterCalendar)
					.setVisible(fragment instanceof TimeStartEndSupport);
		}
	}

	public DataFragment getDataFragment()
	{
		return dataFragment;
	}

	@Override
	public Date getDateFrom()
	{
		// Both date getters delegate to the retained DataFragment, so they return the same dates
		// the report fragments use.
		return getDataFragment().getStartDate();
	}

	@Override
	public Date getDateTo()
	{
		return getDataFragment().getEndDate();
	}
}
