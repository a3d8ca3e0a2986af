/*
 * Shows stored messages created within a date period as a list, filtered by search text, and lets
 * the user open one read-only or start a new one. onCreate loads messages for the period into
 * `messages`. onCreateView filters them into `visibleMessages` and hands that list to the adapter.
 * Search callbacks, period changes and editor results re-run the filter, push the new list to the
 * adapter and then refresh the empty-list text. A new message takes two activity results: code 14
 * returns the picked contractor and opens the editor, and code 23 reloads the period once the
 * editor returns OK.
 */
package pl.bridavik.zamawiaj24.ui.main.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenia.autils.Builder;
import com.zenlenia.autils.NS;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentMessagesBinding;
import pl.bridavik.zamawiaj24.databinding.RowMessageBinding;
import pl.bridavik.zamawiaj24.greendao.converters.DateConverter;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.MessageDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.message.MessageActivity;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class ContractorNotesFragment
    extends CenterFragment
    implements TimeStartEndSupport, SearchView.OnQueryTextListener {

  /**
   * Converts the period bounds into the stored form of CreatedTime, so the ge/le conditions
   * compare values of the same kind.
   */
  private final DateConverter dateConverter = new DateConverter();
  /**
   * Short, locale-dependent date format used for row dates, fast-scroll sections, search strings
   * and the empty-list text; typed dates in a search only match text in this format.
   */
  private final DateFormat dateFormat =
      SimpleDateFormat.getDateInstance(
          SimpleDateFormat.SHORT, Locale.getDefault());
  private FragmentMessagesBinding binding;
  /**
   * Full query result for the period; `visibleMessages` is the filtered copy the adapter shows.
   * `filterMessages` replaces that copy with a new list each time, so the adapter must be handed
   * the new list.
   */
  private List<Message> messages = new ArrayList<>();
  private List<Message> visibleMessages = new ArrayList<>();
  private MyAdapter adapter;
  private Date startTime;
  private Date endTime;
  /**
   * Empty means no filter; `filterMessages` also maps a null query to empty.
   */
  private String searchQuery = "";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadMessages();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentMessagesBinding.inflate(inflater, container, false);

    final RecyclerView recyclerView = binding.recyclerView;
    final LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    // Filtering before the adapter is built makes a view created again start with the stored
    // search already applied.
    filterMessages(searchQuery);
    adapter = new MyAdapter(visibleMessages);
    recyclerView.setAdapter(adapter);

    binding.fabAddMessage.setVisibility(View.VISIBLE);
    binding.fabAddMessage.setOnClickListener(v -> selectContractorForNewMessage());

    setTitle(getText(R.string.messagesNavDrawerTitle));

    refreshEmptyListInfo();

    return binding.getRoot();
  }

  /**
   * Uses the start date from MainActivity, or 14 days before now, and the end date, or now, then
   * widens both to whole days. The offset is int arithmetic: 14 days is 1,209,600,000 ms, within
   * int range, while 25 days (2,160,000,000) would exceed it before widening to long.
   */
  private void loadMessages() {
    // Without a selected period, default to the last 14 days
    startTime =
        Common.startOfDay(
            NS.of(MainActivity.getStartDate()).val(new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 14))));
    endTime =
        Common.endOfDay(NS.of(MainActivity.getEndDate()).val(new Date()));
    // No contractor filter; newest messages first.
    loadMessages(startTime, endTime, null, pl.bridavik.zamawiaj24.utils.enumerables.SortingType.DESCENDING);
  }

  /**
   * Stores the bounds before querying, so the empty-list text shows the requested period even when
   * the query fails. Each non-null bound or contractor adds a where condition, and a null one
   * leaves that side open. Any sorting type other than ASCENDING, including null, orders newest
   * first. When Common.dbTask returns false, `messages` becomes empty.
   */
  private void loadMessages(Date startDate, Date endDate, Contractor contractor, pl.bridavik.zamawiaj24.utils.enumerables.SortingType sortingType) {
    this.startTime = startDate;
    this.endTime = endDate;

    if (!Common.dbTask(
        getActivity(),
        () -> {
          QueryBuilder<Message> qb = db.getMessageDao().queryBuilder();
          if (startDate != null) {
            qb.where(MessageDao.Properties.CreatedTime.ge(dateConverter.convertToDatabaseValue(startDate)));
          }
          if (endDate != null) {
            qb.where(MessageDao.Properties.CreatedTime.le(dateConverter.convertToDatabaseValue(endDate)));
          }
          if (contractor != null) {
            qb.where(MessageDao.Properties.ContractorGuid.eq(contractor.getGuid()));
          }
          if (sortingType == pl.bridavik.zamawiaj24.utils.enumerables.SortingType.ASCENDING) {
            qb.orderAsc(MessageDao.Properties.CreatedTime);
          } else {
            qb.orderDesc(MessageDao.Properties.CreatedTime);
          }
          messages = qb.list();
        })) {
      messages = new ArrayList<>();
    }
  }

  /**
   * Returns early before onCreateView has created the binding and adapter. The text is the
   * empty-list string plus the period: betweenTwoDaysStr when both bounds exist, otherwise each
   * bound formatted separately with "?" for a missing one, as in "? - <end date>".
   */
  private void refreshEmptyListInfo() {
    if (binding == null || adapter == null) {
      return;
    }
    binding.tvInfoEmptyList.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    if (adapter.getItemCount() == 0) {
      String info = getString(R.string.emptyList) + "\n\n";
      if (startTime != null && endTime != null) {
        info += Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
      } else {
        info += (startTime == null ? "?" : dateFormat.format(startTime));
        info += " - ";
        info += (endTime == null ? "?" : dateFormat.format(endTime));
      }
      binding.tvInfoEmptyList.setText(info);
    }
  }

  /**
   * A null or empty query copies every message. Otherwise it keeps each message whose search
   * strings satisfy Common.containsFilter. A new list is always built, so the list the adapter
   * held before is never changed in place.
   */
  private void filterMessages(String query) {
    searchQuery = query == null ? "" : query;
    if (Common.isNullOrEmpty(searchQuery)) {
      visibleMessages = new ArrayList<>(messages);
    } else {
      visibleMessages = new ArrayList<>();
      for (Message message : messages) {
        ArrayList<String> strings = getFilterStrings(message);
        if (Common.containsFilter(strings, searchQuery)) {
          visibleMessages.add(message);
        }
      }
    }
  }

  /**
   * Search text for one message: its content and the contractor's name with full address, then,
   * when a contractor exists, its name, identifier and full address, plus the created date in the
   * short format.
   */
  private ArrayList<String> getFilterStrings(Message message) {
    ArrayList<String> strings = new ArrayList<>();
    Contractor contractor = message.getContractor();
    strings.add(message.getMessageContent());
    strings.add(ContractorUtil.getNameAndFullAddress(contractor));
    if (contractor != null) {
      strings.add(contractor.getName());
      strings.add(contractor.getIdentifier());
      strings.add(ContractorUtil.getFullAddress(contractor).toString());
    }
    if (message.getCreatedTime() != null) {
      strings.add(dateFormat.format(message.getCreatedTime()));
    }
    return strings;
  }

  /**
   * The order matters: refreshEmptyListInfo reads the adapter's item count, so the adapter must
   * have the filtered list first.
   */
  private void applyFilterToAdapter() {
    filterMessages(searchQuery);
    if (adapter != null) {
      adapter.setItemsAndNotifyDataSetChanged(visibleMessages);
    }
    refreshEmptyListInfo();
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning true marks the submit as handled here.
    searchQuery = query;
    applyFilterToAdapter();
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Called on every change of the search text, so the list is filtered again as the user types.
    searchQuery = newText;
    applyFilterToAdapter();
    return true;
  }

  @Override
  public void onSelectedPeriodTime(Date date1, Date date2) {
    // Uses the host's dates as given, without widening them to whole days, then re-applies the
    // current search.
    loadMessages(date1, date2, null, pl.bridavik.zamawiaj24.utils.enumerables.SortingType.DESCENDING);
    applyFilterToAdapter();
  }

  /**
   * Opens an existing message read-only with the contractor locked. Request code 23 makes an OK
   * result reload the list.
   */
  private void onMessageClicked(Message message) {
    Intent intent =
        MessageActivity.newInstance(
            getActivity(),
            Builder.of(new MessageActivity.DataIntent())
                .build(it -> {
                  it.messageGuid = message.getGuid();
                  it.readOnly = true;
                  it.enableChangeContractor = false;
                }));
    startActivityForResult(intent, 23);
  }

  private void selectContractorForNewMessage() {
    Intent intent = SelectContractorActivity.newInstance(requireContext());
    // Request code 14 routes the picked contractor to the first branch of onActivityResult.
    startActivityForResult(intent, 14);
  }

  /**
   * Opens the editor for a new, editable message for the chosen contractor; a null contractor does
   * nothing.
   */
  private void addMessage(Contractor contractor) {
    if (contractor == null) {
      return;
    }
    Intent intent =
        MessageActivity.newInstance(
            getActivity(),
            Builder.of(new MessageActivity.DataIntent())
                .build(it -> {
                  it.contractorGuid = contractor.getGuid();
                  it.newMessage = true;
                  it.readOnly = false;
                  it.enableChangeContractor = true;
                }));
    startActivityForResult(intent, 23);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results act; a cancelled picker or editor leaves the list as it is.
    if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
      SelectContractorActivity.Data selectedData = SelectContractorActivity.getResultData(data);
      if (selectedData != null) {
        addMessage(selectedData.getContractor(db));
      }
    } else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
      // Reloads with the stored bounds, so the current period and search are kept after editing.
      loadMessages(startTime, endTime, null, pl.bridavik.zamawiaj24.utils.enumerables.SortingType.DESCENDING);
      applyFilterToAdapter();
    }
  }

  /**
   * The click listener is set once per holder and reads `item` when clicked, so a recycled row
   * opens the message it currently shows.
   */
  public class MyViewHolder extends ViewHolderBinding<RowMessageBinding, Message> {

    MyViewHolder(ViewGroup parent) {
      super(RowMessageBinding.inflate(AndroidUtil.inflater(parent), parent, false));
      AndroidUtil.clearTextView(binding.tvContractor, binding.tvContractorAddress, binding.tvDate, binding.tvTextContent);
      binding.getRoot().setOnClickListener(v -> onMessageClicked(item));
    }

    @Override
    protected void bind(RowMessageBinding binding, Message message, int position) {
      Contractor contractor = message.getContractor();
      binding.tvContractor.setText(contractor == null ? "" : contractor.getName());
      binding.tvContractorAddress.setText(ContractorUtil.getFullAddress(contractor));
      binding.tvDate.setText(message.getCreatedTime() == null ? "" : dateFormat.format(message.getCreatedTime()));
      binding.tvTextContent.setText(message.getMessageContent());
    }
  }

  public class MyAdapter extends ArrayRVAdapter<Message, MyViewHolder>
      implements FastScrollRecyclerView.SectionedAdapter {

    private String lastSection = "";

    MyAdapter(List<Message> itemList) {
      super(itemList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MyViewHolder(parent);
    }

    /**
     * The fast-scroll label is the row's date. A row without a date repeats the last label
     * computed, and before any dated row that is the initial empty string.
     */
    @Override
    public String getSectionName(int position) {
      Message message = getItem(position);
      String name = null;
      if (message.getCreatedTime() != null) {
        name = dateFormat.format(message.getCreatedTime());
      }
      if (!Common.isNullOrEmpty(name)) {
        lastSection = name;
      }
      return lastSection;
    }
  }
}
