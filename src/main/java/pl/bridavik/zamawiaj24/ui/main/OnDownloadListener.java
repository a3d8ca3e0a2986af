/*
 * Callback for a download action, taking no arguments and returning nothing.
 */
package pl.bridavik.zamawiaj24.ui.main;

public interface OnDownloadListener {
    void onDownloadClicked();
}
