/*
 * Edits a single Detail record, either loaded by GUID or created new, and returns its GUID to the
 * caller on save. The caller builds the launch intent with newInstance and a DataIntent, and reads
 * the outcome with getResultData. onCreate loads the record, the unit list and the default-price
 * row into a retained DetailDataFragment, so they survive activity recreation. initDetail then
 * binds them to the views and hands the tax and price fields to DetailPricesCtrl. Saving compares
 * the views against the entity and writes changes through the DAO session; a double back press
 * discards a new record or reloads an edited one.
 */
package pl.bridavik.zamawiaj24.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlenia.autils.Equaler;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.function.BiConsumer;
import com.zenlenia.autils.function.Function;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityDetailEditBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.UnitDao;
import pl.bridavik.zamawiaj24.greendao.utils.DetailUtil;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;

public class DetailEditActivity extends BaseAppCompatActivity {

	private final static String ARG_DATA = "data-intent";

	/**
	 * The DataIntent travels as a Serializable extra and is read back by getDataIntent in
	 * onCreate, which throws if it is missing.
	 */
	public static Intent newInstance(final Context context, final DataIntent data) {
		Intent intent = new Intent(context, DetailEditActivity.class);
		intent.putExtra(ARG_DATA, data);
		return intent;
	}

	private final static String ARG_DATA_RESULT = "data-result";

	/**
	 * Returns null when the intent is null or its extra is not a DataResult, so callers must
	 * handle a null result.
	 */
	public static DataResult getResultData(final Intent intent) {
		DataResult result = null;
		if (intent != null) {
			try {
				result = (DataResult) intent.getSerializableExtra(ARG_DATA_RESULT);
			} catch (ClassCastException ignored) {
			}
		}
		return result;
	}

	private RVSortedListAdapter.VHAdapter<Person> mAdapter;

	/**
	 * Routes back presses through the double-click helper; onDoubleBackClicked is registered as
	 * its action in onCreate.
	 */
	private DoubleClickedViewHelper.DoubleClickedFinish onBackPressedCtrl;
	private SpinnerController<Unit> spinUnitCtrl;
	public ActivityDetailEditBinding binding;

	private final static int MENU_DELETE = 1;
	private final static int MENU_EDIT = 2;

	/**
	 * A null detailGuid means create mode; onCreate and onDoubleBackClicked both branch on it.
	 */
	public static class DataIntent implements Serializable {

		String detailGuid;

		public static DataIntent edit(Detail c) {
			DataIntent data = new DataIntent();
			data.detailGuid = c.getGuid();
			return data;
		}


		public static DataIntent newDetail() {
			DataIntent data = new DataIntent();
			data.detailGuid = null;
			return data;
		}
	}

	/**
	 * Only the GUID is returned, so a caller that needs the saved values has to look the record up
	 * again.
	 */
	public static class DataResult implements Serializable {

		public final String oidDetail;

		DataResult(Detail c) {
			this.oidDetail = c.getGuid();
		}
	}

	private DataIntent dataIntent;
	public DetailDataFragment dataFragment;

