/*
 * Receives WeChat OpenSDK callbacks for the app's WeChat sign-in and forwards the result over
 * EventBus. onCreate builds an API object registered with Constant.WeiXin_APPID and hands it the
 * launching intent, which routes the callback to onReq or onResp on this activity. onResp posts a
 * MessageEvent of login type 2 carrying the error code as a string. The auth code is added only
 * for ERR_OK responses whose state equals MineFragment.uuid. A successful response with a null or
 * different state finishes without posting.
 */
package com.welvenix.main.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.main.R;
import com.welvenix.main.bean.MessageEvent;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and used there only to dispatch the launching intent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        api = WXAPIFactory.createWXAPI(this, Constant.WeiXin_APPID);
        api.registerApp(Constant.WeiXin_APPID);
        // Called after registerApp; this is what invokes onReq or onResp with this activity as
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged and the activity is not finished here.
        System.out.println("onRep");
    }

    @Override
    public void onResp(BaseResp resp) {
        MessageEvent event = new MessageEvent();
        // A WeChat sign-in result: MineFragment.eventMessage acts on type 2 only.
        event.setLoginType(2);
        // The error code becomes its decimal text, e.g. -2 becomes "-2".
        event.setState(resp.errCode + "");
        System.out.println("###########onResp:" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                System.out.println("#########ERR_AUTH_DENIED");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("#########quxiao");
                break;
            case BaseResp.ErrCode.ERR_OK:
                System.out.println("###########成功");
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                System.out.println(authResp.state);

                // Ignore responses whose state does not match the pending login request
                if (authResp.state == null) {
                    finish();
                    return;
                }
                // Null was rejected above so equals can be called on authResp.state; a mismatch posts
                // no event.
                if (!authResp.state.equals(MineFragment.uuid)) {
                    finish();
                    return;
                }
                System.out.println("###########code:" + authResp.code);
                // Only this path sets a code, so listeners can tell success from a posted failure.
                event.setCode(authResp.code);
                break;
            default:
                System.out.println("#########default");
                break;
        }
        // Denied, cancelled and other codes reach here too, posting an event with no code.
        EventBus.getDefault().post(event);
        finish();
    }

}
