/*
 * Base for background threads whose state lives in a Publisher and is pushed to registered UI
 * listeners. Subclasses implement run, call callback to publish progress and setCompleted at the
 * end. Listeners are added, removed and notified under the thread's own lock, and each new
 * listener gets the current state at once.
 */
package pl.bridavik.zamawiaj24.uiThread;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.App;

public abstract class UIThread extends Thread {

	public interface ProgressListener {
		void publish(Publisher publisher);
	}
	
	/**
	 * The application context lets strings be resolved without an activity.
	 */
	private Context context = App.instance();
	private List<ProgressListener>	mCallbacks	= new ArrayList<>();
	protected final Publisher	publisher;
	private String	keyThread;

	protected UIThread(String keyThread, String message, String title) {
		publisher = new Publisher(message, title);
		this.keyThread = keyThread;
	}

	/**
	 * Resource ids are turned into strings at construction time.
	 */
	protected UIThread(String keyThread, int message, int title) {
		this(keyThread, App.instance().getString(message), App.instance().getString(title));
	}

	@Override
	public abstract void run();

	public String getTag() {
		return keyThread;
	}

	protected String getString(int resId){
		return context.getString(resId);
	}

	protected Context getContext() {
		return context;
	}

    protected void setCompleted() {
        // Progress is forced to 100 before the completion flag is set and listeners are notified.
        publisher.setProgress(100);
        publisher.setCompleted(true);
        callback();

    }

	protected void callback() {
        // Listeners are called on the worker thread while the lock is held, so they should only
        // post work elsewhere.
        synchronized (this) {
			for (ProgressListener listener : mCallbacks) {
				listener.publish(publisher);
			}
        }
	}

	public void removeProgressListener(ProgressListener listener) {
		 synchronized (this) {
		        mCallbacks.remove(listener);
		    }
	}

	public void addProgressListener(ProgressListener listener) {
        synchronized (this) {
            mCallbacks.add(listener);
            listener.publish(publisher);
        }
	}

	public Publisher getPublisher() {
		return publisher;
	}

}