	/**
	 * Registers the handler for the save menu item before onCreate runs, so the toolbar action
	 * reaches onSaveClicked.
	 */
	public DetailEditActivity() {
		setMenuId(R.menu.menu_contractor);
		onCreateAutoInited(true, true);
		addOnOptionsItemSelectedListener(R.id.action_save, this::onSaveClicked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_edit);

		onBackPressedCtrl = new DoubleClickedViewHelper.DoubleClickedFinish(this).setAction(this::onDoubleBackClicked);

		dataFragment = getDataFragment();
		dataIntent = getDataIntent();
		if (dataIntent == null) {
			throw new RuntimeException(TAG + ", data intent is null!");
		}

		// Loading happens only on a fresh start; after recreation the retained fragment already
		// holds the entity and the unit list.
		if (savedInstanceState == null) {
			if (null != dataIntent.detailGuid) {
				try {
					// Looks the record up by GUID; a query error is shown to the user and leaves
					// detail null, which the next check turns into a toast and finish.
					dataFragment.detail = db.getDetailDao().queryBuilder().where(DetailDao.Properties.Guid.eq(dataIntent.detailGuid)).limit(1).unique();
				} catch (SQLException | IllegalStateException e) {
					Common.showError(getSupportFragmentManager(), this, e);
				}
				if (dataFragment.detail == null) {
					Toast.makeText(this, "Nie można wczytać asortymentu o id: " + dataIntent.detailGuid, Toast.LENGTH_LONG).show();
					finish();
					return;
				}
			} else {
				// A new record starts with a random GUID, category 0 and tax 23, and is inserted
				// at once, so the row exists before any edit; onDoubleBackClicked deletes it again
				// if the user backs out.
				Detail detail = new Detail();
				detail.__setDaoSession(db);
				detail.setGuid(Common.randGuidStr());
				detail.setCategoryOid(new Long(0));
				detail.setTax(new Double(23d));
				dataFragment.detail = detail;
				db.insertOrReplace(detail);
			}

			// Units are sorted by symbol, and this order becomes the spinner order in initDetail.
			dataFragment.unitList = db.getUnitDao().queryBuilder().orderAsc(UnitDao.Properties.Symbol).list();
		}

		if (dataFragment.detail != null) {

			// Runs on first start only; after recreation the retained fragment keeps the price row
			// and the snapshots.
			if (savedInstanceState == null) {
				dataFragment.priceDetailDef = GetDefaultPrice(dataFragment.detail);
				dataFragment.lastTax = dataFragment.detail.getTax();
				if (dataFragment.priceDetailDef != null) {
					dataFragment.lastPrice = dataFragment.priceDetailDef.getPrice();
				}
			}

			initDetail(dataFragment.detail);
		}
	}



	/**
	 * Finds this detail's row in the price list of the default receivers-order document
	 * definition. Returns null when there is no such definition or it has no price list, which
	 * later disables the price fields. When the list exists but holds no row for the detail, a new
	 * row with price 0 is created and added to the detail's price collection in memory only; save
	 * writes it with insertOrReplace.
	 */
	private PriceDetail GetDefaultPrice(final Detail detail) {
		DefDocument dt = getDefDocumentType();
		if (dt != null) {
			PriceList pl = dt.getDefPriceList();
			if (pl != null) {
				PriceDetail pd = db.getPriceDetailDao().queryBuilder()
						.where(PriceDetailDao.Properties.PriceListOid.eq(pl.getOid())
								, PriceDetailDao.Properties.DetailOid.eq(detail.getOid()))
						.limit(1)
						.unique();
				if (null == pd) {
					pd = new PriceDetail();
					pd.setDetailOid(detail.getOid());
					pd.setPriceList(pl);
					pd.setPrice(0d);
					detail.getPrices().add(pd);
				}
				return pd;
			}
		}
		return null;
	}

	/**
	 * Picks one DefDocument that is flagged as default and has the receivers-order type; unique
	 * returns null when none matches.
	 */
	private DefDocument getDefDocumentType() {
		QueryBuilder<DefDocument> building = db.queryBuilder(DefDocument.class);
		building.where(DefDocumentDao.Properties.IsDefault.eq(true), DefDocumentDao.Properties.DocumentType.eq(DocumentType.ReceiversOrder.getVal()));
		return building.limit(1)
				.unique();
	}

	private DetailDataFragment getDataFragment() {
		return (DetailDataFragment) getSupportFragmentManager().findFragmentById(R.id.detailEditActivity_dataFragment);
	}

	@Override
	protected void onPostCreateOptionsMenu(final Menu menu) {
		super.onPostCreateOptionsMenu(menu);
	}

