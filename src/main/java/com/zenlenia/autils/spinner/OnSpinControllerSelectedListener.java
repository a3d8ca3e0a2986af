package com.zenlenia.autils.spinner;

/**
 * Told the value of the entry the user picked; null for a placeholder entry.
 */
public interface OnSpinControllerSelectedListener<T> {
    void onSelected(T selected);
}
