/*
 * Shortens non-negative integer strings into counts with Chinese unit suffixes, using BigDecimal
 * so digit strings of any length work, and supplies the digit check it relies on.
 */
package com.welvenix.main.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public final class MathUtils {
    /**
     * Returns "0" for empty or non-digit input and the number unchanged below 1000. Larger numbers
     * are divided by 1000, 10000 or 100000000 and keep one truncated decimal: 1990 gives 1.9千,
     * 12345 gives 1.2万, and 1050 gives 1千.
     */
    public static String formatBigNum(String num) {
        if (TextUtils.isEmpty(num))
            return "0";
        try {
            StringBuffer buffer = new StringBuffer();
            // Signs, decimal points and spaces make the input non-numeric, so negatives and
            // fractions also give "0".
            if (!isNumeric(num))
                return "0";
            BigDecimal thousand = new BigDecimal("1000");
            BigDecimal tenThousand = new BigDecimal("10000");
            BigDecimal hundredMillion = new BigDecimal("100000000");
            BigDecimal value = new BigDecimal(num);
            String quotient = "";
            String unit = "";
            if (value.compareTo(thousand) == -1) {
                buffer.append(value.toString());
            } else if (((value.compareTo(thousand) == 0) && (value.compareTo(thousand) == 1)) || (value.compareTo(tenThousand) == -1)) {
                // Dividing by a power of ten always terminates, so divide without a rounding mode
                // does not throw here.
                quotient = value.divide(thousand).toString();
                unit = "千";
            } else if (((value.compareTo(tenThousand) == 0) && (value.compareTo(tenThousand) == 1)) || (value.compareTo(hundredMillion) == -1)) {
                quotient = value.divide(tenThousand).toString();
                unit = "万";
            } else if ((value.compareTo(hundredMillion) == 0) || (value.compareTo(hundredMillion) == 1)) {
                quotient = value.divide(hundredMillion).toString();
                unit = "亿";
            }
            if (!"".equals(quotient)) {
                // A whole quotient, such as 2 from 2000, is appended as is. Otherwise the first
                // decimal digit is kept unless it is 0, which truncates rather than rounds.
                int dotIndex = quotient.indexOf(".");
                if (dotIndex == -1) {
                    buffer.append(quotient);
                } else if (!quotient.substring(dotIndex + 1, dotIndex + 2).equals("0")) {
                    buffer.append(quotient.substring(0, dotIndex + 2));
                } else
                    buffer.append(quotient.substring(0, dotIndex));
                buffer.append(unit);
            }
            if (buffer.length() == 0)
                return "0";
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Checks every character with Character.isDigit from the end backwards; an empty string
     * returns true, which formatBigNum avoids by testing emptiness first.
     */
    public static boolean isNumeric(String s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (Character.isDigit(s.charAt(i)))
                continue;
            return false;
        }
        return true;
    }
}
