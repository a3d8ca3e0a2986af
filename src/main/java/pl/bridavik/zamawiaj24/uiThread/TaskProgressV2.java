/*
 * Base for Runnable tasks that report progress: subclasses implement execute and call setProgress.
 * run catches any Exception from execute, logs it and keeps it for getE, so it never escapes to
 * the caller, and logs a non-empty message afterwards.
 */
package pl.bridavik.zamawiaj24.uiThread;

import android.util.Log;

import pl.bridavik.zamawiaj24.uiThread.utils.HasProgress;
import pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener;
import pl.bridavik.zamawiaj24.utils.Common;

public abstract class TaskProgressV2 implements HasProgress, Runnable {

	protected final String TAG = getClass().getSimpleName();

	private Exception e;
	protected String message;

	private ProgressListener progressListener;

	@Override
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	protected abstract void execute() throws Exception;

	/**
	 * Does nothing until a listener has been set.
	 */
	public void setProgress(String message, Integer progress) {
		if(progressListener != null)
			progressListener.setProgress(this, message, progress);
	}

	@Override
	public final void run() {
		try {
			execute();
		} catch (Exception e) {
			Log.e(TAG, null, e);
			// Stored rather than rethrown; callers must check getE after run to learn of a
			// failure.
			this.e = e;
		}

		if(!Common.isNullOrEmpty(message)){
			Log.i(TAG, "message: " + message);
		}
	}

	public Exception getE() {
		return e;
	}

	public String getMessage() {
		return message;
	}

	protected ProgressListener getProgressListener() {
		return progressListener;
	}
}
