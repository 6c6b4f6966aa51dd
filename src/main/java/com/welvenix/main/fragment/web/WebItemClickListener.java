/*
 * One item-click listener shared by two screens. kind picks which activity's handler gets
 * the click, together with the stored items and adapter. Kind 0 casts the activity to
 * MyWebActivity, and any other value casts it to MineWebViewActvivity. The kind given to the
 * constructor must therefore match the activity's type, or the cast throws ClassCastException.
 */
package com.welvenix.main.fragment.web;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.guji.JpAdapterCopy;

import java.util.List;

public final class WebItemClickListener
        implements AdapterView.OnItemClickListener {
    public final int kind;
    public final AppCompatActivity activity;
    public final List items;
    public final JpAdapterCopy adapter;

    public WebItemClickListener(AppCompatActivity appCompatActivity, List arrayList, JpAdapterCopy jpAdapterCopy, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.items = arrayList;
        this.adapter = jpAdapterCopy;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int kind = this.kind;
        AppCompatActivity appCompatActivity = this.activity;
        switch (kind) {
            case 0: {
                ((MyWebActivity)appCompatActivity).handleGuidePopClick(this.items, this.adapter, adapterView, view, position, id);
                break;
            }
            default: {
                MineWebViewActvivity.onGideItemSelected((MineWebViewActvivity)appCompatActivity, this.items, this.adapter, adapterView, view, position, id);
            }
        }
    }
}
