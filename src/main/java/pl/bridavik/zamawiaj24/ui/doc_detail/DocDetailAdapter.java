/*
 * Base adapter for a sorted list of document lines, with a fast-scroll section hook. The default
 * constructor reads the sort type from app preferences once and builds a ComparatorLowerCaseHelper
 * whose string key depends on that type; subclasses provide the rows.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.Comparator;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.SortDocumentDetailListType;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.helpers.ComparatorLowerCaseHelper;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.helpers.SectionNameHelper;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;

public abstract class DocDetailAdapter extends RVSortedListAdapter.VHAdapter<DocDetail> implements FastScrollRecyclerView.SectionedAdapter {

	private final SectionNameHelper<DocDetail> sectionNameHelper = new SectionNameHelper<DocDetail>() {
		@Override
		public String performGetSectionName(DocDetail docDetail) {
			// Every row has an empty section name, so the fast-scroll bubble shows no text.
			return "";
		}
	};

	private final DetailHelper mDetailHelper;

	protected DocDetailAdapter(App app) {
		this(app.prefs().getTypeOfSortDocumentDetails(), new DetailHelper(App.instance()));
	}

	private DocDetailAdapter(final SortDocumentDetailListType sortDetailListType, DetailHelper detailHelper) {
		// The sort type is captured when the adapter is built, so a later preference change does
		// not affect this adapter.
		this(new ComparatorLowerCaseHelper<DocDetail>() {
			@Override
			public String getString(DocDetail docDetail) {

				if (docDetail.getDetail() == null) {
					// Lines without a Detail, and the default case, sort by line number passed
					// through fixedLengthString at width 20.
					return Common.fixedLengthString(Integer.toString(docDetail.getNo()), 20);
				}

				switch (sortDetailListType) {

					case DETAIL_NAME:
						return docDetail.getDetail().getName();

					case DETAIL_IDENTIFIER:
						return (docDetail.getDetail().getIdentifier());

					case DETAIL_STOCK_QUANTITY:
						// Stock is formatted with six decimals in the default locale, so 12.5
						// becomes "12.500000", and the result is then sized to 20 characters.
						return Common.fixedLengthString(String.format("%.6f", docDetail.getDetail().getStockQuantity()), 20);

					case DETAIL_CATEGORY_NAME:
						DetailCategory tempDetailCategory = docDetail.getDetail().getDetailCategory();
						// The category name is put in front of the product name, so "Drinks" and
						// "Cola" give "DrinksCola"; without a category, three spaces stand in
						// front.
						return (tempDetailCategory == null ? "   " : tempDetailCategory.getName())
								+ docDetail.getDetail().getName();

					case DETAIL_CATEGORY_IDENTIFIER:
						tempDetailCategory = docDetail.getDetail().getDetailCategory();
						return (tempDetailCategory == null ? "    " : tempDetailCategory.getName())
								+ docDetail.getDetail().getIdentifier();

					default:
						return Common.fixedLengthString(Integer.toString(docDetail.getNo()), 20);
				}
			}
		}, detailHelper);
	}

	public DocDetailAdapter(Comparator<DocDetail> comparator, DetailHelper detailHelper) {
		super(DocDetail.class, comparator);
		mDetailHelper = detailHelper;
	}

	@Override
	public String getSectionName(int position) {
		return sectionNameHelper.getSectionName(getItem(position));
	}
}
