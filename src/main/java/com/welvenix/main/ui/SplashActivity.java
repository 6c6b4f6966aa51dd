/*
 * Runs the first-launch consent screen. It fills a panel with text read from the ysxy.txt asset,
 * turns parts of the xy text into links that open agreement pages, and then either shows the panel
 * or skips it. The panel is skipped when the firstEnter preference is false: the screen then
 * initialises the SDK and moves on to MainActivity. onCreate binds views first because initView,
 * initPop and initData all use the bound fields. Agreeing stores firstEnter as false so later
 * launches take the skip path. Declining takes two taps: the first only relabels the button.
 */
package com.welvenix.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.interfaces.SpannerListener;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.utils.AssetUtil;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SpannableUtil;
import com.welvenix.main.utils.ToastUtil;

public class SplashActivity extends AppCompatActivity implements SpannerListener, View.OnClickListener {
    @BindView(R.id.activity_splash_content)
    TextView content;
    @BindView(R.id.activity_splash_all)
    LinearLayout all;
    @BindView(R.id.activity_splash_title)
    TextView title;
    @BindView(R.id.activity_splash_xy)
    TextView xy;
    @BindView(R.id.activity_splash_no_agree)
    TextView noAgree;
    @BindView(R.id.activity_splash_agree)
    TextView agree;
    private void initYinSi(){
        String text = content.getText().toString();
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initPop(){
        // The cast requires the panel's parent to be a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) all.getLayoutParams();
        int height = ScreenSizeUtils.getScreenSize()[1];
        // Integer arithmetic gives three quarters of the value at index 1. For example, 1920
        // yields 3*1920/4 = 1440.
        frameParams.height = 3*height/4;

        all.setLayoutParams(frameParams);
        String agreementText = xy.getText().toString();
        // This activity is passed as the SpannerListener, so taps on the spans arrive in
        // onYinSiClick and onServiceClick.
        SpannableStringBuilder spannableStringBuilder =
                SpannableUtil.setSpannable(this,agreementText,this);
        // Without LinkMovementMethod the clickable spans in xy would ignore taps.
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        xy.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }
    private void initData(){
        // splash_agree is written true on every launch, and the agree handler in onClick reads
        // this key before continuing.
        SharedPreferencesUtils.saveBooleanData(this, "splash_agree",true);
        // The default of true treats a missing key, as on a fresh install, as a first launch, so
        // the panel is shown.
        boolean isFirstEnter = SharedPreferencesUtils.getBooleanData(this, Constant.firstEnter, true);
        String ysStr = AssetUtil.getString("ysxy.txt",this);
        content.setText(ysStr);

        if (isFirstEnter){
            all.setVisibility(View.VISIBLE);
        }else {
            all.setVisibility(View.GONE);
            // Within this file, initSdk runs only on this path and after the agree button stores
            // consent.
            BaseApplication.getInstance().initSdk();
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        BaseApplication.flag=0;

        initView();
        initPop();
        initData();
    }

    private void initView(){
        noAgree.setOnClickListener(this);
        agree.setOnClickListener(this);
    }
    /**
     * Both link handlers open TextWebViewActivity with a url, a numeric type and a title. Here
     * type 1 goes with serviceUrl; below, type 0 goes with yinSiUrl.
     */
    @Override
    public final void onYinSiClick() {
        Intent intent =new Intent(SplashActivity.this,TextWebViewActivity.class);
        intent.putExtra("url", Constant.serviceUrl);
        intent.putExtra("type",1);
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }

    @Override
    public final void onServiceClick() {
        Intent intent =new Intent(SplashActivity.this,TextWebViewActivity.class);
        intent.putExtra("url", Constant.yinSiUrl);
        intent.putExtra("type",0);
        intent.putExtra("title","隐私政策");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_splash_no_agree:
                // The exact label text decides the step. The first tap sets the exit label, and a
                // tap that finds that label finishes the activity, so both string literals must
                // stay identical.
                String label = noAgree.getText().toString()
                        ;
                if(label.equals("不同意并退出")){
                    finish();
                }else{
                    noAgree.setText("不同意并退出");
                }
                break;
            case R.id.activity_splash_agree:
                // Reads the preference, which defaults to false when unset.
                boolean hasAgreed = SharedPreferencesUtils.getBooleanData(SplashActivity.this, "splash_agree", false);
                if (!hasAgreed){
                    ToastUtil.getlongToast(this, "请勾选同意协议，再次点击").show();
                    return;
                }
                // Storing firstEnter as false before leaving makes the next launch skip the panel
                // in initData.
                SharedPreferencesUtils.saveBooleanData(SplashActivity.this, Constant.firstEnter,false);
                BaseApplication.getInstance().initSdk();
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            default:
        }
    }
}
