/*
 * Adapts TextWatcher to three optional lambdas and forwards each callback only when its lambda was
 * supplied.
 */
package com.zenlenia.autils;

import android.text.Editable;
import android.text.TextWatcher;

public class QuickTextWatcher implements TextWatcher {
    private final IBeforeTextChanged beforeTextChanged;
    private final IOnTextChanged onTextChanged;
    private final IAfterTextChanged afterTextChanged;

    public QuickTextWatcher(IBeforeTextChanged before, IOnTextChanged onChanged, IAfterTextChanged after) {
        this.beforeTextChanged = before;
        this.onTextChanged = onChanged;
        this.afterTextChanged = after;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A null lambda turns this callback into a no-op; the same goes for the other two.
        if(beforeTextChanged != null)
            beforeTextChanged.apply(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(onTextChanged != null)
            onTextChanged.apply(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(afterTextChanged != null)
            afterTextChanged.apply(s);
    }

    /**
     * Listens to onTextChanged only; the before and after callbacks do nothing.
     */
    public static QuickTextWatcher onTextChanged(IOnTextChanged onTextChanged){
        return new QuickTextWatcher(null, onTextChanged, null);
    }

    public interface IBeforeTextChanged{
        void apply(CharSequence s, int start, int count, int after);
    }
    /**
     * As in TextWatcher, count characters starting at start have just replaced old text whose
     * length was before.
     */
    public interface IOnTextChanged{
        void apply(CharSequence text, int start, int before, int count);
    }
    public interface IAfterTextChanged{
        void apply(Editable text);
    }
}
