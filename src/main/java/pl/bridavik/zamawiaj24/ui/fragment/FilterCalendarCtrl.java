/*
 * Dialog controller for choosing a from/to date range, shown as dd-MM-yyyy text fields plus
 * shortcut buttons for today, this week, this month and last month. newInstanceQD stores the
 * initial range as Data in the dialog bundle; onCreate reads it back, and onCreateBuilder fills
 * the fields from it. The fields cannot be typed into; tapping one opens a DatePickerDialog.
 * Callers read the result through getDateFrom and getDateTo, which parse the current field text.
 */
package pl.bridavik.zamawiaj24.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.ControllerQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DialogSelectDateBinding;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;

@Deprecated
public class FilterCalendarCtrl extends ControllerQD {
    private static final String ARG_DATA = "filter-calendar-ctrl-data";
    /**
     * Shared by formatting and parsing, so whatever the fields show must stay in this pattern for
     * getDateFrom/getDateTo to succeed.
     */
    private final DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

    private Data data;
    private DialogSelectDateBinding binding;

    @Override
    public void onCreate(QuickDialog quickDialog, Bundle savedInstanceState) {
        super.onCreate(quickDialog, savedInstanceState);
        // Throws when the bundle has no Data, so the dialog must be built through newInstanceQD.
        data = NS.of(quickDialog.getArguments()).nt(b -> (Data) b.getSerializable(ARG_DATA)).val();
        if (data == null)
            throw new RuntimeException("Arguments QuickDialog must have FilterCalendarCtrl.Data as " + ARG_DATA);
    }

    @Override
    public AlertDialog.Builder onCreateBuilder(AlertDialog.Builder builder, Bundle savedInstanceState) {
        if (data == null) return builder;
        binding = DialogSelectDateBinding.inflate(LayoutInflater.from(builder.getContext()));
        binding.edFrom.setValue(sdf.format(new Date(data.timeFrom)));
        binding.edTo.setValue(sdf.format(new Date(data.timeTo)));
        binding.edFrom.getEdValue().setOnClickListener(this::onEditDate);
        binding.edTo.getEdValue().setOnClickListener(this::onEditDate);
        // Not focusable and no input type, so no keyboard appears and a tap only triggers
        // onEditDate.
        binding.edFrom.getEdValue().setFocusable(false);
        binding.edTo.getEdValue().setFocusable(false);
        binding.edFrom.getEdValue().setInputType(InputType.TYPE_NULL);
        binding.edTo.getEdValue().setInputType(InputType.TYPE_NULL);

        binding.btTodayMonth.setOnClickListener(this::onThisMonthClicked);
        binding.btToday.setOnClickListener(this::onTodayClicked);
        binding.btThisWeek.setOnClickListener(this::onThisWeekClicked);
        binding.btLastMonth.setOnClickListener(this::onLastMonthClicked);

        builder.setView(binding.getRoot());
        return builder;
    }

    /**
     * From the 1st of the previous month; adding one month reaches the 1st of this month, and
     * stepping back a day gives the last day of the previous month.
     */
    private void onLastMonthClicked(View view) {
        Calendar calendar = Common.resetCalendar();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setEdFrom(calendar);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        setEdTo(calendar);
    }

    /**
     * The end moves to one millisecond before tomorrow; the day-only format makes both fields show
     * today.
     */
    private void onTodayClicked(View view) {
        Calendar calendar = Common.resetCalendar();
        setEdFrom(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        setEdTo(calendar);
    }

    private void onThisWeekClicked(View view) {
        Calendar calendar = Common.resetCalendar();
        // With Monday as the first weekday, setting Sunday after Monday resolves within the same
        // week, giving Monday to the following Sunday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        setEdFrom(calendar);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        setEdTo(calendar);
    }

    /**
     * Same steps as last month without the initial step back: the 1st of this month through its
     * last day.
     */
    private void onThisMonthClicked(View view) {
        Calendar calendar = Common.resetCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setEdFrom(calendar);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        setEdTo(calendar);
    }

    private void setEdFrom(Calendar calendar) {
        setEditDate(binding.edFrom, calendar);
    }

    private void setEdTo(Calendar calendar) {
        setEditDate(binding.edTo, calendar);
    }

    private void setEditDate(EditTextTitle editTextTitle, Calendar calendar) {
        editTextTitle.setValue(sdf.format(calendar.getTime()));
    }

    private void onEditDate(View view) {
        Calendar calendar = Calendar.getInstance();
        try {
            // When the field text cannot be parsed, the picker opens at today instead.
            calendar.setTime(getDate(((EditText) view).getText().toString()));
        } catch (ParseException ignore) {
        }

        new DatePickerDialog(view.getContext(),
                (dp, year, month, day) -> {
                    ((EditText) view).setText(day + "-" + (month + 1) + "-" + year);
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Throws ParseException when the field text does not fit the dd-MM-yyyy format.
     */
    public Date getDateFrom() throws ParseException {
        return getDate(binding.edFrom);
    }

    public Date getDateTo() throws ParseException {
        return getDate(binding.edTo);
    }

    private Date getDate(EditTextTitle editTextTitle) throws ParseException {
        return getDate(editTextTitle.getValue().toString());
    }

    private Date getDate(String dateStr) throws ParseException {
        return sdf.parse(dateStr);
    }

    /**
     * Configures a non-cancelable dialog with OK and Cancel and puts the millisecond range into
     * the builder's bundle for onCreate.
     */
    public static QuickDialog.Builder newInstanceQD(QuickDialog.Builder builder, long timeFrom, long timeTo) {
        builder.controller(FilterCalendarCtrl.class)
                .title(R.string.chooseDate)
                .positiveButton(R.string.ok)
                .negativeButton(R.string.cancel)
                .cancelable(false);
        newInstance(builder.getBundle(), timeFrom, timeTo);
        return builder;
    }

    private static Bundle newInstance(Bundle data, long timeFrom, long timeTo) {
        data.putSerializable(ARG_DATA, new Data(timeFrom, timeTo));
        return data;
    }

    /**
     * Initial range as epoch milliseconds, serialized into the dialog arguments.
     */
    public static class Data implements Serializable {
        long timeFrom;
        long timeTo;

        public Data(long timeFrom, long timeTo) {
            this.timeFrom = timeFrom;
            this.timeTo = timeTo;
        }
    }
}
