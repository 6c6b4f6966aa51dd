/*
 * WeChat answers a pay request (pay/PayUtils) at this screen, the one the WeChat SDK names for pay
 * results. It passes the result on as the MessageEvent that the pay screens wait for, its state the
 * error code ("0" done, "-1" error, "-2" cancelled), and closes.
 */
package com.welvenix.main.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.main.bean.MessageEvent;
import com.welvenix.main.constant.Constant;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constant.WeiXin_APPID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        MessageEvent event = new MessageEvent();
        event.setState(resp.errCode + "");
        EventBus.getDefault().post(event);
        finish();
    }
}
