package pl.bridavik.zamawiaj24.uiThread;

import android.app.ProgressDialog;

/**
 * The state a UIThread publishes: title, message, error, 0-100 progress and completion. The worker
 * thread sets it; the UI thread copies it into a ProgressDialog with setProgressDialog.
 */
public class Publisher {
	private final String title;
	private String message;
	private String errorMessage;
	private int progress;
	private int progressStyle = ProgressDialog.STYLE_SPINNER;
	private boolean completed;

	public Publisher(String message, String title) {
		this.message = message;
		this.title = title;
	}

	public synchronized void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Shown in place of the message from then on.
	 */
	public synchronized void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * ProgressDialog.STYLE_SPINNER (the default) or STYLE_HORIZONTAL; it applies to dialogs not
	 * shown yet.
	 */
	public synchronized void setProgressStyle(int progressStyle) {
		this.progressStyle = progressStyle;
	}

	public synchronized void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public synchronized boolean isCompleted() {
		return completed;
	}

	/**
	 * Copies the current state into the dialog. Call it on the UI thread.
	 */
	public synchronized void setProgressDialog(ProgressDialog dialog) {
		dialog.setTitle(title);
		dialog.setMessage(errorMessage != null ? errorMessage : message);
		dialog.setProgressStyle(progressStyle);
		dialog.setIndeterminate(progressStyle == ProgressDialog.STYLE_SPINNER);
		dialog.setMax(100);
		dialog.setProgress(progress);
	}
}
