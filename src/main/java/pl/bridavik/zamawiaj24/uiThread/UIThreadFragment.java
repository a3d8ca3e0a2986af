/*
 * Shows a ProgressBar in a FrameLayout while a UIThread registered in BackgroundManager runs, and
 * removes itself when the thread completes. Unlike the dialog, newInstance starts the thread at
 * once. The fragment finds the thread by the tag in its arguments, listens only while resumed and
 * moves each publish onto the UI thread. On completion it hands the thread to the activity or to
 * the fragment with the given tag and unregisters it; a missing or wrong listener is only logged.
 */
package pl.bridavik.zamawiaj24.uiThread;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class UIThreadFragment extends Fragment implements UIThread.ProgressListener {
	
	private static final String ARG_THREAD_KEY = "com.zenlenia.FragmentThread-key-thread";
	private static final String ARG_CALLBACK_TO_ACTIVITY = "com.bridavik.Fragment-thread-to-activity";
	private static final String ARG_FRAGMENT_TAG = "com.bridavik.dialog-fragment-to-tag-fragment";
	private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";

	private UIThread thread;
	private boolean isCallbackToActivity;
	private String tagFragment;

    public UIThreadFragment(){
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String keyThread = getArguments().getString(ARG_THREAD_KEY);
		isCallbackToActivity = getArguments().getBoolean(ARG_CALLBACK_TO_ACTIVITY);
		if(!isCallbackToActivity) {
			tagFragment = getArguments().getString(ARG_FRAGMENT_TAG);
		}
		
		// If no thread is registered under the key, thread stays null and the fragment never
		// listens or removes itself.
		thread = BackgroundManager.getInstance().getThread(keyThread);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ProgressBar progress = new ProgressBar(getActivity());
        // Place the ProgressBar within a FrameLayout to cap its size.
        int width = getArguments().getInt(ARG_WIDTH, FrameLayout.LayoutParams.WRAP_CONTENT);
        int height = getArguments().getInt(ARG_HEIGHT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        FrameLayout container1 = new FrameLayout(getContext());
        container1.addView(progress, params);
        return container1;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if(thread == null)
			return;
				
		// addProgressListener publishes the current state at once, so a completion that happened
		// while paused is handled on resume.
		thread.addProgressListener(this);
	}
	
	@Override
	public void onPause() {
		if(thread != null)
			thread.removeProgressListener(this);
		super.onPause();
	}
	
	@Override
	public void publish(Publisher publisher) {
		getActivity().runOnUiThread(new PublisherProgress(publisher));
	}
	
	class PublisherProgress implements Runnable{
		final Publisher publisher;

		public PublisherProgress(Publisher publisher) {
			this.publisher = publisher;
		}
		
		@Override
		public void run() {
            // Only completion is acted on; progress values and messages are not shown by this
            // fragment.
            if(publisher.isCompleted()) {
                UIThreadFragment.this.dismiss();
				try {
					if(isCallbackToActivity)
						((UIThreadListener)getActivity()).completedUIThread(thread);
					else
                        callToFragment();
				} catch (ClassCastException e) {
					// A listener that does not implement UIThreadListener is logged, not thrown,
					// and the thread is still unregistered below.
					Log.e(UIThreadFragment.class.getSimpleName(), (isCallbackToActivity ? "activity" : "fragment " + tagFragment) + " must implement " + UIThreadListener.class.getSimpleName());
				} finally {
					// Runs even when the callback throws, so the thread leaves BackgroundManager;
					// the thread field itself is not cleared.
					BackgroundManager.getInstance().removeThread(thread.getTag());
				}
            }
		} 
		private void callToFragment() throws ClassCastException {
			// The support fragment manager is searched first, then the framework one; if neither
			// has the tag, only a log entry is written.
			Fragment fr = getActivity().getSupportFragmentManager().findFragmentByTag(tagFragment);
			if(fr != null){
				((UIThreadListener)fr).completedUIThread(thread);
			}else{
				android.app.Fragment f = getActivity().getFragmentManager().findFragmentByTag(tagFragment);
				if(f != null){
					((UIThreadListener)f).completedUIThread(thread);
				} else {
					Log.e(UIThreadFragment.class.getSimpleName(), "Not fount fragment " + tagFragment);
				}
			}
		}
	};
	private void dismiss() {
        // Removes this fragment from its manager in a new transaction.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    public static UIThreadFragment newInstance(UIThread thread){
        return newInstance(thread, null);
    }

    public static UIThreadFragment newInstance(UIThread thread, int width, int height){
        // Size arguments are added after creation, before onCreateView reads them.
        return setResize(newInstance(thread), width, height);
    }

    public static UIThreadFragment newInstance(UIThread thread, String tagFragment){
		// The thread is registered before the fragment exists, so onCreate can look it up by tag.
		BackgroundManager.getInstance().putThread(thread);
		
		Bundle args = new Bundle();
		args.putString(ARG_THREAD_KEY, thread.getTag());
		boolean activityCallback = tagFragment == null;
		args.putBoolean(ARG_CALLBACK_TO_ACTIVITY, activityCallback);
		if(!activityCallback)
			args.putString(ARG_FRAGMENT_TAG, tagFragment);
		
		// Only a thread in NEW state is started, because starting a Thread twice throws.
		if(thread.getState() == Thread.State.NEW)
			thread.start();
		
		UIThreadFragment fragment = new UIThreadFragment();
		fragment.setArguments(args);
		
		return fragment;
	}

    public static UIThreadFragment newInstance(UIThread thread, String tagFragment, int width, int height){
        return setResize(newInstance(thread, tagFragment), width, height);
    }

    private static UIThreadFragment setResize(UIThreadFragment uiThreadFragment, int width, int height) {
        // Relies on newInstance having set the arguments Bundle.
        uiThreadFragment.getArguments().putInt(ARG_WIDTH, width);
        uiThreadFragment.getArguments().putInt(ARG_HEIGHT, height);
        return uiThreadFragment;
    }
}
