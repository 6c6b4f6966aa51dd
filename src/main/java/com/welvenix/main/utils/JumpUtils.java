/*
 * Routes an article request to the right screen: an article web view, a priced detail screen, the
 * membership screen, or a login request. For logged-in users the choice is made asynchronously
 * from a member-details request. Every destination uses a landscape activity when
 * OrientationUtils.getLandOrPortrait returns 1, and a portrait one otherwise. Login is requested
 * by posting a JumpBean with state 3 on the default EventBus for a subscriber to act on. The
 * instance from getInstance subscribes to the network call through the inherited addSubscribe.
 */
package com.welvenix.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.LxpDetailActivity;
import com.welvenix.main.ui.LxpDetailLandActivity;
import com.welvenix.main.ui.MemberActivity;
import com.welvenix.main.ui.MemberLandActivity;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.MineWebViewLandActvivity;

import org.greenrobot.eventbus.EventBus;

public final class JumpUtils extends BasePresenter {
    private static JumpUtils jumpUtils;

    /**
     * Passes aid, the price string, an article URL built from aid with page 1, and newflag as the
     * int extra type.
     */
    private static void goPriceHtml(String aid, Activity activity, String price, int newflag) {
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(activity) == 1) {
            intent = new Intent(activity, LxpDetailLandActivity.class);
        } else
            intent = new Intent(activity, LxpDetailActivity.class);
        String url = "http://www.articles.example/article-" + aid + "-" + 1 + ".html";
        intent.putExtra("aid", aid);
        intent.putExtra("price", price);
        intent.putExtra("url", url);
        intent.putExtra("type", newflag);
        activity.startActivity(intent);
    }

    /**
     * Lazily creates the shared instance on first call; later calls return the same object.
     */
    public static JumpUtils getInstance() {
        if (jumpUtils == null)
            jumpUtils = new JumpUtils();
        return jumpUtils;
    }

    /**
     * Here the type extra is the string aid, unlike the int in goPriceHtml, and the boolean extra
     * cancle is added only when newflag is 1.
     */
    private static void goHtml(String aid, String catid, Activity activity, int newflag) {
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(activity) == 1) {
            intent = new Intent(activity, MineWebViewLandActvivity.class);
        } else
            intent = new Intent(activity, MineWebViewActvivity.class);
        String url = "http://www.articles.example/article-" + aid + "-" + 1 + ".html";
        intent.putExtra("url", url);
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", catid);
        if (newflag == 1)
            intent.putExtra("cancle", true);
        activity.startActivity(intent);
    }

    /**
     * Shows a long toast, then opens the member screen for the current orientation.
     */
    private void goMember(Activity activity) {
        ToastUtil.getlongToast(BaseApplication.getContext(), "开通会员权限仅需2元，前去看看").show();
        Intent intent;
        if (OrientationUtils.getLandOrPortrait(activity) == 1) {
            intent = new Intent(activity, MemberLandActivity.class);
        } else
            intent = new Intent(activity, MemberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isMember 0 no token or network check happens. Otherwise catid must be non-null, since
     * equalsIgnoreCase is called on it. Category 10 with a positive parsed price skips the login
     * check, and every other case needs a stored token.
     */
    public final void goActivity(String aid, String catid, Activity activity, String price, int newflag, int isMember) {
        if (isMember == 0) {
            goHtml(aid, catid, activity, newflag);
            return;
        }
        String token = SharedPreferencesUtils.getStringData(BaseApplication.getContext(), Constant.NETTOKEN, "");
        if (catid.equalsIgnoreCase("10") && (!TextUtils.isEmpty(price)) && (PriceUtil.getPrice(price) > 0.0F)) {
            goPriceHtml(aid, activity, price, newflag);
        } else if (TextUtils.isEmpty(token)) {
            ToastUtil.getlongToast(BaseApplication.getContext(), "请登录后，查看详情 ").show();
            goLogin();
        } else {
            // The member-details request is sent with the stored token; its outcome arrives later
            // in onNext or onError, so goActivity returns before any screen opens.
            addSubscribe(NetWorks.getMemberDatail(new CommonSubscriber<MemberBean>() {
                @Override
                public final void onComplete() {
                }

                @Override
                public final void onError(Throwable e) {
                    // A failed request is handled like an expired login and posts the same state 3
                    // JumpBean that goLogin posts.
                    ToastUtil.getlongToast(BaseApplication.getContext(), "登录已过期，请重新登录").show();
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setState(3);
                    EventBus.getDefault().post(jumpBean);
                }

                @Override
                public final void onNext(MemberBean bean) {
                    // Only a non-null bean with code 1 reaches the groupid checks; & evaluates
                    // both sides, so getData runs even when the code differs. Group 20 or 22 opens
                    // the article and group 15 the member screen. Any other group or response
                    // falls through to the toast and goLogin below.
                    if ((bean != null) && (bean.getCode().equalsIgnoreCase("1") & bean.getData() != null)) {
                        String groupid = bean.getData().getGroupid();
                        SystemUtil.print("###########member:" + groupid);
                        if ((groupid.equalsIgnoreCase("20")) || (groupid.equalsIgnoreCase("22"))) {
                            goHtml(aid, catid, activity, newflag);
                            return;
                        }
                        if (groupid.equalsIgnoreCase("15")) {
                            goMember(activity);
                            return;
                        }
                    }
                    ToastUtil.getlongToast(BaseApplication.getContext(), "数据异常，请重新登录").show();
                    goLogin();
                }
            }, token));
        }
    }

    /**
     * What follows depends entirely on the EventBus subscribers for JumpBean.
     */
    public final void goLogin() {
        JumpBean jumpBean = new JumpBean();
        jumpBean.setState(3);
        EventBus.getDefault().post(jumpBean);
    }
}
