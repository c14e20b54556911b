/*
 * Plain holder for one chat line. The accessors only store and return fields; getTimeLong is the
 * one derived value and turns the stored text into a number that can be compared and sent.
 */
package com.jalrodex.about.feedback.user;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * One chat message of the feedback screen. source 0 is a message the user sent, any other source
 * a reply (1 = from the server, coloured by its read state). time is "yyyy-MM-dd HH:mm:ss", the
 * form the handlers write.
 */
public class MessageInfo {
    private String message;
    private String time;
    private int source;
    private boolean read;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * The time in epoch milliseconds, for the "time" mark of the newest message that the reply
     * poll sends. A time given as a plain number is taken as it is; a missing or unreadable time
     * gives 0.
     */
    public long getTimeLong() {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            // A numeric time such as "1500" returns 1500 at once, before any date parsing is
            // tried.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException notNumber) {
            try {
                // SimpleDateFormat parses in the device's default time zone, so the same text
                // gives different milliseconds on devices set to different zones.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
    }
}
