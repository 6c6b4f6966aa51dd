/*
 * Turns text with bracketed annotations into pairs of display rows. Each input line is walked one
 * character at a time. Text inside [ ] goes to a tag row and everything else goes to a lyric row.
 * Each pair is emitted as an LrcBean together with two lists: the Lag offsets of every bracketed
 * span in the tag row, and the lyric positions that directly follow a closing bracket. The three
 * dealWith variants share the same per-character loop and differ only in how the input is cut into
 * lines. Rows wrap by measuring their pixel width at the text_size_x_mid dimension against the
 * screen width, so a Context with resources is required.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvenix.main.R;
import com.welvenix.main.bean.LrcBean;

import java.util.ArrayList;
import java.util.List;

public final class HxUtils {
    /**
     * Decides by Unicode block alone: any character in the listed CJK ideograph, radical,
     * symbol-and-punctuation, ideographic-description or halfwidth/fullwidth blocks counts, so
     * fullwidth Latin letters also return true.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) || (block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT) || (block == Character.UnicodeBlock.KANGXI_RADICALS) || (block == Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS);
    }

    /**
     * Converts each non-empty line into one or more LrcBean rows. A line with no brackets gets a
     * tag row identical to its lyric row, because tagText is empty and every character is copied
     * to both.
     */
    public static List<LrcBean> dealWith(Context context, String content) {
        SystemUtil.print("################content:" + content);
        ArrayList<LrcBean> lrcList = new ArrayList<>();
        // Drops <p> and <div>, turns their closing tags into line ends, and replaces each entity
        // such as &nbsp; (from an ampersand to the nearest semicolon) with one space. Newlines
        // already present in content also split lines.
        String[] lines = content.replaceAll("<p>", "").replaceAll("</p>", "\n").replaceAll("\\&.*?\\;", " ").replaceAll("<div>", "").replaceAll("</div>", "\n").split("\n");
        for (int k = 0; k < lines.length; k++) {
            // Blank pieces, for example from two closing tags in a row, produce no LrcBean.
            if (TextUtils.isEmpty(lines[k]))
                continue;
            // True between a [ and its ]; characters read then go only to the tag row.
            boolean inTag = false;
            // Set by a ] and cleared after the next non-bracket character, so it marks exactly the
            // first lyric character after a tag.
            boolean afterTag = false;
            // Counts lyric characters since the last [ and decides when the tag row stops padding
            // with spaces; starting at 1 with an empty tagText lets untagged text copy straight
            // into the tag row.
            int charsSinceTag = 1;
            String tagLine = "";
            String lyricLine = "";
            // Text of the latest bracket pair; its length is the number of lyric columns the tag
            // is treated as covering.
            String tagText = "";
            // Start and end offsets in tagLine of each bracket pair in the current row.
            List<LrcBean.Lag> lagList = new ArrayList<>();
            // Offsets in lyricLine of each character that directly follows a ].
            List<Integer> indexList = new ArrayList<>();
            LrcBean.Lag lag = new LrcBean.Lag();
            for (int n = 0; n < lines[k].length(); n++) {
                String ch = String.valueOf(lines[k].charAt(n));
                // A new Lag starts at the current tag row length, so offsets are relative to the
                // row being built, which restarts at 0 after each wrap.
                if (ch.equals("[")) {
                    lag = new LrcBean.Lag();
                    lag.setStart(tagLine.length());
                    charsSinceTag = 1;
                    inTag = true;
                    tagText = "";
                }
                // The Lag ends at the tag row length, so [ab] opening at offset 0 gives start 0
                // and end 2.
                if (ch.equals("]")) {
                    lag.setEnd(tagLine.length());
                    lagList.add(lag);
                    inTag = false;
                }
                // The bracket characters themselves never reach either row; this [ check and the ]
                // checks below filter them out.
                if (inTag) {
                    if (!ch.equals("[")) {
                        tagText = tagText + ch;
                        tagLine = tagLine + ch;
                    }
                } else {
                    if (ch.equals("]"))
                        afterTag = true;
                    if (!ch.equals("]")) {
                        lyricLine = lyricLine + ch;
                        // For [ab]xyz the tag row is 'ab' after the tag. The character x adds
                        // nothing because it sits under the tag. The character y adds a space
                        // because charsSinceTag 1 is below 2. The character z is copied because 2
                        // reaches 2. This gives a tag row of 'ab z' against a lyric row of 'xyz'.
                        if (!afterTag) {
                            // pad the tag line with spaces while the last tag text still covers the lyric
                            tagLine = charsSinceTag >= tagText.length() ? tagLine + ch : tagLine + " ";
                            charsSinceTag++;
                        } else if (afterTag && (tagText.length() == 1)) {
                            tagLine = tagLine + " ";
                            charsSinceTag = 1;
                        }
                        // The index is taken before a space after a tag is widened to four spaces,
                        // so later positions in this row shift by three.
                        if (afterTag) {
                            indexList.add(lyricLine.length() - 1);
                            if (ch.equals(" "))
                                lyricLine = lyricLine + ch + ch + ch;
                        }
                        // Both rows are measured after every lyric character. The tag row wraps
                        // once it passes screen width minus 300 px, and the lyric row once it
                        // passes screen width minus 50 px, with the width taken from
                        // getScreenSize()[0].
                        float tagWidth = StringUtils.getStringWidthPx(tagLine, context.getResources().getDimension(R.dimen.text_size_x_mid), null);
                        float lyricWidth = StringUtils.getStringWidthPx(lyricLine, context.getResources().getDimension(R.dimen.text_size_x_mid), null);
                        float screenWidth = ScreenSizeUtils.getScreenSize()[0];
                        // On overflow the current rows and lists are emitted and fresh ones
                        // started. tagText and charsSinceTag carry over, so the padding for a tag
                        // continues into the next row. Wrapping is only checked outside brackets,
                        // so a bracketed span is never split between beans.
                        if (tagWidth > screenWidth - 300.0F) {
                            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
                            indexList = new ArrayList<>();
                            lagList = new ArrayList<>();
                            tagLine = "";
                            lyricLine = "";
                        } else if (lyricWidth > screenWidth - 50.0F) {
                            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
                            lagList = new ArrayList<>();
                            indexList = new ArrayList<>();
                            tagLine = "";
                            lyricLine = "";
                        }
                        // Clearing here rather than at the ] makes afterTag apply to one lyric
                        // character only.
                        afterTag = false;
                    }
                }
            }
            // The remainder of each input line is always emitted, even as empty rows when a wrap
            // fell on its last character.
            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
            indexList = new ArrayList<>();
            lagList = new ArrayList<>();
        }
        return lrcList;
    }

    /**
     * Same conversion as dealWith, with different splitting: existing newlines are removed first
     * so only </p> ends a line, the text is trimmed before entity replacement, and <div> tags are
     * left in the text.
     */
    public static List<LrcBean> dealWithCopy(Context context, String content) {
        ArrayList<LrcBean> lrcList = new ArrayList<>();
        // Trimming happens before the split, so only the first and last lines lose surrounding
        // whitespace.
        String[] lines = content.replace("\n", "").replace("<p>", "").replace("</p>", "\n").trim().replaceAll("\\&.*?\\;", " ").split("\n");
        for (int k = 0; k < lines.length; k++) {
            if (TextUtils.isEmpty(lines[k]))
                continue;
            boolean inTag = false;
            boolean afterTag = false;
            int charsSinceTag = 1;
            String tagLine = "";
            String lyricLine = "";
            String tagText = "";
            List<LrcBean.Lag> lagList = new ArrayList<>();
            List<Integer> indexList = new ArrayList<>();
            LrcBean.Lag lag = new LrcBean.Lag();
            for (int n = 0; n < lines[k].length(); n++) {
                String ch = String.valueOf(lines[k].charAt(n));
                if (ch.equals("[")) {
                    lag = new LrcBean.Lag();
                    lag.setStart(tagLine.length());
                    charsSinceTag = 1;
                    inTag = true;
                    tagText = "";
                }
                if (ch.equals("]")) {
                    lag.setEnd(tagLine.length());
                    lagList.add(lag);
                    inTag = false;
                }
                if (inTag) {
                    if (!ch.equals("[")) {
                        tagText = tagText + ch;
                        tagLine = tagLine + ch;
                    }
                } else {
                    if (ch.equals("]"))
                        afterTag = true;
                    if (!ch.equals("]")) {
                        lyricLine = lyricLine + ch;
                        if (!afterTag) {
                            tagLine = charsSinceTag >= tagText.length() ? tagLine + ch : tagLine + " ";
                            charsSinceTag++;
                        } else if (afterTag && (tagText.length() == 1)) {
                            tagLine = tagLine + " ";
                            charsSinceTag = 1;
                        }
                        if (afterTag) {
                            indexList.add(lyricLine.length() - 1);
                            if (ch.equals(" "))
                                lyricLine = lyricLine + ch + ch + ch;
                        }
                        float tagWidth = StringUtils.getStringWidthPx(tagLine, context.getResources().getDimension(R.dimen.text_size_x_mid), null);
                        float lyricWidth = StringUtils.getStringWidthPx(lyricLine, context.getResources().getDimension(R.dimen.text_size_x_mid), null);
                        float screenWidth = ScreenSizeUtils.getScreenSize()[0];
                        if (tagWidth > screenWidth - 300.0F) {
                            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
                            indexList = new ArrayList<>();
                            lagList = new ArrayList<>();
                            tagLine = "";
                            lyricLine = "";
                        } else if (lyricWidth > screenWidth - 50.0F) {
                            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
                            lagList = new ArrayList<>();
                            indexList = new ArrayList<>();
                            tagLine = "";
                            lyricLine = "";
                        }
                        afterTag = false;
                    }
                }
            }
            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
            indexList = new ArrayList<>();
            lagList = new ArrayList<>();
        }
        return lrcList;
    }

    /**
     * Runs the same per-character conversion on lines the caller has already split. Null or empty
     * entries are skipped, and nothing is stripped, so entities and tags are taken literally.
     */
    public static List<LrcBean> dealWithCopyCopy(Context context, String[] lines) {
        // lines itself must not be null, since its length is read here.
        Log.e("jiejie", "" + lines.length);
        ArrayList<LrcBean> lrcList = new ArrayList<>();
        for (int k = 0; k < lines.length; k++) {
            if (TextUtils.isEmpty(lines[k]))
                continue;
            boolean inTag = false;
            boolean afterTag = false;
            int charsSinceTag = 1;
            String tagLine = "";
            String lyricLine = "";
            String tagText = "";
            List<LrcBean.Lag> lagList = new ArrayList<>();
            List<Integer> indexList = new ArrayList<>();
            LrcBean.Lag lag = new LrcBean.Lag();

            for (int n = 0; n < lines[k].length(); n++) {
                String ch = String.valueOf(lines[k].charAt(n));
                if (ch.equals("[")) {
                    lag = new LrcBean.Lag();
                    lag.setStart(tagLine.length());
                    inTag = true;
                    charsSinceTag = 1;
                    tagText = "";
                }
                if (ch.equals("]")) {
                    lag.setEnd(tagLine.length());
                    lagList.add(lag);
                    inTag = false;
                }
                if (inTag) {
                    if (!ch.equals("[")) {
                        tagText = tagText + ch;
                        tagLine = tagLine + ch;
                    }
                } else {
                    if (ch.equals("]"))
                        afterTag = true;
                    if (!ch.equals("]")) {
                        lyricLine = lyricLine + ch;
                        if (!afterTag) {
                            tagLine = charsSinceTag >= tagText.length() ? tagLine + ch : tagLine + " ";
                            charsSinceTag++;
                        } else if (afterTag && (tagText.length() == 1)) {
                            tagLine = tagLine + " ";
                            charsSinceTag = 1;
                        }
                        if (afterTag) {
                            indexList.add(lyricLine.length() - 1);
                            if (ch.equals(" "))
                                lyricLine = lyricLine + ch + ch + ch;
                        }

                        float tagWidth = StringUtils.getStringWidthPx(tagLine, context.getResources().getDimension(R.dimen.text_size_x_mid), null);
                        float lyricWidth = StringUtils.getStringWidthPx(lyricLine, context.getResources().getDimension(R.dimen.text_size_x_mid), null);
                        float screenWidth = ScreenSizeUtils.getScreenSize()[0];
                        if (tagWidth > screenWidth - 300.0F) {
                            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
                            indexList = new ArrayList<>();
                            lagList = new ArrayList<>();
                            tagLine = "";
                            lyricLine = "";
                        } else if (lyricWidth > screenWidth - 50.0F) {
                            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
                            lagList = new ArrayList<>();
                            indexList = new ArrayList<>();
                            tagLine = "";
                            lyricLine = "";
                        }
                        afterTag = false;
                    }
                }
            }
            lrcList.add(new LrcBean(tagLine, lyricLine, indexList, lagList));
            indexList = new ArrayList<>();
            lagList = new ArrayList<>();
        }
        return lrcList;
    }
}
