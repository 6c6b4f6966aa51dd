/*
 * Converts price text to a float, or cuts it down to its first character.
 */
package com.welvenix.main.utils;

public final class PriceUtil {

    
    /**
     * Null or non-numeric text gives 0.0, because any parse exception is caught.
     */
    public static float getPrice(String price){
        float pricef = 0.0F;
        try {
            pricef = Float.parseFloat(price);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pricef;
    }

    
    /**
     * "12.5" gives "1"; strings of length 0 or 1 are returned unchanged.
     */
    public static String getJPrice(String price){
        if (price.length()>1){
            price = price.substring(0,1);
        }

        return price;
    }

}