	private void initDetail(final Detail c) {
		initTitle();
		// The spinner lists a "not selected" entry first, then each unit labelled by its symbol,
		// so a detail without a unit can still be shown.
		spinUnitCtrl = new AliasSpinController.Builder<Unit>(unit -> new SpinAliasObject.Getter<>(unit, Unit::getSymbol))
				.add(new SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelected)))
				.addAll(dataFragment.unitList)
				.create(this, binding.detaileditSpinUnit.getSpinner());


		binding.detaileditFullName.getEditText().setText(c.getName());
		binding.detaileditEdIdentifier.getEditText().setText(c.getIdentifier());
		binding.detaileditEdEan.getEditText().setText(c.getEan());
		binding.detaileditTelTax.getEditText().setText(c.getTax().toString());

		// DetailPricesCtrl writes tax and price edits straight into the entity and the price row,
		// so updateDetail can only detect them through the lastTax and lastPrice snapshots copied
		// below.
		priceController = new DetailPricesCtrl(this, dataFragment.detail, dataFragment.priceDetailDef);
		this.lastTax = dataFragment.lastTax;
		lastPrice = dataFragment.lastPrice;


		spinUnitCtrl.setSelection(c.getUnit());
	}


	private void initTitle() {
		setTitle(R.string.detailEditTitle);
	}


	public DataIntent getDataIntent() {
		try {
			return (DataIntent) getIntent().getSerializableExtra(ARG_DATA);
		} catch (final ClassCastException e) {
			Log.e(TAG, null, e);
			return null;
		}

	}

	@Override
	protected boolean onHomeClicked() {
		onBackPressed();
		return true;
	}

	/**
	 * Every back press, including the toolbar home button through onHomeClicked, goes through the
	 * double-click helper instead of finishing directly.
	 */
	@Override
	public void onBackPressed() {
		onBackPressedCtrl.onClick(binding.getRoot());
	}

	/**
	 * Discards unsaved state. A record created by this screen is deleted, with failures ignored,
	 * while an existing one is refreshed from the database so in-memory edits to the cached entity
	 * do not linger. Returns true in both branches.
	 */
	public boolean onDoubleBackClicked(View view) {
		if (dataIntent.detailGuid == null) {
			try {
				DetailUtil.deleteInTx(db, dataFragment.detail);
			} catch (Exception ignored) {
			}
		} else {
			try {
				dataFragment.detail.refresh();
			} catch (Exception e) {
				shortToast(e.getMessage());
			}
		}

		return true;
	}


	/**
	 * Length violations raised by updateDetail show a non-cancelable dialog, and any other error
	 * goes to Common.showError. Returns true on every path except a missing unit.
	 */
	private boolean onSaveClicked(final MenuItem item) {
		try {
			save();
			// The unit check comes after save, so a missing unit shows a toast and keeps the
			// screen open without setting a result.
			if (dataFragment.detail.getUnit() == null) {
				Toast.makeText(this, "Wybierz podstawową jednostkę towaru.", Toast.LENGTH_SHORT).show();
				return false;
			}

			Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();

			// Hands the GUID back to the caller inside a DataResult, which the caller reads with
			// getResultData.
			setResult(RESULT_OK, new IntentBuilder().putExtra(ARG_DATA_RESULT, new DataResult(dataFragment.detail)).build());
			finish();
		} catch (InvalidDataException e) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.error)
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, null)
					.setCancelable(false)
					.show();
		} catch (Exception e) {
			Common.showError(getSupportFragmentManager(), this, e);
		}
		return true;
	}

	/**
	 * Writes only when updateDetail reports a change: the detail is flagged as updated and stored
	 * together with the default price row, if there is one. Otherwise it writes nothing and
	 * returns false.
	 */
	private boolean save() throws Exception {
		if (updateDetail()) {
			dataFragment.detail.setUpdated(true);
			db.insertOrReplace(dataFragment.detail);
			if (dataFragment.priceDetailDef != null) {
				db.insertOrReplace(dataFragment.priceDetailDef);
			}
			Log.i(TAG, "Zapisano");
			return true;
		} else {
			Log.i(TAG, "Nie wprowadzono zmian w " + dataFragment.detail.getGuid() + ", " + dataFragment.detail.getName());
			return false;
		}
	}


	private static class InvalidDataException extends Exception {
		InvalidDataException(final String detailMessage) {
			super(detailMessage);
		}
	}

	private Double lastTax;
	private Double lastPrice;

	private DetailPricesCtrl priceController;

	/**
	 * ORs the change flags of all fields. The |= operator does not short-circuit, so every update
	 * call runs and copies its value into the entity. A length error in name, identifier or EAN
	 * throws and stops before the later fields are applied.
	 */
	private boolean updateDetail() throws InvalidDataException {
		ActivityDetailEditBinding detailBinding = binding;
		boolean updated = false;
		updated |= update(detailBinding.detaileditFullName, Detail::getName, Detail::setName);
		updated |= update(detailBinding.detaileditEdIdentifier, Detail::getIdentifier, Detail::setIdentifier);
		updated |= update(detailBinding.detaileditEdEan, Detail::getEan, Detail::setEan);
		// Tax and price are already stored in the entity by DetailPricesCtrl, so they are checked
		// against the snapshots taken when the screen first loaded.
		updated |= (lastTax != dataFragment.detail.getTax());
		if (dataFragment.priceDetailDef != null) {
			updated |= (lastPrice != dataFragment.priceDetailDef.getPrice());
		}
		// Units are compared by oid through the equaler, and a differing selection is written with
		// setUnit.
		updated |= update(dataFragment.detail.getUnit(), spinUnitCtrl.getItemSelected(), (o1, o2) -> o1.getOid() == o2.getOid(), Detail::setUnit);
		Log.i(TAG, "updated: " + updated);
		return updated;
	}

	/**
	 * Shared core of the overloads. When Equaler reports the two values equal, nothing changes and
	 * it returns false; otherwise setter stores after into the current detail and it returns true.
	 */
	private <T> boolean update(T current, T after, Equaler.IEqual<T> equaler, BiConsumer<Detail, T> setter) {
		if (Equaler.equal(current, after, equaler)) {
			return false;
		}
		setter.accept(dataFragment.detail, after);
		return true;
	}

	private boolean update(EditTextTitle edit, Function<Detail, String> getter, BiConsumer<Detail, String> setter) {
		String current = getter.apply(dataFragment.detail);
		String after = edit.getValue().toString();
		return update(current, after, String::equals, setter);
	}

	/**
	 * Checks the length only when the layout's counter is enabled and its maximum is positive.
	 * With a maximum of 13, a 14-character entry throws with the field hint in the message;
	 * otherwise the check falls through to the EditText comparison.
	 */
	private boolean update(TextInputLayout edit, Function<Detail, String> getter, BiConsumer<Detail, String> setter) throws InvalidDataException {
		if (edit.isCounterEnabled()) {
			int maxlen = edit.getCounterMaxLength();
			String got = edit.getEditText().getText().toString();
			if (maxlen > 0 && got.length() > maxlen) {
				throw new InvalidDataException("Nieprawidłowa ilość znaków dla: " + edit.getHint());
			}
		}
		return update(edit.getEditText(), getter, setter);
	}

	private boolean update(EditText edit, Function<Detail, String> getter, BiConsumer<Detail, String> setter) {
		String current = getter.apply(dataFragment.detail);
		String after = edit.getText().toString();
		return update(current, after, String::equals, setter);
	}


	private boolean updateDouble(EditText edit, Function<Detail, Double> getter, BiConsumer<Detail, Double> setter) {
		Double c = getter.apply(dataFragment.detail);
		Double current = c;
		Double after = Double.parseDouble(edit.getText().toString());
		return update(current, after, Double::equals, setter);
	}

	/**
	 * Holds the screen state across activity recreation: the entity, the unit list, the default
	 * price row, and the tax and price snapshots. The activity finds it by id in its layout.
	 */
	public static class DetailDataFragment extends Fragment {

		private Detail detail;
		private List<Unit> unitList;
		private PriceDetail priceDetailDef;
		private Double lastTax;
		private Double lastPrice;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Retaining the instance keeps these fields when the activity is recreated, which is
			// why onCreate skips reloading when savedInstanceState is set.
			setRetainInstance(true);
		}


		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			// Has no UI of its own; an empty View satisfies the layout that hosts it.
			return new View(getActivity());
		}

	}


}
