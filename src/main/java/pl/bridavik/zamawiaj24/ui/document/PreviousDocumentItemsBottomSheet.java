/*
 * Lets the user pick lines from an earlier document, adjust their quantities and add them. Callers
 * pass ready-built Item objects; the sheet changes each item's selected flag and quantity in
 * place. The adapter binds rows from the same items list. Every selection change goes through
 * updateAddButton, which counts the enabled, selected items to label the add button and enable it.
 * Pressing add dismisses the sheet and hands those items to the Listener.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.utils.UnitUtil;
import pl.bridavik.zamawiaj24.utils.Common;

final class PreviousDocumentItemsBottomSheet {
	/**
	 * Receives only items that are both enabled and selected, and never an empty list.
	 */
	interface Listener {
		void onAddSelected(List<Item> selectedItems);
	}

	/**
	 * source, enabled, disabledReason and infoText are fixed; quantity and selected change as the
	 * user works in the sheet.
	 */
	static final class Item {
		final DocDetail source;
		final boolean enabled;
		/**
		 * A string resource id that is shown only on rows that are not enabled.
		 */
		final int disabledReason;
		final String infoText;
		private final Unit unit;
		double quantity;
		boolean selected;

		Item(DocDetail source, boolean enabled, int disabledReason) {
			this(source, enabled, disabledReason, null);
		}

		Item(DocDetail source, boolean enabled, int disabledReason, String infoText) {
			this.source = source;
			this.enabled = enabled;
			this.disabledReason = disabledReason;
			this.infoText = infoText;
			// A line entered in a document unit (docUnitQuantity above zero) keeps that unit and
			// amount, falling back to the product's own unit when docUnit is null. Otherwise the
			// item uses the product unit and the plain quantity; for example, docUnitQuantity 2
			// starts the item at 2 in the document unit.
			if (source.getDocUnitQuantity() > 0) {
				unit = source.getDocUnit() != null ? source.getDocUnit() : source.getDetail().getUnit();
				quantity = source.getDocUnitQuantity();
			} else {
				unit = source.getDetail().getUnit();
				quantity = source.getQuantity();
			}
		}

		Unit getUnit() {
			return unit;
		}
	}

	private final Activity activity;
	private final BottomSheetDialog dialog;
	private final Button addButton;
	private final List<Item> items;
	private final ItemsAdapter adapter;
	private final Listener listener;

	/**
	 * Fills in the title and info strings for copying from a previous document.
	 */
	PreviousDocumentItemsBottomSheet(Activity activity, String documentDate, List<Item> items, int skippedPromotionCount, Listener listener) {
		this(activity,
				activity.getString(R.string.previousDocumentItemsTitle),
				documentDate,
				items,
				skippedPromotionCount,
				R.string.previousDocumentNoItemsToCopy,
				R.string.previousDocumentSkippedPromotions,
				listener);
	}

	PreviousDocumentItemsBottomSheet(Activity activity, String title, String documentDate, List<Item> items, int skippedPromotionCount, int emptyInfoRes, int skippedInfoRes, Listener listener) {
		this.activity = activity;
		this.items = items;
		this.listener = listener;

		View content = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_previous_document_items, null, false);
		((TextView) content.findViewById(R.id.tvPreviousDocumentTitle)).setText(title);
		((TextView) content.findViewById(R.id.tvPreviousDocumentDate)).setText(documentDate);

		TextView tvInfo = content.findViewById(R.id.tvPreviousDocumentInfo);
		// The info text is the empty-list message, the skipped-promotions message, or both on two
		// lines; when neither applies, the view keeps the visibility set in the layout.
		StringBuilder info = new StringBuilder();
		if (items.isEmpty()) {
			info.append(activity.getString(emptyInfoRes));
		}
		if (skippedPromotionCount > 0) {
			if (info.length() > 0) {
				info.append('\n');
			}
			info.append(activity.getString(skippedInfoRes, skippedPromotionCount));
		}
		if (info.length() > 0) {
			tvInfo.setText(info);
			tvInfo.setVisibility(View.VISIBLE);
		}

		RecyclerView recyclerView = content.findViewById(R.id.rvPreviousDocumentItems);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new ItemsAdapter();
		recyclerView.setAdapter(adapter);

		Button selectAllButton = content.findViewById(R.id.btPreviousDocumentSelectAll);
		selectAllButton.setOnClickListener(v -> selectAllEnabled());

		addButton = content.findViewById(R.id.btPreviousDocumentAdd);
		addButton.setOnClickListener(v -> addSelected());
		// Called once at setup so the label shows the count of any items passed in already
		// selected, and the button starts disabled when there are none.
		updateAddButton();

		dialog = new BottomSheetDialog(activity);
		dialog.setContentView(content);
		// After showing, the sheet container is set to 88% of the screen height and expanded, e.g.
		// a 2000 px screen gives 1760 px; if the container is not found, the default sizing stays.
		dialog.setOnShowListener(d -> {
			FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
			if (sheet != null) {
				int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.88);
				sheet.getLayoutParams().height = height;
				sheet.requestLayout();
				BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		});
	}

	void show() {
		dialog.show();
	}

	// Selects every enabled item, or clears them all when all are already selected.
	private void selectAllEnabled() {
		boolean hasUnselected = false;
		for (Item item : items) {
			if (item.enabled && !item.selected) {
				hasUnselected = true;
				break;
			}
		}
		for (Item item : items) {
			if (item.enabled) {
				item.selected = hasUnselected;
			}
		}
		// Rebinding is safe because bind clears each checkbox listener before setting its state,
		// so these changes are not written back a second time.
		adapter.notifyDataSetChanged();
		updateAddButton();
	}

	private void addSelected() {
		List<Item> selectedItems = new ArrayList<>();
		for (Item item : items) {
			if (item.enabled && item.selected) {
				selectedItems.add(item);
			}
		}
		// The button is already disabled when nothing is selected; this guard also covers a stray
		// click.
		if (selectedItems.isEmpty()) {
			return;
		}
		// The sheet is dismissed before the listener runs, so the listener works with the sheet
		// already gone.
		dialog.dismiss();
		listener.onAddSelected(selectedItems);
	}

	private void updateAddButton() {
		int count = 0;
		for (Item item : items) {
			if (item.enabled && item.selected) {
				count++;
			}
		}
		addButton.setEnabled(count > 0);
		addButton.setText(activity.getString(R.string.previousDocumentAddSelected, count));
	}

	/**
	 * Opens a numeric dialog prefilled with the current quantity, formatted to the unit's
	 * precision, or to 2 decimals when there is no unit.
	 */
	private void editQuantity(Item item) {
		Unit unit = item.getUnit();
		int precision = unit == null ? 2 : unit.getPrecision();
		String symbol = unit == null ? "" : unit.getSymbol();
		EditText editText = new EditText(activity);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.setSingleLine(true);
		editText.setSelectAllOnFocus(true);
		editText.setText(Common.getDecimalFormat(1, precision, 1).format(item.quantity));

		AlertDialog editDialog = new AlertDialog.Builder(activity)
				.setTitle(item.source.getDetailName())
				.setMessage(activity.getString(R.string.documentQuickQuantityMessage, symbol))
				.setView(editText)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, null)
				.create();
		editDialog.setOnShowListener(d -> {
			editText.requestFocus();
			editText.selectAll();
			if (editDialog.getWindow() != null) {
				editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
			// Posted so the keyboard request runs after the field has been laid out and focused in
			// the new window.
			editText.post(() -> {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			// The positive button's handler is replaced after showing, so invalid input keeps the
			// dialog open; the builder's default handler would dismiss it on any click.
			Button positiveButton = editDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(v -> {
				String value = editText.getText().toString().trim();
				double quantity = Common.parseDouble(value, Double.NaN);
				// Rejects text that fails to parse (the NaN default), zero and negative values.
				if (Double.isNaN(quantity) || quantity <= 0) {
					editText.setError(activity.getString(R.string.previousDocumentQuantityInvalid));
					return;
				}
				// The raw text, not the parsed number, is checked against the unit's precision.
				if (!UnitUtil.checkCorrectValueString(value, precision)) {
					editText.setError(activity.getString(R.string.incorrectPrecision, precision));
					return;
				}
				item.quantity = quantity;
				// A valid edit also selects the item, so the new quantity is counted without a
				// separate tick.
				item.selected = true;
				editDialog.dismiss();
				adapter.notifyDataSetChanged();
				updateAddButton();
			});
		});
		editDialog.show();
	}

	private final class ItemsAdapter extends RecyclerView.Adapter<ItemHolder> {
		@NonNull
		@Override
		public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_previous_document_item, parent, false);
			return new ItemHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
			holder.bind(items.get(position));
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}

	private final class ItemHolder extends RecyclerView.ViewHolder {
		private final CheckBox checkBox;
		private final TextView name;
		private final TextView state;
		private final TextView quantity;

		ItemHolder(@NonNull View itemView) {
			super(itemView);
			checkBox = itemView.findViewById(R.id.cbPreviousDocumentItem);
			name = itemView.findViewById(R.id.tvPreviousDocumentItemName);
			state = itemView.findViewById(R.id.tvPreviousDocumentItemState);
			quantity = itemView.findViewById(R.id.tvPreviousDocumentItemQuantity);
		}

		void bind(Item item) {
			name.setText(item.source.getDetailName());

			// Cleared before setChecked because recycled holders keep their old listener, which
			// would otherwise write this state into the item bound before.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(item.selected);
			checkBox.setEnabled(item.enabled);
			checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
				item.selected = isChecked;
				updateAddButton();
			});

			Unit unit = item.getUnit();
			String symbol = unit == null ? "" : unit.getSymbol();
			int precision = unit == null ? 2 : unit.getPrecision();
			quantity.setText(Common.getDecimalFormat(1, precision, 1).format(item.quantity) + " " + symbol);
			quantity.setEnabled(item.enabled);
			// Rows that are not enabled get no quantity or row click handler, and their checkbox
			// is disabled, so they cannot be selected.
			quantity.setOnClickListener(item.enabled ? v -> editQuantity(item) : null);

			if (item.enabled) {
				if (item.infoText != null && !item.infoText.isEmpty()) {
					state.setText(item.infoText);
					state.setVisibility(View.VISIBLE);
				} else {
					state.setVisibility(View.GONE);
				}
				itemView.setAlpha(1f);
				// Tapping the row toggles the checkbox, so its listener updates both the item and
				// the add button.
				itemView.setOnClickListener(v -> checkBox.setChecked(!item.selected));
			} else {
				// Shows the disabled reason from its resource id and dims the row to 55% opacity.
				state.setText(item.disabledReason);
				state.setVisibility(View.VISIBLE);
				itemView.setAlpha(0.55f);
				itemView.setOnClickListener(null);
			}
		}
	}
}
