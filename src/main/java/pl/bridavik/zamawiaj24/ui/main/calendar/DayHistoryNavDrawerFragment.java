/*
 * Hosts three child screens (visits list, document history, statistics) in a container whose id
 * comes from the attached activity, and switches between them by hiding every screen except the
 * chosen one. setUp must run after onAttach and onCreate: on a fresh start it creates and adds all
 * three screens in one transaction, and after a restore it only re-links them by tag. Bottom
 * navigation taps map menu ids to screen entries through menuIdFragmentsMap. Detail edits,
 * data-change notices, commit and date-range updates are passed to each child that implements the
 * matching interface.
 */
package pl.bridavik.zamawiaj24.ui.main.calendar;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;

import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DrawerDayHistoryBottomBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.DocumentsHistoryFragment;
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment;
import pl.bridavik.zamawiaj24.ui.statistics.DetailsStatFragment;

public class DayHistoryNavDrawerFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, Commitable {

	public static final String TAG_HISTORY_VISITS = "day-history-visits";
	public static final String TAG_HISTORY_DOCUMENTS = "day-history-documents";
	public static final String TAG_STATISTICS = "day-history-stats";

	private NavigationDrawerFragmentListener mCallback;
	private DrawerDayHistoryBottomBinding binding;
	private BottomNavigationView mNavigationView;
	private boolean hasSavedInstanceState;

	/**
	 * Order matters: setUp shows entry 0 first; each entry's fragment field stays null until setUp
	 * fills it.
	 */
	FragmentCtrl[] fragments = new FragmentCtrl[]{
			new FragmentCtrl(TAG_HISTORY_VISITS, R.id.dayHistoryAction_visits, fragment -> new VisitListFragment()),
			new FragmentCtrl(TAG_HISTORY_DOCUMENTS, R.id.dayHistoryAction_documents, fragment -> new DocumentsHistoryFragment()),
			new FragmentCtrl(TAG_STATISTICS, R.id.dayHistoryAction_stats, fragment -> new DetailsStatFragment())
	};

	final SparseArray<FragmentCtrl> menuIdFragmentsMap = new SparseArray<>();

	interface NavigationDrawerFragmentListener {
		int getIdCenterContainer();
	}

	public DayHistoryNavDrawerFragment() {
		// Field initializers run before the constructor body, so the fragments array is already
		// built when the menu-id lookup is filled here.
		forEachFragmentCtrl(fragmentCtrl -> menuIdFragmentsMap.put(fragmentCtrl.menuId, fragmentCtrl));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remembered so setUp can tell whether the fragment manager already holds the three
		// children from before the restore.
		hasSavedInstanceState = savedInstanceState != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		binding = DrawerDayHistoryBottomBinding.inflate(inflater, container, false);
		mNavigationView = binding.bottomNavigationView;

		// A null tint list keeps the menu icons in their own drawable colors instead of a shared
		// tint.
		mNavigationView.setItemIconTintList(null);
		mNavigationView.setOnNavigationItemSelectedListener(this);

		return binding.getRoot();
	}

	private void forEachFragmentCtrl(Consumer<FragmentCtrl> p) {
		for (FragmentCtrl ctrl : fragments)
			p.accept(ctrl);
	}

	private void forEachFragment(Consumer<Fragment> p) {
		forEachFragmentCtrl(fragmentCtrl -> p.accept(fragmentCtrl.fragment));
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Unknown menu ids, or a failed transaction in showFragment, return false, and the
		// navigation view then does not mark the item as selected.
		FragmentCtrl fragmentCtrl = menuIdFragmentsMap.get(item.getItemId());
		return fragmentCtrl != null && showFragment(fragmentCtrl.fragment);
	}

