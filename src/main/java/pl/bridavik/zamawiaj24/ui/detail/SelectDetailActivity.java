/*
 * Lets the user pick products from a DetailsFragment list and returns the choice to the caller.
 * The static builders pack a Serializable Data into the intent, and onCreate reads it back and
 * hands its readonly, multiselect and GUID list to the fragment. Search text and the filter dialog
 * are forwarded to that fragment. Save, back and the contractor callbacks end the screen through
 * setResultAndFinish, which puts the same Data object, now carrying the chosen GUIDs in details,
 * into the result intent. Callers read that result with getResultData.
 */
package pl.bridavik.zamawiaj24.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivitySelectDetailBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.main.details.DetailsFragment;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.interfaces.FilterDetailsSupport;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterDetailsQDCtrl;

public class SelectDetailActivity extends BaseAppCompatActivity implements SearchView.OnQueryTextListener, FilterDetailsSupport {

	/**
	 * Extra key used both for the incoming Data and for the result, so getResultData reads
	 * whichever intent it is given.
	 */
	private static final String ARG_DATA = "data";
	private final static String QD_CONFIRM_CONTRACTOR = "confirm_detail";
	private final static String QD_ARG_OID = "custom-detail-oid";
	private final static String QD_FILTER_DETAILS = "details-filters";

	private ActivitySelectDetailBinding binding;

	private DetailsFragment detailsFragment;

	private Data data;

	private boolean confirm = false;

	private final DoubleClickedHelper doubleClickedHelper;

	public static Intent newInstance(Context context) {
		// Read-only, multiselect and no preselected GUIDs; detailsGuid stays null here, which
		// Data.hasDetails treats as empty.
		return newInstance(context, true, true, null);
	}

	public static Intent newInstance(Context context, boolean readonly, boolean multiselect, List<String> detailsGuid) {
		return new IntentBuilder(context, SelectDetailActivity.class)
				.putExtra(ARG_DATA, new Data(readonly, multiselect, detailsGuid))
				.build();
	}

	/**
	 * Picks one product: the editable list with check boxes, whose save returns only when exactly
	 * one product is ticked. The caller reads it through getResultData(intent).getDetails(db).
	 */
	public static Intent pickSingle(Context context) {
		Data data = new Data(false, true, new ArrayList<>());
		// single is not a constructor argument, so it is set after construction; onSaveClicked
		// checks it.
		data.single = true;
		return new IntentBuilder(context, SelectDetailActivity.class)
				.putExtra(ARG_DATA, data)
				.build();
	}

	public static Data getResultData(Intent data) {
		if (data != null) {
			try {
				// A missing extra yields null; an extra of another class lands in the catch and
				// also yields null.
				return (Data) data.getSerializableExtra(ARG_DATA);
			} catch (final ClassCastException e) {
				Log.e("SelectDetailActivity", null, e);
			}
		}
		return null;
	}

	public SelectDetailActivity() {
		onCreateAutoInited(true, true);
		setMenuId(R.menu.menu_select_details);
		doubleClickedHelper = new DoubleClickedHelper();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_select_detail);
		// Null when the intent has no Data extra or it is of another class; the fragment setup
		// below dereferences it.
		data = NS.of(getIntent()).n(i -> i.getSerializableExtra(ARG_DATA)).castVal(Data.class);

