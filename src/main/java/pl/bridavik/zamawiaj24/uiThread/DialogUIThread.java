/*
 * Shows a non-cancelable progress dialog for a UIThread registered in BackgroundManager, and
 * starts that thread if it has not started yet. The dialog finds the thread by the tag stored in
 * its arguments, listens to it only while resumed, and moves each publish onto the UI thread. When
 * the publisher reports completion, the dialog dismisses itself, hands the thread to the activity
 * or to the fragment with the given tag, and removes the thread from BackgroundManager.
 */
package pl.bridavik.zamawiaj24.uiThread;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class DialogUIThread extends AppCompatDialogFragment implements UIThread.ProgressListener {
	
	private static final String ARG_THREAD_KEY = "com.zenlenia.DialogThread-keythread";

	private static final String ARG_CALLBACK_TO_ACTIVITY = "com.bridavik.dialog-thread-to-activity";
	private static final String ARG_FRAGMENT_TAG = "com.bridavik.dialog-thread-to-tag-fragment";

	private ProgressDialog progressDialog;
	private UIThread thread;
	private boolean isCallbackToActivity;
	private String tagFragment;

    public DialogUIThread(){}

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Arguments are set only by newInstance, so a dialog built with the bare constructor fails
		// here.
		String keyThread = getArguments().getString(ARG_THREAD_KEY);
		isCallbackToActivity = getArguments().getBoolean(ARG_CALLBACK_TO_ACTIVITY);
		if(!isCallbackToActivity) {
			tagFragment = getArguments().getString(ARG_FRAGMENT_TAG);
		}
		progressDialog = new ProgressDialog(getActivity());

		// If no thread is registered under the key, thread stays null and onResume dismisses the
		// dialog at once.
		thread = BackgroundManager.getInstance().getThread(keyThread);
		if (thread != null) {
			Publisher publisher = thread.getPublisher();
			if (publisher != null) {
				publisher.setProgressDialog(progressDialog);

				// Only a thread in NEW state is started, because starting a Thread twice throws; a
				// recreated dialog attaches to the thread that is already running.
				if (thread.getState() == Thread.State.NEW) {
					thread.start();
				}
			}
		}

		setCancelable(false);

		return progressDialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if(thread == null){
			this.dismiss();
			return;
		}
		
		// addProgressListener publishes the current state right away, so a dialog that resumes
		// after the work ended still sees the completion.
		thread.addProgressListener(this);
	}
	
	@Override
	public void onPause() {
		if(thread != null) {
			// Unsubscribing while paused keeps publish calls from reaching a dialog that is not on
			// screen.
			thread.removeProgressListener(this);
		}
		super.onPause();
	}
	
	@Override
	public void publish(Publisher publisher) {
		// publish is called on the worker thread; while the dialog is detached from an activity,
		// the update is dropped.
		if(getActivity() != null)
			getActivity().runOnUiThread(new PublisherProgress(publisher));
	}

	
	class PublisherProgress implements Runnable {
		private Publisher publisher;

		public PublisherProgress(Publisher publisher){
			this.publisher = publisher;
		}

		@Override
		public void run() {
			// With no activity to call back, the same runnable is posted again after 1000 ms on
			// the dialog's view, and removeCallbacks keeps at most one copy queued.
			if (publisher.isCompleted()) {
				FragmentActivity a = getActivity();
				if (a == null){
					View view = getView();
					if(view != null){
						view.removeCallbacks(this);
						view.postDelayed(this, 1000);
					}
					return;
				}
				// thread is cleared in the finally block below, so a second queued completion does
				// nothing and the callback runs once.
				if (thread == null)
					return;

				DialogUIThread.this.dismiss();
				try {
					if(isCallbackToActivity)
						((UIThreadListener)a).completedUIThread(thread);
					else
						callToFragment(a);
				} catch (ClassCastException e) {
					// A listener that does not implement UIThreadListener becomes a
					// RuntimeException naming the activity class or the fragment tag.
					throw new RuntimeException((isCallbackToActivity ? "activity " + getActivity().getClass().getSimpleName() : "fragment " + tagFragment) + " must implement " + UIThreadListener.class.getSimpleName());
				} finally {
					// Runs even when the callback throws, so the thread is always unregistered and
					// cleared.
					if (thread != null)
						BackgroundManager.getInstance().removeThread(thread.getTag());
					thread = null;
				}
			} else {
				// While not complete, the current dialog is passed to the publisher again.
				publisher.setProgressDialog(progressDialog);
			}
		}

		private void callToFragment(FragmentActivity a) throws ClassCastException {
			// The support fragment manager is searched first, then the framework one; if neither
			// has the tag, a RuntimeException is thrown.
			Fragment fr = a.getSupportFragmentManager().findFragmentByTag(tagFragment);
			if(fr != null){
				((UIThreadListener)fr).completedUIThread(thread);
			}else{
				android.app.Fragment f = a.getFragmentManager().findFragmentByTag(tagFragment);
				if(f != null){
					((UIThreadListener)f).completedUIThread(thread);
				} else {
					throw new RuntimeException("Not fount fragment " + tagFragment);
				}
			}
		}
	}

    public static DialogUIThread newInstance(UIThread thread){
		return newInstance(thread, null);
	}
	
	public static DialogUIThread newInstance(UIThread thread, String tagFragment){
		// The thread is registered before the dialog exists, so onCreateDialog can look it up by
		// tag.
		BackgroundManager.getInstance().putThread(thread);
		
		Bundle args = new Bundle();
		args.putString(ARG_THREAD_KEY, thread.getTag());
		// A null tagFragment selects the activity as the completion listener.
		boolean activityCallback = tagFragment == null;
		args.putBoolean(ARG_CALLBACK_TO_ACTIVITY, activityCallback);
		if(!activityCallback)
			args.putString(ARG_FRAGMENT_TAG, tagFragment);
		
		DialogUIThread dialog = new DialogUIThread();
		dialog.setArguments(args);
		
		return dialog;
	}
}
