/*
 * Chord diagrams: {"data":{"data":[{id, musical, svg}]}}. The decrypted chord assets are parsed
 * directly as SvgData; musical is the chord name and svg the diagram's SVG text.
 */
package com.welvenix.main.bean.imp;

import java.util.List;

public class SvgResult {
    private SvgData data;

    public SvgData getData() {
        return data;
    }

    public static class SvgData {
        private List<SvgBean> data;

        public List<SvgBean> getData() {
            return data;
        }
    }

    public static class SvgBean {
        private String id;
        private String musical;
        private String svg;

        public String getId() {
            return id;
        }

        public String getMusical() {
            return musical;
        }

        public String getSvg() {
            return svg;
        }
    }
}
