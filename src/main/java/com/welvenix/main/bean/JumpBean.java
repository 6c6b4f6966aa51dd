/*
 * EventBus event asking the main screen to switch tabs: state 3 opens the mine tab (to sign in),
 * -1 asks for nothing.
 */
package com.welvenix.main.bean;

public class JumpBean {
    private int state = -1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
