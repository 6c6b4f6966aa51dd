/*
 * Static entry points for the app's HTTP endpoints: each method asks the shared Retrofit service
 * for a Flowable, runs it through setSubscribe, and returns the subscriber as a Disposable.
 * Requests run on the io scheduler and results reach the given CommonSubscriber on the Android
 * main thread, so callers can update views directly and keep the Disposable to stop a request.
 * Arguments go to the service unchanged and in the order given.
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
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

/**
 * api管理类,在每个方法中将需要请求的接口传递
 */
public final class NetWorks extends RetrofitUtils {

    /**
     * Created once when the class loads, from the Retrofit instance RetrofitUtils supplies; every
     * method below shares this one service.
     */
    protected static final UrlManager.NetService service = getRetrofit().create(UrlManager.NetService.class);


    /**
     * 统一线程处理
     *
     * @param observable 目标
     * @param subscriber {@link CommonSubscriber}
     * @param <T>
     */
    public static <T> Disposable setSubscribe(Flowable<T> observable,
                                               CommonSubscriber<T> subscriber) {
        // subscribeWith returns the very subscriber it was given, which is why that subscriber can
        // be handed back as the Disposable; subscription happens at once, so every wrapper call
        // starts a new request.
        return observable.compose(new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn moves the blocking network call off the caller's thread; observeOn
                // delivers onNext, onError and onComplete on the main thread, where view updates
                // must happen.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribeWith(subscriber);
    }




    /**
     * The map reaches the service unchanged, so its keys must match what UrlManager.NetService
     * expects.
     */
    public static Disposable getLoginDetail(CommonSubscriber<LoginBean> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getLoginDetail(map), subscriber);
    }

