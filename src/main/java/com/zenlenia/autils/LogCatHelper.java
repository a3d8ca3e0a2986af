/*
 * Clears or captures the device log by running the logcat command as a child process. readLogcat
 * collects output into a string until isAvailable_wait finds no new bytes for about a second, then
 * destroys the process. Failures are printed and swallowed, so callers get whatever text was
 * gathered, which may be empty.
 */
package com.zenlenia.autils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class LogCatHelper {
    private static final String TAG = "LogCatReader";

    public static void clearLogcat() {
        try {
            // A failure to start the command is ignored, so nothing tells the caller the log was
            // not cleared.
            Runtime.getRuntime().exec("logcat -c");
        } catch (IOException e) {
            // ignored
        }
    }

    public static String readLogcat() {
        Log.i(TAG, "Thread: " + Thread.currentThread().toString());
        StringBuilder builder = new StringBuilder();
        InputStream is = null;
        Process process = null;

        try {
            // Without -d, logcat keeps streaming, so the loop below ends only through the idle
            // wait, and the destroy call in finally stops the process.
            process = Runtime.getRuntime().exec("logcat -v time");
            is = process.getInputStream();
            byte[] buffer = new byte[8192];
            while (isAvailable_wait(is)) {
                int count = is.read(buffer);
                // count = -1 is EOF
                builder.append(new String(buffer, 0, count, Charset.forName("UTF-8")));
            }

        } catch (Exception e) {
            // Sets the interrupt flag again, since it was cleared when sleep threw, so callers can
            // still see the interruption.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            e.printStackTrace();
        } finally {
            if (process != null) process.destroy();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return builder.toString();
    }

    // Waits up to about a second for data; returns true once bytes are available.
    private static boolean isAvailable_wait(InputStream is) throws IOException, InterruptedException {
        boolean canAvailable = true;
        // Makes eleven checks with ten 100 ms sleeps between them; the last check does not sleep,
        // so the method returns right after it.
        for (int i = 0; canAvailable && i <= 10; ++i) {
            if (is.available() <= 0) {
                canAvailable = true;
                if (i < 10) Thread.sleep(100);
            } else canAvailable = false;
        }
        return !canAvailable;
    }
}
