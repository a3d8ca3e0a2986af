/*
 * UIThread that runs one Runnable on its own thread and forwards the Runnable's progress, messages
 * and errors to its Publisher, which uses a horizontal progress style. Each way out of run, normal
 * end, Exception or other Throwable, calls setCompleted, so the listeners learn that the work
 * finished.
 */
package pl.bridavik.zamawiaj24.uiThread;

import android.app.ProgressDialog;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.uiThread.utils.HasProgress;

public class TaskConnectionThread extends UIThread {

	private final Runnable task;

	private final pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener progressListener = new pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener() {
		long lastcallback = 0l;

		@Override
		public void setProgress(HasProgress hasProgress,String msg, Integer progress) {
			if(msg != null){
				// Each report is pushed to listeners through callback, even when only the message
				// changed.
				getPublisher().setMessage(msg);

			}

			if(progress != null)
				getPublisher().setProgress(progress);

			callback();
		}

		@Override
		public void setError(String error) {
			if(error!=null){
				// The error text is prefixed with a string resource before it reaches the
				// publisher.
				getPublisher().setErrorMessage(getString(R.string.syncErrorMsg) + error);
			}
			callback();
		}
	};

	public TaskConnectionThread(String keyThread, Runnable task) {
		this(keyThread, R.string.nothing, R.string.wait, task);
	}

	private TaskConnectionThread(String keyThread, int title, int message, Runnable task) {
		super(keyThread, title, message);
		this.task = task;
		publisher.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}

	@Override
	public void run() {
		try {
			try {
				if(task instanceof HasProgress){
					HasProgress hasProgress = (HasProgress) task;
					hasProgress.setProgressListener(progressListener);
				}

				task.run();
			}catch (Exception e) {
				String msg = e.getMessage();
				progressListener.setError(msg);
				setCompleted();
				return;
			}
		} catch (Throwable t) {
			setCompleted();
			throw t;
		}
		setCompleted();
	}

	public Runnable getTaskConnection() {
		return task;
	}
}
