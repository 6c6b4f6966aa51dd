/*
 * Read-only shape of a score with a tempo, a name and timed groups of note values; it has no
 * setters, so it is filled from outside.
 */
package com.welvenix.main.ui.guji;

import java.util.List;

public final class BeginnerBeanCopy {

    private int bpm;
    /**
     * 乐谱名
     */
    private String name;
    /**
     * 关于此乐谱的所有notes。
     */
    private List<DataNotes> notes;

    public int getBpm() {
        // A bpm of 0, the int default when no value was set, is reported as 100.
        if (bpm == 0) {
            return 100;
        }
        return bpm;
    }

    public String getName() {
        return name;
    }

    public List<DataNotes> getNotes() {
        return notes;
    }

    public static final class DataNotes {

        /**
         * 一组音符数组。
         */
        private int[] note;

        private long time;


        public int[] getNote() {
            return note;
        }

        public long getTime() {
            return time;
        }
    }
}
