/*
 * Shows a visit's questionnaires (pools) as a clickable list, with one row for each plain pool and
 * one row for each pair of meter-reading pool and contractor device. onCreateView builds mPools
 * and fills answerMap from the visit that the host activity provides, then sets up the list; each
 * row checks the database when bound to mark whether it is already answered. When the visit is not
 * read-only, tapping a row opens PoolActivity, and a result with request code 10 attaches the new
 * answer to the visit and saves it. checkOutAnswers lists forced pools that still lack an answer.
 * onAttach has to run before onCreateView, because mVisit is only set there.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentReportsBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab;
import pl.bridavik.zamawiaj24.greendao.model.Device;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.PoolAnswerUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.Row4ViewHolder;

public class PoolsFragment extends BaseFragment implements HasTitle, IsATab {
    /**
     * Stays null until initFragmentStepsAndTitle finds a tab whose tag matches FRAGMENT_TAB_TAG.
     */
    private String FRAGMENT_TAB_TITLE;
    /**
     * Compared with DefVisitTab.getTabTag to pick this tab's title and steps from the visit
     * definition.
     */
    private static final String FRAGMENT_TAB_TAG = "visit-reports";
    private FragmentReportsBinding binding;
    private MyAdapter adapter;
    /**
     * Assigned from the host context in onAttach, and most methods dereference it without a null
     * check.
     */
    private WithVisit mVisit;
    /**
     * Rows in display order: first is the pool; second is null for a plain pool or the device for
     * a meter-reading pool.
     */
    private List<Pair<Pool, Device>> mPools = new ArrayList<>();
    /**
     * Filled in onCreateView from the visit's stored answers, so a later answer for the same pool
     * replaces an earlier one; deleteAnswer is its only reader.
     */
    private Map<Pool, PoolAnswer> answerMap = new HashMap<Pool, PoolAnswer>();

    public PoolsFragment() {
        super();
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentReportsBinding.inflate(inflater, container, false);
        // onCreateView can run again on the same instance when the view is recreated, and without
        // this clear every row would be added twice.
        mPools.clear();
        Visit visit = mVisit.getVisit();
        if (visit != null) {
            // Plain pools go in first with a null device, then getReadingPools appends the meter
            // pairs, which fixes the list order.
            Stream.of(PoolUtil.getVisitPools(db, visit))
                    .forEach(pool -> mPools.add(new Pair<>(pool, null)));
            getReadingPools();
            Stream.of(visit.getPoolAnswers())
                    .forEach(answer -> answerMap.put(answer.getPool(), answer));
            // Called only after binding is inflated, because it writes to binding.tvSteps.
            initFragmentStepsAndTitle(visit.getDefVisit());

        } else {
            // The list then stays empty and refreshNoPoolsInfo shows the no-pools message.
            Log.e(TAG, "Visit is null");
        }
        adapter = new MyAdapter();
        binding.recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Has to follow the filling of mPools, because it reads the list size.
        refreshNoPoolsInfo();
        return binding.getRoot();
    }

    /**
     * Appends one pair for every meter-reading pool and device, pool first: for example, 2 pools
     * and 3 devices add 6 rows, P1 with D1 to D3, then P2 with D1 to D3. Nothing is added when the
     * visit or contractor is null, or when the device or pool list is null or empty.
     */
    private void getReadingPools() {
        Visit visit = mVisit.getVisit();
        if (visit == null) {
            return;
        }
        if (visit.getContractor() == null) {
            return;
        }
        final List<Device> devices = visit.getContractor().getDevices();
        if (devices == null || devices.isEmpty()) {
            return;
        }
        final List<Pool> meterReadingPools = PoolUtil.getMeterReadingPools(db, visit);
        if (meterReadingPools == null || meterReadingPools.isEmpty()) {
            return;
        }
        Stream.of(meterReadingPools)
                .forEach(pool -> Stream.of(devices)
                        .forEach(device -> mPools.add(new Pair<>(pool, device))));
    }

    private void refreshNoPoolsInfo() {
        binding.tvNoPoolsInfo.setVisibility(mPools == null || mPools.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPoolClicked(Pair<Pool, Device> pair) {
        // In read-only mode only a toast is shown, and only while the fragment still has an
        // activity. Request code 10 opens a new answer, which onActivityResult handles; 47 opens
        // an existing answer, which onActivityResult does not act on.
        if (!mVisit.readonlyMode()) {
            PoolAnswer poolAnswer = getPoolAnswer(pair.first, pair.second);
            if (poolAnswer == null) {
                startActivityForResult(PoolActivity.newInstance(getContext(), pair.first, pair.second, mVisit.getVisit()), 10);
            } else {
                startActivityForResult(PoolActivity.newInstance(getContext(), poolAnswer, mVisit.getVisit()), 47);
            }
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.modeOnlyRead, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param pool may be meter if device is not null
     */
    private PoolAnswer getPoolAnswer(Pool pool, Device device) {
        // Queries the database on every call instead of using answerMap, matching visit id and
        // pool oid, plus device oid when a device is given. With no device there is no device
        // filter, so an answer for any device of that pool also matches; limit(1).unique() returns
        // that single row or null.
        Visit visit = mVisit.getVisit();
        if (visit == null) {
            return null;
        }
        QueryBuilder<PoolAnswer> queryBuilder = db.getPoolAnswerDao().queryBuilder()
                .where(PoolAnswerDao.Properties.VisitId.eq(visit.getId()),
                        PoolAnswerDao.Properties.PoolOid.eq(pool.getOid()));
        if (device != null) {
            queryBuilder.where(PoolAnswerDao.Properties.DeviceOid.eq(device.getOid()));
        }
        return queryBuilder.limit(1).unique();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only new answers (request code 10) are handled here.
        if (requestCode == 10) {
            // The NS chain gives null when either the result data or its outputGuid is missing,
            // and then nothing changes.
            String outputGuid = NS.of(PoolActivity.getDataIntent(data))
                    .n(dataIntent -> dataIntent.outputGuid)
                    .val();
            if (outputGuid == null) {
                return;
            }
            PoolAnswer answer = db.getPoolAnswerDao().load(outputGuid);
            Visit visit = mVisit.getVisit();
            if (visit != null) {
                // For an answer without a device, drops any answer already recorded in answerMap
                // for this pool from the map, the visit list and the database before the new one
                // is attached.
                if (answer.getDeviceOid() == null) {
                    // deleteAnswer does nothing when answerMap holds no entry for the pool.
                    deleteAnswer(answer.getPool());
                }
                visit.getPoolAnswers()
                        .add(answer);
                // The visit id and contractor guid are set before insertOrReplaceInTx so the saved
                // row is linked to this visit; notifyDataSetChanged then rebinds the rows so the
                // answered one shows the saved background.
                answer.setVisitId(visit.getId());
                answer.setContractorGuid(visit.getContractorGuid());
                db.getPoolAnswerDao().insertOrReplaceInTx(answer);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the pool's answer from answerMap, from the visit's answer list and from the
     * database, and only if the map held one.
     */
    private void deleteAnswer(Pool pool) {
        PoolAnswer answer = answerMap.remove(pool);
        if (answer != null) {
            // The NS chain skips the list removal when mVisit or its visit is null, but the
            // database delete still runs.
            NS.of(mVisit)
                    .n(WithVisit::getVisit)
                    .n(visit -> visit.getPoolAnswers()
                            .remove(answer));
            PoolAnswerUtil.delete(db, answer);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement WithVisit causes a ClassCastException, which is
            // rethrown as a RuntimeException with a readable message.
            mVisit = (WithVisit) context;
        } catch (Exception e) {
            throw new RuntimeException(String.format(Locale.ENGLISH, "Activity %s must implement WithVisit",
                    getClass().getSimpleName()));
        }
    }

    @Override
    public CharSequence getTitle() {
        // The string resource is used until this visit's definition gives a title.
        return FRAGMENT_TAB_TITLE == null ? getText(R.string.reportsFragment) : FRAGMENT_TAB_TITLE;
    }

    /**
     * Returns (true, "") when every forced pool has an answer, otherwise false and the resource
     * prefix followed by the missing rows joined by ", ", where device rows add the identifier,
     * for example "Gas 123, Safety".
     */
    public Pair<Boolean, String> checkOutAnswers() {
        StringBuilder errors = new StringBuilder();
        Stream.of(mPools)
                .filter(p->p.first != null)
                .filter(p -> p.first.getForceAnswer())
                .forEach(pair -> {
                    PoolAnswer answerDao = getPoolAnswer(pair.first, pair.second);
                    if (answerDao == null) {
                        if (errors.length() > 0) {
                            errors.append(", ");
                        }
                        errors.append(pair.first.getName());
                        if (pair.second != null) {
                            errors.append(" ");
                            errors.append(pair.second.getIdentifier());
                        }
                        //missing answer
                    }
                });
        if (errors.length() == 0) {
            return new Pair<>(true, "");
        } else {
            return new Pair<>(false, getString(R.string.youMustCompletePools) + errors.toString());
        }
    }

    @Override
    public void initFragmentStepsAndTitle(DefVisit defVisit) {
        // Hidden first, so the steps stay hidden when the definition, the tab or its steps are
        // missing or empty.
        binding.tvSteps.setVisibility(View.GONE);
        if (defVisit == null) return;
        // Takes the first tab whose tag equals "visit-reports"; if none matches, the title and
        // steps keep their earlier state.
        DefVisitTab tab = Stream.of(defVisit.getDefVisitTabs())
                .filter(tBTag -> tBTag.getTabTag().equals(FRAGMENT_TAB_TAG))
                .findFirst()
                .orElse(null);
        if (tab == null) return;
        FRAGMENT_TAB_TITLE = tab.getTitle();
        String steps = tab.getSteps();
        if (steps != null && !steps.isEmpty()) {
            binding.tvSteps.setVisibility(View.VISIBLE);
            binding.tvSteps.setText(tab.getSteps());
            // Falls back to black when the tab sets no steps colour.
            binding.tvSteps.setTextColor(tab.getStepsTextColor() != null ? tab.getStepsTextColor() : Color.BLACK);
        }
    }

    /**
     * Reads mPools directly, so any change to that list needs a notify call before the next
     * layout.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bind(mPools.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mPools.size();
        }
    }

    private class MyViewHolder extends Row4ViewHolder<Pair<Pool, Device>> {
        /**
         * Saved at construction so that a recycled row which last showed the saved background can
         * get its original one back.
         */
        private Drawable originalColor;

        MyViewHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void onPostConstructor(RowCheckbox4tvBinding binding) {
            super.onPostConstructor(binding);
            originalColor = binding.getRoot().getBackground();
            // getCurrentItem returns the pair bound when the click happens, not the one from
            // construction time.
            binding.getRoot().setOnClickListener(v -> onPoolClicked(getCurrentItem()));
            // These rows have no checkbox; only tv1 is filled.
            binding.cb1.setVisibility(View.GONE);
        }

        @Override
        protected void bind(RowCheckbox4tvBinding binding, Pair<Pool, Device> item, int position) {
            binding.tv1.setText(getTitle(item));
            // Runs one database query on every bind to choose the background.
            boolean isSaved = getPoolAnswer(item.first, item.second) != null;
            if (isSaved) {
                binding.getRoot().setBackgroundResource(R.drawable.bg_group_item_normal_state);
            } else {
                binding.getRoot().setBackground(originalColor);
            }
        }

        /**
         * Gives the pool name, plus a space and the device identifier for meter rows.
         */
        private CharSequence getTitle(Pair<Pool, Device> pair) {
            String s = pair.first.getName();
            if (pair.second != null) {
                s += " " + pair.second.getIdentifier();
            }
            return s;
        }
    }
}
