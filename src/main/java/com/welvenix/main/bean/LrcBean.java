/*
 * Holds two strings, top and bottom, an Integer list underList and a list of Lag start and end
 * pairs. All of them are set through the constructor or setters rather than by an
 * annotation-driven parser.
 */
package com.welvenix.main.bean;

import java.util.List;

public class LrcBean {

    private String top;
    private String bottom;
    /**
     * The elements are boxed Integer, so unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> underList;
    private List<Lag> lags;

    /**
     * Stores both lists by reference, not as copies, so later edits to the caller's lists show
     * through the getters.
     */
    public LrcBean(String top, String bottom, List<Integer> underList, List<Lag> lags) {
        this.top = top;
        this.bottom = bottom;
        this.underList = underList;
        this.lags = lags;
    }

    public String getBottom() {
        return bottom;
    }

    public List<Lag> getLags() {
        return lags;
    }

    public String getTop() {
        return top;
    }

    public List<Integer> getUnderList() {
        return underList;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setLags(List<Lag> lags) {
        this.lags = lags;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setUnderList(List<Integer> underList) {
        this.underList = underList;
    }

    /**
     * start and end default to 0 until set, and nothing here requires start to be at most end.
     */
    public static class Lag {

        private int start;
        private int end;

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
