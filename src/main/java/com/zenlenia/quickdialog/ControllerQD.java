package com.zenlenia.quickdialog;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Custom content and logic for a QuickDialog. QuickDialog creates it by class (it needs a no-argument
 * constructor) in its own onCreate, again after every re-creation, so state that must survive
 * belongs in the dialog's arguments.
 */
public class ControllerQD {

    /**
     * Called from QuickDialog.onCreate, before the dialog is built.
     */
    public void onCreate(QuickDialog quickDialog, Bundle savedInstanceState) {
    }

    /**
     * Called with the builder already holding the title, message and buttons. The returned builder
     * makes the dialog; null keeps the given one.
     */
    public AlertDialog.Builder onCreateBuilder(AlertDialog.Builder builder, Bundle savedInstanceState) {
        return builder;
    }

    /**
     * Called from QuickDialog.onResume, when the dialog and its buttons exist.
     */
    public void onResume() {
    }
}
