/*
 * Navigation drawer listing the statistics reports. Selecting an item commits a new report
 * fragment, with its tag, into the activity's main container and then asks the activity to close
 * the pane. The hosting activity must implement StatisticsNavDrawerListener, which onAttach
 * enforces, and supplies the container id and the close action. setUp, posted by the activity
 * after creation, adds the sales-plan list only on a fresh start.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Function;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentStatisticsNavDrawerBinding;
import pl.bridavik.zamawiaj24.ui.BaseFragment;

public class StatisticsNavDrawerFragment extends BaseFragment {
	private FragmentStatisticsNavDrawerBinding binding;

	private StatisticsNavDrawerListener mCallback;

	private static final String FR_SALES_PLAN = "sales-panss";
	private static final String FR_DETAILS = "details";
	private static final String FR_CATEGORIES = "categories";
	private static final String FR_DISTRIBUTORS = "distributors";
	private static final String FR_NO_SEND = "no-send";
	private static final String FR_EFFECTIVENESS = "effectiveness";
	private static final String FR_VISITED_SHOPS = "visited-contractos";
	private static final String FR_SHOP_CATEGORY = "shop-category";

	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		Log.i(TAG, "onCreateView");

		binding = FragmentStatisticsNavDrawerBinding.inflate(inflater, container, false);
		binding.navigationView.setNavigationItemSelectedListener(this::onItemSelected);
		// The sales-plans entry is checked initially to match the fragment setUp shows first.
		binding.navigationView.setCheckedItem(R.id.menuStatistics_salesPlans);
		return binding.getRoot();
	}

	void setUp(Bundle savedInstanceState)
	{
		Log.i(TAG, "setUp()");
		// After recreation the fragment manager restores the previous center fragment, so nothing
		// is added.
		if (savedInstanceState == null)
		{
			replaceFragment(new SalesPlanListFragment(), FR_SALES_PLAN);
		}
	}

	private boolean onItemSelected(MenuItem menuItem)
	{
		// The map from menu id to action is rebuilt on each selection. Each action creates a fresh
		// fragment, and its Integer argument is not used.
		SparseArray<Function<Integer, Boolean>> m = new SparseArray<>();
		m.put(R.id.menuStatistics_salesPlans, integer -> {
			return replaceFragment(new SalesPlanListFragment(), FR_SALES_PLAN);
		});

		m.put(R.id.menuStatistics_details, integer -> {
			return replaceFragment(new DetailsStatFragment(), FR_DETAILS);
		});

		m.put(R.id.menuStatistics_categories, integer -> {
			return replaceFragment(new CategoriesStatFragment(), FR_CATEGORIES);
		});

		m.put(R.id.menuStatistics_categoriesShops, integer-> {
			return replaceFragment(new CategoriesShopFragment(), FR_SHOP_CATEGORY);
		});

		m.put(R.id.menuStatistics_distributors, integer -> {
			return replaceFragment(new DistributorsStatFragment(), FR_DISTRIBUTORS);
		});

		m.put(R.id.menuStatistics_noSend, integer -> {
			return replaceFragment(new NoSendStatsFragment(), FR_NO_SEND);
		});

		m.put(R.id.menuStatistics_effectiveness, integer -> {
			return replaceFragment(new EffectivenessStatsFragment(), FR_EFFECTIVENESS);
		});

		m.put(R.id.menuStatistics_visitedShops, integer -> {
			return replaceFragment(new VisitedShopsFragment(), FR_VISITED_SHOPS);
		});

		// An id without an entry leaves b false, so the drawer stays open and the selection is
		// rejected.
		Function<Integer, Boolean> f = m.get(menuItem.getItemId());
		boolean b = false;
		if (f != null)
		{
			b = f.apply(menuItem.getItemId());
		}

		// The pane is closed only after a transaction was actually committed.
		if (b)
		{
			mCallback.closeNavPanel();
		}
		return b;
	}

	/**
	 * Returns true only when a commit was issued. A null fragment manager, or an
	 * IllegalStateException from the transaction, yields false instead of throwing.
	 */
	private boolean replaceFragment(Fragment f, String tag)
	{
		FragmentManager fragmentManager = getFragmentManager();
		if (f != null && fragmentManager != null)
		{
			try
			{
				fragmentManager.beginTransaction()
						.replace(mCallback.getMainFragmentContainer(), f, tag)
						.commit();
				return true;
			} catch (IllegalStateException e)
			{//nic nie robić
			}
		}
		return false;
	}

	@Override public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			mCallback = (StatisticsNavDrawerListener) context;
		} catch (ClassCastException e)
		{
			// A host that does not implement the listener fails at attach time with a message
			// naming both types, rather than later on first use.
			throw new RuntimeException(
					String.format("Activity %s must implement %s", context.getClass()
							.getSimpleName(), StatisticsNavDrawerListener.class.getSimpleName()));
		}
	}

	interface StatisticsNavDrawerListener {
		int getMainFragmentContainer();

		void closeNavPanel();
	}

	/**
	 * Looks up whatever fragment occupies the main container, using the same container id that
	 * replaceFragment commits into.
	 */
	public Fragment getCurrentFragment()
	{
		return NS.of(getFragmentManager())
				.n(e -> e.findFragmentById(mCallback.getMainFragmentContainer()))
				.val();
	}
}
