/*
 * Subscriber for every NetWorks request. It is also a Disposable (NetWorks.setSubscribe hands it
 * back as one, and presenters gather it with addSubscribe), so disposing it cancels the request.
 * The callbacks do nothing but log an error; callers override the ones they need and may call
 * these through super.
 */
package com.welvenix.main.network;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class CommonSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("CommonSubscriber", "request failed", e);
    }

    @Override
    public void onComplete() {

    }
}
