/*
 * Lists poll answers from the local database for a date range, newest first, and lets the user
 * edit an answer, open its visit, or queue it to be sent again. On creation the range comes from
 * the main screen's dates or falls back to the last 14 days, and filters replace it later. Every
 * reload goes through the private two-argument loadPools, which sets startTime, endTime and
 * mPools, after which callers swap mPools into the adapter and refresh it. Context menu items
 * carry the answer's list index as their order, and onContextItemSelected uses that index to find
 * the answer again. Child screens are started with request codes 15, 47 and 48, and
 * onActivityResult reloads the list when they return.
 */
package pl.bridavik.zamawiaj24.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.zenlenia.autils.NS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentItemsBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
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

public class MessagesGlobalFragment extends CenterFragment implements PoolAnswerAdapterListener, PoolAnswersFiltersListener {

    /**
     * Item ids for the context menu: onCreateContextMenu adds them and onContextItemSelected
     * switches on them.
     */
    private static final int MENU_ACTION_EDIT_ANSWER = 1;
    private static final int MENU_ACTION_EDIT_VISIT = 2;
    private static final int MENU_SEND_ANSWER_AGAIN = 3;
    /**
     * Current query result, null until the first load; each reload replaces the list, and context
     * menu item orders index into it.
     */
    private List<PoolAnswer> mPools;
    private PoolAnswerAdapter mAdapter;
    private QuickExpandableRecyclerView mQuickExpandableRecyclerView;
    /**
     * Bounds of the shown range, also used in the empty-list text; a null bound leaves that side
     * of the query open.
     */
    private Date startTime;
    private Date endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading here, before onCreateView, means mPools is already set when the adapter is built
        // from it.
        loadPools();
    }

    private void loadPools() {
        // The fallback Date is 14 days back (14 * 24 * 3600_000 ms = 1,209,600,000 ms); both
        // bounds are widened to whole days so answers from the first and last day are included.
        startTime = Common.startOfDay(NS.of(MainActivity.getStartDate()).val(new Date(System.currentTimeMillis() - 14 * 24 * 3600_000L)));
        endTime = Common.endOfDay(NS.of(MainActivity.getEndDate()).val(new Date()));
        loadPools(startTime, endTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var binding = FragmentItemsBinding.inflate(inflater, container, false);
        var recyclerView = binding.recyclerView;
        mAdapter = new PoolAnswerAdapter(this, mPools);

        var formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Pokaż komunikat, jeżeli nie ma żadnych wyników
        ExtensionMethods.Companion.registerVisibleEmptyText(
                mAdapter,
                binding.tvInfoEmptyList,
                () -> mPools,
                (textView) -> {
                    // The supplier reads the mPools field on each call, so the message follows
                    // reloads; a missing bound prints as "?", giving text like "dd.MM.yyyy - ?".
                    String q = getString(R.string.emptyList) + "\n\n";
                    if (startTime == null || endTime == null) {
                        q += (startTime == null ? "?" : formatter.format(startTime));
                        q += " - ";
                        q += (endTime == null ? "?" : formatter.format(endTime));
                    } else {
                        q += Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
                    }
                    textView.setText(q);
                }
        );
        mAdapter.swapPools(mPools);
        mAdapter.notifyDataSetChanged();

        // The helper receives savedInstanceState here and outState in onSaveInstanceState, so it
        // can restore its own view state when the fragment is recreated.
        mQuickExpandableRecyclerView = new QuickExpandableRecyclerView(recyclerView, mAdapter);
        mQuickExpandableRecyclerView.onCreateView(savedInstanceState);
        // ustaw context menu
        registerForContextMenu(recyclerView);

        setTitle(getString(R.string.poolAnswersLabel));
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mQuickExpandableRecyclerView.onSaveInstanceState(outState);
    }

    /**
     * Obsługuj kliknięcie w menu kontekstowym
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The order is the index from indexOf in onCreateContextMenu. It is -1 when the answer was
        // not in the list, and it can be past the end if the list was reloaded smaller, so such
        // items are ignored.
        if(item.getOrder() < 0 || item.getOrder() >= mPools.size()) return false;
        PoolAnswer answ = mPools.get(item.getOrder());
        switch (item.getItemId()) {
            case MENU_ACTION_EDIT_ANSWER: {
                editPoolAnswer(answ);
                break;
            }
            case MENU_ACTION_EDIT_VISIT: {
                showVisit(answ);
                break;
            }
            case MENU_SEND_ANSWER_AGAIN: {
                sendAnswerAgain(answ);
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Wyślij odpowiedź na ankietę ponownie
     */
    private void sendAnswerAgain(PoolAnswer answ)
    {
        // Clearing sendTime makes the answer count as unsent again: double click opens the editor
        // and the edit menu item comes back. The same object stays in mPools, so refreshing the
        // adapter is enough.
        answ.setDoSend(true);
        answ.setSendTime(null);
        db.insertOrReplace(answ);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Otwórz formularz wizyty
     */
    private void showVisit(PoolAnswer answ) {
        var visit = answ.getVisit();
        var activity = getActivity();
        if(visit == null || activity == null) return;

        var isDraft = visit.getIsDraft();
        // Visits without a defVisit open in VisitActivity (code 15), the others in
        // NewVisitActivity (code 48); onActivityResult decodes each code's result with the
        // matching getResultData.
        if (visit.getDefVisit() == null) {
            var data = VisitActivity.Data.open(visit.getId(), isDraft);
            startActivityForResult(VisitActivity.newInstance(getActivity(), data), 15);
        } else {
            var data = NewVisitData.Companion.open(visit.getId(), isDraft);
            startActivityForResult(NewVisitActivity.Companion.newInstance(getActivity(), data), 48);
        }
    }

    /**
     * Edytuj odpowiedź na ankietę
     */
    private void editPoolAnswer(PoolAnswer answ) {
        if(answ == null) return;

        // Request code 47; when it returns, the list is reloaded whatever result data comes back.
        startActivityForResult(PoolActivity.newInstance(getContext(), answ, answ.getVisit()), 47);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For codes 15 and 48 the list is reloaded only when the result data decodes to non-null.
        // Each reload keeps the current range and swaps the new list into the adapter.
        if (requestCode == 15) {
            var d = VisitActivity.getResultData(data);
            if (d == null) return;
            // przeładuj wszystkie ankiety
            loadPools(startTime, endTime);

            mAdapter.swapPools(mPools);
            mAdapter.notifyDataSetChanged();

        } else if (requestCode == 47) {
            // przeładuj wszystkie ankiety
            loadPools(startTime, endTime);

            mAdapter.swapPools(mPools);
            mAdapter.notifyDataSetChanged();

        } else if(requestCode == 48) {
            var d = NewVisitActivity.Companion.getResultData(data);
            if(d == null) return;
            // przeładuj wszystkie ankiety
            loadPools(startTime, endTime);

            mAdapter.swapPools(mPools);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDoubleClicked(PoolAnswer poolAnswer) {
        var a = getActivity();
        if (a == null) return;

        // jeżeli odpowiedź na ankietę została już wysłana, to wyświetl ekran informacyjny
        if(poolAnswer.getSendTime() != null) {
            new AlertDialog.Builder(a)
                    .setTitle(R.string.caution)
                    .setMessage(R.string.poolAnswerReadonly)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        editPoolAnswer(poolAnswer);
    }

    @Override
    public void onCreateContextMenu(PoolAnswer poolAnswer, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(poolAnswer.getPool().getName());
        // The position becomes each item's order so the selection handler can find the answer by
        // index.
        var pos = mPools.indexOf(poolAnswer);

        // Editing is offered only for unsent answers, and visit editing only when a visit is
        // attached.
        if(poolAnswer.getSendTime() == null)
            menu.add(0, MENU_ACTION_EDIT_ANSWER, pos, R.string.editPoolAnswers);

        // jeżeli przypisana wizyta
        if(poolAnswer.getVisit() != null)
            menu.add(1, MENU_ACTION_EDIT_VISIT, pos, R.string.editVisit);

        // jeżeli nie ma wizyty, albo jeżeli jest wizyta i nie jest szkicem
        if(poolAnswer.getVisit() == null || (poolAnswer.getVisit() != null && !poolAnswer.getVisit().getIsDraft()))
            menu.add(2, MENU_SEND_ANSWER_AGAIN, pos, R.string.sendAgain);
    }

    private void loadPools(Date startTime, Date endTime)
    {
        // The fields are set first so that the empty-list text and later reloads use this range.
        this.endTime = endTime;
        this.startTime = startTime;
        // If dbTask reports failure, mPools is set to an empty list instead.
        if (!Common.dbTask(getActivity(), () -> {
            var query = db
                    .getPoolAnswerDao()
                    .queryBuilder();
            // AnswerTime is compared as epoch milliseconds; a null bound adds no condition, so
            // (null, null) lists every answer.
            if (startTime != null) query.where(PoolAnswerDao.Properties.AnswerTime.ge(startTime.getTime()));
            if (endTime != null) query.where(PoolAnswerDao.Properties.AnswerTime.le(endTime.getTime()));
            // pobierz z bazy danych wszystkie ankiety dla wybranej rangi dat
            query.orderDesc(PoolAnswerDao.Properties.AnswerTime);
            mPools = query.list();
        })) mPools = new ArrayList<>();
    }

    @Override
    public void onApplyFilters(Date startTime, Date endTime, Pool pool, Contractor contractor, SortingType sortingType, PoolAnswerSortingProperties sortingProperties) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Reloads with the new range and shows the result at once.
        loadPools(startTime, endTime);

        mAdapter.swapPools(mPools);
        mAdapter.notifyDataSetChanged();
    }
}
