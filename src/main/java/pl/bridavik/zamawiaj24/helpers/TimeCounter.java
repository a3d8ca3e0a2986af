/*
 * Measures wall-clock milliseconds since construction or the last reset, and logs them under the
 * tag TimeCounter.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.util.Log;

public class TimeCounter {
    long start = System.currentTimeMillis();

    /**
     * The start is not reset here, so repeated calls report cumulative time; returns this for
     * chaining.
     */
    public TimeCounter printTime(String time){
        long elapsed = System.currentTimeMillis()-start;
        String message = time+": "+ elapsed +" ms";

        Log.i("TimeCounter",message);
        return this;
    }

    public void reset()
    {
        this.start = System.currentTimeMillis();
    }
}
