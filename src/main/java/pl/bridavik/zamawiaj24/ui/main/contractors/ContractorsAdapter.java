/*
 * Binds contractor rows in a sorted RecyclerView list and supplies fast-scroll section letters.
 * The sort key comes from a comparator built in the public constructor, either from the trace
 * position or from the chosen sort type. At construction it loads the contractors that have a
 * visit or a document dated today, and rows for those contractors are colored differently. In
 * multiselect mode, row checkboxes add or remove contractor GUIDs in a list that is saved to and
 * restored from a Bundle. setList and setFilter replace the adapter contents through the sorted
 * list's edit batch.
 */
package pl.bridavik.zamawiaj24.ui.main.contractors;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlenia.autils.NS;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.SortContractorListType;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.helpers.ComparatorLowerCaseHelper;
import pl.bridavik.zamawiaj24.helpers.MapBuffer;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

class ContractorsAdapter extends RVSortedListAdapter.VHAdapter<Contractor> implements FastScrollRecyclerView.SectionedAdapter {
	/**
	 * Holds GUIDs rather than Contractor objects, so the selection can go into a Bundle and still
	 * match rows after a restore.
	 */
	private final List<String> selected = new ArrayList<>();
	private final ContractorBindHelper contractorBindHelper;
	private final boolean multiselect;
	private final boolean showOccurrences;
	/**
	 * Filled once in the constructor from today's records; the list is not refreshed later, so it
	 * reflects the day the adapter was built.
	 */
	private List<Contractor> visitedContractors = new ArrayList<>();
	private List<Contractor> documentContractors = new ArrayList<>();
	private OnContractorsAdapterListener mListener;
	/**
	 * Kept between calls so that a row with empty first-line text reuses the previous section
	 * letter.
	 */
	private String lastSectionName = "";
	private MapBuffer.StrStrLowerCase lowerCaseMap = new MapBuffer.StrStrLowerCase();

	private ContractorsAdapter(Comparator<Contractor> cmp,
	                           ContractorBindHelper contractorBindHelper,
	                           OnContractorsAdapterListener listener,
	                           boolean multiselect, boolean showOccurrences,
	                           Bundle savedInstanceState) {
		super(Contractor.class, cmp);
		this.contractorBindHelper = contractorBindHelper;
		mListener = listener;
		this.multiselect = multiselect;
		this.showOccurrences = showOccurrences;
		// Restored before any row is bound, so checkboxes match the saved selection from the first
		// bind.
		onRestoreInstanceState(savedInstanceState);
	}

	ContractorsAdapter(App app,
	                   OnContractorsAdapterListener listener,
	                   boolean multiselect, boolean showOccurrences, Bundle savedInstanceState,
	                   SortContractorListType sortContractorListType,
	                   SortingType sortingType,
	                   Trace trace) {
		this(new ComparatorLowerCaseHelper<Contractor>() {
			@Override
			public boolean SortAscending() {
				return sortingType == SortingType.ASCENDING;
			}

			@Override
			public String getString(Contractor mRcp) {
				// When a trace is given, it decides the sort key on its own and
				// sortContractorListType is ignored.
				if (trace != null)
					return ContractorUtil.getTracePositionToCompare(app, mRcp, trace);
				switch (sortContractorListType) {
					case CONTRACTOR_ADDRESS_NAME:
						// Address-based keys join the full address, a space and then the name or
						// identifier, so contractors at the same address are ordered by the second
						// part.
						return ContractorUtil.getFullAddress(mRcp).toString() + " " + mRcp.getName();
					case CONTRACTOR_ADDRESS_IDENTIFIER:
						return ContractorUtil.getFullAddress(mRcp).toString() + " " + mRcp.getIdentifier();
					case CONTRACTOR_IDENTIFIER:
						return mRcp.getIdentifier();
					case CONTRACTOR_DISTANCE:
						return ContractorUtil.getDistanceTextToCompare(app, mRcp);
					case CONTRACTOR_LAST_VISIT:
						return ContractorUtil.getLastVisitToCompare(app, mRcp);
					case CONTRACTOR_LAST_DOCUMENT:
						return ContractorUtil.getLastDocumentToCompare(app, mRcp);
				}
				// Sort types without a case here, and types whose case does not return, fall back
				// to sorting by name.
				return mRcp.getName();
			}
		}, new ContractorBindHelper(app), listener, multiselect, showOccurrences, savedInstanceState);
		// Runs after this(...) has finished, so both contractor lists already exist.
		getVisitedContractors(app);
	}

