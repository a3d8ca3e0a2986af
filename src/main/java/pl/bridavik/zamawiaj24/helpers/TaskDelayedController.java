package pl.bridavik.zamawiaj24.helpers;

import android.view.View;

/***
 * Kontroller opóźnionego wykonywania task
 * @param <T> - typ taska
 */
public class TaskDelayedController<T extends Runnable> {
    /**
     * Ostatnie task jakie zlecono
     */
    private T lastTask;
    /**
     * Opóźnienie
     */
    private long offsetTime;

    public TaskDelayedController(long defOffsetTime){
        offsetTime = defOffsetTime;
    }

    /**
     * Zlecenie wykonanie taska wg zadanego opóźnienia
     * @param view     - wybrany obiekt interfejsu Android (powiązany z tym interfejsem)
     * @param newTask  - task
     */
    public void postDelayed(final View view, final T newTask) {
        //usuniecie poprzedniego wywolania, na rzecz nowego
        view.removeCallbacks(lastTask);
        // Only the last task posted within offsetTime runs, because each post cancels the previous
        // one on this view. Cancelling works only if the same view is passed every time.
        lastTask = newTask;
        view.postDelayed(lastTask, offsetTime);
    }

    /***
     * Ostatnie task jakie zlecono
     */
    public T getLastTask(){ return lastTask; }

    /***
     * Ustawienie opóźnieia
     */
    public void setOffsetTime(long offsetTime) {
        // Applies only to later posts. A task already queued keeps its delay.
        this.offsetTime = offsetTime;
    }
}
