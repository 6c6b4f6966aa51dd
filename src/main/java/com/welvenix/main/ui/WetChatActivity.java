/*
 * Starts a WeChat login: onCreate registers the app with the WeChat SDK under APP_ID, and tapping
 * the login text sends a SendAuth request for the snsapi_userinfo scope.
 */
package com.welvenix.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.main.R;
import com.welvenix.main.fragment.MineFragment;
import com.welvenix.main.utils.ToastUtil;

import java.util.UUID;

public class WetChatActivity extends Activity implements View.OnClickListener{
    String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private TextView login;

    /**
     * Random state of the latest request, public and static so it can be read outside this
     * activity and compared with a reply's state.
     */
    public static String uuid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wetchat);
        login = findViewById(R.id.activity_wetchat_login);
        login.setOnClickListener(this);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_wetchat_login) {
            // Without the WeChat client installed, no request is sent and a long toast asks the
            // user to install it.
            if (!api.isWXAppInstalled()) {
                ToastUtil.getlongToast(this, "未安装微信客户端，请先下载").show();
                return;
            }
            uuid = MineFragment.uuid = UUID.randomUUID().toString();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = uuid;
            System.out.println("state: "+uuid);
            // sendReq only reports whether the request was handed to WeChat, not whether the login
            // succeeded.
            boolean sendReq = api.sendReq(req);
            System.out.println("#############sendReq:"+sendReq);
        }
    }
}
