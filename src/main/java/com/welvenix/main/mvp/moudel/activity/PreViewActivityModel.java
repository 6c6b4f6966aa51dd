/*
 * Turns the song draft saved in SharedPreferences into upload payloads. The public_singer_* keys
 * are read with defaults (keys C, rhythm 4/4, capo 0). The free text is converted to HTML
 * paragraphs or divs, with spaces turned into &nbsp;. The result comes back either as a HashMap or
 * as an OkHttp multipart form body. getTest also trims its description to three lines via
 * getFirst3Lines; getParams adds the stored network token, and getTests does not.
 */
package com.welvenix.main.mvp.moudel.activity;

import android.content.Context;
import android.util.Log;

import com.welvenix.main.constant.Constant;
import com.welvenix.main.utils.SharedPreferencesUtils;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class PreViewActivityModel {
    /**
     * Returns at most the first three newline-separated lines, joined again by newlines with none
     * after the last. Example: "a\nb\nc\nd" gives "a\nb\nc", "a\n" splits into "a" and "" and
     * comes back as "a\n", and null or empty input gives "".
     */
    public static String getFirst3Lines(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }

        String[] lines = input.split("\n", -1);  // -1 表示保留尾部空字符串

        StringBuilder result = new StringBuilder();
        int linesToTake = Math.min(3, lines.length);  // 最多取3行

        for (int i = 0; i < linesToTake; i++) {
            result.append(lines[i]);
            // 除了最后一个行，都添加换行符
            if (i < linesToTake - 1) {
                result.append("\n");
            }
        }

        return result.toString();
    }
    /**
     * Splits on the literal text <p> and concatenates the first three pieces without putting the
     * tag back, so "x<p>y<p>z<p>w" yields "xyz". Input starting with <p> yields an empty first
     * piece.
     */
    public static String getFirst3LinesCopy(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }

        String[] lines = input.split("<p>", -1);  // -1 表示保留尾部空字符串

        StringBuilder result = new StringBuilder();
        int linesToTake = Math.min(3, lines.length);  // 最多取3段

        for (int i = 0; i < linesToTake; i++) {
            result.append(lines[i]);
        }

        return result.toString();
    }
    /**
     * Used by getTest and getTests, which clear it first; getParams builds its body without it.
     */
    private HashMap<String,String> params = new HashMap<>();
    public final HashMap<String, String> getTest(Context context){
        params.clear();
        String name = SharedPreferencesUtils.getStringData(context,"public_singer_name","");
        String singer = SharedPreferencesUtils.getStringData(context,"public_singer_singer","");
       // Speed falls back to "72" when the draft has none stored.
       String speed = SharedPreferencesUtils.getStringData(context,"public_singer_speed","72");
        String yd = SharedPreferencesUtils.getStringData(context,"public_singer_yd","C");
        String xd = SharedPreferencesUtils.getStringData(context,"public_singer_xd","C");
        String rhythm = SharedPreferencesUtils.getStringData(context,"public_singer_jz","4/4");
        String chushou = SharedPreferencesUtils.getStringData(context,"public_singer_bdj","0");
        String content = SharedPreferencesUtils.getStringData(context,"public_singer_content","");
        // Wraps the whole text in one paragraph, then each newline closes one paragraph and opens
        // the next: "a b\nc" becomes "<p>a&nbsp;b</p><p>c</p>".
        String tail = "<p>" + content + "</p>";
        String replacedTail = tail.replaceAll("\n", "</p><p>");  // 将换行替换为指定的断行标记
        String innerContent = replacedTail.replaceAll(" ", "&nbsp;");

        // The description gets the same conversion but from only the first three lines of content,
        // so it previews the full text.
        String joinedContent = "<p>"+ getFirst3Lines(content) + "</p>";
        String descriptionA  = joinedContent.replaceAll("\n", "</p><p>");  // 将换行替换为指定的断行标记
        String innerContentA = descriptionA.replaceAll(" ", "&nbsp;");

        // The zuozhe field comes from the stored user_nick, not from the draft keys.
        String mname = SharedPreferencesUtils.getStringData(context,"user_nick","草木");

        params.put("title", name);
        params.put("cate_id", "2");
        params.put("rhythm", rhythm);
        params.put("zuozhe", mname);
        params.put("geshou", singer);
        params.put("yuandiao", yd);
        params.put("xuandiao", xd);
        params.put("capo", chushou);
        params.put("speed", speed);
        params.put("description", innerContentA);
        params.put("content", innerContent);
        // Logs both HTML strings at error level under the tag jiejie.
        Log.e("jiejie",innerContentA);
        Log.e("jiejie",innerContent);

        return params;
    }

    /**
     * Multipart form with the stored network token and the draft fields. Content lines become div
     * blocks, e.g. "a b\nc" becomes "<div>a&nbsp;b</div><div>c</div>". No description, cate_id or
     * speed part is sent here.
     */
    public final RequestBody getParams(Context context){
        String token = SharedPreferencesUtils.getStringData(context,Constant.NETTOKEN,"");
        String et_publicTitle = SharedPreferencesUtils.getStringData(context,"public_singer_name","");
        String et_publicZuozhe = SharedPreferencesUtils.getStringData(context,"public_singer_singer","");
        String et_publicYunandiao = SharedPreferencesUtils.getStringData(context,"public_singer_yd","C");
        String et_publicXuandiao = SharedPreferencesUtils.getStringData(context,"public_singer_xd","C");
        String et_publicJieZou = SharedPreferencesUtils.getStringData(context,"public_singer_jz","4/4");
        String et_publicChushou = SharedPreferencesUtils.getStringData(context,"public_singer_bdj","0");
        String et_publicContent = SharedPreferencesUtils.getStringData(context,"public_singer_content","");

        String tail = "<div>" + et_publicContent + "</div>";
        String replacedTail = tail.replaceAll("\n", "</div><div>");  // 将换行替换为指定的断行标记
        String innerContent = replacedTail.replaceAll(" ", "&nbsp;");

        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("apitoken", token)
                .addFormDataPart("title", et_publicTitle)
                .addFormDataPart("singer", et_publicZuozhe)
                .addFormDataPart("yuandiao", et_publicYunandiao)
                .addFormDataPart("xuandiao", et_publicXuandiao)
                .addFormDataPart("jiezou", et_publicJieZou)
                .addFormDataPart("capo", et_publicChushou)
                .addFormDataPart("content", innerContent)
                .build();

    }
    /**
     * Fills the shared map, which is logged, and separately builds the multipart body from the
     * same local values. zuozhe and geshou both carry the stored singer, speed is fixed at "72",
     * and description holds the full div-converted content. No token part is included.
     */
    public final RequestBody getTests(Context context){
        params.clear();
        String et_publicTitle = SharedPreferencesUtils.getStringData(context,"public_singer_name","");
        String singer = SharedPreferencesUtils.getStringData(context,"public_singer_singer","");
        String et_publicYunandiao = SharedPreferencesUtils.getStringData(context,"public_singer_yd","C");
        String et_publicXuandiao = SharedPreferencesUtils.getStringData(context,"public_singer_xd","C");
        String et_publicJieZou = SharedPreferencesUtils.getStringData(context,"public_singer_jz","4/4");
        String et_publicChushou = SharedPreferencesUtils.getStringData(context,"public_singer_bdj","0");
        String et_publicContent = SharedPreferencesUtils.getStringData(context,"public_singer_content","");

        String tail = "<div>" + et_publicContent + "</div>";
        String replacedTail = tail.replaceAll("\n", "</div><div>");  // 将换行替换为指定的断行标记
        String innerContent = replacedTail.replaceAll(" ", "&nbsp;");

        params.put("title", et_publicTitle);
        params.put("cate_id", "2");
        params.put("rhythm", et_publicJieZou);
        params.put("zuozhe", singer);
        params.put("geshou", singer);
        params.put("yuandiao", et_publicYunandiao);
        params.put("xuandiao", et_publicXuandiao);
        params.put("capo", et_publicChushou);
        params.put("speed", "72");
        params.put("description", innerContent);
        Log.e("jiejie","数据="+params);

        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)

                .addFormDataPart("title", et_publicTitle)
                .addFormDataPart("cate_id", "2")
                .addFormDataPart("rhythm", et_publicJieZou)
                .addFormDataPart("zuozhe", singer)
                .addFormDataPart("geshou", singer)
                .addFormDataPart("yuandiao", et_publicYunandiao)
                .addFormDataPart("xuandiao", et_publicXuandiao)
                .addFormDataPart("capo", et_publicChushou)
                .addFormDataPart("speed", "72")
                .addFormDataPart("description", innerContent)
                .build();

    }
}
