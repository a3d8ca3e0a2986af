/*
 * Edits one trace, an ordered list of contractor shops, and returns the outcome to the caller as a
 * serializable DataIntent. Callers build the start intent with newInstance and one of the
 * DataIntent factories. onCreate loads or creates the trace, then adds two fragments: a retained
 * data-provider fragment holding the trace and its shop list, and a list fragment that draws rows
 * from it. Menu actions, the add button and activity results change mTrace's shop list in memory,
 * then notify the list fragment's adapter. Saving goes through TraceUtil.save in a transaction;
 * leaving without saving deletes a newly inserted trace or refreshes an edited one.
 */
package pl.bridavik.zamawiaj24.ui.trace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.annimon.stream.Stream;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityTraceBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.greendao.utils.TraceShopUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtilKT;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.map.TraceMapActivity;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.DebugThrowException;

public class TraceActivity extends BaseAppCompatActivity {
	/**
	 * These tags are how both fragments are found again after recreation, because onCreate adds
	 * them only when there is no saved state.
	 */
	private static final String FRAG_DATA_PROVIDER_TAG = "data-privider-trase-act";
	private static final String FRAG_DRAGGABLE_RECYCLER_VIEW = "draggable-recycler-view-trace-activity";

	/**
	 * The same extra key carries the DataIntent in the start intent and in the result intent.
	 */
	private static final String ARG_DATA = "data";
	private static final String STATE_TRACE_GUID = "state-trace-guid";
	private Trace mTrace;
	private DataIntent dataIntent;
	private ActivityTraceBinding binding;

	/**
	 * The menu and result handlers are bound in the constructor so they exist before onCreate
	 * runs.
	 */
	public TraceActivity() {
		super.onCreateAutoInited(true, true);

		setMenuId(R.menu.menu_trace);
		addOnOptionsItemSelectedListener(R.id.actionSave, this::onSaveClicked);
		addOnOptionsItemSelectedListener(R.id.actionCopyFromOtherTrace, this::onCopyFromTraceClicked);
		addOnOptionsItemSelectedListener(R.id.actionCopyToClipboard, this::onCopyToClipboardClicked);
		addOnOptionsItemSelectedListener(R.id.actionPasteFromClipboard, this::onPasteFromClipboardClicked);
		addOnOptionsItemSelectedListener(R.id.actionClear, this::onClearAllClicked);
		addOnOptionsItemSelectedListener(R.id.actionMap, this::onMapClicked);

		// Request code 33 must match the one used in onMapClicked.
		addOnActivityResultListener(33, this::onMapClosed);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_trace);

		// A missing or wrongly typed extra gives null here. Starting without a DataIntent fails at
		// once rather than running with no start state.
		dataIntent = getDataIntent();
		if (dataIntent == null)
			throw new RuntimeException("Brak Data w intent, użyj metody newInstance do utworzenia intentu aktywności!");

		// NEW_TRACE and NEW_DAY_OF_WORK insert the new trace at once. This is why
		// restoreChangesAndExit must delete it when the user leaves without saving.
		// After recreation the trace inserted earlier is loaded again by its saved guid.
		final String savedTraceGuid = savedInstanceState != null ? savedInstanceState.getString(STATE_TRACE_GUID) : null;
		// EDIT always reloads by the guid passed in, even after recreation. The new-trace cases
		// reuse the saved guid, so recreation does not insert a second trace.
		if (dataIntent.startState == StartState.EDIT) {
			mTrace = db.getTraceDao().load(dataIntent.traceGuid);
		} else if (savedTraceGuid != null) {
			mTrace = db.getTraceDao().load(savedTraceGuid);
		} else if (dataIntent.startState == StartState.NEW_TRACE) {
			mTrace = TraceUtilKT.createTrace(db, app.getUserLogged().getOid());
			db.getTraceDao().insert(mTrace);
		} else if (dataIntent.startState == StartState.NEW_DAY_OF_WORK) {
			mTrace = TraceUtilKT.createDayOfWork(db, app.getUserLogged().getOid(), dataIntent.dateOfWork);
			db.getTraceDao().insert(mTrace);
		}

