/*
 * Collects a contractor's email addresses or phone numbers, including those of its persons, lets
 * the user pick one, and then opens a mail chooser or places a call. names and numbers are
 * parallel lists: names holds the label shown for the entry at the same index in numbers. The
 * choice dialogs write the tapped row into selectedIndex, and their positive button reads it back
 * to pick the target.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.utils.Common;

public class CallHelper {
    private static final int RQ_CALL_PHONE = 1;
    /**
     * Set to 0 each time a dialog opens, matching the preselected first row, then updated by the
     * row clicks.
     */
    static int selectedIndex;
    private Activity activity;
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> numbers = new ArrayList<>();

    public CallHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * With the contractor address plus one person address the list has two entries and a dialog
     * opens. With exactly one entry the mail starts directly. With none, a toast is shown.
     */
    public void mailContractor(Contractor contractor) {
        if (!Common.isNullOrEmpty(contractor.getEmail())) {
            names.add(contractor.getEmail());
            numbers.add(contractor.getEmail());
        }

        for (Person person : contractor.getPersons()) {
            if (!Common.isNullOrEmpty(person.getEmail())) {
                // Person entries are labelled with the full name so two addresses can be told
                // apart in the dialog.
                names.add(person.getFullName() + ": " + person.getEmail());
                numbers.add(person.getEmail());
            }
        }
        if (numbers.size() > 1) {
            selectEmailDialog();
        } else if (numbers.size() == 1) {
            sendMessage(numbers.get(0));
        } else {
            Toast.makeText(activity, activity.getString(R.string.emailNotSet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancel only closes the dialog; only the positive button sends to the address at
     * selectedIndex.
     */
    private void selectEmailDialog() {
        selectedIndex = 0;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.selectAddress)
                .setSingleChoiceItems(names.toArray(new String[names.size()]), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.sendMessage, (dialog, which) -> sendMessage(numbers.get(selectedIndex))).show();
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email. Subject and body are
     * left empty for the user to fill in.
     */
    private void sendMessage(String email) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT   , "");
        i.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(i, "Wybierz program pocztowy :"));
    }

    /**
     * Each person can add up to two numbers. A contractor with a main phone and one person with
     * both phones gives three rows. Unlike email, even a single number goes through the dialog.
     */
    public void callContractor(Contractor contractor) {

        if (!Common.isNullOrEmpty(contractor.getPhone())) {
            names.add(activity.getString(R.string.mainPhone) + ": " + contractor.getPhone());
            numbers.add(contractor.getPhone());
        }

        for (Person person : contractor.getPersons()) {
            if (!Common.isNullOrEmpty(person.getPhone1())) {
                names.add(person.getFullName() + ": " + person.getPhone1());
                numbers.add(person.getPhone1());
            }
            if (!Common.isNullOrEmpty(person.getPhone2())) {
                names.add(person.getFullName() + ": " + person.getPhone2());
                numbers.add(person.getPhone2());
            }
        }
        if (numbers.size() > 0)
            selectNumberDialog();
        else {
            Toast.makeText(activity, activity.getString(R.string.noPhoneNumbers), Toast.LENGTH_LONG).show();
        }
    }

    private void selectNumberDialog() {
        selectedIndex = 0;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.selectPhone)
                .setSingleChoiceItems(names.toArray(new String[names.size()]), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.callPhone, (dialog, which) -> callPhone(numbers.get(selectedIndex)))
                .show();
    }

    /**
     * Without CALL_PHONE permission the method only asks for it and returns without dialing. The
     * answer reaches the activity's permission callback under request code RQ_CALL_PHONE.
     */
    private void callPhone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    RQ_CALL_PHONE);
        } else {
            try {
                Uri number = Uri.parse("tel:" + phoneNumber);
                Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                activity.startActivity(callIntent);
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
