// Stand-in for compact-calendar-view's CompactCalendarView (plus setMinDate, which no served
// version has): keeps the month shown, its events and listener; draws nothing. A horizontal fling
// moves the month and calls onMonthScroll, a tap on the day grid (7 columns, 6 weeks below the day-name row) calls onDayClick.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CompactCalendarView extends View {
    private Calendar month = Calendar.getInstance();
    private final List<Event> events = new ArrayList<>();
    private CompactCalendarViewListener listener;
    private Date minDate;
    /**
     * minDate and indicatorsBelowSelectedDays are only stored and nothing reads them, whereas the
     * library's indicator setting changes where event dots are drawn.
     */
    private boolean drawDaysHeader = true, indicatorsBelowSelectedDays;
    private final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            if (Math.abs(vx) <= Math.abs(vy)) return false;
            month.add(Calendar.MONTH, vx < 0 ? 1 : -1);
            if (listener != null) listener.onMonthScroll(month.getTime());
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int rows = drawDaysHeader ? 7 : 6, row = (int) (e.getY() * rows / getHeight()) - (rows - 6), col = (int) (e.getX() * 7 / getWidth());
            int day = row * 7 + col - (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7 + 1;
            if (row < 0 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) return false;
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            if (listener != null) listener.onDayClick(c.getTime());
            return true;
        }
    });

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrentDate(new Date());
    }

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    public void setLocale(TimeZone timeZone, Locale locale) {
        Calendar c = Calendar.getInstance(timeZone, locale);
        c.setFirstDayOfWeek(month.getFirstDayOfWeek());
        c.setTime(month.getTime());
        month = c;
    }

    public void setCurrentDate(Date date) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        invalidate();
    }

    public void setShouldDrawDaysHeader(boolean draw) {
        drawDaysHeader = draw;
    }

    public void setFirstDayOfWeek(int day) {
        month.setFirstDayOfWeek(day);
    }

    public void setMinDate(Date date) {
        minDate = date;
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void addEvent(Event event) {
        events.add(event);
        invalidate();
    }

    public List<Event> getEventsForMonth(Date date) {
        Calendar c = Calendar.getInstance(), m = Calendar.getInstance();
        m.setTime(date);
        List<Event> list = new ArrayList<>();
        for (Event event : events) {
            c.setTimeInMillis(event.getTimeInMillis());
            if (c.get(Calendar.YEAR) == m.get(Calendar.YEAR) && c.get(Calendar.MONTH) == m.get(Calendar.MONTH)) list.add(event);
        }
        return list;
    }
    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    public void shouldDrawIndicatorsBelowSelectedDays(boolean below) {
        indicatorsBelowSelectedDays = below;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
