/*
 * Stand-in for the video player library's listener (com.hitv.android, served by no registry):
 * the player's events as the video screens receive them.
 */
package com.hitv.android.interfaces;

public interface VideoPlayerLisenter {

    void onPrepared();

    void onCompletion();

    void onProgressChanged(int percent);

    void onAutoCompletion();
}
