/*
 * Stand-in for decoder.StringDecoder, which hides the app's own strings. It decodes nothing:
 * decode hands its argument back unchanged, and charsetName is UTF-8.
 */
package decoder;

public final class StringDecoder {

    public static final String charsetName = "UTF-8";

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
