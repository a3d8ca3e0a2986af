/*
 * On a button press the three fields are checked, and a ChangePasswordTask wrapped in a
 * TaskConnectionThread is shown through DialogUIThread. The finished thread comes back to
 * completedUIThread, which passes the task to onChangePasswordTaskCompleted. The logged user's
 * record is updated and saved through its DAO only when the task reports no exception and a
 * successful result code. The newPassword field is the only state carried from the click to the
 * completion.
 */
package pl.bridavik.zamawiaj24.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityChangePasswordBinding;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ChangePasswordTask;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Changes the logged user's password on the server (REST users/change_password through
 * ChangePasswordTask). The fields are checked here first; after the server accepts the change the
 * stored hash is replaced, so the offline re-login in LoginActivity takes the new password.
 */
public class ChangePasswordActivity extends BaseAppCompatActivity implements UIThreadListener {

    private ActivityChangePasswordBinding binding;

    /**
     * Kept until the task ends, so the stored hash gets the password that was sent.
     */
    private String newPassword;

    public ChangePasswordActivity() {
        onCreateAutoInited(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        setTitle("Zmiana hasła");
        binding.btChangePassword.setOnClickListener(this::onChangePasswordClicked);
    }

    /**
     * Does nothing without a logged user. The checks run in the order old, new, confirmation and
     * stop at the first failure, so at most one field is marked; for example, an empty old and an
     * empty new password mark only the old one.
     */
    private void onChangePasswordClicked(View v) {
        final UserLogged user = app.getUserLogged();
        if (user == null)
            return;

        final String oldPassword = textOf(binding.edOldPassword);
        final String password = textOf(binding.edPassword);
        final String passwordConfirm = textOf(binding.edPasswordConfirm);

        // Marks from an earlier attempt are cleared first; otherwise a field the user has
        // corrected would keep its error.
        binding.edOldPassword.setError(null);
        binding.edPassword.setError(null);
        binding.edPasswordConfirm.setError(null);

        if (oldPassword.isEmpty()) {
            binding.edOldPassword.setError("Podaj obecne hasło");
            return;
        }
        if (password.isEmpty()) {
            binding.edPassword.setError("Podaj nowe hasło");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            binding.edPasswordConfirm.setError("Hasła nie są zgodne");
            return;
        }

        newPassword = password;
        // The user is identified by getOid, and the confirmation is sent too, although by this
        // point it equals the new password.
        ChangePasswordTask task = new ChangePasswordTask(user.getOid(), oldPassword, password, passwordConfirm);
        DialogUIThread.newInstance(new TaskConnectionThread("change-password", task))
                .show(getSupportFragmentManager(), "wait");
    }

    /**
     * A layout without an EditText reads as empty, so validation reports that field as missing
     * rather than throwing.
     */
    private static String textOf(TextInputLayout layout) {
        return layout.getEditText() == null ? "" : layout.getEditText().getText().toString();
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        // Other kinds of thread, and tasks other than ChangePasswordTask, are ignored.
        if (uiThread instanceof TaskConnectionThread) {
            Runnable task = ((TaskConnectionThread) uiThread).getTaskConnection();
            if (task instanceof ChangePasswordTask)
                onChangePasswordTaskCompleted((ChangePasswordTask) task);
        }
    }

    private void onChangePasswordTaskCompleted(ChangePasswordTask task) {
        // An exception stops the handling here, before the result code is read, and the stored
        // credentials stay as they were.
        if (task.getE() != null) {
            Common.showError(getSupportFragmentManager(), this, task.getE());
            return;
        }
        if (task.getResultCode() != ErrorsREST.SUCCESS) {
            // A code with its own text wins over the server message; otherwise a generic error.
            String message = ErrorsREST.getMessage(this, task.getResultCode());
            if (message == null)
                message = Common.isNullOrEmpty(task.getMessage()) ? getString(R.string.error) : task.getMessage();
            mBox(message, R.string.error).show();
            return;
        }

        final UserLogged user = app.getUserLogged();
        // The hash and setPassDecrypt both take newPassword, not the field, because the field may
        // have been edited while the task ran.
        user.setPass(Common.hashPass(newPassword));
        user.setPassDecrypt(newPassword);
        // The screen closes with RESULT_OK only when Common.dbTask reports success; otherwise it
        // stays open.
        if (Common.dbTask(this, () -> db.getUserLoggedDao().update(user))) {
            longToast("Hasło zostało zmienione");
            setResult(RESULT_OK);
            finish();
        }
    }
}
