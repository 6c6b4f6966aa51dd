/*
 * Progress of a download started from a web page: start, success with its result, failure.
 */
package com.welvenix.main.interfaces;

public interface HttpDownLoadListener {
    void onStartLoad();

    void onSuccess(String data);

    void onFailed();
}