		// If no trace was loaded, only the alert is shown and no view is bound.
		if (mTrace == null) {
			Common.alert(this, "#107", getString(R.string.canNotReadTrace, dataIntent.traceGuid), true);
			return;
		}

		Spinner spDayOfWeek = binding.spinDayOfWeek.getSpinner();

		// The items are DayOfWeek.values() in declaration order, so the setSelection call below
		// relies on getValue() matching each value's position.
		spDayOfWeek.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, DayOfWeek.values()));
		binding.tvName.setText(mTrace.getName());
		binding.tvParentTrace.setText((mTrace.getParentTrace() != null) ? getString(R.string.parentTrace, mTrace.getParentTrace().getName()) : "");

		// A trace with a date of work hides the repeat period and locks its name.
		if (mTrace.getDateOfWork() != null) {
			binding.layoutPeriod.setVisibility(View.GONE);
			binding.tvName.setEnabled(false);
		}
		// A missing period is shown as 0.
		Integer period = (mTrace.getPeriod() != null) ? mTrace.getPeriod() : 0;

		binding.tvPeriod.setText(String.valueOf(period));

		DayOfWeek dow = mTrace.getDayOfWeek() != null ? mTrace.getDayOfWeek() : DayOfWeek.NONE;
		spDayOfWeek.setSelection(dow.getValue());

		// After recreation the fragment manager restores both fragments, and the data provider is
		// retained, so adding them again would duplicate them.
		if (savedInstanceState == null) {
			// The data provider gets the trace and the editable flag before it is added, because
			// it reads them from the first bind onward.
			getSupportFragmentManager().beginTransaction().add(new TraseDataProviderFragment().setTrace(mTrace).setEditable(isEditable()), FRAG_DATA_PROVIDER_TAG).commit();
			getSupportFragmentManager().beginTransaction().replace(binding.recyclerViewContainer.getId(), new DraggableExampleFragment(), FRAG_DRAGGABLE_RECYCLER_VIEW).commit();
		}

		binding.fabAdd.setOnClickListener(this::onAddShopClicked);

		// Read-only mode hides the add button and locks the name. The save item and paste are
		// blocked elsewhere.
		if (!dataIntent.editable) {
			binding.fabLL.setVisibility(View.GONE);
			binding.fabAdd.setEnabled(false);
			binding.tvName.setEnabled(false);
			binding.tvName.setFocusable(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The guid lets a new-trace start reload its already inserted trace instead of inserting
		// another.
		if (mTrace != null)
			outState.putString(STATE_TRACE_GUID, mTrace.getGuid());
	}

	@Override
	protected void onPostCreateOptionsMenu(Menu menu) {
		NS.of(menu.findItem(R.id.actionSave)).action(item -> {
			// The save action is visible only when the screen is editable.
			item.setVisible(isEditable());
		});
	}

	/**
	 * The picker omits contractors already at their trace limit. Request code 14 is matched in
	 * onActivityResult.
	 */
	private void onAddShopClicked(View view) {
		Intent intent = SelectContractorActivity.newInstance(this, true, null, getExcludedContractors(db), true, true);
		startActivityForResult(intent, 14);
	}

	/**
	 * Collects the guids of active recipient contractors that appear in the shops of active
	 * TRACE-type traces at least traceLimit times. For example, a contractor with limit 2 that
	 * sits on two active traces is excluded; one with a null or 0 limit never is. Empty query
	 * results return an empty list early.
	 */
	private List<String> getExcludedContractors(DaoSession db) {
		final List<String> excluded = new ArrayList<>();

		final List<Trace> traces =
				db.getTraceDao().queryBuilder().where(TraceDao.Properties.Inactive.eq(false), TraceDao.Properties.Type.eq(TraceType.TRACE.getValue())).list();

		if (traces.isEmpty())
			return excluded;

		final List<TraceContractor> shops = new ArrayList<>();

		for (Trace trace : traces) {
			shops.addAll(trace.getShops());
		}

		List<Contractor> contractors = db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Inactive.eq(false)).where(ContractorDao.Properties.Recipient.eq(true)).list();
		if (contractors.isEmpty())
			return excluded;

		for (Contractor contractor : contractors) {
			if (isTraceLimitExceeded(contractor, shops)) {
				excluded.add(contractor.getGuid());
			}
		}

		return excluded;
	}

	/**
	 * Counts shops whose contractor equals this one. As a side effect it stores that count on the
	 * contractor and saves it, but only when a limit is set. The result is true once the count
	 * reaches the limit: 2 found with limit 2 is exceeded.
	 */
	private boolean isTraceLimitExceeded(final Contractor contractor, final List<TraceContractor> shops) {
		final Integer traceLimit = contractor.getTraceLimit();
		boolean exceeded = false;

		if (traceLimit != null && traceLimit != 0) {
			final long found = Stream.of(shops).filter(value -> (value.getContractor() != null && value.getContractor().equals(contractor))).count();

			contractor.setTraceOccurrences((int) found);

			db.getContractorDao().save(contractor);

			if (found >= traceLimit) {
				exceeded = true;
			}
		}

		return exceeded;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Map results reach onMapClosed through the registered listener, so only the picker's code
		// is handled here.
		if (requestCode == 14)
			onSelectedContractors(resultCode, data);
	}

	/**
	 * A cancelled picker changes nothing. Malformed result data is reported through
	 * DebugThrowException.execute instead of being thrown on.
	 */
	private void onSelectedContractors(int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_CANCELED)
			return;

		try {
			SelectContractorActivity.Data data = SelectContractorActivity.getResultData(intent);
			if (data == null)
				throw new DebugThrowException(TAG, "#118", "Data is null");
			if (!data.hasContractors())
				throw new DebugThrowException(TAG, "#117", "Brak kontrachentów, nieprawidłowy formay Data");
			AddContractors(data.getContractors(db));
		} catch (DebugThrowException e) {
			e.execute(this);
		}
	}

	/**
	 * Duplicate input is dropped, and contractors already on the trace are skipped, so the same
	 * list added twice adds nothing the second time. New links are only put in the in-memory list.
	 * Every shop is then numbered from 1 in list order; three shops plus one new one get 1, 2, 3,
	 * 4.
	 */
	private void AddContractors(List<Contractor> contractors) {
		final List<Contractor> checked = Stream.of(contractors).distinct().toList();

		for (Contractor contractor : checked) {
			if (!mTrace.contractorExists(contractor)) {
				final TraceContractor traceContractor = TraceContractor.newInstance();
				traceContractor.setTrace(mTrace);
				traceContractor.setContractor(contractor);

				mTrace.getShops().add(traceContractor);
			}
		}

		Stream.of(mTrace.getShops()).forEachIndexed((index, shopTrace) -> {
			shopTrace.setNo(index + 1);
		});

		getRVFragment().getAdapter().notifyDataSetChanged();

	}

	/**
	 * Called from the data provider's context menu and from ClearAll. A link with a guid is
	 * deleted from the database immediately rather than on save. A link without a guid is only
	 * removed from the list.
	 */
	public void deleteTraceShop(TraceContractor sTrace) {
		final int index = mTrace.getShops().indexOf(sTrace);

		if (index > -1) {
			getRVFragment().getMyItemAdapter().notifyItemRemoved(index);
			mTrace.getShops().remove(index);
			if (sTrace.getGuid() != null)
				TraceShopUtil.delete(db, sTrace);

		}
	}

	/**
	 * Every trace needs a name. A TRACE-type trace also needs at least one shop, while a day of
	 * work may be empty.
	 */
	private boolean checkTrace() {
		if (Common.isNullOrEmpty(mTrace.getName())) {
			longToast(R.string.enterTraceName);
			return false;
		}
		else if (mTrace.getType() == TraceType.TRACE) {
			if (mTrace.getShops() == null || mTrace.getShops().size() == 0) {
				longToast(R.string.addShopsToTrace);
				return false;
			}
		}

		return true;
	}

	/**
	 * item is null when this is called from the back dialog. The UI fields are copied into mTrace
	 * before checkTrace runs, so a failed check still leaves them on the object. The screen closes
	 * only when the transactional save reports success.
	 */
	private boolean onSaveClicked(MenuItem item) {
		final List<TraceContractor> shops = mTrace.getShops();

		// Shops are numbered from 0 in their current list order before saving.
		for (int i = 0; i < shops.size(); i++)
			shops.get(i).setNo(i);

		mTrace.setDayOfWeek((DayOfWeek) binding.spinDayOfWeek.getSpinner().getSelectedItem());
		mTrace.setName(binding.tvName.getText().toString());
		// Empty or non-numeric period text is saved as 0, the value shown for a missing period.
		try {
			mTrace.setPeriod(Integer.parseInt(binding.tvPeriod.getText().toString()));
		} catch (NumberFormatException e) {
			mTrace.setPeriod(0);
		}

		if (checkTrace()) {
			mTrace.setUpdated(true);

			if (Common.dbTaskInTx(this, db, () -> TraceUtil.save(db, mTrace)))
				exit(true);
		}

		return false;
	}

	private boolean onCopyToClipboardClicked(MenuItem item) {
		// The current trace goes into the app-wide slot that onPasteFromClipboardClicked reads,
		// which can be on another trace's screen.
		app.setCopiedTrace(mTrace);
		Toast.makeText(this, getString(R.string.copiedToClipboard), Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Paste is refused in read-only mode or when nothing was copied. Otherwise it asks for
	 * confirmation first.
	 */
	private boolean onPasteFromClipboardClicked(MenuItem item) {

		if (!isEditable()) {
			Toast.makeText(this, getString(R.string.editBocked_dayOfWork), Toast.LENGTH_LONG).show();
			return false;
		}

		if (app.getCopiedTrace() == null) {
			Toast.makeText(this, getString(R.string.emptyTraceClipboard), Toast.LENGTH_LONG).show();
			return false;
		}

		new AlertDialog.Builder(this).setMessage(getString(R.string.tracePasteConfirmation, app.getCopiedTrace().getName())).setPositiveButton(R.string.yes, (dialogInterface, i) -> CopyFromClipboard()).setNegativeButton(R.string.no, null).show();
		return false;
	}

	private void CopyFromClipboard() {
		// The copied trace is the source and mTrace the target. Afterwards the list is redrawn.
		TraceUtil.copyFromTrace(app.getCopiedTrace(), mTrace, db);
		Toast.makeText(this, getString(R.string.pasted), Toast.LENGTH_LONG).show();
		getRVFragment().getMyItemAdapter().notifyDataSetChanged();
	}

	/**
	 * Shows a dialog with a spinner whose first entry is the "choose trace" prompt, followed by
	 * traceList in order. Spinner position p therefore maps to traceList index p - 1. A day of
	 * work with a blank name is shown by a default name built from its date.
	 */
	private boolean onCopyFromTraceClicked(MenuItem item) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(new TextView(binding.getRoot().getContext()));
		Spinner spTraces = new Spinner(binding.getRoot().getContext());
		spTraces.setFocusable(true);

		List<Trace> traceList = TraceUtilKT.loadAllTracesSortedNo(db.getTraceDao());

		new AliasSpinController.Builder<>((Trace obj) -> new SpinAliasObject<Trace>(obj) {
			@Override
			public String getText(Trace obj) {

				String name = (obj.getName() != null) ? obj.getName() : "";

				if (name.trim().isEmpty() && obj.getType() == TraceType.DAY_OF_WORK) {
					Date dateOfWork = obj.getDateOfWork();
					if (dateOfWork != null)
						name = TraceUtilKT.createDefaultNameDayOfWork(dateOfWork);
				}

				return name;
			}
		}).add(new SpinAliasObject.StringGetter(getString(R.string.chooseTrace))).addAll(traceList).create(this, spTraces);


		linearLayout.addView(spTraces);
		int px = AndroidUtil.getPxFromDpInt(8, this);

		linearLayout.setPadding(px, px, px, px);

		new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.copyFromAnotherTrace).setView(linearLayout).setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
			onCopyConfirm(spTraces, traceList);
		}).setNegativeButton(android.R.string.cancel, null).show();
		return false;
	}

	private void onCopyConfirm(final Spinner spinner, final List<Trace> traceList) {
		// Position 0 is the prompt and is ignored. Position 3, for example, picks
		// traceList.get(2).
		if (spinner.getSelectedItemPosition() > 0) {
			Trace trace = traceList.get(spinner.getSelectedItemPosition() - 1);
			List<Contractor> contractors = new ArrayList<>();
			for (TraceContractor traceShop : trace.getShops()) {
				contractors.add(traceShop.getContractor());
			}

			// Only a day-of-work trace records the chosen trace as its parent, through
			// setParentTraceWithNameEdit, which can also change its name.
			if (mTrace.getDateOfWork() != null) {
				mTrace.setParentTraceWithNameEdit(trace);
			}

			binding.tvParentTrace.setText((mTrace.getParentTrace() != null) ? getString(R.string.parentTrace, mTrace.getParentTrace().getName()) : "");
			binding.tvName.setText(mTrace.getName());

			// AddContractors skips contractors that are already on the trace, so copying only adds
			// the missing ones.
			AddContractors(contractors);
		}
	}

	private boolean onClearAllClicked(MenuItem item) {
		new AlertDialog.Builder(this).setMessage(getString(R.string.traceClearConfirmation)).setPositiveButton(R.string.yes, (dialogInterface, i) -> ClearAll()).setNegativeButton(R.string.no, null).show();

		return true;
	}

	/**
	 * Walks from the end so each removal does not shift indices that are still to be visited. Each
	 * link goes through deleteTraceShop, so saved links leave the database at once.
	 */
	private void ClearAll() {
		int i = mTrace.getShops().size() - 1;
		for (; i >= 0; i--) {
			deleteTraceShop(mTrace.getShops().get(i));
		}
		getRVFragment().getAdapter().notifyDataSetChanged();
	}


	private boolean onMapClicked(MenuItem menuItem) {
		// The map screen gets the live trace and the editable flag; its result comes back on
		// request code 33.
		startActivityForResult(TraceMapActivity.Companion.newInstance(this, mTrace, isEditable()), 33);
		return true;
	}

	private boolean isEditable() {
		// Returns false when there is no DataIntent.
		return dataIntent != null && dataIntent.editable;
	}

	private void onMapClosed(int reqCode, Intent data) {
		// Redraws the shop list whatever the map screen returned.
		getRVFragment().getMyItemAdapter().notifyDataSetChanged();
	}

	/**
	 * The result code is always RESULT_OK. Whether the trace was saved travels in
	 * DataIntent.state, which callers read with getData.
	 */
	private void exit(boolean saved) {
		DataIntent data = new DataIntent(mTrace.getGuid());
		data.state = saved ? State.SAVED : State.CANCELLED;
		setResult(RESULT_OK, new IntentBuilder().putExtra(ARG_DATA, data).build());
		finish();
	}

	@Override
	protected boolean onHomeClicked() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Read-only screens leave without asking. Otherwise "yes" goes through onSaveClicked, so a
		// failed check keeps the screen open, and the neutral button just closes the dialog.
		if (!isEditable()) {
			restoreChangesAndExit();
		} else
			new AlertDialog.Builder(this)
					.setMessage(R.string.saveChanges)
					.setPositiveButton(R.string.yes, (dialog, which) -> onSaveClicked(null))
					.setNegativeButton(R.string.no, (dialog, which) -> restoreChangesAndExit())
					.setNeutralButton(R.string.cancel, null)
					.show();
	}

	private void restoreChangesAndExit() {
		// New traces were inserted in onCreate, so they are deleted. Edited traces are re-read and
		// their shop list reset, which drops in-memory edits.
		if (dataIntent.startState == StartState.NEW_TRACE || dataIntent.startState == StartState.NEW_DAY_OF_WORK)
			TraceUtil.delete(db, mTrace);
		else {
			mTrace.refresh();
			mTrace.resetShops();
		}

		exit(false);
	}

	private TraceActivity.DataIntent getDataIntent() {
		try {
			// A wrongly typed extra yields null, which onCreate treats as a missing extra.
			return (TraceActivity.DataIntent) getIntent().getSerializableExtra(ARG_DATA);
		} catch (ClassCastException e) {
			return null;
		}
	}

	public IDataProvider getDataProvider() {
		// Looks the provider up by tag, so this is null until the fragment has been added.
		return (IDataProvider) getSupportFragmentManager().findFragmentByTag(FRAG_DATA_PROVIDER_TAG);
	}

	private DraggableExampleFragment getRVFragment() {
		return (DraggableExampleFragment) getSupportFragmentManager().findFragmentByTag(FRAG_DRAGGABLE_RECYCLER_VIEW);
	}

	public static Intent newInstance(Context context, DataIntent dataIntent) {
		return new IntentBuilder(context, TraceActivity.class).putExtra(ARG_DATA, dataIntent).build();
	}

	/**
	 * Reads the result DataIntent from a finished trace screen. A null intent or a wrongly typed
	 * extra gives null.
	 */
	public static TraceActivity.DataIntent getData(Intent intent) {
		if (intent != null) {
			try {
				return (TraceActivity.DataIntent) intent.getSerializableExtra(ARG_DATA);
			} catch (ClassCastException e) {
				return null;
			}
		} else
			return null;
	}

	public enum State {
		SAVED, CANCELLED
	}

	private enum StartState {
		NEW_TRACE, EDIT, NEW_DAY_OF_WORK
	}

	/**
	 * Carries the start request in and the result out, and is built only through the static
	 * factories. Defaults are CANCELLED, editable, and a date of now; the date is used only for a
	 * new day of work.
	 */
	public static class DataIntent implements Serializable {

		public State state = State.CANCELLED;
		public final String traceGuid;
		public String tag;
		private StartState startState;
		private Date dateOfWork = new Date();
		private boolean editable = true;

		private DataIntent(String traceGuid) {
			this.traceGuid = traceGuid;
		}

		public static DataIntent newTrace() {
			DataIntent dataIntent = new DataIntent(null);
			dataIntent.startState = StartState.NEW_TRACE;
			return dataIntent;
		}

		public static DataIntent newDayOfWork(Date dayOfWorkDate) {
			// The date of work supplied by the caller replaces the default of now.
			return Builder.of(new DataIntent(null)).build(dataIntent -> {
				dataIntent.startState = StartState.NEW_DAY_OF_WORK;
				dataIntent.dateOfWork = dayOfWorkDate;
			});
		}

		public static DataIntent openTrace(Trace trace) {
			return openTrace(trace, true);
		}

		/**
		 * Editing starts from the trace's guid. Passing false opens it read-only, with save, add,
		 * paste and reordering blocked.
		 */
		public static DataIntent openTrace(Trace trace, boolean isEditable) {
			DataIntent dataIntent = new DataIntent(trace.getGuid());
			dataIntent.startState = StartState.EDIT;
			dataIntent.editable = isEditable;
			return dataIntent;
		}
	}

}
