package com.welvenix.main.fragment.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chord rules the reader rests on: parsing [chord]lyric lines, shifting roots, scale degrees. */
public class ChordUtilsTest {

    @Test
    public void linesSplitIntoOneUnitPerLyricCharacterUnderTheChordBeforeIt() {
        List<ChordRow> rows = ChordUtils.parseLines(Arrays.asList("▎副歌", "[C]ab[G]", "[C][G]x", "[Amla", ""));
        assertTrue(rows.get(0).highlighted);
        assertFalse(rows.get(1).highlighted);
        assertEquals("|▎ |副 |歌", units(rows.get(0)));
        // A chord at the end stands alone; two chords in a row keep the first with no lyric.
        assertEquals("C|a |b G|", units(rows.get(1)));
        assertEquals("C| G|x", units(rows.get(2)));
        // An unclosed bracket is dropped and the rest read as lyric.
        assertEquals("|A |m |l |a", units(rows.get(3)));
        assertEquals("", units(rows.get(4)));
        assertEquals(Arrays.asList("C", "G", "Am"), ChordUtils.extractChords("[C]a[G]b[C]c[Am]d[]"));
    }

    @Test
    public void shiftingMovesTheRootAroundTwelveNamesAndKeepsTheRest() {
        assertEquals("C7", ChordUtils.shiftChord("Bb7", 2));
        assertEquals("Bm", ChordUtils.shiftChord("Am", 2));
        assertEquals("C#sus4", ChordUtils.shiftChord("Dbsus4", 0));
        assertEquals("Eb", ChordUtils.shiftChord("A#", 5));
        assertEquals("F#m", ChordUtils.shiftChord("Gbm", 12));
        assertEquals("G", ChordUtils.shiftChord("A", -2));
        assertEquals("N.C.", ChordUtils.shiftChord("N.C.", 3));
        assertEquals("", ChordUtils.shiftChord("", 3));
    }

    @Test
    public void degreesCountSemitonesAboveTheKeyOnBothSidesOfASlash() {
        assertEquals("6m", ChordUtils.transposeChord("Em", "G"));
        assertEquals("1/3", ChordUtils.transposeChord("C/E", "C"));
        assertEquals("b7", ChordUtils.transposeChord("C", "D"));
        assertEquals("#4dim", ChordUtils.transposeChord("Gbdim", "C"));
        assertEquals("5/7", ChordUtils.transposeChord("A/C#", "D"));
        // An unknown key or root leaves the chord as written.
        assertEquals("Am", ChordUtils.transposeChord("Am", "H"));
        assertEquals("X7", ChordUtils.transposeChord("X7", "C"));
        assertEquals(-1, ChordUtils.noteIndex("Cb"));
    }

    /** Units as chord|lyric, separated by spaces. */
    private static String units(ChordRow row) {
        List<String> parts = new ArrayList<>();
        for (ChordLine unit : row.lines) {
            parts.add(unit.chord + "|" + unit.lyric);
        }
        return String.join(" ", parts);
    }
}
