/*
 * Edit-text preference that stores its value as an int rather than a string, converting text to
 * int on save and int to text on read.
 */
package pl.bridavik.zamawiaj24.uiThread;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class IntEditTextPreference extends EditTextPreference {
    public IntEditTextPreference(Context context) {
        super(context);
    }

    public IntEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // defaultReturnValue is ignored; an unset preference reads back as "0".
        return String.valueOf(getPersistedInt(0));
    }

    @Override
    protected boolean persistString(String value) {
        // Empty text saves 0; text that is not an integer, such as "12a", saves nothing and
        // returns false.
        if(!value.equals("")) {
            try {
                return persistInt(Integer.valueOf(value));
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return persistInt(0);
        }
    }
}
