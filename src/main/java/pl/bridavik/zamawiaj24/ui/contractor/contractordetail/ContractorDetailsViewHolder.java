/*
 * Draws one row of the detail list with a checkbox, five text views and two images, and sends user
 * actions to a listener. The listener answers every question about a detail. Clicking the checkbox
 * or the row toggles the detail's link, the right image raises the quantity, the context menu asks
 * for a new quantity, and the left image opens the detail's photos. bind fills the texts, colours
 * and checkbox from the detail's current link. It blocks the checkbox callback while it sets the
 * checkbox itself. The nested no-op listener gives a read-only row where every action is ignored.
 */
package pl.bridavik.zamawiaj24.ui.contractor.contractordetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.utils.UnitUtil;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailViewHolder;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public class ContractorDetailsViewHolder extends DetailViewHolder {
	private static final int MENU_DELETE_FROM_DOC_DRAFT = 1;
	private final RowCb4tvIvBinding b;
	private final boolean mShowCategories;
	private final TextView[] allTextView;
	private final ColorStateList mDefaultColorText;
	private final DFormatsBuffer decimalFormatsBuffer = new DFormatsBuffer();
	/**
	 * True only while bind sets the checkbox, so that change is not taken for a user click.
	 */
	private boolean lockCheckingListener = false;
	
	private void onImageClicked(View view) {
		Context context = view.getContext();
		if(context == null) { return; }
		
		// Starts DetailActivity on the photos tab, only when the current item and its oid are both
		// present.
		NS.of((Detail) getCurrentItem()).n(Detail::getOid).
				action(oid->
						context.startActivity(DetailActivity.newInstance( context, new DetailActivity.DataIntent( oid, DetailActivity.DataIntent.TabType.PHOTOS))));
	}

	private void onImageRightClicked(View view) {
		mCallback.onImageRightClicked(getCurrentItem(), getItemPosition());
	}
	
	private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Ignores the change when it comes from bind setting the checkbox.
		if (!lockCheckingListener) {
			mCallback.onCheckedClicked(getCurrentItem(), getItemPosition(), isChecked);
		}
	}
	
	private void onClicked(View view) {
		if (lockCheckingListener || mCallback.isReadOnlyMode()) {
			return;
		}
		Detail detail = getCurrentItem();
		if (detail != null) {
			DetailContractor docDetail = mCallback.getDetailContractor(detail);
			// Toggles: a detail with no link is reported as checked, and a linked one as
			// unchecked.
			mCallback.onCheckedClicked(getCurrentItem(), getItemPosition(), docDetail == null);
		}
	}
	
	private ContractorDetailsViewHolder(RowCb4tvIvBinding b, OnContractorDetailShopViewHolderListener mCallback, boolean showCategories) {
		super(b.getRoot());
		this.mCallback = mCallback;
		mShowCategories = showCategories;
		// Collects the five text views in one array for forEachTextView.
		allTextView = new TextView[]{ b.tv1, b.tv2, b.tv3, b.tv4, b.tv5 };
		this.b = b;
		// Cleared at creation; bind overwrites them on every bind.
		b.tv2.setText("");
		b.tv3.setText("");
		b.tv4.setText("");
		b.cb1.setOnCheckedChangeListener(this::onCheckedChanged);
		
		b.getRoot().setOnClickListener(this::onClicked);
		b.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
			// Uses the item stored by the base class at bind time, so the header and the action
			// apply to the row being long-pressed.
			menu.setHeaderTitle(Common.valNotNull(((Detail) item).getName()));
			// The listener's return value tells the menu whether the click was handled.
			menu.add(R.string.changeQuantity).setOnMenuItemClickListener(menuItem -> this.mCallback.onChangeQuantityClicked((Detail) item));
		});
		
		// Read-only mode disables the checkbox and row clicks; the menu and the right image
		// still reach the listener.
		boolean enabled = !mCallback.isReadOnlyMode();
		b.cb1.setEnabled(enabled);
		// Saved before bind recolours tv1, so rows without a link can return to the theme colour.
		mDefaultColorText = b.tv1.getTextColors();
		
		// Pads the checkbox by 10 dp, converted to pixels, on every side.
		int padding = (int) AndroidUtil.getPxFromDp(10, b.getRoot().getContext());
		b.cb1.setPadding(padding, padding, padding, padding);
		initImageView(b.imageView);
		b.imageView.setOnClickListener(this::onImageClicked);
		b.imageViewRight.setOnClickListener(this::onImageRightClicked);
		// The right image is always visible, including in read-only mode.
		b.imageViewRight.setVisibility(View.VISIBLE);
	}
	
	private Detail menuDetail;
	
	/**
	 * The last argument decides whether bind shows category names in tv2.
	 */
	public ContractorDetailsViewHolder(LayoutInflater inflater,
	                                   ViewGroup parent,
	                                   OnContractorDetailShopViewHolderListener onDocumentDetailsAllViewHolderListener,
	                                   boolean EDDrawer) {
		this(RowCb4tvIvBinding.inflate(inflater, parent, false), onDocumentDetailsAllViewHolderListener, EDDrawer);
	}
	
	private final OnContractorDetailShopViewHolderListener mCallback;
	
	/**
	 * Every state the row shows and every action it takes goes through these callbacks.
	 */
	public interface OnContractorDetailShopViewHolderListener {
		void onCheckedClicked(Detail detail, int position, boolean checked);
		
		boolean isReadOnlyMode();
		
		boolean onChangeQuantityClicked(Detail detail);
		
		DetailContractor getDetailContractor(Detail detail);
		
		boolean isRelatedToContractor(Detail detail);

		boolean hasPromotion(Detail detail);

		boolean isAcceptedDetail(Detail detail);
		
		void onImageRightClicked(Detail detail, int position);
	}

	@Override
	public void bind(Detail detail, int position) {
		// The base bind runs first, so the current item and position are set before the rest of
		// the row is drawn.
		super.bind(detail, position);
		DetailContractor detailContractor = mCallback.getDetailContractor(detail);

		final String tv2Text, tv3Text;
		boolean checked;
		if (detailContractor != null) {
			checked = true;
			// A zero quantity shows no text, which is the case for a link just made from the
			// checkbox.
			if (detailContractor.getQuantity() > 0) {
				tv3Text = UnitUtil.getQuantityString(decimalFormatsBuffer, detailContractor.getDetail().getUnit(),
						detailContractor.getQuantity(), true);
			} else {
				tv3Text = "";
			}
			int colorRed = ContextCompat.getColor(b.getRoot().getContext(), R.color.rowSelectedGreen);
			b.tv1.setTextColor(colorRed);
			b.tv3.setTextColor(colorRed);
		} else {
			checked = false;
			b.tv1.setTextColor(mDefaultColorText);
			b.tv3.setTextColor(mDefaultColorText);
			tv3Text = "";
		}

		b.tv1.setText(getName(detail));
		b.tv3.setText(tv3Text);

		// Blocks onCheckedChanged only while the checkbox is set, so drawing a row never creates
		// or deletes a link.
		lockCheckingListener = true;
		b.cb1.setChecked(checked);
		lockCheckingListener = false;
		
		setImage(detail, b.imageView);
		
		DetailCategory detailCategory;

		final String tv4Text;
		// The category name appears only when categories are enabled and the detail has one; tv4
		// is left empty in both cases.
		if (mShowCategories && (detailCategory = detail.getDetailCategory()) != null) {
			tv2Text = detailCategory.getName();
			tv4Text = "";
		} else {
			tv2Text = "";
			tv4Text="";
		}

		b.tv2.setText(tv2Text);
		b.tv4.setText(tv4Text);
		setBackgroundColor(detail);
	}

	/**
	 * The first matching case wins: related, then not accepted, then promotion, otherwise
	 * transparent. A related detail therefore gets the related colour even if the other checks
	 * would also match.
	 */
	private void setBackgroundColor(Detail detail) {
		Integer backgroundColor = null;
		if (mCallback.isRelatedToContractor(detail)) {
			backgroundColor = ContextCompat.getColor(getContext(), R.color.row_detail_related_to_contractor);
		} else if (!mCallback.isAcceptedDetail(detail)) {
			backgroundColor = ContextCompat.getColor(getContext(), R.color.row_detail_inactive);
		} else if (mCallback.hasPromotion(detail)) {
			backgroundColor = ContextCompat.getColor(getContext(), R.color.row_detail_has_promotion);
		} else {
			backgroundColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
		}
		if (backgroundColor != null) {
			b.getRoot().setBackgroundColor(backgroundColor);
		}
	}
	
	private void forEachTextView(Consumer<TextView> c) {
		ListUtils.forEach(c, allTextView);
	}
	
	public Context getContext() {
		return b.getRoot().getContext();
	}
	
	/**
	 * A listener with no links, read-only mode and no-op actions, for rows that only display
	 * details.
	 */
	public static class FainOnDetailInShopViewHolder implements OnContractorDetailShopViewHolderListener {
		@Override
		public DetailContractor getDetailContractor(Detail detail) {
			return null;
		}

		@Override
		public boolean isReadOnlyMode() {
			return true;
		}

		@Override
		public boolean isRelatedToContractor(Detail detail) {
			return false;
		}

		@Override
		public boolean hasPromotion(Detail detail) {
			return false;
		}

		@Override
		public boolean isAcceptedDetail(Detail detail) {
			return true;
		}

		@Override
		public void onCheckedClicked(Detail detail, int position, boolean checked) {
		}

		@Override
		public boolean onChangeQuantityClicked(Detail detail) {
			return true;
		}

		@Override
		public void onImageRightClicked(Detail detail, int position) {

		}
	}
}
