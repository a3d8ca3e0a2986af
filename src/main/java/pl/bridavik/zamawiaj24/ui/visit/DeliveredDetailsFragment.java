/*
 * Lists a visit contractor's document rows in a tab and lets the user tick each one as delivered
 * at the current visit. DeliveredManager is built in onCreateView, after onAttach has stored the
 * WithVisit host. It loads and sorts the rows once, and its docDetails list is the only data
 * MyAdapter reads. Each MyViewHolder checkbox change goes through
 * DeliveredManager.setDeliveredProduct, which updates the row and the visit's delivered list in
 * memory and then saves the row through Common.dbTask. The tab title and the optional steps text
 * come from the visit definition's tab tagged delivered-products.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentDeliveredDetailsBinding;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.helpers.ComparatorLowerCaseHelper;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class DeliveredDetailsFragment extends BaseFragment implements Commitable, HasTitle, IsATab {
    {
        // Instance initializer: sets the supportHiddenChanged flag inherited from BaseFragment for
        // every instance, before the constructor body runs.
        supportHiddenChanged = true;
    }
    /**
     * Compared with each DefVisitTab's tag in initFragmentStepsAndTitle to find this tab's title
     * and steps in the visit definition.
     */
    private static final String FRAGMENT_TAB_TAG = "delivered-products";

    /**
     * Read from this visit's definition; null, when the definition lacks this tab, keeps the
     * default title.
     */
    private String FRAGMENT_TAB_TITLE;

    /**
     * One buffer, passed to DocDetailUtil.getQuantityString for the quantity text of every row.
     */
    private final DFormatsBuffer decimalFormatBuffer = new DFormatsBuffer();
    /**
     * Default-locale date format, used for the document creation date shown in each row.
     */
    private final DateFormat sdf = DateFormat.getDateInstance();
    private FragmentDeliveredDetailsBinding binding;

    private MyAdapter mAdapter;
    /**
     * Host activity, cast in onAttach; DeliveredManager's field initializer reads it, so the
     * manager can only be built after attach.
     */
    private WithVisit withVisit;
    /**
     * Created and read in onCreateView; the adapter and all view holders go through this one
     * instance.
     */
    private DeliveredManager deliveredManager;

    public DeliveredDetailsFragment() {
    }

    /**
     * Odczytuje produkty do oznaczenia jako dostarczone i zapisuje ich stan dla wizyty.
     */
    class DeliveredManager {
        /**
         * Rows shown in the list, in display order; after read() it is never null, because a null
         * visit gives an empty list.
         */
        private List<DocDetail> docDetails;
        /**
         * Captured once when the manager is created; setDeliveredProduct and isDelivered ask
         * withVisit for the visit again instead.
         */
        private Visit visit = withVisit.getVisit();
        final DocDetailDao docDetailDao = db.getDocDetailDao();

        /**
         * Must run before the adapter is attached, since getItemCount and onBindViewHolder read
         * docDetails directly.
         */
        void read() {
            if (visit != null) {
                docDetails = readDocDetailsNotDelivered(visit,
                        visit.getDeliveredDocDetails());
            } else {
                docDetails = new ArrayList<>();
            }
        }

        /**
         * Sets the row's delivered-at-visit to the current visit, or to null when unticked,
         * mirrors that in the visit's delivered list, then saves the row; isDelivered reads the
         * row field set here, not the database.
         */
        private void setDeliveredProduct(DocDetail docDetail, boolean delivered) {
            docDetail.setDeliveredAtVisit(delivered ? withVisit.getVisit() : null);
            // With no visit only the row field changes and the delivered list is left alone.
            if (visit != null) {
                if (delivered) {
                    visit.getDeliveredDocDetails().add(docDetail);
                } else {
                    visit.getDeliveredDocDetails().remove(docDetail);
                }
            }

            // insertOrReplace writes the whole row, overwriting any stored row with the same key.
            Common.dbTask(getActivity(), () -> {
                db.getDocDetailDao().insertOrReplace(docDetail);
            });
        }

        /**
         * Compares references: a row counts as delivered only when its delivered-at-visit is the
         * same Visit object the host returns now; with a null visit, rows whose field is null
         * count as delivered.
         */
        boolean isDelivered(DocDetail docDetail) {
            final Visit v = withVisit.getVisit();
            return docDetail.getDeliveredAtVisit() == v;
        }

        /**
         * Collects the ids of the delivered rows; with a null or empty list the array stays null
         * rather than empty.
         */
        private List<DocDetail> readDocDetailsNotDelivered(Visit visit, List<DocDetail> deliveredProducts) {
            Long[] deliveredProductsIds = null;
            if (deliveredProducts != null && !deliveredProducts.isEmpty()) {
                // Example: delivered rows with ids 7 and 9 give the array {7, 9}.
                deliveredProductsIds = Stream.of(deliveredProducts).map(DocDetail::getId).toArray((size) -> new Long[size]);
            }

            return readDeliverProducts(visit,
                            deliveredProductsIds);
        }

        /**
         * Loads rows for the visit's contractor and sorts them in place: newest document date
         * first, equal dates by name in reverse, undated rows before dated ones; the caller must
         * pass a non-null visit.
         */
        private List<DocDetail> readDeliverProducts(Visit visit, Long[] deliveredProductsIds) {
            List<DocDetail> products;
            products = DocDetailUtil.getNotDeliveredProducts(db, visit.getContractor(),
                    deliveredProductsIds);

            Collections.sort(products, new Comparator<DocDetail>() {
                // Hands each row's detail name to ComparatorLowerCaseHelper, which compares the
                // names.
                private ComparatorLowerCaseHelper<DocDetail> comparatorLowerCaseHelper
                        = new ComparatorLowerCaseHelper<DocDetail>() {
                    @Override
                    public String getString(DocDetail detail) {
                        return detail.getDetailName();
                    }
                };

                @Override
                public int compare(DocDetail o1, DocDetail o2) {
                    /* Porządkowanie wg. daty dokumentu */
                    Document d1 = o1.getDocument();
                    Document d2 = o2.getDocument();
                    // A row without a document is treated like a row whose document has no date.
                    Date date1 = d1 == null ? null : d1.getDate();
                    Date date2 = d2 == null ? null : d2.getDate();

                    if (date1 != null && date2 != null) {
                        // date2 is compared against date1, which reverses natural order, so a
                        // later date sorts earlier.
                        int compareTo = date2.compareTo(date1);
                        if (compareTo == 0) {
                            /* Przy równych datach porządkuj malejąco wg nazwy */
                            return comparatorLowerCaseHelper.compare(o2, o1);
                        } else {
                            return compareTo;
                        }
                    } else if (!(date1 == null && date2 == null)) {
                        // Here exactly one date is missing, and that row comes first; example: o1
                        // has no document and o2 is dated, giving -1, so o1 goes before o2.
                        return date1 == null ? -1 : 1;
                    }
                    /* Obie daty null */
                    return 0;
                }
            });
            return products;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept in a field because initFragmentStepsAndTitle writes to tvSteps through it.
        binding = FragmentDeliveredDetailsBinding.inflate(inflater, container, false);
        final FastScrollRecyclerView recyclerView = binding.recyclerView;
        recyclerView.addItemDecoration(
                new DividerItemDecoration(binding.getRoot().getContext(),
                        DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // The manager has to exist and be read before the empty-state check and before the adapter
        // is set, since both read docDetails.
        deliveredManager = new DeliveredManager();
        deliveredManager.read();
        // Set once here: ticking rows never changes the list, so the empty message keeps this
        // state.
        binding.tvNoProducts.setVisibility(deliveredManager.docDetails.isEmpty() ? View.VISIBLE : View.GONE);
        Visit visit = withVisit.getVisit();
        if (visit != null) {
            // Runs after binding is assigned; with no visit it is not called, and the steps view
            // keeps its layout visibility.
            initFragmentStepsAndTitle(visit.getDefVisit());
        }
        recyclerView.setAdapter(mAdapter = new MyAdapter());

        return binding.getRoot();
    }

    @Override
    public CharSequence getTitle() {
        return FRAGMENT_TAB_TITLE == null ? getString(R.string.deliveredProducts) : FRAGMENT_TAB_TITLE;
    }

    @Override
    public void initFragmentStepsAndTitle(DefVisit defVisit) {
        // Hidden first, so a null definition, a missing tab or empty steps all leave it hidden.
        binding.tvSteps.setVisibility(View.GONE);
        if (defVisit == null) return;
        // Takes the first tab whose tag matches; any later matches are ignored.
        DefVisitTab tab = Stream.of(defVisit.getDefVisitTabs())
                .filter(i -> i.getTabTag().equals(FRAGMENT_TAB_TAG))
                .findFirst()
                .orElse(null);
        if (tab == null) { return; }
        FRAGMENT_TAB_TITLE = tab.getTitle();

        String steps = tab.getSteps();

        if (steps != null && !steps.isEmpty()) {
            binding.tvSteps.setVisibility(View.VISIBLE);
            binding.tvSteps.setText(tab.getSteps());
            // The tab's own colour when set, otherwise black.
            binding.tvSteps.setTextColor(tab.getStepsTextColor() != null
                    ? tab.getStepsTextColor()
                    : Color.BLACK);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement WithVisit; a failed cast is rethrown as a
            // RuntimeException with that message.
            withVisit = (WithVisit) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Activity must implement WithVisit", e);
        }
    }

    /**
     * Nothing waits for commit: each tick is already saved by setDeliveredProduct.
     */
    @Override
    public void commit() {
    }

    /**
     * ViewHolder wiersza produktu
     */
    class MyViewHolder extends ViewHolderBinding<RowCb4tvIvBinding, DocDetail> {

        /**
         * True only while bind calls setChecked, so the listener ignores that programmatic change
         * and does not save each row as it is bound.
         */
        private boolean lockCheckedChanged = false;

        private final DocDetailDao docDetailDao;
        private final DetailHelper mDetailHelper;

        private MyViewHolder(RowCb4tvIvBinding binding) {
            super(binding);
            // In read-only mode the box cannot be ticked, yet bind still shows each row's state.
            if (withVisit.readonlyMode()) {
                binding.cb1.setEnabled(false);
            }

            // Attached once per holder; it reads getCurrentItem when it fires, so it acts on
            // whichever row is bound at that moment.
            binding.cb1.setOnCheckedChangeListener(this::onCheckedChange);
            docDetailDao = db.getDocDetailDao();
            mDetailHelper = new DetailHelper(app);
            mDetailHelper.initImageView(binding.imageView);
            binding.imageView.setOnClickListener(this::onImageClickd);
        }

        MyViewHolder(LayoutInflater inflater, ViewGroup parent) {
            this(RowCb4tvIvBinding.inflate(inflater, parent, false));
        }

        /**
         * Opens DetailActivity on its photos tab for the current row's linked Detail, keyed by
         * that detail's oid.
         */
        private void onImageClickd(View v) {
            NS.of(getCurrentItem())
                    .n(DocDetail::getDetail)
                    .n(Detail::getOid)
                    .action((l) -> startActivity(DetailActivity.newInstance(v.getContext(),
                            new DetailActivity.DataIntent(l, DetailActivity.DataIntent.TabType.PHOTOS))));
        }

        private void onCheckedChange(CompoundButton compoundButton, boolean isChecked) {
            DocDetail docDetail = getCurrentItem();
            // Ignores changes made during bind and clicks on a holder with no current item.
            if (!lockCheckedChanged && docDetail != null) {
                deliveredManager.setDeliveredProduct(docDetail, isChecked);
            }
        }

        @Override
        protected void bind(RowCb4tvIvBinding binding, DocDetail item, int pos) {
            final String name;
            // A row without a linked Detail falls back to the name stored on the row itself.
            if (item.getDetail() == null) {
                name = item.getDetailName();
            } else {
                name = mDetailHelper.getName(item.getDetail());
            }

            binding.tv1.setText(name);

            Document d = item.getDocument();
            binding.tv2.setText(d == null ? "" : d.getNumber());
            // Empty when the row has no document or the document has no created time.
            binding.tv4.setText(d == null || d.getCreatedTime() == null ? "" :
                    sdf.format(d.getCreatedTime()));
            binding.tv3.setText(DocDetailUtil.getQuantityString(decimalFormatBuffer, item));
            // setChecked calls the change listener at once, which is why the lock surrounds it.
            lockCheckedChanged = true;
            binding.cb1.setChecked(deliveredManager.isDelivered(item));
            lockCheckedChanged = false;
            mDetailHelper.setImageView(item.getDetail(), binding.imageView,
                    true);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The position indexes straight into the manager's list, in the order set by
            // readDeliverProducts.
            holder.bind(deliveredManager.docDetails.get(position), position);
        }

        @Override
        public int getItemCount() {
            return deliveredManager.docDetails.size();
        }
    }
}
