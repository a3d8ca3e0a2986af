/*
 * Takes over the neutral button of the AlertDialog hosted by a QuickDialog so that it opens a
 * support request prefilled with the dialog's "error-report-description" argument. onCreate keeps
 * the QuickDialog, onResume attaches the click listener, and openProblemReport unwraps the
 * button's context to reach an Activity.
 */
package pl.bridavik.zamawiaj24.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.zenlenia.quickdialog.ControllerQD;
import com.zenlenia.quickdialog.QuickDialog;

import pl.bridavik.zamawiaj24.ui.main.MainActivity;

public class ErrorReportQDCtrl extends ControllerQD {
    private QuickDialog quickDialog;

    @Override
    public void onCreate(QuickDialog quickDialog, Bundle savedInstanceState) {
        super.onCreate(quickDialog, savedInstanceState);
        this.quickDialog = quickDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the dialog or its neutral button is not available yet, no listener is attached and
        // the button keeps its default behaviour.
        AlertDialog dialog = (AlertDialog) quickDialog.getDialog();
        if(dialog == null){
            return;
        }
        Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if(neutral == null){
            return;
        }
        // A listener set directly on the button replaces the AlertDialog's own click handling,
        // which is why openProblemReport dismisses the dialog itself.
        neutral.setOnClickListener(v -> {
            openProblemReport(dialog.getContext());
        });
    }

    private void openProblemReport(Context context) {
        CharSequence description = quickDialog.getArguments().getCharSequence("error-report-description");
        Activity activity = findActivity(context);
        // Without a description or a reachable Activity the click does nothing and the dialog
        // stays open.
        if(description == null || activity == null){
            return;
        }
        quickDialog.dismiss();
        // A MainActivity handles the request in place. Any other Activity starts MainActivity with
        // an intent carrying the description.
        if(activity instanceof MainActivity){
            ((MainActivity)activity).openSupportRequest(description.toString());
        } else {
            activity.startActivity(MainActivity.newSupportRequestIntent(activity, description.toString()));
        }
    }

    private Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A context that is not a wrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
