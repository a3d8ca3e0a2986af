package pl.bridavik.zamawiaj24.uiThread.utils;

/**
 * A task that reports its progress to a listener set before it runs.
 */
public interface HasProgress {
	void setProgressListener(ProgressListener progressListener);
}
