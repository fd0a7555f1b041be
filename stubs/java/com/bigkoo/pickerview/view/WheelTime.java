// Small replacement for the wheel picker library (not the library): year, month and day wheels;
// the day wheel follows the month's length and leap years (unnamed.DayWheelListener).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Arrays;
import java.util.List;

import unnamed.DayWheelListener;

public class WheelTime {

    private static final int START_YEAR = 1900;

    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;

    public WheelTime(WheelView year, WheelView month, WheelView day) {
        wv_year = year;
        wv_month = month;
        wv_day = day;
    }

    /** month is 0-based, day 1-based. */
    public void setPicker(int year, int month, int day) {
        List<String> thirtyOneDayMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        List<String> thirtyDayMonths = Arrays.asList("4", "6", "9", "11");
        final DayWheelListener dayListener = new DayWheelListener(this, thirtyOneDayMonths, thirtyDayMonths);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, START_YEAR + 200));
        wv_year.setCurrentItem(year - START_YEAR);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCurrentItem(month);
        dayListener.onItemSelected(wv_year.getCurrentItem());
        wv_day.setCurrentItem(day - 1);
        wv_year.setOnItemSelectedListener(dayListener);
        wv_month.setOnItemSelectedListener(index -> dayListener.onItemSelected(wv_year.getCurrentItem()));
    }

    /** The chosen date as year-month-day. */
    public String getTime() {
        // The string has no hour or minute in this stub. The library's WheelTime appends them
        // after a space as hours:minutes.
        return (START_YEAR + wv_year.getCurrentItem()) + "-" + (wv_month.getCurrentItem() + 1) + "-"
                + (wv_day.getCurrentItem() + 1);
    }

    public static int a() {
        return START_YEAR;
    }

    public static WheelView a(WheelTime time) {
        return time.wv_month;
    }

    public static WheelView b(WheelTime time) {
        return time.wv_day;
    }
}
