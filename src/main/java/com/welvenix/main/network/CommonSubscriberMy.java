/*
 * Subscriber that ignores items unless onNext is overridden; errors only print stack traces, and
 * completion does nothing.
 */
package com.welvenix.main.network;

public abstract class CommonSubscriberMy<T> extends CommonSubscriber<T> {

    @Override
    public void onNext(T t) {

    }
    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }
}
