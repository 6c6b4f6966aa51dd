/*
 * Presents the song preview screen. dealWith turns lyric text with chords in square brackets into
 * display rows, and upLoad sends prepared data to the server and reports the result to the view.
 * The context given to the constructor supplies the text size that dealWith uses to wrap rows, and
 * it is passed to the model when upLoad builds its request. dealWith returns its rows to the
 * caller, while only upLoad uses the view callbacks.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvenix.main.R;
import com.welvenix.main.bean.LrcBean;
import com.welvenix.main.bean.State;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.moudel.activity.PreViewActivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.IPreViewActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.StringUtils;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class PreViewActivityPersenter extends BasePresenter<IPreViewActivityViews> {
    private Context mContext;
    private IPreViewActivityViews views;
    private PreViewActivityModel model;

    public PreViewActivityPersenter(IPreViewActivityViews views, Context context) {
        this.views = views;
        this.mContext = context;
        model = new PreViewActivityModel();
    }

    private static String convertStringToUnicode(String str){
        char[] chars = str.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i=0; i<chars.length; i++){
            result.append("\\u");
            result.append(Integer.toHexString(chars[i]));
        }
        return result.toString();
    }

    /**
     * Splits the text on newlines and turns each line into one or more LrcBean rows. The top
     * string holds chord names taken from brackets, and the bottom string holds the characters
     * outside brackets. Each Lag marks where a chord sits in the top string. The indexes list
     * holds the bottom position of the first character after each chord. A blank line becomes an
     * empty bean, so blank lines are kept. For example, "[Am]ab" gives top "Am ", bottom "ab",
     * indexes [0] and one lag from 0 to 2.
     */
    public final  List<LrcBean> dealWith(String lrc){
        List<LrcBean> data = new ArrayList<>();
        int lrclen;
        String[] lrcs = lrc.split("\n");
        String[]  chartLr = lrc.split("<br>");
        Log.e("jiejie",lrcs.length+"  "+chartLr.length);
        for (int x = 0; x < lrcs.length;x++){
            if(!TextUtils.isEmpty(lrcs[x])){
                LrcBean nextBean ;
                List<Integer> indexes = new ArrayList<>();
                List<LrcBean.Lag>lags = new ArrayList<>();
                LrcBean.Lag lag = new LrcBean.Lag();

                // panDuan is true between [ and ], and shenyuFlag marks the first character after
                // a ]. lrclen counts characters placed since the last [, and shang collects the
                // current chord name.
                boolean panDuan = false;
                boolean shenyuFlag = false;
                lrclen = 1;
                String topStr = "";
                String bottomStr = "";
                String shang = "";
                for (int k = 0;k<lrcs[x].length();k++){
                    String chart = String.valueOf(lrcs[x].charAt(k));
                    SystemUtil.print("#############chart:"+chart);
                    // An opening bracket starts a new chord: its lag begins at the current top
                    // length, and the column counter and chord text are reset.
                    if(chart.equals("[")){
                        lag = new LrcBean.Lag();
                        lag.setStart(topStr.length());//获取句子下标
                        panDuan = true;
                        lrclen = 1;
                        shang = "";
                    }
                    // A closing bracket ends the lag at the current top length, so start to end
                    // covers exactly the chord characters copied into topStr.
                    if(chart.equals("]")){
                        lag.setEnd(topStr.length());//获取句子下标
                        lags.add(lag);
                        panDuan = false;
                    }
                    if(!panDuan){
                        if (chart.equals("]")) {
                            // The bracket itself is never added to either string; it only flags
                            // the next outside character as the one the chord sits on.
                            shenyuFlag = true;
                        }
                        if (!chart.equals("]")) {
                            SystemUtil.print("#############bottomStr:"+bottomStr);
                            bottomStr += chart;
                            // Outside a chord, characters also go to the top string, except that a
                            // space is written while lrclen is below the chord length, because the
                            // chord name already fills those columns. After [Am], the second lyric
                            // character has lrclen 1, which is below 2, so top gets a space.
                            if(!shenyuFlag){
                                if (lrclen >= shang.length()) {
                                    topStr += chart;
                                } else {
                                    topStr += " ";
                                }
                                lrclen++;
                            }else if(shenyuFlag&&shang.length()==1){
                                topStr += " ";
                                lrclen = 1;
                            }
                            // Records the bottom index of the chord's character. If that character
                            // is a space, three more spaces are added to bottom only, which shifts
                            // later bottom indexes but not top positions.
                            if(shenyuFlag){
                                indexes.add(bottomStr.length()-1);
                                if(chart.equals(" ")){
                                    bottomStr+=chart+chart+chart;
                                }
                            }
                            // The wrap check runs after each character outside brackets, never
                            // inside them. Widths are measured at the text_size_x_mid dimension
                            // against the first screen-size value, with a 300 px margin for top
                            // and 50 px for bottom.
                            float dimension = mContext.getResources().getDimension(R.dimen.text_size_x_mid);
                            float topWidth = StringUtils.getStringWidthPx(topStr,dimension,null);
                            float bottomWidth = StringUtils.getStringWidthPx(bottomStr, dimension,null);
                            float screenWidth = ScreenSizeUtils.getScreenSize()[0];
                            // Either overflow closes the current row and starts new empty strings
                            // and lists. lrclen and shang are not reset, so spacing after a chord
                            // carries into the next row, and later lag positions count from the
                            // new empty top.
                            if(topWidth > screenWidth - 300.0F){
                                nextBean = new LrcBean(topStr,bottomStr,indexes,lags);
                                data.add(nextBean);
                                indexes = new ArrayList<>();
                                lags = new ArrayList<>();
                                bottomStr = "";
                                topStr = "";
                            } else if(bottomWidth > screenWidth - 50.0F){
                                nextBean = new LrcBean(topStr,bottomStr,indexes,lags);
                                data.add(nextBean);
                                lags  = new ArrayList<>();
                                indexes = new ArrayList<>();
                                bottomStr = "";
                                topStr = "";
                            }

                            shenyuFlag = false;
                        }
                    } else if (!chart.equals("[")) {
                        // inside brackets: collect the chord text into both lines
                        shang += chart;
                        topStr += chart;
                    }
                }
                // Whatever remains after the last character becomes the line's final row, even if
                // a wrap has just emptied both strings.
                data.add(new LrcBean(topStr,bottomStr,indexes,lags));

            }else{
                LrcBean lrcBean = new LrcBean("","",new ArrayList<Integer>(),new ArrayList<LrcBean.Lag>());
                data.add(lrcBean);
            }
            
        }

        Log.e("jiejie",data.size()+"");
        return data;
    }

    /**
     * Sends Constant.token along with the model's getTest result for the stored context. Code 0
     * calls onSuccess, any other code passes the server message to onFiled, and a transport error
     * calls onFiled with a fixed message.
     */
    public final void upLoad(){
        addSubscribe(NetWorks.upLoadJtpNew(new CommonSubscriber<State>() {

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                views.onFiled("上传失败");
            }

            @Override
            public void onNext(State data) {
                super.onNext(data);

                if(data.getCode()==0){
                    views.onSuccess();
                }else{
                    views.onFiled(data.getMsg());
                }
            }
        },Constant.token,model.getTest(mContext)));
    }
}
