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

    public WebItemClickListener(AppCompatActivity activity, List items, JpAdapterCopy adapter, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                ((MyWebActivity)this.activity).handleGuidePopClick(this.items, this.adapter, adapterView, view, position, id);
                break;
            }
            default: {
                MineWebViewActvivity.onGideItemSelected((MineWebViewActvivity)this.activity, this.items, this.adapter, adapterView, view, position, id);
            }
        }
    }
}
