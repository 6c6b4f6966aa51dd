/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, where each method maps to one
 * request and returns an RxJava Flowable that emits the response parsed into a bean type. Relative
 * paths resolve against the base URL of the Retrofit instance that builds the service, while
 * absolute paths go straight to a second host and ignore that base. Callers identify the user in
 * one of three ways: a "token" header, an "apitoken" query parameter, or a HashMap of query
 * parameters. Several read-only GET endpoints also send a "cache" header built from the shared
 * cacheTime constant.
 */
package com.welvenix.main.network;

import com.welvenix.main.bean.BuyBean;
import com.welvenix.main.bean.CollectBean;
import com.welvenix.main.bean.CollectListBean;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.bean.JiaoChengBean;
import com.welvenix.main.bean.JiaoChengDetailBean;
import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.bean.LoginBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.bean.MyInfoLogin;
import com.welvenix.main.bean.OfferBean;
import com.welvenix.main.bean.PaiHangBean;
import com.welvenix.main.bean.PaiHangBeans;
import com.welvenix.main.bean.PayBean;
import com.welvenix.main.bean.PayBeanNew;
import com.welvenix.main.bean.PayStateBean;
import com.welvenix.main.bean.PriceBean;
import com.welvenix.main.bean.State;
import com.welvenix.main.bean.TextBean;
import com.welvenix.main.bean.TextWordBean;
import com.welvenix.main.bean.TipBean;
import com.welvenix.main.bean.UnionBean;
import com.welvenix.main.bean.VideoDetailBean;
import com.welvenix.main.bean.imp.LoginCopyResult;
import com.welvenix.main.fragment.imp.HomeListResult;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public final class UrlManager {


    /**
     * 需要缓存的接口
     * 加  @Headers("cache:5")
     */
    public interface NetService {

        /**
         * 登录注册
         *
         * @param params
         * @return
         */
        @POST("?")
        Flowable<LoginBean> getLoginDetail(@QueryMap HashMap<String, String> params);

        /**
         * 帖子详情
         *
         * @param tid
         * @return
         */
        @GET("forum.php?mod=viewthread&api=1")
        @Headers("cache:" + cacheTime)
        Flowable<VideoDetailBean> getVideoDetail(@Query("tid") String tid);

        /**
         * @param token
         * @return
         */
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.tabsite.example/")
        @Headers("cache:" + cacheTime)
        Flowable<UnionBean> getToken(@Query("token") String token);

        /**
         * 教程列表
         *
         * @return
         */
        @GET("forum.php?api=1")
        @Headers("cache:" + cacheTime)
        Flowable<JiaoChengBean> getJiaoChengList();

        /**
         * 上传吉他谱
         *
         * @param upData
         * @return
         */
        @HTTP(method = "POST", path = "plugin.php?id=jnpar_pay:createmusic", hasBody = true)
        Flowable<State> upLoadJtp(@Body RequestBody upData);

        /**
         * 上传吉他谱（新接口）
         *
         * @param upData
         * @return
         */
        @POST("https://songbook.example/api/word/add")
        Flowable<State> upLoadJtpNew(@Header("token") String token, @QueryMap HashMap<String, String> upData);

        /**
         * 登录
         *
         * @return
         */
        @POST("https://www.songbook.example/api/login/index?")
        Flowable<LoginCopyResult> getLoginIndex(@QueryMap HashMap<String, String> upData);

        /**
         * 登录请求info
         *
         * @return
         */
        @POST("https://www.songbook.example/api/user/user_info")
        Flowable<MyInfoLogin> getLoginInfo(@Header("token") String token);

        /**
         * 全体吉他谱获取部分
         *
         * @return
         */
        @GET("plugin.php?id=jnpar_discuzapi&apiid=4")
        @Headers("cache:" + cacheTime)
        Flowable<ContentListBean> getGuitarList(@Query("orderby") String orderby, @Query("ascdesc") String ascdesc, @Query("page") String page, @Query("catid") String catid);


        /**
         * 全体吉他谱 查询
         *
         * @return
         */
        @GET("search.php?mod=portal&searchsubmit=yes&api=1")
        @Headers("cache:" + cacheTime)
        Flowable<ContentListBean> getSearchList(@QueryMap HashMap<String, String> params);


        /**
         * 吉他谱详情
         *
         * @return
         */
        @GET("portal.php?mod=view&api=1")
        Flowable<JtpDtetailBean> getJtpDetail(@QueryMap HashMap<String, String> params);

        /**
         * 文本详情
         *
         * @return
         */
        @GET("portal.php?mod=view&api=1")
        Flowable<TextBean> getTextJp(@QueryMap HashMap<String, String> params);

        /**
         * 文本详情
         *
         * @return
         */
        @GET("http://songbook.example/api/word/read3")
        Flowable<TextWordBean> getTextWordJp(@Query("qupug") String qupug);

        /**
         * 教程详情
         *
         * @return
         */
        @GET("forum.php?mod=forumdisplay&api=1")
        @Headers("cache:" + cacheTime)
        Flowable<JiaoChengDetailBean> getJiaoChengDetail(@QueryMap HashMap<String, String> params);

        /**
         * 会员等级
         *
         * @return
         */
        @GET("source/plugin/jnpar_pay/qianjitapu.php")
        Flowable<PriceBean> getMemberPrice();

        /**
         * 会员等级
         *
         * @return
         */
        @GET("https://songbook.example/api/user/level_info_new")
        Flowable<PriceBean> getMemberPriceNew(@Header("token") String token, @Query("level_id") String level_id);

        /**
         * 用户详情页
         *
         * @return
         */
        @POST("plugin.php?id=jnpar_discuzapi&apiid=3")
        Flowable<MemberBean> getMemberDatail(@Query("apitoken") String apiToken);

        /**
         * 获取收藏列表
         *
         * @return
         */
        @GET("plugin.php?id=jnpar_discuzapi&apiid=2")
        Flowable<CollectListBean> getCollectionList(@Query("apitoken") String apiToken);

        /**
         * 获取收藏列表
         *
         * @return
         */
        @GET("https://songbook.example/api/word/collect_list")
        Flowable<CollectListBean> getCollectionLists(@Header("token") String token);

        /**
         * 保存收藏
         *
         * @return
         */
        @POST("plugin.php?id=jnpar_discuzapi&apiid=1")
        Flowable<CollectBean> saveCollection(@QueryMap HashMap<String, String> params);

        /**
         * 收藏
         *
         * @return
         */
        @GET("https://songbook.example/api/word/collect1")
        Flowable<CollectBean> getCollection(@Header("token") String token, @Query("word_id") String word_id,
                                            @Query("title") String title,
                                            @Query("cate") String cate, @Query("qupug") String qupug);

        /**
         * 取消收藏
         *
         * @return
         */
        @GET("https://songbook.example/api/word/cancel_collect")
        Flowable<CollectBean> deleteCollection(@Header("token") String token, @Query("word_id") String word_id);

        /**
         * 我上传的
         *
         * @return
         */
        @GET("https://songbook.example/api/word/user_word_list?&limit=30")
        Flowable<HomeListResult> getMyLimit(@Header("token") String token, @Query("page") String page);

        /**
         * 购买文章
         *
         * @param params
         * @return
         */
        @GET("plugin.php?id=jnpar_pay:articlepaylog")
        Flowable<BuyBean> buyArticle(@QueryMap HashMap<String, String> params);

        /**
         * 支付
         *
         * @param params
         * @return
         */
        @POST("plugin.php?id=jnpar_pay:newjitapupay")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> params);

        /**
         * 支付
         *
         * @param params
         * @return
         */
        @GET("https://songbook.example/api/order/add")
        Flowable<PayBeanNew> getPayNew(@Header("token") String token, @QueryMap HashMap<String, String> params);

        /**
         * 余额支付
         *
         * @param params
         * @return
         */
        @POST("plugin.php?id=jnpar_pay:creditpay")
        Flowable<PayBean> getLjPay(@QueryMap HashMap<String, String> params);

        /**
         * 最近捐赠列表
         *
         * @return
         */
        @GET("plugin.php?id=jnpar_pay:getrecords&&hours=48")
        @Headers("cache:" + cacheTime)
        Flowable<OfferBean> getOffer(@Query("cate") String cate, @Query("page") String page);

        /**
         * 支付结果查询
         *
         * @return
         */
        @POST("plugin.php?id=jnpar_pay:query2")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no") String out_trade_no);


        /**
         * 排行榜
         *
         * @return
         */
        @GET("plugin.php?id=xcrecords:xyapi&pmod=xy")
        @Headers("cache:" + cacheTime)
        Flowable<PaiHangBean> getpaiHangList(@Query("page") String page);


        /**
         * 排行榜
         *
         * @return
         */
        @GET(" https://songbook.example/api/word/search_paixu?type=3")
        Flowable<PaiHangBeans> getpaiHangListNew(@Query("page") String page);

        /**
         * 琴谱列表
         *
         * @return
         */
        @GET("http://songbook.example/api/word/wenben_paixu?cate_id=2&order=1&limit=30")
        @Headers("cache:" + cacheTime)
        Flowable<HomeListResult> getGuitarListCopy(@Query("page") String page);

        /**
         * 琴谱列表
         *
         * @return
         */
        @GET("http://songbook.example/api/word/word_list3?cate_id=2&limit=30")
        @Headers("cache:" + cacheTime)
        Flowable<HomeListResult> getGuitarListCopy3(@Query("page") String page);


        /**
         * 琴谱列表key
         *
         * @return
         */
        @GET("http://songbook.example/api/word/word_list?cate_id=2&limit=20&order=1")
        @Headers("cache:" + cacheTime)
        Flowable<HomeListResult> getGuitarListCopyKey(@Query("page") String page, @Query("keywords") String keyword);


        /**
         * 打赏
         *
         * @return
         */
        @GET("mp3/dashang2.php")
        @Headers("cache:" + cacheTime)
        Flowable<TipBean> getTip();
    }


    /**
     * Must stay a compile-time constant, because NetService uses it inside annotation values, and
     * Java only accepts constant expressions there. Making it non-final or computed would stop the
     * interface from compiling. The nested interface may read this private field because it is
     * declared inside this class. For example, "cache:" + cacheTime folds to the string "cache:5".
     * Retrofit splits that string at the first colon and sends a header named cache with value 5.
     */
    private static final int cacheTime = 5;
}
