/*
 * Application object that runs startup checks and library setup, keeps a static handle to itself,
 * and receives every activity's lifecycle callbacks. Each created or resumed activity gets
 * keep-screen-on, and in landscape also full screen; that flag is cleared on return to portrait
 * only where this class added it. A counter of starts minus stops schedules finishAll 60 seconds
 * after it falls to zero, and any later resume cancels it. It also lazily creates and registers
 * the WeChat API object and a receiver that re-registers the app id on a refresh broadcast.
 */
package com.welvenix.main.manager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kongzue.dialogx.DialogX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.key.SecurityUtils;
import com.welvenix.main.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApplication application;
    /**
     * Weak references let tracked activities still be collected, and the copy-on-write list lets
     * removeActivity delete entries while it iterates over the same list.
     */
    private static final CopyOnWriteArrayList<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();

    public static int flag = -1;

    private IWXAPI api;
    private WechatBroadcastReceiver receiver;
    /**
     * Records only activities whose full-screen flag this class set itself, so windows that were
     * already full screen are never cleared on rotation; weak keys let destroyed activities drop
     * out.
     */
    private final Set<Activity> landscapeFullscreenActivities = Collections.newSetFromMap(new WeakHashMap<>());
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, never going below
     * zero.
     */
    private int activityCounter = 0;

    /**
     * Created on the main thread with no explicit looper, so it runs there; message 0 is the
     * delayed shutdown posted from onActivityStopped.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//最后一个activity退出都超过60秒了
                finishAll();
            }
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        // The checks run before application is assigned, so getInstance and getContext still
        // return null while they run.
        SecurityUtils.runSecurityChecks(this);
        application = this;
        DialogX.init(this);
        registerActivityLifecycleCallbacks(this);
        ToastUtils.getInstance().setContext(getApplicationContext());
    }

    public static void addActivity(Activity activity) {
        // Removing first keeps a single entry per activity, and the same pass also prunes entries
        // whose activity has been collected.
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    public static void removeActivity(Activity activity) {
        for (WeakReference<Activity> activityRef : activities) {
            Activity item = activityRef.get();
            if (item == null || item == activity) {
                activities.remove(activityRef);
            }
        }
    }

    public static void finishAll() {
        // Activities already finishing are skipped, and the list is cleared afterwards regardless
        // of what each reference held.
        for (WeakReference<Activity> activityRef : activities) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static BaseApplication getInstance(){
        return application;
    }
    public static Context getContext() {
        return (application == null) ? null : application.getApplicationContext();
    }

    public final class WechatBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-registers the app id each time the refresh broadcast arrives and logs the boolean
            // result; it relies on api, which unRegisterReceiver nulls only after unregistering
            // this receiver.
            Log.i("", "==========flag:" + api.registerApp(Constant.APP_ID));
        }
    }

    public final IWXAPI getApi() {
        return api;
    }

    public final void initSdk() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        registerReceiver();
        Tencent.setIsPermissionGranted(true);
    }

    public final void registerReceiver() {
        // Returning early when api exists means repeated initSdk calls create only one API object
        // and register only one receiver.
        if (api != null) {
            return;
        }

        api = WXAPIFactory.createWXAPI(getApplicationContext(), null, true);
        //将应用的appId注册到微信
        api.registerApp(Constant.APP_ID);
        //建议动态监听微信启动广播进行注册到微信
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        //将该app注册到微信
        receiver = new WechatBroadcastReceiver();
        registerReceiver(receiver, intentFilter);
    }

    public final void unRegisterReceiver() {
        // The null check makes a second call harmless, and clearing api lets a later
        // registerReceiver rebuild both the API object and the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
            api = null;
        }
    }




    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        keepScreenOn(activity);
        updateLandscapeStatusBar(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityCounter++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        keepScreenOn(activity);
        updateLandscapeStatusBar(activity);
        // Removing message 0 on any resume cancels a shutdown scheduled by an earlier drop of the
        // counter to zero.
        mHander.removeMessages(0);
        System.out.println("@@@@@@@@@@@@@@onActivityResumed"+ activityCounter);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Example: two starts then two stops take the counter 2, 1, 0, and the second stop posts
        // message 0 with a 60,000 ms delay; a resume within that time removes it.
        if (activityCounter != 0) {
            activityCounter--;
        }
        System.out.println("@@@@@@@@@@@@@@onActivityStopped"+ activityCounter);
        // Clearing before re-posting keeps at most one delayed shutdown message pending.
        mHander.removeMessages(0);
        if (activityCounter == 0) {
            //最后一个activity退出都超过60秒了
            mHander.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        landscapeFullscreenActivities.remove(activity);
        // Dropping the reference only when it points at this activity keeps onConfigurationChanged
        // from touching a destroyed window.
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换时刷新当前 Activity 的状态栏展示。
        updateLandscapeStatusBar(resumedActivity.get());
    }

    private void updateLandscapeStatusBar(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            // Reading the window's own flags means an activity that was already full screen is not
            // recorded, so it keeps the flag when rotated back to portrait.
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                landscapeFullscreenActivities.add(activity);
            }
            return;
        }

        // remove returns true only if this class had added the flag, and only then is the flag
        // cleared.
        if (landscapeFullscreenActivities.remove(activity)) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void keepScreenOn(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
