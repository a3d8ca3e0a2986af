/*
 * Shows a document's delivery status from the server in a pair of dialogs. The static entry point
 * checks that the activity is alive. The instance then shows a progress dialog that cannot be
 * cancelled and runs a blocking status lookup on a single-thread executor. The result comes back
 * to the UI thread, where the progress dialog is dismissed and a message dialog shows a formatted
 * report, a not-found note or a load-error note. A lifecycle observer dismisses the progress
 * dialog if the activity is destroyed while the lookup is still running.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.datetime.Instant;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.supabase.model.DocumentDeliveryStatus;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public final class DocumentServerStatusDialog {
	private static final String TAG = "DocumentServerStatus";

	private final FragmentActivity activity;
	private final App app;

	private DocumentServerStatusDialog(FragmentActivity activity, App app) {
		this.activity = activity;
		this.app = app;
	}

	/**
	 * Returns without doing anything when the activity is finishing or destroyed, so no dialog is
	 * built on an activity that can no longer show it.
	 */
	public static void show(FragmentActivity activity, App app, Document selectedDoc) {
		if (activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		new DocumentServerStatusDialog(activity, app).show(selectedDoc);
	}

	private String getString(int resId, Object... formatArgs) {
		return activity.getString(resId, formatArgs);
	}

	/**
	 * Does nothing unless the app is in Supabase mode and the document has a non-empty GUID,
	 * because the GUID is the key passed to the downloader.
	 */
	private void show(Document selectedDoc) {
		if (!app.isSupabase() || selectedDoc == null || Common.isNullOrEmpty(selectedDoc.getGuid())) {
			return;
		}

		final AlertDialog progressDialog = createDeliveryStatusProgressDialog();
		// A new executor is created for each call and shut down in the task's finally block, so
		// its one thread ends once the lookup is done.
		final ExecutorService executorService = Executors.newSingleThreadExecutor();

		// If the activity is destroyed before a result arrives, this dismisses the progress dialog
		// so its window does not outlive the activity; the result callbacks remove the observer
		// themselves.
		DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
			@Override
			public void onDestroy(@NonNull LifecycleOwner owner) {
				progressDialog.dismiss();
			}
		};
		activity.getLifecycle().addObserver(observer);
		progressDialog.show();

		executorService.execute(() -> {
			try {
				SupabaseDownloader downloader = new SupabaseDownloader(app);
				DocumentDeliveryStatus status = downloader.getDocumentDeliveryStatusBlocking(selectedDoc.getGuid());
				// Checked on the worker thread so nothing is posted for an activity that is going
				// away; in that case the observer is left to dismiss the progress dialog.
				if (activity.isFinishing() || activity.isDestroyed()) {
					return;
				}
				activity.runOnUiThread(() -> {
					progressDialog.dismiss();
					activity.getLifecycle().removeObserver(observer);
					// Checked again on the UI thread because the activity may start finishing
					// between the post and the run; the progress dialog has already been dismissed
					// by this point.
					if (activity.isFinishing() || activity.isDestroyed()) {
						return;
					}

					// A null status means the server has no entry for this GUID, and it is
					// reported as not found rather than as a failure.
					if (status == null) {
						showDeliveryStatusMessage(getString(R.string.documentDeliveryStatusNotFound));
					} else {
						showDeliveryStatusMessage(createDeliveryStatusMessage(status));
					}
				});
			} catch (Exception e) {
				// Any exception from creating the downloader or from the lookup ends here and
				// produces the load-error message, with the same liveness checks as the success
				// path.
				Log.e(TAG, "Could not load document delivery status", e);
				if (activity.isFinishing() || activity.isDestroyed()) {
					return;
				}
				activity.runOnUiThread(() -> {
					progressDialog.dismiss();
					activity.getLifecycle().removeObserver(observer);
					if (activity.isFinishing() || activity.isDestroyed()) {
						return;
					}
					showDeliveryStatusMessage(getString(R.string.documentDeliveryStatusLoadError));
				});
			} finally {
				// Runs after both outcomes; because the task is already running, shutdown lets it
				// finish and then ends the thread.
				executorService.shutdown();
			}
		});
	}

	/**
	 * Builds the wait dialog but does not show it: a horizontal row with a spinner and loading
	 * text, padded by 24 dp. It cannot be cancelled, so it stays open until code dismisses it.
	 */
	@NonNull
	private AlertDialog createDeliveryStatusProgressDialog() {
		Context context = activity;
		LinearLayout progressView = new LinearLayout(context);
		progressView.setOrientation(LinearLayout.HORIZONTAL);
		progressView.setGravity(Gravity.CENTER_VERTICAL);
		int padding = AndroidUtil.getPxFromDpInt(24, context);
		progressView.setPadding(padding, padding, padding, padding);

		ProgressBar progressBar = new ProgressBar(context);
		progressView.addView(progressBar);

		TextView progressText = new TextView(context);
		progressText.setText(R.string.documentDeliveryStatusLoading);
		progressText.setPadding(AndroidUtil.getPxFromDpInt(16, context), 0, 0, 0);
		progressView.addView(progressText);

		return new AlertDialog.Builder(activity)
				.setTitle(R.string.documentDeliveryStatusTitle)
				.setView(progressView)
				.setCancelable(false)
				.create();
	}

	private void showDeliveryStatusMessage(CharSequence message) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.documentDeliveryStatusTitle)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Joins the report with newlines: the status label, a blank line, the description, then an
	 * optional delivery section and problem section, each after a blank line. Deleted overrides
	 * the problem flag, which overrides the server's status string. For example, deleted=true with
	 * hasDeliveryProblem=true gives the deleted label, but the problem section still appears
	 * because it reads the flag directly.
	 */
	@NonNull
	private CharSequence createDeliveryStatusMessage(@NonNull DocumentDeliveryStatus status) {
		List<CharSequence> lines = new ArrayList<>();
		String deliveryStatus = status.getDeliveryStatus();
		if (status.isDeleted()) {
			deliveryStatus = "deleted";
		} else if (status.getHasDeliveryProblem()) {
			deliveryStatus = "error";
		}

		lines.add(getDeliveryStatusLabel(deliveryStatus));
		lines.add("");
		lines.add(getDeliveryStatusDescription(deliveryStatus));
		// The delivery section appears when any channel was used or either timestamp is present;
		// the email line names the recipient when one is known, otherwise only the channel.
		if (status.getEmailUsed() || status.getFtpUsed() || status.getLastSentAt() != null || status.getLastReceivedAt() != null) {
			lines.add("");
			lines.add(getString(R.string.documentDeliverySection));
			if (status.getEmailUsed()) {
				if (!Common.isNullOrEmpty(status.getEmailRecipient())) {
					lines.add(getString(R.string.documentDeliveryEmail, status.getEmailRecipient()));
				} else {
					lines.add(getString(R.string.documentDeliveryEmailChannel));
				}
			}
			if (status.getFtpUsed()) {
				lines.add(getString(R.string.documentDeliveryFtpChannel));
			}
			if (status.getLastSentAt() != null) {
				lines.add(getString(R.string.documentDeliverySentAt, formatDeliveryDate(status.getLastSentAt())));
			}
			if (status.getLastReceivedAt() != null) {
				lines.add(getString(R.string.documentDeliveryReceivedAt, formatDeliveryDate(status.getLastReceivedAt())));
			}
		}

		if (status.getHasDeliveryProblem()) {
			lines.add("");
			lines.add(getString(R.string.documentDeliveryProblem));
			if (!Common.isNullOrEmpty(status.getDeliveryProblemChannel())) {
				lines.add(getString(R.string.documentDeliveryProblemChannel, status.getDeliveryProblemChannel()));
			}
			if (status.getDeliveryProblemAt() != null) {
				lines.add(getString(R.string.documentDeliveryProblemAt, formatDeliveryDate(status.getDeliveryProblemAt())));
			}
		}

		return TextUtils.join("\n", lines);
	}

	/**
	 * Maps a status key to a longer explanation, with null and unrecognised keys sharing the
	 * unknown text; the keys must match those set above and those sent by the server.
	 */
	@NonNull
	private String getDeliveryStatusDescription(String deliveryStatus) {
		if (deliveryStatus == null) {
			return getString(R.string.daySummaryUnknownInfo);
		}

		switch (deliveryStatus) {
			case "pending":
				return getString(R.string.daySummaryPendingInfo);
			case "received":
				return getString(R.string.documentServerStatusReceivedInfo);
			case "sent":
				return getString(R.string.documentServerStatusSentInfo);
			case "error":
				return getString(R.string.daySummaryDeliveryErrorInfo);
			case "not_for_distribution":
				return getString(R.string.documentServerStatusNotForDistributionInfo);
			case "deleted":
				return getString(R.string.daySummaryDeletedInfo);
			default:
				return getString(R.string.daySummaryUnknownInfo);
		}
	}

	/**
	 * Uses the same keys as the description lookup but returns a short label; a new status needs a
	 * case in both switches.
	 */
	@NonNull
	private String getDeliveryStatusLabel(String deliveryStatus) {
		if (deliveryStatus == null) {
			return getString(R.string.documentDeliveryStatusUnknown);
		}

		switch (deliveryStatus) {
			case "pending":
				return getString(R.string.documentDeliveryStatusPending);
			case "received":
				return getString(R.string.documentDeliveryStatusReceived);
			case "sent":
				return getString(R.string.documentDeliveryStatusSent);
			case "error":
				return getString(R.string.documentDeliveryStatusError);
			case "not_for_distribution":
				return getString(R.string.documentDeliveryStatusNotForDistribution);
			case "deleted":
				return getString(R.string.documentDeliveryStatusDeleted);
			default:
				return getString(R.string.documentDeliveryStatusUnknown);
		}
	}

	/**
	 * Converts the kotlinx Instant to a java Date through epoch milliseconds and formats it as
	 * day.month.year hour:minute on a 24-hour clock, in the device's default time zone.
	 */
	@NonNull
	private String formatDeliveryDate(Instant instant) {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
				.format(new Date(instant.toEpochMilliseconds()));
	}
}
