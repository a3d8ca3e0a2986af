package com.zenlenia.autils.spinner;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a Spinner to a list of SpinAliasObject entries and reads the selection back as the
 * wrapped value. Entries wrapping null (placeholders) read as null.
 */
public class SpinnerController<T> {
    private final Spinner spinner;
    private final List<SpinAliasObject<?>> items;
    private int lastReported = AdapterView.INVALID_POSITION;

    protected SpinnerController(Context context, Spinner spinner, List<SpinAliasObject<?>> items) {
        this.spinner = spinner;
        this.items = new ArrayList<>(items);
        ArrayAdapter<SpinAliasObject<?>> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, this.items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * The value of the selected entry, or null when a placeholder or nothing is selected.
     */
    public T getItemSelected() {
        return itemAt(spinner.getSelectedItemPosition());
    }

    public int getSelection() {
        return spinner.getSelectedItemPosition();
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    /**
     * Selects the first entry whose value equals item; null selects the first placeholder. An item
     * that is not in the list leaves the selection unchanged.
     */
    public void setSelection(T item) {
        for (int i = 0; i < items.size(); ++i) {
            Object value = items.get(i).get();
            if (item == null ? value == null : item.equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * The listener hears each later change of the selected entry, with the entry's value. The
     * selection standing when it is set, including the one the Spinner reports on its first
     * layout, is not reported.
     */
    public void setListener(OnSpinControllerSelectedListener<T> listener) {
        if (listener == null) {
            spinner.setOnItemSelectedListener(null);
            return;
        }
        lastReported = spinner.getSelectedItemPosition();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastReported) return;
                lastReported = position;
                listener.onSelected(itemAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T itemAt(int position) {
        if (position < 0 || position >= items.size()) return null;
        return (T) items.get(position).get();
    }
}
