/*
 * Carries the sign-in state as plain values: a count of signed days, the id of today's entry,
 * tomorrow's points as text and a list of per-day MyCalendar entries. A screen can find today's
 * row by comparing today_id with each entry's getId. The int fields of both classes stay 0 when
 * never set, which for MyCalendar.state reads as not signed. The list stays null until setCalendar
 * is called.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * The sign-in calendar: today_id is the id of today's entry.
 */
public class SignDay {

    /**
     * A count kept as an int; the class neither bounds it nor ties it to the size of the calendar
     * list.
     */
    private int sign_day;
    private int today_id;
    /**
     * Text, not a number, so a caller must parse it before doing any arithmetic.
     */
    private String tomorrowIntegral;
    private List<MyCalendar> calendar;

    public int getSign_day() {
        return sign_day;
    }

    public void setSign_day(int sign_day) {
        this.sign_day = sign_day;
    }

    public int getToday_id() {
        return today_id;
    }

    public void setToday_id(int today_id) {
        this.today_id = today_id;
    }

    public String getTomorrowIntegral() {
        return tomorrowIntegral;
    }

    public void setTomorrowIntegral(String tomorrowIntegral) {
        this.tomorrowIntegral = tomorrowIntegral;
    }

    public List<MyCalendar> getCalendar() {
        return calendar;
    }

    public void setCalendar(List<MyCalendar> calendar) {
        this.calendar = calendar;
    }

    /**
     * state 0 is not signed; red 1 marks a day with a red packet, receive 1 a received one,
     * type 4 a gift.
     */
    public static class MyCalendar {

        private int id;
        private String day;
        /**
         * The day's points, kept as text like tomorrowIntegral.
         */
        private String integral;
        private int state;
        private int red;
        private int receive;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getReceive() {
            return receive;
        }

        public void setReceive(int receive) {
            this.receive = receive;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
