/*
 * Tracks which catalogue details are linked to one contractor, and with what quantity, for the
 * rows of the contractor's detail list. The constructor seeds a map from each detail's oid to its
 * DetailContractor link, using the contractor's current links. Row callbacks then read that map or
 * change it: checking a row creates a link, unchecking removes it, the right image adds one to the
 * quantity, and the context menu opens a quantity dialog. Each change keeps the map, the
 * contractor's link list and the database in step. It then redraws the row and updates the
 * contractor with its related-items flag set.
 */
package pl.bridavik.zamawiaj24.ui.contractor.contractordetail;

import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.utils.UnitUtil;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.utils.Common;

public class ContractorDetailCtrl implements ContractorDetailsViewHolder.OnContractorDetailShopViewHolderListener {
	
	private static final String TAG = "DetailInShopCtrl";
	private final boolean isReadOnlyMode;
	private final DaoSession db;
	/**
	 * Keyed by Detail oid, so every lookup here depends on the detail having the same oid it had
	 * when the link was stored.
	 */
	private final LongSparseArray<DetailContractor> map = new LongSparseArray<>();
	private final ContractorDetailActivity mActivity;
	private Contractor contractor;

	public ContractorDetailCtrl(ContractorDetailActivity parent, Contractor contractor) {
		this.mActivity = parent;
		this.contractor = contractor;
		this.isReadOnlyMode = parent.readOnlyMode();
		this.db = parent.getDb();
		// Seeds the map from links that already exist, so rows saved earlier open checked.
		Stream.of(contractor.getContractorDetails()).forEach(this::putDocument);
	}
	
	@Override
	public void onCheckedClicked(final Detail detail, int position, boolean checked) { 
		try {
			// Read before branching, because the uncheck path needs the existing link to remove it
			// from both the list and the database.
			final DetailContractor docDetail = map.get(detail.getOid());
			// A zero quantity and zero increment creates the link only if it is absent; for an
			// existing link this just redraws the row and flags the contractor.
			if (checked)
				addDocDetailToDocument(detail, 0, 0);
			else {
				if (docDetail != null) {
					contractor.getContractorDetails().remove(docDetail);
					map.delete(detail.getOid());
					// The DAO delete goes through Common.dbTask, while the list and map removals
					// above take effect straight away.
					Common.dbTask(mActivity, ()-> db.getDetailContractorDao().delete(docDetail));
					refreshDetailView(detail);
					contractor.setUpdatedRelatedItems(true);
					db.update(contractor);
				}
			}
		} catch (Exception e) {
			mActivity.shortToast(e.getMessage());
			Log.e(TAG, null, e);

		}
	}

	@Override
	public void onImageRightClicked(Detail detail, int position) {
		// Adds 1 to the quantity: a linked detail at 2 goes to 3, and an unlinked one is created
		// at 0 and then raised to 1.
		this.addDocDetailToDocument(detail, 0, 1);
	}
	
	private void inputQuantityDialog(final Detail detail) {
		final DetailContractor detailContractor = getDetailContractor(detail);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		String msg = mActivity.getString(R.string.inputQuantity);
		if (detail.getUnit() != null) {
			msg += "(" + detail.getUnit().getSymbol() + ")";
		}
		builder.setTitle(msg);

		// Set up the input
		final EditText input = new EditText(mActivity);
		// Specify the type of input expected: a number
		input.setInputType(InputType.TYPE_CLASS_NUMBER);

		// Pre-fills only a positive quantity, so a link made by the checkbox (quantity 0) opens
		// with an empty field.
		if (detailContractor != null && detailContractor.getQuantity() > 0) {
			input.setText(UnitUtil.getQuantityString(new DFormatsBuffer(), detail.getUnit(), detailContractor.getQuantity(), false));
		}
		builder.setView(input);

		// Set up the buttons
		builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Empty or non-numeric text throws NumberFormatException, which shows a toast
					// and saves nothing.
					double quantity = Double.parseDouble(input.getText().toString());
					// An unlinked detail gets a new link with the typed quantity; for an existing
					// link the typed value replaces the quantity rather than adding to it.
					if (detailContractor == null) {
						addDocDetailToDocument(detail, quantity, 0);
					} else {
						detailContractor.setQuantity(quantity);
						db.insertOrReplace(detailContractor);
						refreshDetailView(detail);
						contractor.setUpdatedRelatedItems(true);
						db.update(contractor);
					}
				} catch (NumberFormatException ex) {
					Toast.makeText(mActivity, mActivity.getString(R.string.invalidFormat),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}
	
	@Override
	public boolean onChangeQuantityClicked(Detail detail) {
		inputQuantityDialog(detail);
		// Returning true marks the context-menu click as handled.
		return true;
	}

	/**
	 * quantity is only the starting quantity of a newly created link; d is then added to the
	 * quantity of the new or existing link.
	 */
	private void addDocDetailToDocument(Detail detail, double quantity, double d) {
		try {
			// Without a unit no link is made; redrawing the row resets its checkbox to unchecked,
			// because bind reads the unchanged map.
			if (detail.getUnit() == null) {
				RXDialog.build(mActivity, mActivity.getString(R.string.noDefaultUnit,
						detail.getName(), NS.of(detail.getOid()).val(Long.valueOf(-1L)))).show();
				refreshDetailView(detail);
				return;
			}

			DetailContractor detailContractor = getDetailContractor(detail);
			if (detailContractor == null) {
				// Added to the contractor's list, saved, then put in the map, so later lookups
				// find the same object that was persisted.
				detailContractor = DetailContractor.newInstance(db, contractor, detail, quantity);
				contractor.getContractorDetails().add(detailContractor);
				db.insertOrReplace(detailContractor);
				putDocument(detail, detailContractor);
			}
			// When d is zero the second write is skipped.
			if (d != 0) {
				detailContractor.setQuantity(detailContractor.getQuantity() + d);
				db.insertOrReplace(detailContractor);
			}
			refreshDetailView(detail);
			contractor.setUpdatedRelatedItems(true);
			db.update(contractor);

		} catch (Exception e) {
			Log.e(TAG, "Błąd aktualizacji DocDetail", e);
			mActivity.shortToast(e.getMessage());
		}
	}

	@Override
	public DetailContractor getDetailContractor(Detail detail) {
		return map.get(detail.getOid());
	}
	
	private void refreshDetailView(Detail detail) {
		// Redraws the row through the activity's details fragment, going through NS rather than
		// calling the fragment directly.
		NS.of(mActivity).n(ContractorDetailActivity::getDetailsInShopFragment).action(f -> f.onEditedDetail(detail));
	}

	public void commit() {
	}

	@Override
	public boolean isReadOnlyMode() {
		return isReadOnlyMode;
	}

	@Override
	public boolean isRelatedToContractor(Detail detail) {
		// A detail counts as related exactly when the map holds a link for it.
		return getDetailContractor(detail) != null;
	}

	@Override
	public boolean hasPromotion(Detail detail) {
		// Always false here, so rows never get the promotion background.
		return false;
	}

	@Override
	public boolean isAcceptedDetail(Detail detail) {
		// Always true here, so rows never get the inactive background.
		return true;
	}

	/**
	 * Keys the link by the detail it points to, as the constructor does for each existing link.
	 */
	private void putDocument(DetailContractor docDetail) {
		putDocument(docDetail.getDetail(), docDetail);
	}
	
	private void putDocument(Detail detail, DetailContractor detailContractor) {
		map.put(detail.getOid(), detailContractor);
	}
	
}
