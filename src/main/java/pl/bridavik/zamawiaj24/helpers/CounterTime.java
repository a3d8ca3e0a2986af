/*
 * Measures elapsed wall-clock time. The start is taken at construction or at reset, end() stores
 * the finish, and print logs the difference in milliseconds at error level.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.util.Log;

public class CounterTime {
    private long start = System.currentTimeMillis();
    private long end = 0L;

    public void reset(){
        start = System.currentTimeMillis();
    }

    public void end(){
        end = System.currentTimeMillis();
    }

    public void print(String tag ,String name){
        Log.e(tag, name + ": " + (end - start) + " ms");
    }

    public void endAndPrint(String tag, String name){
        end();
        print(tag, name);
    }

}
