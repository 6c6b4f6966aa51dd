/*
 * A score that MyWebActivity has decrypted and parsed off the main thread: the bean it came from,
 * its source lines, the chord rows parsed from them, the distinct chord names and their diagram
 * images. bindPreparedScore reads the fields on the main thread.
 */
package com.welvenix.main.fragment.web;

import com.welvenix.main.bean.TextWordBean;
import com.welvenix.main.bean.imp.SvgResult;

import java.util.List;

public final class PreparedScore {
    public final TextWordBean.WordBean bean;
    public final List<String> sourceLines;
    public final List<ChordRow> chordRows;
    public final List<String> svgData;
    public final List<SvgResult.SvgBean> images;

    public PreparedScore(TextWordBean.WordBean bean, List<String> sourceLines, List<ChordRow> chordRows,
                         List<String> svgData, List<SvgResult.SvgBean> images) {
        this.bean = bean;
        this.sourceLines = sourceLines;
        this.chordRows = chordRows;
        this.svgData = svgData;
        this.images = images;
    }
}
