/*
 * Supplies pick-lists of time signatures, keys, tempos, numeric offsets and section labels, and
 * loads existing song text from the server. The list getters build a fresh fixed list on each call
 * and use no state; getHxItem picks a chord set for a key from getYd. The two fetch methods differ
 * in endpoint, success code and payload. getJpDetail expects code 1 and hands the whole TextBean,
 * built from model parameters, to the view. getJpDetailNew sends the id directly, expects code 0
 * and hands over only the data part.
 */
package com.welvenix.main.mvp.persenter.activity;

import android.content.Context;

import com.welvenix.main.bean.TextBean;
import com.welvenix.main.bean.TextWordBean;
import com.welvenix.main.mvp.moudel.activity.PublicActivityModel;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.activity.IPublicActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PublicActivityPersenter extends BasePresenter<IPublicActivityViews> {

    private IPublicActivityViews views;
    private Context mContext;
    private PublicActivityModel model;

    public PublicActivityPersenter(Context context, IPublicActivityViews views) {
        this.mContext
                = context;
        this.views = views;
        model = new PublicActivityModel();
    }

    /**
     * Nine time signatures in a fixed order; each call returns a new list, so callers may change
     * it.
     */
    public final List<String> getJz(){
        List<String> datas = new ArrayList<>();
        datas.add("2/4");
        datas.add("3/4");
        datas.add("4/4");
        datas.add("3/8");
        datas.add("6/8");
        datas.add("8/8");
        datas.add("5/4");
        datas.add("7/8");
        datas.add("9/8");
        return datas;
    }

    /**
     * Twelve key names, each of which getHxItem recognises.
     */
    public final List<String> getYd(){
        List<String> datas = new ArrayList<>();
        datas.add("C");
        datas.add("C#");
        datas.add("D");
        datas.add("E");
        datas.add("Eb");
        datas.add("F");
        datas.add("F#");
        datas.add("G");
        datas.add("G#");
        datas.add("A");
        datas.add("Bb");
        datas.add("B");
        return datas;
    }

    /**
     * Tempo values 40 through 240 as strings, 201 entries in all, because the bound 241 is
     * exclusive.
     */
    public final List<String> getSd(){
        List<String> datas = new ArrayList<>();
        for (int x = 40;x<241;x++){
            datas.add(""+x);
        }
        return datas;
    }

    /**
     * Fourteen entries: "-1" first, then "0" through "12".
     */
    public final List<String> getBdj(){
        List<String> datas = new ArrayList<>();
        datas.add("-1");
        for(int i = 0;i<13;i++){
            datas.add(i+"");
        }
        return datas;
    }

    /**
     * Thirteen section labels, each starting with a bar glyph.
     */
    public final List<String> getDl(){
        List<String> dls = new ArrayList<>();
        dls.add("▎前奏");
        dls.add("▎间奏");
        dls.add("▎尾奏");
        dls.add("▎主歌");
        dls.add("▎主歌A");
        dls.add("▎主歌B");
        dls.add("▎主歌C");
        dls.add("▎主歌D");
        dls.add("▎副歌");
        dls.add("▎副歌A");
        dls.add("▎副歌B");
        dls.add("▎副歌C");
        dls.add("▎副歌D");
        return dls;
    }

    /**
     * Returns the chord names for a key; E and Eb share one set, as do F and F#. Any other key
     * gives an empty array rather than null, and a null key throws NullPointerException at the
     * first equals.
     */
    public final String[] getHxItem(String key){
        String[] hxItem = new String[0];
        if(key.equals("C")){
            hxItem = new String[]{"C","Dm","Em","F","G","Am","G7","Amaj7","Am7","E","E7","Dm7"};
        }else if(key.equals("C#")){
            hxItem = new String[]{"C", "Dm", "Em", "F", "G", "Am", "G7", "Amaj7", "Am7"};
        }else if(key.equals("D")){
            hxItem = new String[]{"D","Em","F#m","G","A","Bm","A7"};
        }else if(key.equals("E") || key.equals("Eb")){
            hxItem = new String[]{"E","F#m","G#m","A","B","C#m","B7"};
        }else if(key.equals("F") || key.equals("F#")){
            hxItem = new String[]{"F","Gm","Am","Bb","C","Dm","C7"};
        }else if(key.equals("G")){
            hxItem = new String[]{"G","Am","Bm","C","D","Em","D7","G7","Gmaj7"};
        }else if(key.equals("G#")){
            hxItem = new String[]{"G","Am","Bm","C","D","Em","D7"};
        }else if(key.equals("A")){
            hxItem = new String[]{"A","Bm","C#m","D","E","F#m","E7"};
        }else if(key.equals("B")){
            hxItem = new String[]{"B","C#m","D#m","E","F#","G#m","F#7"};
        }else if(key.equals("Bb")){
            hxItem = new String[]{"Bb","Cm","Dm","Eb","F","Gm","F7"};
        }
        return hxItem;
    }

    /**
     * Request parameters come from the model for the given id. onSuccess runs for each emitted
     * item before its code is checked, and again on completion. Code 1 delivers the bean through
     * updateBean, while any other code or an error reports a fixed failure message.
     */
    public void getJpDetail(String gedanid){
        HashMap<String, String> params = model.getTextParam(gedanid);
        addSubscribe(NetWorks.getTextJp(new CommonSubscriber<TextBean>() {
            @Override
            public void onError(Throwable e) {
                views.onFailed("获取数据失败");
            }

            @Override
            public void onComplete() {
                views.onSuccess();
            }

            @Override
            public void onNext(TextBean data) {
                views.onSuccess();
                if(data.getCode() == 1){
                  views.updateBean(data);
                } else{
                    views.onFailed("获取数据失败");
                }
            }
        },params));
    }

    /**
     * Follows the same flow against the word endpoint, using the raw id. Code 0 passes getData()
     * to updateBeanNew, and any other code reports the server's own message.
     */
    public void getJpDetailNew(String gedanid){
        addSubscribe(NetWorks.getTextWordJp(new CommonSubscriber<TextWordBean>() {
            @Override
            public void onError(Throwable e) {
                views.onFailed("获取数据失败");
            }

            @Override
            public void onComplete() {
                views.onSuccess();
            }

            @Override
            public void onNext(TextWordBean data) {
                views.onSuccess();
                if(data.getCode() == 0){
                    views.updateBeanNew(data.getData());
                } else{
                    views.onFailed(data.getMsg());
                }
            }
        },gedanid));
    }

}
