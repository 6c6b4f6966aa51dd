/*
 * The two buttons of PopwindowUtil's popup.
 */
package com.welvenix.main.interfaces;

public interface PopClickLisenter {
    void confirm();

    void cancle();
}
