package pl.bridavik.zamawiaj24.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import pl.bridavik.zamawiaj24.App;

/**
 * An unexpected state, reported by execute: logged and shown as a toast with its code. Debug
 * builds throw it on as a RuntimeException so it cannot be missed.
 */
public class DebugThrowException extends Exception {
    private final String tag;
    private final String code;

    public DebugThrowException(String tag, String code, String message) {
        super(message);
        this.tag = tag;
        this.code = code;
    }

    public void execute(Context context) {
        Log.e(tag, code + " " + getMessage(), this);
        if (context != null) {
            Toast.makeText(context, "Błąd " + code + ": " + getMessage(), Toast.LENGTH_LONG).show();
        }
        if (App.instance() != null && App.instance().isDebug()) {
            throw new RuntimeException(code + " " + getMessage(), this);
        }
    }
}
