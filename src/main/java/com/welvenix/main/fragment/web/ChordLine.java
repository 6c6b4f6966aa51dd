/*
 * Immutable pair of a chord name and the lyric text drawn beneath it; parseLines leaves either one
 * empty when the other has no partner.
 */
package com.welvenix.main.fragment.web;

public final class ChordLine {
    public final String chord;
    public final String lyric;

    @Override
    public final String toString() {
        return "ChordLine{chord='" + this.chord + '\'' + ", lyric='" + this.lyric + '\'' + '}';
    }

    public ChordLine(String chord, String lyric) {
        this.chord = chord;
        this.lyric = lyric;
    }
}
