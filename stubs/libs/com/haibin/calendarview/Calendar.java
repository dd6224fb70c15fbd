// Stand-in for the CalendarView library 3.x by huanghaibin (not served by any registry): only the members this app calls.
package com.haibin.calendarview;

/**
 * One day: year, month (1-12) and day of month. Ordered by date.
 */
public class Calendar implements Comparable<Calendar> {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    // <0 earlier, 0 same day, >0 later
    @Override
    public int compareTo(Calendar other) {
        return (year * 10000 + month * 100 + day) - (other.year * 10000 + other.month * 100 + other.day);
    }
}
