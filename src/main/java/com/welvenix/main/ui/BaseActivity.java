/*
 * Base of the app's screens: sets the layout from getLayoutId, binds the ButterKnife fields, builds
 * the presenter and attaches this screen to it, and on destroy unbinds and lets the presenter
 * dispose its pending requests. When the process comes back without passing the splash screen
 * (BaseApplication.flag still -1), protectApp sends the user back to the start.
 */
package com.welvenix.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.BasePresenter;
import com.welvenix.main.mvp.views.BaseView;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Null for screens whose buildPresenter returns null.
     */
    protected P mPresenter;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P buildPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mPresenter = buildPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // SplashActivity sets the flag to 0; -1 means the system rebuilt this screen after the
        // process was killed, without the splash's setup.
        if (BaseApplication.flag == -1) {
            protectApp();
        }
    }

    /**
     * Goes back to the main screen (clearing the screens above it), which in turn restarts from
     * the splash screen.
     */
    protected void protectApp() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
