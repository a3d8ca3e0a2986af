/*
 * Lists the pool answers whose answer time falls in a date range, newest first, in an expandable
 * list. From that list the user can edit an unsent answer, open the linked visit, or mark an
 * answer to be sent again. loadPools queries greenDAO and replaces the shared mPools list. The
 * adapter receives that list when the view is created and again after every reload, which happens
 * when an editor returns or new filters arrive. loadPools runs in onCreate, so mPools is filled
 * before onCreateView builds the adapter from it.
 */
package pl.bridavik.zamawiaj24.ui.main.pools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenia.autils.NS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentItemsBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ExtensionMethods;
import pl.bridavik.zamawiaj24.utils.enumerables.PoolAnswerSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.utils.interfaces.PoolAnswersFiltersListener;
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView;
import pl.bridavik.zamawiaj24.widgets.adapters.PoolAnswerAdapter;
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.PoolAnswerAdapterListener;

public class PoolAnswersFragment extends CenterFragment implements PoolAnswerAdapterListener, PoolAnswersFiltersListener {
    /**
     * Item ids for the context menu entries, matched by the switch in onContextItemSelected.
     */
    private static final int MENU_ACTION_EDIT_VISIT = 2;
    private static final int MENU_ACTION_EDIT_ANSWER = 1;
    private static final int MENU_SEND_ANSWER_AGAIN = 3;

