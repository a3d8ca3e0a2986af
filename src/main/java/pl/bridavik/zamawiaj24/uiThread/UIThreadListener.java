/*
 * Callback that an activity or fragment implements to receive a UIThread after it has completed.
 */
package pl.bridavik.zamawiaj24.uiThread;

public interface UIThreadListener {
	
	void completedUIThread(UIThread thread);

}
