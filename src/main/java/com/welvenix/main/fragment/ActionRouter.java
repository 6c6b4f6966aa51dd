/*
 * Implements several callback interfaces in one object and routes each callback to the stored
 * target. The int kind is either a branch selector or a value passed along. The interface the
 * caller invokes decides how target is cast: a FailableIntConsumer for run, a callable for get, a
 * Type for getType, and a MineFragment, a list activity or a SelectKeyDialog for the UI callbacks.
 * A wrong pairing of callback and target surfaces only at call time, as ClassCastException.
 */
package com.welvenix.main.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvenix.main.fragment.imp.dialog.MyTitleDialog;
import com.welvenix.main.fragment.web.dia.KeyAdapter;
import com.welvenix.main.fragment.web.dia.SelectKeyDialog;
import com.welvenix.main.fragment.web.limit.MyLimitActivity;
import com.welvenix.main.ui.PublicActivity;

import java.lang.reflect.Type;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.FailableCallable;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.commons.lang3.function.FailableSupplier;
import org.apache.commons.lang3.reflect.Typed;

public final class ActionRouter implements MyTitleDialog.OnConfirmListener, FailableRunnable, KeyAdapter.OnKeyClickListener, OnItemClickListener, Functions.FailableSupplier, FailableSupplier, Typed {

    public final Object target;
    public final int kind;

    public ActionRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Here kind is the argument rather than a selector, so a router built with kind 5 calls
     * accept(5).
     */
    @Override
    public void run() throws Throwable {
        ((FailableIntConsumer) this.target).accept(this.kind);
    }

    @Override
    public Object get() throws Throwable {
        // Kind 3 treats target as the older Functions.FailableCallable; every other kind uses the
        // function package's FailableCallable, so both supplier interfaces share this body.
        switch (this.kind) {
            case 3:
                return ((Functions.FailableCallable) this.target).call();
            default:
                return ((FailableCallable) this.target).call();
        }
    }

    @Override
    public Type getType() {
        return (Type) this.target;
    }

    @Override
    public void onConfirmClick(int index) {
        // The stored kind is passed through unchanged, next to the index that the dialog
        // confirmed.
        MineFragment.onTitleDialogResult((MineFragment) this.target, this.kind, index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kind 1 expects a MyLimitActivity target; any other kind expects a PublicActivity.
        switch (this.kind) {
            case 1:
                MyLimitActivity.dispatchItemClick((MyLimitActivity) this.target, adapter, view, position);
                return;
            default:
                ((PublicActivity) this.target).insertAdapterItem(adapter, view, position);
                return;
        }
    }

    @Override
    public void onKeyClick(String key) {
        SelectKeyDialog.dispatchKeySelected((SelectKeyDialog) this.target, key);
    }
}
