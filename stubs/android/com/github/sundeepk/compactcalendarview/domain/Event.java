// Stand-in for compact-calendar-view's Event: a coloured marker on a day.
package com.github.sundeepk.compactcalendarview.domain;

public class Event {
    private final int color;
    private final long timeInMillis;

    public Event(int color, long timeInMillis) {
        this.color = color;
        this.timeInMillis = timeInMillis;
    }
    public long getTimeInMillis() {
        return timeInMillis;
    }
}
