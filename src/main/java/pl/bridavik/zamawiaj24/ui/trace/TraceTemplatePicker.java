/*
 * Shows a modal dialog with a spinner of trace templates behind a leading prompt entry, and passes
 * the chosen template to the caller's callback when OK is pressed. Cancelling, or pressing OK with
 * the prompt still selected, never calls the callback.
 */
package pl.bridavik.zamawiaj24.ui.trace;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;

import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtilKT;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;

public final class TraceTemplatePicker {

    private TraceTemplatePicker() {
    }

    public interface OnSelected {
        void onSelected(Trace selected);
    }

    public static void show(Context context, List<Trace> templates, OnSelected listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        Spinner spinner = new Spinner(context);
        spinner.setFocusable(true);
        // Each template is labelled by its name; the prompt string is added before the templates,
        // so spinner position p maps to templates index p - 1.
        new AliasSpinController.Builder<Trace>(trace -> new SpinAliasObject<Trace>(trace) {
            @Override
            public String getText(Trace item) {
                // A null name becomes empty so that the blank check below cannot throw.
                String name = item.getName() != null ? item.getName() : "";

                // Only a blank-named day-of-work trace with a work date gets a generated label;
                // any other blank-named trace shows as an empty entry.
                if (name.trim().isEmpty()
                        && item.getType() == TraceType.DAY_OF_WORK
                        && item.getDateOfWork() != null) {
                    name = TraceUtilKT.createDefaultNameDayOfWork(item.getDateOfWork());
                }

                return name;
            }
        })
                .add(new SpinAliasObject.StringGetter(context.getString(R.string.chooseTrace)))
                .addAll(templates)
                .create(context, spinner);
        root.addView(spinner);

        // The 8 dp padding is converted to pixels for the current screen density.
        int pad = AndroidUtil.getPxFromDpInt(8, context);
        root.setPadding(pad, pad, pad, pad);

        new AlertDialog.Builder(context)
                .setTitle(R.string.selectRouteTemplate)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // position 0 is the "choose" placeholder entry
                    int pos = spinner.getSelectedItemPosition() - 1;
                    // With the prompt selected pos is -1 and the check fails, so nothing is
                    // reported; picking the third entry gives pos 1 and templates.get(1).
                    if (0 <= pos && pos < templates.size()) {
                        listener.onSelected(templates.get(pos));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