		// Only a fresh start adds the fragment; after recreation the fragment manager restores the
		// old one.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(binding.contentFragment.getId(),
							detailsFragment = DetailsFragment.newInstance(
									new DetailsFragment.Data(
											false,
											data.readonly,
											data.multiselect,
											data.detailsGuid
									)
							)
					).commit();
		}

		// After recreation this field is empty, so the restored fragment is looked up by its
		// container id; search, save and back all dereference it.
		if (detailsFragment == null) {
			detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(binding.contentFragment.getId());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean val = super.onCreateOptionsMenu(menu);
		((SearchView) menu.findItem(R.id.actionSearch).getActionView()).setOnQueryTextListener((SearchView.OnQueryTextListener) this);
		// Save appears only in multiselect mode; with no data it stays hidden.
		menu.findItem(R.id.actionSave)
				.setVisible(NS.of(data).n(d -> d.multiselect).val(false))
				.setOnMenuItemClickListener(item -> onSaveClicked());
		menu.findItem(R.id.actionFilters)
				.setVisible(true)
				.setOnMenuItemClickListener(item -> onDetailsFilterClicked(null));
		return val;
	}

	@Override
	public void onBackPressed() {

		// Read-only screens and unchanged selections exit at once. Otherwise, in multiselect with
		// a non-empty selection, a Snackbar asks for confirmation unless
		// doubleClickedHelper.onClicked() returns true, and its Yes action cancels and finishes.
		// Example: initial GUIDs [a], now [a, b], so the first press shows the Snackbar and
		// returns.
		if (data != null && !data.readonly) {
			if (!ListUtils.same(data.detailsGuid, detailsFragment.getSelectedDetails())) {
				final List<String> selectedDetails = detailsFragment.getSelectedDetails();
				if (data.multiselect && !ListUtils.isNullOrEmpty(selectedDetails) && !doubleClickedHelper.onClicked()) {

					Snackbar sb = Snackbar
							.make(binding.getRoot(), R.string.exitWithoutSavingQuestion, Snackbar.LENGTH_LONG)
							.setAction(R.string.yesExit, v -> onExitClick());

					// The prompt may be long, so the Snackbar text view is allowed five lines.
					NS.of(sb.getView())
					        .n(v -> v.findViewById(R.id.snackbar_text))
					        .cast(TextView.class)
                            .action(tv -> tv.setMaxLines(5));

					sb.show();
					return;
				}
			}
		}
		finish();
	}

	@Override
	protected boolean onHomeClicked() {
		onBackPressed();
		return true;
	}

	private boolean onExitClick() {
		// Leaving without saving reports RESULT_CANCELED and no data.
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}

	private boolean onSaveClicked() {
		// In pickSingle mode a selection of zero, or of two or more, is refused with a toast and
		// the screen stays open; otherwise the selected GUIDs become the result.
		if (data != null && data.single && detailsFragment.getSelectedDetails().size() != 1) {
			toast("Zaznacz jeden produkt", Toast.LENGTH_LONG);
			return true;
		}
		setResultAndFinish(null, detailsFragment.getSelectedDetails());
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Request code 21 carries a ContractorActivity result; a missing or empty oid, or one
			// not found in the database, leaves the screen open.
			case 21:
				ContractorActivity.DataResult contractorData = ContractorActivity.getResultData(data);
				if (contractorData != null) {
					if (!Common.isNullOrEmpty(contractorData.oidContractor)) {
						Contractor c = db.getContractorDao().load(contractorData.oidContractor);
						if (c == null) return;
						setResultAndFinish(c);
					}
				}
				break;
		}

	}

	/**
	 * Runs on the positive button of the dialog tagged QD_CONFIRM_CONTRACTOR; the contractor GUID
	 * comes from its arguments under QD_ARG_OID, and a missing GUID or unknown contractor only
	 * shows a toast.
	 */
	@PositiveButtonQD(QD_CONFIRM_CONTRACTOR)
	public void onConfirmedContractor(QuickDialog quickDialog) {
		Log.i(TAG, "onConfirmetContractor");

		Bundle arg = quickDialog.getArguments();
		String guid = arg.getString(QD_ARG_OID, null);

		Contractor contractor = null;
		if (guid != null) {
			contractor = db.getContractorDao().load(guid);
		}

		if (contractor == null) {
			toast("Błąd brak guid!", 0);
		} else {
			setResultAndFinish(contractor);
		}
	}

	private void setResultAndFinish(Contractor c) {
		setResultAndFinish(c, null);
	}

	private void setResultAndFinish(Contractor c, Collection<String> details) {
		// Guarantees a Data in the result even when the intent had none.
		if (data == null) {
			data = new Data();
		}
		if (details != null) {
			// details stays as it was when no collection is passed, as in the contractor paths.
			data.details = Common.toArray(details, String[]::new);
		}
		// The whole Data, including readonly, multiselect and single, travels back to the caller.
		setResult(RESULT_OK, new IntentBuilder().putExtra(SelectDetailActivity.ARG_DATA, data).build());
		finish();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Search input goes to the fragment, which owns the list.
		return detailsFragment.onQueryTextSubmit(query);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return detailsFragment.onQueryTextChange(newText);
	}

	/**
	 * Serves as both intent argument and result: detailsGuid holds the preselected GUIDs going in,
	 * and details holds the chosen GUIDs coming out.
	 */
	public static class Data implements Serializable {
		String[] details;
		boolean readonly = false;
		boolean multiselect = false;
		/**
		 * Set by pickSingle: the selection must be exactly one product.
		 */
		boolean single = false;
		List<String> detailsGuid = Collections.emptyList();

		public Data() {
			detailsGuid = new ArrayList<>();
		}

		public Data(boolean readonly, boolean multiselect, List<String> detailsGuid) {
			this.readonly = readonly;
			this.multiselect = multiselect;
			this.detailsGuid = detailsGuid;
		}

		/**
		 * Looks up each GUID in details one query at a time, in array order. GUIDs with no
		 * matching Detail are skipped, so the list may be shorter than the array. Only
		 * onSaveClicked passes a collection that fills details, so this is meant for results.
		 */
		public List<Detail> getDetails(DaoSession db) {
			List<Detail> result = new ArrayList<>();
			DetailDao dao = db.getDetailDao();
			for (String guid : this.details) {
				Detail detail = dao.queryBuilder().where(DetailDao.Properties.Guid.eq(guid)).limit(1).unique();
				if (detail != null) {
					result.add(detail);
				}
			}
			return result;
		}

		public boolean hasDetails() {
			// Null and empty both count as no preselection.
			return detailsGuid != null && detailsGuid.size() > 0;
		}
	}

	@Override
	public boolean onDetailsFilterClicked(MenuItem item) {
		try {
			// Any exception while building or showing the filter dialog is shown as a toast, and
			// the click is reported as unhandled.
			FilterDetailsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_DETAILS)).show(getSupportFragmentManager());
			return true;
		} catch (Exception e) {
			longToast(e.getMessage());
			return false;
		}
	}

	@Override
	@PositiveButtonQD(QD_FILTER_DETAILS)
	public void applyDetailsFilters(FilterDetailsQDCtrl quickDialog) {
		// Positive button of the QD_FILTER_DETAILS dialog; the chosen filter data goes straight to
		// the fragment.
		detailsFragment.onApplyFilters(quickDialog.getDetailsFilterData());
	}


}
