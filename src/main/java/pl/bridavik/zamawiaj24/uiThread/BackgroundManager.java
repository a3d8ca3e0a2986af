/*
 * Keeps UIThread objects in one lazily created, process-wide map keyed by their tag, so a dialog
 * or fragment can find its thread again from the tag stored in its arguments.
 */
package pl.bridavik.zamawiaj24.uiThread;

import java.util.HashMap;
import java.util.Map;

public class BackgroundManager {

	private static BackgroundManager instance;
	private BackgroundManager(){}
	public static BackgroundManager getInstance(){
		if(instance == null) instance = new BackgroundManager();
		return instance;
	}
	
	private Map<String, UIThread> threads = new HashMap<>();
	
	public void putThread(UIThread thread){
		// A thread whose tag is already present replaces the earlier entry.
		threads.put(thread.getTag(), thread);
	}

	public UIThread getThread(String tag){
		return threads.get(tag);
	}

	public void removeThread(String tag){
		threads.remove(tag);
	}
}
