/*
 * Lets the user write a new message for a contractor or edit an existing one, then stores it
 * through the message DAO and hands the updated DataIntent back as the activity result. The caller
 * builds the start intent with newInstance and reads the result with getDataResult, both using the
 * DataIntent under the "data" key. The contractor, message and DataIntent live in a FragmentData
 * found by tag, so they are loaded only on first creation and read from that fragment afterwards.
 * Choosing another contractor goes through SelectContractorActivity with request code 14.
 */
package pl.bridavik.zamawiaj24.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;

import java.io.Serializable;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityMessageBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.BaseDataFragment;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public class MessageActivity extends BaseAppCompatActivity {

    private ActivityMessageBinding binding;

    private static final String ARG_DATA = "data";

    private DoubleClickedViewHelper.DoubleClickedToast doubleClickedToast;

    private FragmentData dataFragment;

    /**
     * Holds the screen's state outside the activity; init returns the fragment already registered
     * under the "data" tag or adds a new one, so calls after the commit has run return the same
     * instance.
     */
    public static class FragmentData extends BaseDataFragment {
        Contractor selectedContractor;
        Message message;
        DataIntent dataIntent;

        public static FragmentData init(MessageActivity context) {
            Fragment fragment = context.getSupportFragmentManager().findFragmentByTag(ARG_DATA);
            if (fragment == null) {
                fragment = new FragmentData();
                context.getSupportFragmentManager().beginTransaction().add(fragment, ARG_DATA).commit();
            }
            return (FragmentData) fragment;
        }
    }

    /**
     * The code 14 registered here must match the request code in onSelectContractorClicked, or
     * picked contractors would never reach onContractorSelected.
     */
    public MessageActivity() {
        super();
        setMenuId(R.menu.menu_message);
        onCreateAutoInited(true, true);
        addOnOptionsItemSelectedListener(R.id.action_save, this::onSaveClicked);
        addOnActivityResultListener(14, this::onContractorSelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        this.dataFragment = FragmentData.init(this);
        doubleClickedToast = new DoubleClickedViewHelper.DoubleClickedToast(1500,
                this::onCancelClicked, R.string.cancalChangesClickAgain);

        // Only a fresh start reads the intent and the database; on recreation the fields come from
        // the FragmentData that init returned.
        if (savedInstanceState == null) {
            this.dataFragment.dataIntent = NS.of(getIntent().getSerializableExtra(ARG_DATA))
                    .castVal(DataIntent.class);

            if (this.dataFragment.dataIntent == null) {
                throw new RuntimeException("Brak DataIntent!");
            }

            // An existing message brings its own contractor, while a new one loads the contractor
            // by guid from the intent; a null load leaves the contractor lines blank.
            if (!this.dataFragment.dataIntent.newMessage) {
                dataFragment.message = db.getMessageDao().load(dataFragment.dataIntent.messageGuid);
                if (dataFragment.message == null) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.error)
                            .setMessage(getString(R.string.canNotOpenMessage, this.dataFragment.dataIntent.messageGuid))
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .show();
                    // Returning skips the UI setup below; the dialog's OK finishes the activity,
                    // and a save attempted before that takes the null-message branch of
                    // onSaveClicked.
                    return;
                }
                dataFragment.selectedContractor = dataFragment.message.getContractor();
            } else {
                dataFragment.selectedContractor = db.getContractorDao().load(dataFragment.dataIntent.contractorGuid);
            }
        }

        setUIContractor(dataFragment.selectedContractor);

        if (dataFragment.message != null) {
            binding.edContentMessage.setText(dataFragment.message.getMessageContent());
        }

        // Guards the case where FragmentData carries no DataIntent, so the controls keep their
        // layout defaults.
        if (this.dataFragment.dataIntent != null) {
            binding.imageButton.setEnabled(this.dataFragment.dataIntent.enableChangeContractor);
            binding.edContentMessage.setFocusable(!dataFragment.dataIntent.readOnly);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        // Spr. czy nie jest ustawiony tylko odczyt
        if (dataFragment != null && dataFragment.dataIntent != null) {
            // Read-only mode hides save here and makes the text non-focusable in onCreate, so
            // nothing can be edited or stored.
            menu.findItem(R.id.action_save).setVisible(!dataFragment.dataIntent.readOnly);
        }
        return ret;
    }

    private void setUIContractor(Contractor contractor) {
        if (contractor != null) {
            binding.tvContractorLine1.setText(contractor.getName() + " (" + contractor.getIdentifier() + ")");
            binding.tvContractorLine2.setText(ContractorUtil.getFullAddress(contractor));
        } else {
            AndroidUtil.clearTextView(binding.tvContractorLine1, binding.tvContractorLine2);
        }
    }

    private void onCancelClicked(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean onSaveClicked(MenuItem item) {
        // Whitespace-only text counts as empty: a toast appears, the activity stays open and true
        // marks the item as handled. The text that is stored is not trimmed.
        if (Common.isNullOrEmpty(binding.edContentMessage.getText().toString().trim())) {
            Toast.makeText(this, getResources().getString(R.string.emptyMessageHint), Toast.LENGTH_LONG).show();
            return true;
        }
        Message message;
        if (dataFragment.dataIntent.newMessage) {
            message = Message.newInstance(dataFragment.selectedContractor, dataFragment.dataIntent.visitId);
        } else {
            message = dataFragment.message;
            if (message == null) {
                onCancelClicked(binding.getRoot());
                return true;
            }
        }

        message.setMessageContent(binding.edContentMessage.getText().toString());
        // New and edited messages get the same flags: marked for sending and not yet on the remote
        // server.
        message.setDoSend(true);
        message.setOnRemoteServer(false);
        db.getMessageDao().insertOrReplace(message);
        // Writing the guid back lets a caller that started a new message learn the saved message's
        // guid through getDataResult.
        dataFragment.dataIntent.messageGuid = message.getGuid();
        setResult(RESULT_OK, new IntentBuilder()
                .putExtra(ARG_DATA, dataFragment.dataIntent)
                .build());
        finish();
        return true;
    }

    public static class DataIntent implements Serializable {
        public String contractorGuid;
        public boolean newMessage;
        public String messageGuid;
        public Long visitId;
        public boolean enableChangeContractor;
        public boolean readOnly;
    }

    @Override
    public void onBackPressed() {
        // A read-only screen has nothing to lose, so back cancels at once; otherwise the
        // DoubleClickedToast built in onCreate with 1500 and onCancelClicked handles the press.
        if (dataFragment.dataIntent.readOnly) {
            onCancelClicked(binding.getRoot());
        } else {
            doubleClickedToast.onClick(binding.getRoot());
        }
    }

    public void onSelectContractorClicked(View v) {
        startActivityForResult(SelectContractorActivity.newInstance(this), 14);
    }

    private void onContractorSelected(int resultCode, Intent intent) {
        // The result code is not checked; only a non-null result from getResultData replaces the
        // shown and stored contractor.
        SelectContractorActivity.Data data = SelectContractorActivity.getResultData(intent);
        if (data != null) {
            Contractor contractor = data.getContractor(db);
            setUIContractor(contractor);
            dataFragment.selectedContractor = contractor;
        }
    }

    /**
     * Packs the DataIntent under the "data" key that onCreate reads; onCreate throws when it is
     * absent.
     */
    public static Intent newInstance(Context context, DataIntent data) {
        return new IntentBuilder(context, MessageActivity.class)
                .putExtra(ARG_DATA, data)
                .build();
    }

    /**
     * Reads the DataIntent that onSaveClicked placed in the RESULT_OK intent, with messageGuid set
     * to the saved message.
     */
    public static MessageActivity.DataIntent getDataResult(Intent intent) {
        return NS.of(intent)
                .n(i -> i.getSerializableExtra(ARG_DATA))
                .castVal(MessageActivity.DataIntent.class);
    }
}