    /**
     * Each loadPools call replaces this list with a new one rather than changing it, so every
     * reload must be followed by swapPools. It becomes an empty list if the database task fails.
     */
    private List<PoolAnswer> mPools;
    private QuickExpandableRecyclerView mQuickExpandableRecyclerView;
    private PoolAnswerAdapter mAdapter;
    /**
     * Bounds of the last query; a null bound leaves that side of the range open. The empty-list
     * message also reads them.
     */
    private Date startTime;
    private Date endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPools();
    }

    private void loadPools() {
        // The value given to val is 14 days before now. 14*24*3600 is computed as an int
        // (1,209,600 seconds), then multiplied by 1000L, so the product is a long. The chosen date
        // is moved to the start of its day, and the end date to the end of its day, so both
        // boundary days are covered whole.
        startTime = Common.startOfDay((Date) NS.of(MainActivity.getStartDate()).val(new Date(System.currentTimeMillis() - 14 * 24 * 3600 * 1000L)));
        endTime = Common.endOfDay((Date) NS.of(MainActivity.getEndDate()).val(new Date()));
        loadPools(startTime, endTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentItemsBinding binding = FragmentItemsBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = binding.recyclerView;
        mAdapter = new PoolAnswerAdapter(this, mPools);
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Builds the text shown when the list is empty. With both bounds set it uses the range
        // text from Common. Otherwise each missing bound prints as "?" and a set one in
        // dd.MM.yyyy, as in "? - <end date>".
        ExtensionMethods.Companion.registerVisibleEmptyText(mAdapter, binding.tvInfoEmptyList, () -> mPools, v -> {
            String msg = getString(R.string.emptyList) + "\n\n";
            if (this.startTime != null && this.endTime != null) {
                msg += Common.betweenTwoDaysStr(this.startTime.getTime(), this.endTime.getTime());
            } else {
                msg += ((this.startTime == null) ? "?" : fmt.format(this.startTime)) + " - ";
                msg += ((this.endTime == null) ? "?" : fmt.format(this.endTime));
            }
            v.setText(msg);
        });
        mAdapter.swapPools(mPools);
        mAdapter.notifyDataSetChanged();
        // The wrapper gets the saved state here to restore the list's expansion state.
        // onSaveInstanceState writes that state back.
        mQuickExpandableRecyclerView = new QuickExpandableRecyclerView(recyclerView, mAdapter);
        mQuickExpandableRecyclerView.onCreateView(savedInstanceState);
        // Context menu entries are added per row by the adapter callback
        // onCreateContextMenu(PoolAnswer, ...) below.
        registerForContextMenu(recyclerView);
        setTitle(getString(R.string.poolAnswersLabel));
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mQuickExpandableRecyclerView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The row position was stored as the menu item's order. The bounds check rejects a stale
        // or -1 position, for example after a reload has shortened mPools.
        int pos = item.getOrder();
        if (pos < 0 || pos >= mPools.size()) {
            return false;
        }
        PoolAnswer poolAnswer = mPools.get(pos);
        switch (item.getItemId()) {
            case MENU_ACTION_EDIT_ANSWER: {
                editPoolAnswer(poolAnswer);
                break;
            }
            case MENU_ACTION_EDIT_VISIT: {
                showVisit(poolAnswer);
                break;
            }
            case MENU_SEND_ANSWER_AGAIN: {
                sendAnswerAgain(poolAnswer);
                break;
            }
        }
        // The call to super runs even after one of the cases above has handled the item.
        return super.onContextItemSelected(item);
    }

    /**
     * Setting doSend and clearing sendTime puts the answer back into the unsent state. Once saved,
     * the context menu offers editing again and a double-click opens the editor instead of the
     * read-only dialog. The same object stays in mPools, so a refresh is enough to show the
     * change.
     */
    private void sendAnswerAgain(PoolAnswer poolAnswer) {
        poolAnswer.setDoSend(true);
        poolAnswer.setSendTime(null);
        db.insertOrReplace(poolAnswer);
        mAdapter.notifyDataSetChanged();
    }

    private void showVisit(PoolAnswer poolAnswer) {
        Visit visit = poolAnswer.getVisit();
        FragmentActivity activity = getActivity();
        if (visit != null && activity != null) {
            boolean isvisitdraf = visit.getIsDraft();
            // A visit without a def visit opens in VisitActivity (request 15), any other in
            // NewVisitActivity (request 48). Both receive the draft flag.
            if (visit.getDefVisit() == null) {
                startActivityForResult(VisitActivity.newInstance(getActivity(), VisitActivity.Data.open(visit.getId(), isvisitdraf)), 15);
            } else {
                startActivityForResult(NewVisitActivity.Companion.newInstance(getActivity(), NewVisitData.Companion.open(visit.getId(), isvisitdraf)), 48);
            }
        }
    }

    private void editPoolAnswer(PoolAnswer poolAnswer) {
        if (poolAnswer == null) {
            return;
        }
        // Request code 47 makes onActivityResult reload the list whatever the result.
        startActivityForResult(PoolActivity.newInstance(getContext(), poolAnswer, poolAnswer.getVisit()), 47);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 15 and 48 reload only when the visit screen returned result data. Request 47
        // always reloads. Every reload keeps the current date range.
        if (requestCode == 15) {
            // zamknięto formularz edycji wizyty
            if (VisitActivity.getResultData(data) == null) {
                return;
            }
            loadPools(startTime, endTime);
            mAdapter.swapPools(mPools);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 47) {
            // zamknięto formularz edycji odpowiedzi
            loadPools(startTime, endTime);
            mAdapter.swapPools(mPools);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 48) {
            // zamknięto formularz nowej wizyty
            if (NewVisitActivity.Companion.getResultData(data) == null) {
                return;
            }
            loadPools(startTime, endTime);
            mAdapter.swapPools(mPools);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDoubleClicked(PoolAnswer poolAnswer) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An answer that has a send time is treated as read-only, so only a notice is shown.
        if (poolAnswer.getSendTime() != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.caution)
                    .setMessage(R.string.poolAnswerReadonly)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            editPoolAnswer(poolAnswer);
        }
    }

    @Override
    public void onCreateContextMenu(PoolAnswer poolAnswer, ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(poolAnswer.getPool().getName());
        // The position goes into each item's order so that onContextItemSelected can find the
        // answer again.
        int pos = mPools.indexOf(poolAnswer);
        // Editing is offered only while unsent, and the visit entry only when a visit is linked.
        if (poolAnswer.getSendTime() == null) {
            menu.add(Menu.NONE, MENU_ACTION_EDIT_ANSWER, pos, R.string.editPoolAnswers);
        }
        if (poolAnswer.getVisit() != null) {
            menu.add(Menu.FIRST, MENU_ACTION_EDIT_VISIT, pos, R.string.editVisit);
        }
        // Resending is offered when there is no visit or the visit is not a draft.
        if (poolAnswer.getVisit() == null || (poolAnswer.getVisit() != null && !poolAnswer.getVisit().getIsDraft())) {
            menu.add(Menu.FIRST + 1, MENU_SEND_ANSWER_AGAIN, pos, R.string.sendAgain);
        }
    }

    private void loadPools(final Date startTime, final Date endTime) {
        this.endTime = endTime;
        this.startTime = startTime;
        // dbTask returning false marks a failure. In that case mPools gets an empty list below, so
        // the adapter never receives a missing list.
        boolean hasError = !Common.dbTask(getActivity(), () -> {
            QueryBuilder<PoolAnswer> queryBuilder = db.getPoolAnswerDao().queryBuilder();
            // Each bound is optional and inclusive and is compared in milliseconds. With both
            // null, every answer is loaded.
            if (startTime != null) {
                queryBuilder.where(PoolAnswerDao.Properties.AnswerTime.ge(startTime.getTime()));
            }
            if (endTime != null) {
                queryBuilder.where(PoolAnswerDao.Properties.AnswerTime.le(endTime.getTime()));
            }
            // Newest answer first.
            queryBuilder.orderDesc(PoolAnswerDao.Properties.AnswerTime);
            mPools = queryBuilder.list();
        });
        if (hasError) {
            mPools = new ArrayList<>();
        }
    }

    @Override
    public void onApplyFilters(@Nullable Date startTime, @Nullable Date endTime, @Nullable Pool pool, @Nullable Contractor contractor, @NonNull SortingType sortingType, @NonNull PoolAnswerSortingProperties sortingProperties) {
        // Reloads with the new range and passes the fresh list to the adapter. The query itself
        // uses only the two dates.
        this.startTime = startTime;
        this.endTime = endTime;
        loadPools(startTime, endTime);
        mAdapter.swapPools(mPools);
        mAdapter.notifyDataSetChanged();
    }
}
