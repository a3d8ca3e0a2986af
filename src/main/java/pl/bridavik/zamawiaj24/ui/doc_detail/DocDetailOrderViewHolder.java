/*
 * Binds one document line to a row with a warehouse check box, up to five text lines and a product
 * image. Every user action goes to the hosting activity, which must implement
 * DetailOrderViewHolder.OnDetailOrderViewHolderListener. During bind, that same listener decides
 * the bold typeface for products on the last document and the row background. Texts come from
 * DocDetailUtil, and a tap on the image opens the product's photos.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;

import java.text.DecimalFormat;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.document.DetailOrderViewHolder;
import pl.bridavik.zamawiaj24.utils.Common;

public class DocDetailOrderViewHolder extends DocDetailViewHolder {
	private final DecimalFormat dfPrice = new DecimalFormat("0.00");
	private final DecimalFormat dfQuantity = new DecimalFormat("0.###");
	private boolean showCategorie = false;
	private boolean warehouseCheckMode = false;
	private boolean readOnly = false;
	private final RowCb4tvIvBinding rowBinding;
	private final ColorStateList originalTextColors;
	private final int colorSelectedGreen;
	private DetailOrderViewHolder.OnDetailOrderViewHolderListener mCallback;
	/**
	 * All five text views, so colour and typeface are applied to each in one pass.
	 */
	private final TextView[] allTextView;

	private DocDetailOrderViewHolder(final Fragment fragment, RowCb4tvIvBinding rowBinding,
									 boolean showCategorie, boolean warehouseCheckMode, boolean readOnly) {
		super(rowBinding.getRoot());
		this.rowBinding = rowBinding;
		this.warehouseCheckMode = warehouseCheckMode;
		this.readOnly = readOnly;

		// The check box is shown only in warehouse check mode.
		rowBinding.cb1.setVisibility(warehouseCheckMode ? View.VISIBLE : View.GONE);
		rowBinding.cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reports the line and its new state; setChecked in bind also fires this when the
				// bound value differs from the current one.
				mCallback.onDetailChecked((DocDetail) DocDetailOrderViewHolder.this.getCurrentItem(), isChecked);
			}
		});
		rowBinding.tv5.setVisibility(View.GONE);
		rowBinding.getRoot().setOnClickListener(v -> mCallback.onDetailClicked(null, (DocDetail) getCurrentItem()));
		rowBinding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
			// item is the line bound to this row when the menu opens; the menu's only entry asks
			// the listener to delete that line's Detail from the document.
			menu.setHeaderTitle(Common.valNotNull(((DocDetail) item).getDetailName()));
			menu.add(R.string.deleteFromDocument).setOnMenuItemClickListener(menuItem ->
					mCallback.onDeleteClicked(((DocDetail) item).getDetail()));
		});
		originalTextColors = rowBinding.tv1.getTextColors();
		colorSelectedGreen = ContextCompat.getColor(rowBinding.getRoot().getContext(), R.color.rowSelectedGreen);
		this.showCategorie = showCategorie;

		// A host activity that does not implement the listener fails here with a RuntimeException
		// rather than on the first click.
		try {
			mCallback = (DetailOrderViewHolder.OnDetailOrderViewHolderListener) fragment.getActivity();
		} catch (ClassCastException e) {
			throw new RuntimeException("Activity " + fragment.getActivity() + " must implement OnDetailOrderViewHolderListener, " + e.getMessage(), e);
		}
		initImageView(rowBinding.imageView);
		rowBinding.imageView.setOnClickListener(this::onImageClicked);

		allTextView = new TextView[]{ rowBinding.tv1, rowBinding.tv2, rowBinding.tv3, rowBinding.tv4, rowBinding.tv5 };
	}

	public DocDetailOrderViewHolder(final Fragment fragment, @NonNull LayoutInflater inflater,
									@Nullable ViewGroup container, boolean warehouseCheckMode, boolean readOnly) {
		// Categories are shown by default.
		this(fragment, inflater, container, true, warehouseCheckMode, readOnly);
	}

	public DocDetailOrderViewHolder(final Fragment fragment, @NonNull LayoutInflater inflater,
									@Nullable ViewGroup container, boolean showCategorie, boolean warehouseCheckMode, boolean readOnly) {
		this(fragment, RowCb4tvIvBinding.inflate(inflater, container, false), showCategorie, warehouseCheckMode, readOnly);
	}

	private void onImageClicked(View v) {
		final Context context = v.getContext();
		if (context == null) return;

		// Opens the photos tab of DetailActivity for the product's oid; nothing happens when the
		// line has no Detail or the Detail has no oid.
		NS.of((DocDetail) getCurrentItem())
				.n(DocDetail::getDetail)
				.n(Detail::getOid)
				.action(oid -> {
					context.startActivity(DetailActivity.newInstance(context, new DetailActivity.DataIntent(oid, DetailActivity.DataIntent.TabType.PHOTOS)));
				});
	}

	@Override
	public void bind(DocDetail docDetail, final int position) {
		super.bind(docDetail, position);

		final Detail detail = docDetail.getDetail();

		//______________________________________INIT UI________________________________________________

		if (warehouseCheckMode) {
			// Loaded state is applied only in warehouse mode; elsewhere the hidden box keeps
			// whatever it had.
			rowBinding.cb1.setChecked(docDetail.getLoaded());
		}
		// Read-only rows keep the box but it cannot be changed.
		rowBinding.cb1.setEnabled(!readOnly);

		rowBinding.tv1.setText(getName(docDetail));
		rowBinding.tv2.setText(DocDetailUtil.getDocDetailListTv2(docDetail.getDetail()));
		rowBinding.tv3.setText(DocDetailUtil.getDocDetailListTv3(docDetail));
		rowBinding.tv4.setText(DocDetailUtil.getDocDetailListTv4(docDetail));
		rowBinding.tv5.setText(DocDetailUtil.getDocDetailListTv5(docDetail));
		// The fifth line is hidden when DocDetailUtil gives it no text, such as an empty string.
		rowBinding.tv5.setVisibility(Common.isNullOrEmpty(rowBinding.tv5.getText().toString()) ? View.GONE : View.VISIBLE);
		forEachTextView(tv -> tv.setTextColor(colorSelectedGreen));
		setImage(docDetail, rowBinding.imageView);
		if (!warehouseCheckMode) {
			// Outside warehouse mode, all five lines are bold when the listener reports the
			// product as on the last document; in warehouse mode the typeface is left unchanged.
			Typeface typeface = mCallback.isOnLastDocument(detail) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
			forEachTextView(tv -> tv.setTypeface(typeface));
		}
		setBackgroundColor(detail);
	}

	private void setBackgroundColor(Detail detail) {
		// An inactive product wins over a promotion: a product that is not accepted gets the
		// inactive colour even if it has a promotion. Other rows get the promotion colour or
		// transparent, so a recycled row drops an earlier colour.
		Integer bgRowColor = null;
		if (!mCallback.isAcceptedDetail(detail)) {
			bgRowColor = ContextCompat.getColor(getContext(), R.color.row_detail_inactive);
		} else if (mCallback.hasPromotion(detail)) {
			bgRowColor = ContextCompat.getColor(getContext(), R.color.row_detail_has_promotion);
		} else {
			bgRowColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
		}
		if (bgRowColor != null) {
			rowBinding.getRoot().setBackgroundColor(bgRowColor);
		}
	}

	private void forEachTextView(Consumer<TextView> consumer) {
		ListUtils.forEach(consumer, allTextView);
	}

	/**
	 * Context of the row view, used here to resolve colours.
	 */
	public Context getContext() {
		return rowBinding.getRoot().getContext();
	}
}