	private void getVisitedContractors(App app) {
		// kontrahenchi dokumentow
		List<Document> documents = app.db().getDocumentDao().queryBuilder()
		                              .where(DocumentDao.Properties.Date.between(Common.startOfDay(new Date()), Common.endOfDay(new Date())))
		                              .list();
		// Iterable.forEach needs API level 24, so older devices use the plain loop; both branches
		// add the same contractors, duplicates included.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			documents.forEach(item -> {
				documentContractors.add(item.getContractor());
			});
		else
			for (final Document item : documents) {
				documentContractors.add(item.getContractor());
			}

		// kontrahenci wizyt
		List<Visit> visits = app.db().getVisitDao().queryBuilder().where(VisitDao.Properties.Date.between(Common.startOfDay(new Date()), Common.endOfDay(new Date()))).list();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			visits.forEach(item -> {
				visitedContractors.add(item.getContractor());
			});
		else
			for (final Visit item : visits) {
				visitedContractors.add(item.getContractor());
			}
	}

	public void setList(Collection<Contractor> l) {
		// Replaces the whole content in one batch, and the comparator decides the order.
		edit().replaceAll(l).commit();
	}

	@Override
	protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return new ViewHolder(inflater, parent);
	}

	@Override
	public String getSectionName(int position) {
		Contractor o = getItem(position);
		// The section is the upper-cased first character of the first-line text, for example
		// "kowalski" gives "K"; empty text returns the previous letter, so the result depends on
		// the order of calls.
		String _sectionName = Common.valNotNull(contractorBindHelper.getTv1(o));
		if (_sectionName.length() > 0)
			lastSectionName = String.valueOf(Character.toUpperCase(_sectionName.charAt(0)));
		return lastSectionName;
	}

	void onSaveInstanceState(Bundle outState) {
		// Saved under the same key that onRestoreInstanceState reads back.
		outState.putStringArray("ContractorsAdapter-selected",
				Common.toArray(selected, String[]::new));
	}

	private void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the saved GUID array and appends its entries to selected.
		NS.of(savedInstanceState)
		  .n( bundle -> bundle.getStringArray("ContractorsAdapter-selected") )
		  .action( items -> Collections.addAll(selected, items) );
	}

	Collection<String> getSelectedContractors() {
		// Returns the live list, so later checks and unchecks show up in the caller's reference.
		return selected;
	}

	void setFilter(final String constraint, List<Contractor> list) {
		// A null or empty constraint shows the whole list without any filtering.
		if (constraint == null || constraint.isEmpty()) {
			edit().replaceAll(list).commit();
			return;
		}

		// The set only collects the matches; their display order still comes from the adapter's
		// comparator.
		Set<Contractor> tmpFiltered = new HashSet<>();
		for (Contractor item : list) {
			ArrayList<String> alStr = new ArrayList<>();
			alStr.addAll(ContractorUtil.getFilterStrings(item));
			// A contractor matches when Common.containsFilter accepts the constraint against its
			// filter strings from ContractorUtil.
			if (Common.containsFilter(alStr, constraint)) {
				tmpFiltered.add(item);
			}
		}
		edit().removeAll().replaceAll(tmpFiltered).commit();
		getItemCount();
	}

	public interface OnContractorsAdapterListener {
		boolean onLongClicked(Contractor mContractor);

		boolean onClicked(Contractor myObjectYouWantToUseWithDatabinding);

		void onCreateContextMenu(Contractor mContractor, ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo);
	}

	/**
	 * Click listeners are set once for each holder and read the current item when clicked, because
	 * holders are reused for different rows.
	 */
	private class ViewHolder extends ViewHolderBinding<RowCb4tvIvBinding, Contractor> {
		private Contractor mContractor;

		ViewHolder(LayoutInflater inflater, ViewGroup parent) {
			super(RowCb4tvIvBinding.inflate(inflater, parent, false));
			RowCb4tvIvBinding b = (RowCb4tvIvBinding)getBinder();

			b.getRoot().setOnClickListener(view -> {
				// In multiselect mode a tap only toggles the checkbox, whose listener updates
				// selected; onClicked is not called.
				if (multiselect)
					b.cb1.setChecked(!b.cb1.isChecked());
				else
					mListener.onClicked((Contractor)getCurrentItem());
			});
			b.getRoot().setOnLongClickListener(view -> mListener.onLongClicked((Contractor)getCurrentItem()));
			b.cb1.setVisibility(multiselect ? View.VISIBLE : View.GONE);
			if (multiselect) {
				b.cb1.setOnCheckedChangeListener((compoundButton, isChecked) -> {
					// item is the holder's current row, which may not be set yet when the listener
					// fires.
					if (item == null)
						return;
					if (isChecked)
						selected.add(item.getGuid());
					else
						selected.remove(item.getGuid());
				});
			}
			AndroidUtil.clearTextView(b.tv1, b.tv2, b.tv3, b.tv4);
			b.getRoot().setOnCreateContextMenuListener((menu, view, menuInfo) -> {
				mListener.onCreateContextMenu(mContractor, menu, view, menuInfo);
			});
			// Logo visibility is set once for each holder from the helper setting; bind later
			// hides the logo for rows without a thumbnail.
			b.imageView.setVisibility(AndroidUtil.visibleOrGone(contractorBindHelper.getShowLogo()));
		}

		@Override
		protected void bind(RowCb4tvIvBinding binding, Contractor item, int position) {
			// Stored for the context-menu listener set in the constructor.
			mContractor = item;
			ContractorUtil.getFullAddress(item);
			binding.tv1.setText(contractorBindHelper.getTv1(item));
			binding.tv2.setText(contractorBindHelper.getTv2Text(item));
			binding.tv3.setText(contractorBindHelper.getTv3Text(item));
			binding.tv4.setText(contractorBindHelper.getTv4Text(item));
			// The checkbox state is rebuilt from selected on every bind, so a reused holder does
			// not keep the previous row's check mark.
			binding.cb1.setChecked(selected.contains(item.getGuid()));
			binding.ivWarningImage.setVisibility(ContractorUtil.ContractorWarningEx(context, item) ? View.VISIBLE : View.GONE);
			// The color is split into channels and rebuilt with rgb, which always gives full
			// opacity, for example 0x80FF0000 becomes 0xFFFF0000.
			if ((item.getStatus() != null) && (item.getStatus().getColor() != null)) {
				int c = item.getStatus().getColor();
				int r = android.graphics.Color.red(c);
				int b = android.graphics.Color.blue(c);
				int g = android.graphics.Color.green(c);
				binding.ivColor.setVisibility(View.VISIBLE);
				binding.ivColor.setBackgroundColor(android.graphics.Color.rgb(r, g, b));
			} else {
				binding.ivColor.setVisibility(View.GONE);
			}

			// A visit today takes priority over a document today; all five text lines use the same
			// color, and other rows fall back to black text.
			if (visitedContractors.contains(item)) {
				binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.colorHasVisitToday));
				binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.colorHasVisitToday));
				binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.colorHasVisitToday));
				binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.colorHasVisitToday));
				binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.colorHasVisitToday));
			} else if (documentContractors.contains(item)) {
				binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.colorHasDocumentToday));
				binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.colorHasDocumentToday));
				binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.colorHasDocumentToday));
				binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.colorHasDocumentToday));
				binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.colorHasDocumentToday));
			} else {
				binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.black_text));
				binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.black_text));
				binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.black_text));
				binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.black_text));
				binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.black_text));
			}

			binding.ivWarningImage.setOnClickListener(view -> {
				// Reads the item at click time rather than the one bound here, and does nothing if
				// it is not set.
				if (this.item == null)
					return;
				Contractor contractor = this.item;
				ContractorUtil.ContractorWarningInfo(context, contractor, null, null);
			});

			if (contractorBindHelper.getShowLogo()) {
				if (item.getLogoThumbPath() == null) {
					binding.imageView.setImageBitmap(null);
					binding.imageView.setVisibility(View.GONE);
				} else {
					if (binding.imageView.getVisibility() != View.VISIBLE)
						binding.imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("file:///" + item.getLogoThumbPath(),
							binding.imageView);
				}
			}

			binding.tv5.setText("");
			App app = (App)context.getApplicationContext();
			// Each bind runs two database lookups, one for the latest visit and one for the latest
			// document of this contractor.
			Visit vl = VisitUtil.getLast(app.db(), item.getGuid());
			Document dl = DocumentUtil.getLast(app.db(), item.getGuid());

			// Dates are shown as day-month-year with dashes, and a missing visit or document shows
			// the "none" string instead.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

			binding.tv5.append(app.getString(R.string.contractorInfoShort,
					(vl != null) ? sdf.format(vl.getDate()).toString() : getString(R.string.none),
					(dl != null) ? sdf.format(dl.getDate()).toString() : getString(R.string.none)
			));

			Integer traceLimit = item.getTraceLimit();
			Integer traceOccurrences = item.getTraceOccurrences();
			// Occurrences are added only when the flag is on, the limit is set and non-zero, and
			// the occurrence count is set.
			boolean showOccurrencesResult =

					showOccurrences &&                        // if showOccurrences is true
							(traceLimit != null) &&             // and TraceLimit is not null
							(traceLimit != 0) &&                // and TraceLimit is not 0
							(traceOccurrences != null);         // and TraceOccurrences is not null

			if (showOccurrencesResult) {
				if (binding.tv5.getText().length() > 0)
					binding.tv5.append("");
				// Passes the limit and the remainder, for example a limit of 5 with 2 occurrences
				// gives 5 and 3.
				binding.tv5.append(contractorBindHelper.getTv5Text(traceLimit, traceLimit - traceOccurrences));
			}

			// The fifth line is hidden when it ended up empty.
			binding.tv5.setVisibility(Common.isNullOrEmpty(binding.tv5.getText().toString()) ? View.GONE : View.VISIBLE);
		}
	}
}
