/*
 * Lists the shops visited in the period taken from StatisticsActivity's DataFragment. onCreateView
 * adds a summary TextView and a RecyclerView to the inflated root, then fills both at once by
 * calling onSelectedPeriodTime. That method loads the period's non-draft visits and groups them by
 * contractor guid, counting visits and keeping the latest date. It then sorts the groups and
 * writes the summary and the adapter. Because it writes tvSummary and mAdapter, it needs
 * onCreateView to have run first.
 */
package pl.bridavik.zamawiaj24.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.bridavik.zamawiaj24.databinding.FragmentVisitStaticsicsBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.statistics.StatisticsActivity.DataFragment;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

/**
 * Shops visited in the chosen period: each shop once, with its number of non-draft visits and the
 * date of the last one, sorted by name. The line above the list gives the number of shops and of
 * visits.
 */
public class VisitedShopsFragment extends BaseFragment implements TimeStartEndSupport {

	private FragmentVisitStaticsicsBinding binding;
	private TextView tvSummary;
	private ArrayRVAdapter<VisitedShop, VisitedShopViewHolder> mAdapter;

	/**
	 * One row: the shop, how many visits it had in the period and when the last one was.
	 */
	static class VisitedShop {
		final Contractor contractor;
		/**
		 * Number of counted visits; it is at least 1 for any shop in the list.
		 */
		int visits;
		/**
		 * Stays null only when none of the shop's visits had a date.
		 */
		Date lastVisit;

		VisitedShop(Contractor contractor) {
			this.contractor = contractor;
		}
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivity().setTitle("Odwiedzone sklepy");
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		binding = FragmentVisitStaticsicsBinding.inflate(inflater, container, false);
		ViewGroup root = (ViewGroup) binding.getRoot();

		int padding = AndroidUtil.getPxFromDpInt(8, getActivity());
		tvSummary = new TextView(getActivity());
		tvSummary.setPadding(padding, padding, padding, padding);
		root.addView(tvSummary, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RecyclerView recyclerView = new RecyclerView(getActivity());
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		mAdapter = new ArrayRVAdapter<VisitedShop, VisitedShopViewHolder>() {
			@Override
			public VisitedShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new VisitedShopViewHolder(parent);
			}
		};
		recyclerView.setAdapter(mAdapter);
		// Height 0 with weight 1 lets the list take all the height the summary row leaves.
		root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		DataFragment df = ((StatisticsActivity) getActivity()).getDataFragment();
		// Called last because it writes tvSummary and mAdapter, which are created above.
		onSelectedPeriodTime(df.getStartDate(), df.getEndDate());
		return binding.getRoot();
	}

	@Override
	public void onSelectedPeriodTime(Date start, Date end)
	{
		// Same period rule as the other statistics: both ends included, drafts left out.
		List<Visit> visits = db.getVisitDao()
				.queryBuilder()
				.where(VisitDao.Properties.Date.between(start, end),
						VisitDao.Properties.IsDraft.eq(false))
				.list();

		// Visits without a shop are not counted.
		Map<String, VisitedShop> shops = new LinkedHashMap<>();
		// Counts only visits that have a shop, so it can be lower than visits.size().
		int counted = 0;
		for (Visit visit : visits) {
			Contractor contractor = visit.getContractor();
			if (contractor == null) {
				continue;
			}
			// Keyed by guid, so separate Contractor objects with the same guid merge into one row.
			VisitedShop shop = shops.get(contractor.getGuid());
			if (shop == null) {
				shop = new VisitedShop(contractor);
				shops.put(contractor.getGuid(), shop);
			}
			shop.visits++;
			// A dated visit replaces an empty or earlier date, and a visit without a date never
			// replaces one. For example, dates 3, 1 and 7 of a month, in that order, leave day 7.
			if (shop.lastVisit == null || (visit.getDate() != null && visit.getDate().after(shop.lastVisit))) {
				shop.lastVisit = visit.getDate();
			}
			// For example, five visits of which one has no shop, spread over two shops, show
			// "Odwiedzone sklepy: 2, wizyty: 4".
			counted++;
		}

		List<VisitedShop> items = new ArrayList<>(shops.values());
		// Replaces the map's first-seen order; names that differ only in case sort next to each
		// other.
		Collections.sort(items, (o1, o2) -> Common.valNotNull(o1.contractor.getName())
				.compareToIgnoreCase(Common.valNotNull(o2.contractor.getName())));

		tvSummary.setText("Odwiedzone sklepy: " + items.size() + ", wizyty: " + counted);
		mAdapter.setItemsAndNotifyDataSetChanged(items);
	}

	/**
	 * tv1 the shop name, tv2 its address, tv3 the number of visits, tv4 the date of the last one.
	 */
	private static class VisitedShopViewHolder extends ViewHolderBinding<RowCheckbox4tvBinding, VisitedShop> {
		private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

		VisitedShopViewHolder(ViewGroup parent) {
			super(RowCheckbox4tvBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		@Override
		protected void onPostConstructor(RowCheckbox4tvBinding binding) {
			// The row layout's checkbox has no use here; it is hidden once, when the holder is
			// created, not on every bind.
			binding.cb1.setVisibility(View.GONE);
		}

		@Override
		protected void bind(RowCheckbox4tvBinding binding, VisitedShop item, int position) {
			binding.tv1.setText(item.contractor.getName());
			binding.tv2.setText(ContractorUtil.getFullAddress(item.contractor));
			binding.tv3.setText("wizyty: " + item.visits);
			// Set to empty when there is no date, so a recycled row does not keep the previous
			// shop's date.
			binding.tv4.setText(item.lastVisit != null ? dateFormat.format(item.lastVisit) : "");
		}
	}
}
