/*
 * Binds one questionnaire answer as a group row. It shows a visit header, poll name, contractor
 * name, answer hour and a "sent" label once a send time exists. A date separator appears only when
 * the answer's day differs from the previous row's, so the caller passes the answer before it to
 * bind. Context-menu and double-click events go to PoolAnswerAdapterListener with the answer
 * stored by the last bind.
 */
package pl.bridavik.zamawiaj24.widgets.viewHolders;

import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.zenlenia.autils.function.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocumentBinding;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.PoolAnswerAdapterListener;

public class PoolAnswerViewHolder extends AbstractExpandableItemViewHolder {
    private final RowDocumentsDocumentBinding binding;
    private final PoolAnswerAdapterListener mCallback;
    private PoolAnswer mPool;
    /**
     * dfDay also trims times to whole days by formatting and parsing back, in the default locale
     * and time zone.
     */
    private DateFormat dfDay = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
    private DateFormat dfHour = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public PoolAnswerViewHolder(RowDocumentsDocumentBinding binding, PoolAnswerAdapterListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        mCallback = callback;
        AndroidUtil.clearTextView(binding.tvHeader, binding.tv1, binding.tv2, binding.tv3, binding.tv4);
        binding.container.setOnCreateContextMenuListener(this::onCreateContextMenu);
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // The top margin is applied only when the root already has margin parameters.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
            mParams.topMargin = (int) binding.getRoot().getResources().getDimension(R.dimen.recycler_view_item_margin_top);
            binding.getRoot().setLayoutParams(params);
        }
        // a second click within 300 ms counts as a double click
        binding.container.setOnClickListener(new View.OnClickListener() {
            // Holds a check of whether under 300 ms has passed since the last single click, or
            // null before the first click.
            Function<Void, Boolean> nextAction;

            @Override
            public void onClick(View v) {
                // Clicks at 0 and 200 ms count as a double click. Clicks at 0 and 400 ms fall
                // through, and the second click becomes the new first.
                if (nextAction != null && nextAction.apply(null)) {
                    mCallback.onDoubleClicked(mPool);
                    return;
                }
                final long currentTime = System.currentTimeMillis();
                nextAction = (x -> System.currentTimeMillis() - currentTime < 300);
            }
        });
    }

    private void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        mCallback.onCreateContextMenu(mPool, menu, view, menuInfo);
    }

    public void bind(PoolAnswer poolAnswer, PoolAnswer prevPoolAnswer) {
        this.mPool = poolAnswer;
        setHeader(binding.tvHeader, mPool);
        setDateSeparator(binding.separator, mPool, prevPoolAnswer);
        binding.tv1.setText(createTextTv1(mPool));
        binding.tv2.setText(createTextTv2(mPool));
        binding.tv4.setText(createTextTv4(mPool));
        // tv3 is hidden for unsent answers and shown with the sent text once a send time exists.
        if (poolAnswer.getSendTime() == null) {
            binding.tv3.setVisibility(View.GONE);
        } else {
            binding.tv3.setVisibility(View.VISIBLE);
            binding.tv3.setText(createTextTv3(mPool));
        }
    }

    private void setHeader(TextView tvHeader, PoolAnswer item) {
        Visit visit = item.getVisit();
        if (visit == null) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setVisibility(View.VISIBLE);
            String number = visit.getNumber();

            if (number == null) {
                tvHeader.setText(getString(R.string.visit, null));
            } else {
                tvHeader.setText(getString(R.string.visit, number));
            }
        }
    }

    private void setDateSeparator(FrameLayout container, PoolAnswer mPool, PoolAnswer prevPoolAnswer) {
        try {
            // Both times are cut to the day before comparing, so answers on the same day share one
            // separator. A null answer time throws inside the try, and the catch shows the
            // separator with empty text.
            Date date = dfDay.parse(dfDay.format(mPool.getAnswerTime()));
            String text = createDisplayDate(mPool.getAnswerTime());

            if (prevPoolAnswer == null || date.compareTo(dfDay.parse(dfDay.format(prevPoolAnswer.getAnswerTime()))) != 0) {
                // Assumes the separator's first child is the TextView.
                TextView tv = (TextView) container.getChildAt(0);
                tv.setText(text);
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            TextView tv = (TextView) container.getChildAt(0);
            tv.setText("");
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the weekday name plus dd.MM.yy, then replaces it with the today or yesterday string
     * when the day matches. All three dates are day-truncated so the time of day does not matter.
     * Any failure yields an empty string.
     */
    private String createDisplayDate(Date emissionDate) {
        try {
            Calendar emissionCalendar = Calendar.getInstance();
            emissionCalendar.setTime(emissionDate);
            Calendar actualCalendar = Calendar.getInstance();

            Date emission = dfDay.parse(dfDay.format(emissionDate));
            Date actual = dfDay.parse(dfDay.format(new Date()));
            actualCalendar.setTime(actual);
            actualCalendar.add(Calendar.DATE, -1);
            Date yesterday = dfDay.parse(dfDay.format(actualCalendar.getTime()));

            String ret = emissionCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + dfDay.format(emission);
            if (emission.getTime() == actual.getTime()) {
                ret = getString(R.string.today, null);
            }
            if (emission.getTime() == yesterday.getTime()) {
                ret = getString(R.string.yesterday, null);
            }

            return ret;
        } catch (Exception e) {
            return "";
        }
    }

    private CharSequence createTextTv1(PoolAnswer pool) {
        return pool.getPool() == null ? "" : pool.getPool().getName();
    }

    private CharSequence createTextTv2(PoolAnswer pool) {
        return pool.getContractor() == null ? "" : pool.getContractor().getName();
    }

    private CharSequence createTextTv3(PoolAnswer pool) {
        return getString(R.string.sended, null);
    }

    private CharSequence createTextTv4(PoolAnswer pool) {
        return pool.getAnswerTime() == null ? "" : dfHour.format(pool.getAnswerTime());
    }

    /**
     * Formats the resource with one argument, which may be null.
     */
    private String getString(int res_id, Object value) {
        return binding.getRoot().getContext().getResources().getString(res_id, value);
    }

}
