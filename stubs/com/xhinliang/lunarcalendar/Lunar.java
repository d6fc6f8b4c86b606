/*
 * Stand-in for the lunar calendar library's lunar date (not served here); see LunarCalendar.
 */
package com.xhinliang.lunarcalendar;

public class Lunar {
    public int year;
    public int month;
    public int day;

    @Override
    public String toString() {
        return "Lunar " + day + "/" + month + "/" + year;
    }
}
