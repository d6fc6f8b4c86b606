/*
 * Stand-in for the lunar calendar library (not served here), handing on to ICU4J's Chinese
 * calendar for the conversion.
 */
package com.xhinliang.lunarcalendar;

import com.ibm.icu.util.ChineseCalendar;

import java.util.Date;
import java.util.GregorianCalendar;

public class LunarCalendar {
    /** ICU counts extended years from 2637 BC; this is the Gregorian year in which lunar year 1 began. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private final Date date;
    private final Lunar lunar = new Lunar();

    private LunarCalendar(Date date) {
        this.date = date;
        ChineseCalendar chinese = new ChineseCalendar(date);
        lunar.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        // A leap month takes the number of the month before it, since ICU's IS_LEAP_MONTH is not
        // kept.
        lunar.month = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * A solar date, month 1 to 12.
     */
    public static LunarCalendar obtainCalendar(int year, int month, int day) {
        return new LunarCalendar(new GregorianCalendar(year, month - 1, day).getTime());
    }

    public Lunar getLunar() {
        return lunar;
    }

    /**
     * The solar date at local midnight.
     */
    public Date getDate() {
        return date;
    }
}
