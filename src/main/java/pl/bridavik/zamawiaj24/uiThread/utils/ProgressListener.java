package pl.bridavik.zamawiaj24.uiThread.utils;

/**
 * Receives a task's progress: a message and/or a 0-100 value, either of which may be null for
 * "unchanged", and error messages.
 */
public interface ProgressListener {
	void setProgress(HasProgress hasProgress, String message, Integer progress);

	void setError(String message);
}
