/*
 * Wraps AlertDialog.Builder behind static build overloads that differ in whether the message and
 * title come as text or as string resource ids, and in which buttons they add; each returns a
 * Build that holds the configured builder until show(). The overloads taking a
 * DialogInterface.OnClickListener attach it directly to the button. The overloads taking an
 * RXDialogResultListener route their buttons through resultListener, which turns the clicked
 * button constant into an RXDialogResult.
 */
package com.zenlenia.autils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Short alert dialogs built in one call. build(...) prepares the dialog and Build.show() shows it.
 * A button without a listener only closes the dialog. Overloads without buttons get a single OK
 * button.
 */
public class RXDialog {

    /**
     * One value per AlertDialog button, produced by resultListener from the clicked button
     * constant.
     */
    public enum RXDialogResult {
        POSITIVE, NEGATIVE, NEUTRAL
    }

    /**
     * Told which button closed the dialog. Cancelling with back or a touch outside reports
     * nothing.
     */
    public interface RXDialogResultListener {
        void onResult(RXDialogResult result);
    }

    /**
     * The cast is needed: with a bare null, the call would match both this OnClickListener
     * overload and the CharSequence-title overload and would not compile. The null listener leaves
     * the OK button only closing the dialog.
     */
    public static Build build(Context context, CharSequence message) {
        return build(context, message, (DialogInterface.OnClickListener) null);
    }

    /**
     * Same as the text form, with the message given as a string resource id.
     */
    public static Build build(Context context, int message) {
        return build(context, message, (DialogInterface.OnClickListener) null);
    }

    /**
     * The button label is the platform's own OK string, so it follows the device language.
     */
    public static Build build(Context context, CharSequence message, DialogInterface.OnClickListener onOk) {
        return new Build(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk));
    }

    public static Build build(Context context, int message, DialogInterface.OnClickListener onOk) {
        return new Build(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk));
    }

    /**
     * The OK button gets no listener, so here it always just closes the dialog.
     */
    public static Build build(Context context, CharSequence message, CharSequence title) {
        return new Build(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }

    /**
     * Two buttons with labels chosen by the caller; a null listener on either one makes that
     * button only close the dialog.
     */
    public static Build build(Context context, CharSequence message,
                              CharSequence positiveText, DialogInterface.OnClickListener onPositive,
                              CharSequence negativeText, DialogInterface.OnClickListener onNegative) {
        return new Build(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative));
    }

    /**
     * onPositive runs only for the positive button of the set (e.g. "Tak").
     */
    public static Build build(Context context, CharSequence message, CharSequence title,
                              DialogButtons buttons, DialogInterface.OnClickListener onPositive) {
        // The negative button gets no listener, so pressing it only dismisses the dialog.
        return new Build(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttons.getPositive(), onPositive)
                .setNegativeButton(buttons.getNegative(), null));
    }

    public static Build build(Context context, int message, int title,
                              DialogButtons buttons, DialogInterface.OnClickListener onPositive) {
        // Both resource ids are resolved with getText, which keeps any styling, and the
        // CharSequence overload builds the dialog.
        return build(context, context.getText(message), context.getText(title), buttons, onPositive);
    }

    public static Build build(Context context, int message, int title, int positive,
                              RXDialogResultListener listener) {
        // The single button reaches the listener as POSITIVE.
        return new Build(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, resultListener(listener)));
    }

    public static Build build(Context context, int message, int title, int positive, int negative,
                              int neutral, RXDialogResultListener listener) {
        // A single click listener serves all three buttons; resultListener tells them apart by the
        // which argument.
        DialogInterface.OnClickListener onClick = resultListener(listener);
        return new Build(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onClick)
                .setNegativeButton(negative, onClick)
                .setNeutralButton(neutral, onClick));
    }

    private static DialogInterface.OnClickListener resultListener(RXDialogResultListener listener) {
        return (dialog, which) -> {
            // A null listener is checked at click time, so the button still closes the dialog but
            // nothing is reported.
            if (listener == null) return;
            // Any value other than the three button constants matches no case and is ignored.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    listener.onResult(RXDialogResult.POSITIVE);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    listener.onResult(RXDialogResult.NEGATIVE);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    listener.onResult(RXDialogResult.NEUTRAL);
                    break;
            }
        };
    }

    /**
     * A prepared dialog. Each show() creates and shows a new dialog from it.
     */
    public static class Build {
        /**
         * The builder is kept rather than a built dialog, so each show() builds afresh from the
         * same settings.
         */
        private final AlertDialog.Builder builder;

        private Build(AlertDialog.Builder builder) {
            this.builder = builder;
        }

        public Build setCancelable(boolean cancelable) {
            // This only affects dialogs shown after the call; it returns this for chaining.
            builder.setCancelable(cancelable);
            return this;
        }

        public void show() {
            // AlertDialog.Builder.show() creates the dialog and shows it in one step.
            builder.show();
        }
    }
}