	public void setUp() {
		if (!hasSavedInstanceState)
			try {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				forEachFragmentCtrl(fragmentCtrl -> {
					// The factory ignores its argument, so null is passed.
					fragmentCtrl.fragment = fragmentCtrl.createFragment.apply(null);
					// All three are added at once, each under its tag, so that the restore branch
					// below can find them again by tag.
					ft.add(mCallback.getIdCenterContainer(), fragmentCtrl.fragment, fragmentCtrl.tag);
				});
				ft.commit();
				// This second transaction hides entries 1 and 2, leaving only the visits screen
				// visible.
				showFragment(fragments[0].fragment);
			}
			catch (IllegalStateException e) {
				Log.e(TAG, null, e);
				// IllegalStateException, for example a commit after the state was saved, is only
				// logged in release builds and rethrown in debug builds.
				if (app.isDebug())
					throw e;
			}
		else {
			FragmentManager fm = getFragmentManager();
			// If a tag is no longer in the manager, that entry's fragment becomes null.
			forEachFragmentCtrl(fragmentCtrl -> fragmentCtrl.fragment = fm.findFragmentByTag(fragmentCtrl.tag));
		}
	}

	private boolean showFragment(Fragment fragmentToShow) {
		try {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			forEachFragmentCtrl(fragmentCtrl -> {
				// Every entry other than the target is hidden in the same transaction; the return
				// value is false only when the transaction throws IllegalStateException.
				if (fragmentCtrl.fragment != fragmentToShow)
					ft.hide(fragmentCtrl.fragment);
			});
			if (fragmentToShow != null)
				ft.show(fragmentToShow);
			ft.commit();
			return true;
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		}
	}

	void setTab(int dayHistoryAction_details) {
		// Selecting the item fires onNavigationItemSelected, which switches the visible child.
		mNavigationView.setSelectedItemId(dayHistoryAction_details);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement the listener, because setUp asks it for the
			// container id.
			mCallback = (NavigationDrawerFragmentListener) context;
		}
		catch (ClassCastException e) {
			throw new RuntimeException(context.getClass().getSimpleName() + " must implement " + TAG);
		}
	}

	public void replaceDetail(Detail detail) {
		forEachFragment(fragment -> {
			if (fragment instanceof DetailList)
				((DetailList)fragment).onEditedDetail(detail);
		});
	}

	public void detailsNotifySetDataChanged() {
		forEachFragment(fragment -> {
			if (fragment instanceof DetailList)
				((DetailList)fragment).notifySetDataChanged();
		});
	}

	public Fragment getShowedFragment() {
		// Returns the first entry whose fragment is created and visible, or null before setUp or
		// when all are hidden.
		for (FragmentCtrl fragmentCtrl : fragments)
			if (fragmentCtrl.fragment != null && fragmentCtrl.fragment.isVisible())
				return fragmentCtrl.fragment;
		return null;
	}

	public MessagesFragment getMessageFragment() {
		for (FragmentCtrl fragmentCtrl : fragments)
			if (fragmentCtrl.fragment != null && fragmentCtrl.fragment instanceof MessagesFragment)
				return (MessagesFragment)fragmentCtrl.fragment;
		return null;
	}

	@Override
	public void commit() {
		forEachFragment(fragment -> {
			if (fragment instanceof Commitable)
				((Commitable)fragment).commit();
		});
	}

	/**
	 * aktualizuj daty we fragmentach
	 *
	 * @param dateStart
	 * @param dateEnd
	 */
	public void updateDates(Date dateStart, Date dateEnd) {
		forEachFragment(fragment -> {
			if (fragment instanceof TimeStartEndSupport)
				((TimeStartEndSupport)fragment).onSelectedPeriodTime(dateStart, dateEnd);
		});
	}

	// <editor-fold desc="static class FragmentCtrl">
	private static class FragmentCtrl {
		final String tag;
		/**
		 * Factory for the child screen; setUp calls it only on a fresh start.
		 */
		final Function<Void, Fragment> createFragment;
		final int menuId;
		Fragment fragment;

		FragmentCtrl(String tag, int menuId, Function<Void, Fragment> createFragment) {
			this.tag = tag;
			this.createFragment = createFragment;
			this.menuId = menuId;
		}
	}
	// </editor-fold>
}
