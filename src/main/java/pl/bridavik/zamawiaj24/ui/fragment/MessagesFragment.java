/*
 * Shows the message list that the host activity supplies through MessageFragmentCallback, in a
 * RecyclerView whose fast-scroll labels come from each message's creation date. The messages
 * ObservableField is the shared state: setting it pushes the list into the adapter and updates the
 * empty-list text. onAttach must run before onCreateView, because onCreateView asks the callback
 * for the list. Tapping a row opens MessageActivity, read-only unless the message is editable; a
 * long press offers a new message or a confirmed delete from both the list and the database.
 */
package pl.bridavik.zamawiaj24.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.NS;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentMessagesBinding;
import pl.bridavik.zamawiaj24.databinding.RowMessageBinding;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.MessageUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.ui.message.MessageActivity;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class MessagesFragment extends BaseFragment
        implements SupportFloatingActionButton, HasTitle {

    private static final String ARG_DATA = "data";

    /**
     * Set in onAttach from the host context; a host that does not implement the interface makes
     * onAttach throw.
     */
    private MessageFragmentCallback callback;
    private FragmentMessagesBinding binding;
    private ArrayRVAdapter<Message, MyViewHolder> adapter;
    /**
     * Starts as an empty list so the adapter built in onCreateView gets non-null items before the
     * callback supplies the real list.
     */
    private final ObservableField<List<Message>> messages = new ObservableField<>(new ArrayList<>());
    private DataIntent dataIntent;
    /**
     * The field outlives the view, so without this flag every onCreateView would register another
     * listener on messages.
     */
    private boolean messagesCallbackAdded;
    /**
     * Short date style in the default locale, shared by row binding and fast-scroll section names.
     */
    private final DateFormat dateFormat = SimpleDateFormat.getDateInstance(
            SimpleDateFormat.SHORT, Locale.getDefault());

    public MessagesFragment() {
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the DataIntent stored by newInstance, falling back to a fresh empty DataIntent
        // when the arguments, the entry or the cast give nothing.
        dataIntent = NS.of(getArguments())
                .n(b -> b.getSerializable(ARG_DATA))
                .cast(DataIntent.class)
                .val(new DataIntent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMessagesBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The new adapter is stored in the field, which is the one the change listener and
        // refreshEmptyListInfo read, so they always act on the latest view.
        recyclerView.setAdapter(adapter = new MyAdapter(messages.get()));
        if (!messagesCallbackAdded) {
            messagesCallbackAdded = true;
            // Whenever messages gets a new value, the adapter's items are replaced and fully
            // redrawn, then the empty-list text is updated.
            messages.addOnPropertyChangedCallback(AndroidUtil.onPropertyChangedCallback((sender, propertyId) -> {
                adapter.setItemsAndNotifyDataSetChanged(messages.get());
                refreshEmptyListInfo();
            }));
        }
        // ObservableField only notifies when the value changes, so the explicit refresh below
        // covers the case where the callback returns the list already held.
        messages.set(callback.getMessages(this));
        refreshEmptyListInfo();
        return binding.getRoot();
    }

    private void refreshEmptyListInfo() {
        // Reads binding and adapter, so it may only run after onCreateView has set them.
        binding.tvInfoEmptyList.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
    }

    public ArrayRVAdapter<Message, MyViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A ClassCastException is rethrown as a RuntimeException naming the host class.
            callback = (MessageFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Activity must implement MessageFragmentCallback: "
                    + context.getClass().getSimpleName());
        }
    }

    @Override
    public CharSequence getTitle() {
        return getText(R.string.messagesFragmentTitle);
    }

    @Override
    public boolean setFloatingActionButton(FloatingActionButton fab) {
        fab.setImageResource(R.drawable.ic_action_add);
        fab.setOnClickListener(v -> callback.onAddMessageClicked(this));
        // True only when the host activity is a WithVisit that is not in read-only mode; any other
        // host gives false.
        return NS.of(getActivity())
                .cast(WithVisit.class)
                .n(withVisit -> !withVisit.readonlyMode())
                .val(false);
    }


    /**
     * Used by the row context menu; returning true marks the menu click as handled.
     */
    private boolean onNewMessageClicked() {
        callback.onAddMessageClicked(this);
        return true;
    }

    private void onMessageClicked(Message message, int position) {
        // Remembered so onActivityResult can redraw just the opened row.
        this.position = position;
        Intent intent = MessageActivity.newInstance(getActivity(),
                Builder.of(new MessageActivity.DataIntent()).build(i -> {
                    i.messageGuid = message.getGuid();
                    // Opened read-only when MessageUtil.editableMessage rejects the message, and
                    // the contractor cannot be changed from there.
                    i.readOnly = !MessageUtil.editableMessage(message);
                    i.enableChangeContractor = false;
                }));
        // onActivityResult checks only the result code, not this request code 23.
        startActivityForResult(intent, 23);
    }

    /**
     * -1 until a row has been opened, so no row is redrawn before that.
     */
    int position = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (this.position > -1) {
                adapter.notifyItemChanged(this.position);
            }
        }
    }

    private boolean onDeleteMessageClicked(Message item, int position) {
        // No adapter means no view yet, so the click is consumed without a dialog.
        if (getAdapter() == null) {
            return true;
        }
        // The delete runs from the button labelled ok, placed in the negative slot; the
        // cancel-labelled positive button only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.confirmDeleteMessage, item.getMessageContent()))
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.ok, (dialog, which) -> {
                    Log.i(TAG, "Usuwanie pozycji: " + position);
                    // This is the list the adapter holds, so removing from it changes the
                    // displayed rows directly.
                    List<Message> messages = adapter.getItems();
                    // When the message has a contractor, it is also taken out of that contractor's
                    // messages list so that list stays in step with the database.
                    NS.of(item.getContractor())
                            .action(contractor -> {
                                if(messages != contractor) {
                                    contractor.getMessages().remove(item);
                                }
                            });
                    messages.remove(item);
                    // The row is deleted from the database, then the whole list is redrawn rather
                    // than a single position.
                    db.getMessageDao().delete(item);
                    adapter.notifyDataSetChanged();
                    refreshEmptyListInfo();
                })
                .show();
        // Returns true at once; the delete itself waits for the dialog answer.
        return true;
    }

    public static MessagesFragment newInstance() {
        Bundle args = new Bundle();
        // An empty DataIntent is stored so onCreate always finds a serializable entry under
        // ARG_DATA.
        args.putSerializable(ARG_DATA, new DataIntent());
        MessagesFragment f = new MessagesFragment();
        f.setArguments(args);
        return f;
    }

    private static class DataIntent implements Serializable {
    }

    /**
     * Must be implemented by the host activity; getMessages is called on each onCreateView and
     * onAddMessageClicked from the FAB and the context menu.
     */
    public interface MessageFragmentCallback {
        List<Message> getMessages(MessagesFragment messagesFragment);
        void onAddMessageClicked(MessagesFragment messagesFragment);
    }

    public class MyAdapter extends ArrayRVAdapter<Message, MyViewHolder>
            implements FastScrollRecyclerView.SectionedAdapter {

        /**
         * Last non-empty label; returned for rows whose date is missing or fails to format, so the
         * scroll bubble keeps the previous date, or "" before any row has a date.
         */
        private String lastSection = "";

        MyAdapter(List<Message> items) {
            super(items);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new MyViewHolder(parent);
        }

        @Override
        public String getSectionName(int position) {
            String section = null;
            try {
                // Any exception, such as a bad position or a non-Message item, is logged and
                // leaves section null.
                Date date = ((Message) getItem(position)).getCreatedTime();
                if (date != null) {
                    section = dateFormat.format(date);
                }
            } catch (Exception e) {
                Log.e(TAG, "Message getSectionName exception: " + e.getMessage());
            }
            if (!Common.isNullOrEmpty(section)) {
                lastSection = section;
            }
            return lastSection;
        }
    }

    public class MyViewHolder extends ViewHolderBinding<RowMessageBinding, Message> {

        MyViewHolder(ViewGroup parent) {
            super(RowMessageBinding.inflate(AndroidUtil.inflater(parent), parent, false));
            // Fields start empty until bind fills them.
            AndroidUtil.clearTextView(binding.tvContractor, binding.tvDate, binding.tvTextContent);

            // item and position are read when the click happens, so they refer to the message
            // currently bound to this holder.
            binding.getRoot().setOnClickListener(v -> onMessageClicked(item, position));
            binding.getRoot().setOnCreateContextMenuListener((contextMenu, view, contextMenuInfo) -> {
                contextMenu.add(R.string.newMessage).setEnabled(true)
                        .setOnMenuItemClickListener(item -> onNewMessageClicked());
                // Delete is enabled only when MessageUtil.canDelete allows it; the lambda
                // parameter named item shadows the holder field, hence MyViewHolder.this.item.
                contextMenu.add(R.string.delete).setEnabled(MessageUtil.canDelete(item))
                        .setOnMenuItemClickListener(item -> onDeleteMessageClicked(MyViewHolder.this.item, position));
            });
        }

        @Override
        protected void bind(RowMessageBinding binding, Message message, int position) {
            binding.tvContractor.setText(ContractorUtil.getNameAndFullAddress(message.getContractor()));
            Date createdTime = message.getCreatedTime();
            // A message without a creation time shows an empty date.
            binding.tvDate.setText(createdTime == null ? "" : dateFormat.format(createdTime));
            binding.tvTextContent.setText(message.getMessageContent());
        }
    }
}
