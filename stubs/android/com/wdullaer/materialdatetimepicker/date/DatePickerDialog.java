// Stand-in for MaterialDateTimePicker 3.6's DatePickerDialog (a framework DialogFragment): it hands
// on to the framework's android.app.DatePickerDialog and reports the picked date to its OnDateSetListener.
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener listener;
    private int year, month, day, accentColor;
    private Calendar maxDate;
    private boolean themeDark, vibrate = true, dismissOnPause, yearPickerFirst;
    private Version version = Version.VERSION_2;
    private ScrollOrientation scrollOrientation = ScrollOrientation.HORIZONTAL;

    public enum Version { VERSION_1, VERSION_2 }

    public enum ScrollOrientation { HORIZONTAL, VERTICAL }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog d = new DatePickerDialog();
        d.initialize(listener, year, monthOfYear, dayOfMonth);
        return d;
    }

    public void initialize(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this.listener = listener;
        this.year = year;
        month = monthOfYear;
        day = dayOfMonth;
    }

    public void setThemeDark(boolean dark) {
        themeDark = dark;
    }

    public void vibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void dismissOnPause(boolean dismiss) {
        dismissOnPause = dismiss;
    }

    public void showYearPickerFirst(boolean first) {
        yearPickerFirst = first;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
    }

    public void setScrollOrientation(ScrollOrientation orientation) {
        scrollOrientation = orientation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the theme, start date and max date reach the framework dialog. Accent color,
        // vibration, year-first, version and scroll orientation are stored but ignored here,
        // unlike the library, which applies them to its own picker view.
        android.app.DatePickerDialog d = new android.app.DatePickerDialog(getActivity(),
                themeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert,
                (picker, y, m, dd) -> { if (listener != null) listener.onDateSet(this, y, m, dd); }, year, month, day);
        if (maxDate != null) d.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        return d;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) dismiss();
    }
}
