/*
 * Builds an 8-character random string of digits and letters, followed by the current local date.
 */
package com.welvenix.main.utils;

import java.util.Calendar;
import java.util.Random;

public final class RandomUtils {
    
    public static String getRundom(){
        StringBuffer s =new StringBuffer();
        Random r =new Random();
        for (int i = 0; i <8 ; i++) {
            char ch = 0;
            // r.nextInt(3) is already 0 to 2, so type picks a digit, an upper-case letter or a
            // lower-case letter with equal chance. The initial ch of 0 is always replaced.
            int type=r.nextInt(3)%4;
            switch(type){
                case 0:
                    ch=(char)(r.nextInt(57)%10+'0');
                    break;
                case 1:
                    ch=(char)(r.nextInt(90)%26+'A');
                    break;
                case 2:
                    ch=(char)(r.nextInt(122)%26+'a');
                    break;
            }
            s.append(ch);
        }

        // The date is the year, the month plus one and the day, with no padding. A month index of
        // 0 adds "1", so the total length varies.
        Calendar calendar = Calendar.getInstance();
        String timeS="";
        int d= calendar.get(Calendar.DAY_OF_MONTH);
        int m = calendar.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR);
        timeS += y;
        timeS += (m + 1);
        timeS += d;
        s.append(timeS);

        return s.toString();
    }
}