    /**
     * Same map-based call shape as getLoginDetail, but the result is parsed as LoginCopyResult.
     */
    public static Disposable getLoginIndex(CommonSubscriber<LoginCopyResult> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getLoginIndex(map), subscriber);
    }

    /**
     * Sends only the code string and delivers a UnionBean.
     */
    public static Disposable getToken(CommonSubscriber<UnionBean> subscriber, String code) {
        return setSubscribe(service.getToken(code), subscriber);
    }

    public static Disposable getLoginInfo(CommonSubscriber<MyInfoLogin> subscriber, String token) {
        return setSubscribe(service.getLoginInfo(token), subscriber);
    }

    /**
     * The only argument is the access_token string; the result is a MemberBean.
     */
    public static Disposable getMemberDatail(CommonSubscriber<MemberBean> subscriber, String access_token) {
        return setSubscribe(service.getMemberDatail(access_token), subscriber);
    }


    public static Disposable getJiaoChengDetail(CommonSubscriber<JiaoChengDetailBean> subscriber, HashMap<String, String>map) {
        return setSubscribe(service.getJiaoChengDetail(map), subscriber);
    }

    /**
     * Takes no arguments besides the subscriber, so every call fetches the same list.
     */
    public static Disposable getJiaoChengList(CommonSubscriber<JiaoChengBean> subscriber) {
        return setSubscribe(service.getJiaoChengList(), subscriber);
    }


    public static Disposable getTip(CommonSubscriber<TipBean> subscriber) {
        return setSubscribe(service.getTip(), subscriber);
    }

    /**
     * getGuitarListCopy, getGuitarListCopy3 and getGuitarListCopyKey all yield HomeListResult: the
     * first two take a page, the third a page plus keyword.
     */
    public static Disposable getGuitarListCopy(CommonSubscriber<HomeListResult> subscriber, String page) {
        return setSubscribe(service.getGuitarListCopy(page), subscriber);
    }

    public static Disposable getGuitarListCopy3(CommonSubscriber<HomeListResult> subscriber, String page) {
        return setSubscribe(service.getGuitarListCopy3(page), subscriber);
    }

    public static Disposable getGuitarListCopyKey(CommonSubscriber<HomeListResult> subscriber, String page, String keyword) {
        return setSubscribe(service.getGuitarListCopyKey(page, keyword), subscriber);
    }

    /**
     * token comes first, then page; both are plain strings, so swapping them compiles but
     * sends wrong values.
     */
    public static Disposable getMyLimit(CommonSubscriber<HomeListResult> subscriber, String token, String page) {
        return setSubscribe(service.getMyLimit(token, page), subscriber);
    }

    /**
     * Yields PaiHangBean, while getPaiHangListNew below calls service.getpaiHangListNew and yields
     * PaiHangBeans for the same page argument.
     */
    public static Disposable getpaiHangList(CommonSubscriber<PaiHangBean> subscriber, String page) {
        return setSubscribe(service.getpaiHangList(page), subscriber);
    }


    public static Disposable getPaiHangListNew(CommonSubscriber<PaiHangBeans> subscriber, String page) {
        return setSubscribe(service.getpaiHangListNew(page), subscriber);
    }


    /**
     * Four positional strings forwarded as orderby, ascdesc, page and catid, in that order.
     */
    public static Disposable getGuitarList(CommonSubscriber<ContentListBean> subscriber, String orderby, String ascdesc, String page, String catid) {
        return setSubscribe(service.getGuitarList(orderby, ascdesc, page, catid), subscriber);
    }


    public static Disposable getVideoDetail(CommonSubscriber<VideoDetailBean> subscriber, String id) {
        return setSubscribe(service.getVideoDetail(id), subscriber);
    }


    /**
     * The map is forwarded as-is and the result parsed as TextBean; getTextWordJp below uses a
     * single id instead and yields TextWordBean.
     */
    public static Disposable getTextJp(CommonSubscriber<TextBean> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getTextJp(map), subscriber);
    }

    public static Disposable getTextWordJp(CommonSubscriber<TextWordBean> subscriber, String id) {
        return setSubscribe(service.getTextWordJp(id), subscriber);
    }


    /**
     * Takes its fields as one map, while saveCollectionNew below takes them as separate strings.
     */
    public static Disposable saveCollection(CommonSubscriber<CollectBean> subscriber, HashMap<String, String> map){
        return setSubscribe(service.saveCollection(map), subscriber);
    }

    /**
     * Calls service.getCollection with token, wordId, title, cate and qupug in that order
     * and delivers a CollectBean.
     */
    public static Disposable saveCollectionNew(CommonSubscriber<CollectBean> subscriber, String token, String wordId, String title, String cate,String qupug){
        return setSubscribe(service.getCollection(token, wordId, title, cate,qupug), subscriber);
    }

    /**
     * getCollectionLists looks up by token and getCollectionList by apiToken; both deliver
     * CollectListBean.
     */
    public static Disposable getCollectionLists(CommonSubscriber<CollectListBean> subscriber, String token){
        return setSubscribe(service.getCollectionLists(token), subscriber);
    }


    public static Disposable getCollectionList(CommonSubscriber<CollectListBean> subscriber, String apiToken){
        return setSubscribe(service.getCollectionList(apiToken), subscriber);
    }


    /**
     * Parameters are token then wordId, as in saveCollectionNew, and they reach
     * service.deleteCollection in this order.
     */
    public static Disposable deleteCollectionNew(CommonSubscriber<CollectBean> subscriber, String token,String wordId){
        return setSubscribe(service.deleteCollection(token, wordId), subscriber);
    }



    /**
     * The map goes unchanged to service.buyArticle; the result is a BuyBean.
     */
    public static Disposable buyArticle(CommonSubscriber<BuyBean> subscriber, HashMap<String, String> map){
        return setSubscribe(service.buyArticle(map), subscriber);
    }


    /**
     * getMemberPrice takes no arguments, while getMemberPriceNew adds token and levelId strings, in
     * that order; both deliver PriceBean.
     */
    public static Disposable getMemberPrice(CommonSubscriber<PriceBean> subscriber) {
        return setSubscribe(service.getMemberPrice(), subscriber);
    }

    public static Disposable getMemberPriceNew(CommonSubscriber<PriceBean> subscriber,String token,String levelId) {
        return setSubscribe(service.getMemberPriceNew(token,levelId), subscriber);
    }

    /**
     * getPay and getLjPay take the same kind of map and both deliver PayBean; getPayNew puts a
     * token string before the map and delivers PayBeanNew.
     */
    public static Disposable getPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getPay(map), subscriber);
    }

    public static Disposable getPayNew(CommonSubscriber<PayBeanNew> subscriber, String token,HashMap<String, String> map) {
        return setSubscribe(service.getPayNew(token,map), subscriber);
    }

    /**
     * Queries the pay state for one orderid and delivers a PayStateBean.
     */
    public static Disposable getPayState(CommonSubscriber<PayStateBean> subscriber, String orderid) {
        return setSubscribe(service.getPayState(orderid), subscriber);
    }

    /**
     * cate comes first, then page.
     */
    public static Disposable getOffer(CommonSubscriber<OfferBean> subscriber, String cate,String page) {
        return setSubscribe(service.getOffer(cate,page), subscriber);
    }

    public static Disposable getLjPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getLjPay(map), subscriber);
    }

    /**
     * Delivers the same ContentListBean type as getGuitarList, but takes its parameters as one
     * map.
     */
    public static Disposable getSearchList(CommonSubscriber<ContentListBean> subscriber, HashMap<String,String> map) {
        return setSubscribe(service.getSearchList(map), subscriber);
    }

    /**
     * upLoadJtpNew sends a token plus a map, while upLoadJtp sends a RequestBody the caller has
     * already built; both deliver State.
     */
    public static Disposable upLoadJtpNew(CommonSubscriber<State> subscriber, String token,HashMap<String,String> map) {
        return setSubscribe(service.upLoadJtpNew(token,map), subscriber);
    }
    public static Disposable upLoadJtp(CommonSubscriber<State> subscriber, RequestBody requestBody) {
        return setSubscribe(service.upLoadJtp(requestBody), subscriber);
    }

    /**
     * The map is forwarded unchanged and the result parsed as JtpDtetailBean.
     */
    public static Disposable getJtpDetail(CommonSubscriber<JtpDtetailBean> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getJtpDetail(map), subscriber);
    }
}
