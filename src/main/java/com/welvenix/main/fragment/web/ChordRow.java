/*
 * One parsed source line: its chord and lyric units, in order, and whether the line began with the
 * marker character.
 */
package com.welvenix.main.fragment.web;

import java.util.List;

public final class ChordRow {
    public final boolean highlighted;
    public final List<ChordLine> lines;

    public ChordRow(List<ChordLine> lines, boolean highlighted) {
        this.highlighted = highlighted;
        this.lines = lines;
    }
}
