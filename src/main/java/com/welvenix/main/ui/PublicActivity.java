/*
 * An editor screen where the user composes a song sheet: title, singer, several wheel-picked
 * settings and a free-text body with chord and section markers. Every field is mirrored into
 * SharedPreferences under "public_singer_*" keys, and those stored values act as the working
 * draft. On create it wires views and listeners, then fills the fields either from that draft or,
 * when an "aid" extra is present, from a presenter request. That request answers through
 * updateBeanNew or updateBean plus onSuccess or onFailed. The preview button opens PreViewActivity
 * with no extras, after checking the stored title and body.
 */
package com.welvenix.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.adapter.DuanAdapter;
import com.welvenix.main.adapter.HxAdapter;
import com.welvenix.main.bean.TextBean;
import com.welvenix.main.bean.TextWordBean;
import com.welvenix.main.fragment.web.ChordUtils;
import com.welvenix.main.mvp.persenter.activity.PublicActivityPersenter;
import com.welvenix.main.mvp.views.activity.IPublicActivityViews;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.ui.customview.wheelview.WheelView;
import com.welvenix.main.utils.AssetUtil;
import com.welvenix.main.utils.CryptoUtils;
import com.welvenix.main.utils.HtmlTagChecker;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for every view and popup button, the callback target of
 * the presenter, and the item listener for the chord strip.
 */
public class PublicActivity extends BaseActivity<PublicActivityPersenter> implements View.OnClickListener, IPublicActivityViews, HxAdapter.OnItemClickListener {

    @BindView(R.id.activity_public_back)
    ImageView back;
    @BindView(R.id.activity_public_sf)
    TextView sf;
    @BindView(R.id.activity_public_yl)
    TextView yl;
    @BindView(R.id.activity_public_singer_name)
    EditText singerName;
    @BindView(R.id.activity_public_singer)
    EditText singer;

    @BindView(R.id.activity_public_xd_name)
    TextView xdName;
    @BindView(R.id.activity_public_xd)
    TextView xd;
    @BindView(R.id.activity_public_yd_name)
    TextView ydName;
    @BindView(R.id.activity_public_yd)
    TextView yd;
    @BindView(R.id.activity_public_jz_name)
    TextView jzName;
    @BindView(R.id.activity_public_jz)
    TextView jz;

    @BindView(R.id.activity_public_speed_name)
    TextView speedName;
    @BindView(R.id.activity_public_speed)
    TextView speed;
    @BindView(R.id.activity_public_bdj_name)
    TextView bdjName;
    @BindView(R.id.activity_public_bdj)
    TextView bdj;
    @BindView(R.id.activity_public_clear)
    TextView clear;
    @BindView(R.id.activity_public_content)
    EditText content;
    @BindView(R.id.activity_public_recycle)
    RecyclerView recycle;
    /**
     * Created in initView; initData and the wheel confirm step later replace its data with the
     * list returned by getHxItem for the current value of xd.
     */
    private HxAdapter mAdapter;
    @BindView(R.id.activity_public_dl_name)
    TextView dlName;
    @BindView(R.id.activity_public_dl_insert)
    TextView insertDl;
    @BindView(R.id.activity_public_dl)
    TextView dl;
    @BindView(R.id.list_duan)
    RecyclerView listDuan;
    /**
     * Built once in onCreate and reused for every clear request; it is the only popup whose
     * buttons are pop_cancle and pop_confirm.
     */
    private CustomPopupWindow confirmPop;
    /**
     * Non-null only while a progress dialog is showing; both the cancel callback and
     * closeProgressDialog reset it to null.
     */
    private CustomProgress mDialog;

    /**
     * Builds the clear-confirmation popup at the full screen size from ScreenSizeUtils; both of
     * its buttons route back to onClick.
     */
    private void initConfirmPop() {
        View confirm_view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        TextView content = confirm_view.findViewById(R.id.pop_content);
        content.setText("您确定要清空此曲谱吗?");
        //窗口的参数
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = confirm_view;
        //PopupWindow宽和高参数、视图单击事件设置、获取焦点
        confirmPop = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .isFocusable(true)
                .build();
    }

    /**
     * Rebuilt on every picker request, so this field and wheel_view_wv always refer to the most
     * recently opened picker.
     */
    private CustomPopupWindow popupWindow;
    private WheelView wheel_view_wv;
    //0 选调 1.原调 2.节奏 3.速度 4.变调夹 5.段落
    private int popType = -1;

    /**
     * When true, the next afterTextChanged on content skips saving. This stops the setText that
     * loads a body from overwriting the stored draft with the rendered text.
     */
    private boolean isFirst = true;

    /**
     * Records the type first, because the confirm branch of onClick reads popType to decide which
     * field and preference key receive the selected wheel item.
     */
    private void initedPopwindow(int type) {
        this.popType = type;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        //窗口的参数
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = view;
        //全屏、视图单击事件设置、获取焦点
        popupWindow = builder
                .isFullScreen(true)
                .addViewOnclick(R.id.pop_window_cancle, this)
                .addViewOnclick(R.id.pop_window_confirm, this)
                .isFocusable(true)
                .build();
        popupWindow.setClippingEnabled(false);
        wheel_view_wv = view.findViewById(R.id.pop_window_wheel);
        wheel_view_wv.setIsLoop(false);
        List<String> data = new ArrayList<>();
        // Types 0 and 1 draw from the same getYd list; any type outside 0 to 5 leaves an empty
        // list.
        if (type == 0 || type == 1) {
            data = mPresenter.getYd();
        } else if (type == 2) {
            data = mPresenter.getJz();
        } else if (type == 3) {
            data = mPresenter.getSd();
        } else if (type == 4) {
            data = mPresenter.getBdj();
        } else if (type == 5) {
            data = mPresenter.getDl();
        }
        // The wheel starts on the first item, not on the field's current value.
        wheel_view_wv.setItems(data, 0);
    }

    @Override
    public final PublicActivityPersenter buildPresenter() {
        // The activity is passed in both argument positions.
        return new PublicActivityPersenter(this, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_public;
    }

    @Override
    public final void OnItemClick(View view, int position) {
        // A tapped chord is wrapped in square brackets before insertion, so an item "Am" becomes
        // "[Am]" at the body's cursor.
        String chord = mAdapter.getData()[position];
        insertAtFocusedPosition(content, "[" + chord + "]");
    }

    private String getNetWorkData(String netWorkData, String defaultValue) {
        // TextUtils.isEmpty treats both null and "" as missing; for example, a null speed from the
        // network becomes "72".
        if (TextUtils.isEmpty(netWorkData)) {
            return defaultValue;
        } else {
            return netWorkData;
        }
    }

    private void initData() {
        // Without an "aid" extra the screen resumes the locally stored draft; with one, it loads
        // that sheet through the presenter.
        String aid = getIntent().getStringExtra("aid");
        if (TextUtils.isEmpty(aid)) {
            String singer_name = SharedPreferencesUtils.getStringData(this, "public_singer_name", "");
            String singer_singer = SharedPreferencesUtils.getStringData(this, "public_singer_singer", "");
            // The defaults here ("C", "4/4", "72", "0", "▎主歌") match the ones the network handlers
            // apply, so a fresh draft and a sparse server response look the same.
            String singer_key = SharedPreferencesUtils.getStringData(this, "public_singer_xd", "C");
            String singer_tuning = SharedPreferencesUtils.getStringData(this, "public_singer_yd", "C");
            String singer_rhythm = SharedPreferencesUtils.getStringData(this, "public_singer_jz", "4/4");
            String singer_speed = SharedPreferencesUtils.getStringData(this, "public_singer_speed", "72");
            String singer_bdj = SharedPreferencesUtils.getStringData(this, "public_singer_bdj", "0");
            String singer_content = SharedPreferencesUtils.getStringData(this, "public_singer_content", "");
            String singer_dl = SharedPreferencesUtils.getStringData(this, "public_singer_dl", "▎主歌");
            singerName.setText(singer_name);
            singer.setText(singer_singer);
            xd.setText(singer_key);
            yd.setText(singer_tuning);
            jz.setText(singer_rhythm);
            speed.setText(singer_speed);
            bdj.setText(singer_bdj);
            dl.setText(singer_dl);

            // A body containing HTML tags is shown rendered. isFirst stays true so the watcher
            // does not save the rendered plain text over the stored HTML.
            if (HtmlTagChecker.containsHtmlTags(singer_content)) {
                isFirst = true;
                // Newlines are turned into <br> first because Html.fromHtml collapses raw
                // newlines.
                String htmlContentData = singer_content.replaceAll("\n", "<br>");
                content.setText(Html.fromHtml(htmlContentData));
            } else {
                isFirst = false;
                content.setText(singer_content);
            }

            // The chord strip is keyed by the stored xd value, so it must be refreshed here as
            // well as after a wheel change.
            mAdapter.setData(mPresenter.getHxItem(singer_key));
        } else {
            // The next body setText, done by the network callback, must not trigger a save; the
            // callback stores the body itself.
            isFirst = true;
            showProgressDialog();
            mPresenter.getJpDetailNew(aid);
        }
    }

    private void initView() {
        recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter must exist before initData runs, because initData calls mAdapter.setData.
        mAdapter = new HxAdapter(this);
        recycle.setAdapter(mAdapter);
        // The section strip uses the same getDl list as the type 5 wheel; a tap inserts the item
        // text at the body's cursor.
        BaseQuickAdapter<String, BaseViewHolder> dlAdapter = new DuanAdapter(mPresenter.getDl());
        dlAdapter.setOnItemClickListener((adapter, view, position) -> insertAdapterItem(adapter, view, position));
        listDuan.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        listDuan.setAdapter(dlAdapter);
        back.setOnClickListener(this);
        sf.setOnClickListener(this);
        yl.setOnClickListener(this);

        xd.setOnClickListener(this);
        yd.setOnClickListener(this);
        jz.setOnClickListener(this);
        clear.setOnClickListener(this);
        speed.setOnClickListener(this);
        dl.setOnClickListener(this);
        bdj.setOnClickListener(this);

        xdName.setOnClickListener(this);
        ydName.setOnClickListener(this);
        jzName.setOnClickListener(this);
        speedName.setOnClickListener(this);
        bdjName.setOnClickListener(this);
        dlName.setOnClickListener(this);
        insertDl.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // The watchers are attached before initData fills the fields, so loading text also writes
        // it back to preferences.
        singerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke persists the title, and the preview check reads this key rather
                // than the EditText.
                SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_name", s.toString());
            }
        });
        singer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_singer", s.toString());
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable sequence) {
                // Skips exactly one change after isFirst is set, then resumes saving on every
                // later edit.
                if (!isFirst) {
                    SharedPreferencesUtils.saveStringData(PublicActivity.this, "public_singer_content", sequence.toString());
                }
                isFirst = false;
            }
        });
    }

    /**
     * 在 EditText 光标所在位置插入文本，如果光标无效则追加到末尾
     *
     * @param editText 目标 EditText 控件
     * @param text     要插入的文本
     */
    private void insertAtFocusedPosition(EditText editText, String text) {
        // 获取光标当前的偏移量
        int cursorPosition = editText.getSelectionStart();
        // Example: with body "abc" and cursor 1, inserting "[C]" gives "a[C]bc". A cursor at 3,
        // the end, fails the range check and appends, which gives the same text "abc[C]".
        Editable editable = editText.getEditableText();

        // 检查光标偏移量是否有效（在文本范围内）
        if (cursorPosition >= 0 && cursorPosition < editable.length()) {
            // 有效：在光标位置插入文本
            editable.insert(cursorPosition, text);
        } else {
            // 无效（例如光标在文本末尾或文本为空）：在末尾追加
            editable.append(text);
        }
    }

    /**
     * The item is cast to String because the callback hands back a wildcard adapter; null items
     * are ignored.
     */
    public void insertAdapterItem(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String content = (String) adapter.getItem(position);
        if (content != null) {
            insertAtFocusedPosition(this.content, content);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All clicks, from the activity views and from both popups, arrive here and are told apart
        // by view id.
        if (id == R.id.pop_cancle) {
            confirmPop.dismiss();
        } else if (id == R.id.pop_confirm) {
            confirmPop.dismiss();
            // Clearing the body and both name fields also empties their stored values through the
            // text watchers, subject to the isFirst skip for the body.
            content.setText("");
            singerName.setText("");
            singer.setText("");
        } else if (id == R.id.activity_public_back) {
            finish();
        } else if (id == R.id.activity_public_xd_name || id == R.id.activity_public_xd) {
            // Each field and its label open the same picker type; 0 through 5 match the popType
            // comment above.
            initedPopwindow(0);
            popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.activity_public_yd_name || id == R.id.activity_public_yd) {
            initedPopwindow(1);
            popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.activity_public_jz_name || id == R.id.activity_public_jz) {
            initedPopwindow(2);
            popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.activity_public_speed_name || id == R.id.activity_public_speed) {
            initedPopwindow(3);
            popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.activity_public_bdj_name || id == R.id.activity_public_bdj) {
            initedPopwindow(4);
            popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.activity_public_dl_name || id == R.id.activity_public_dl) {
            initedPopwindow(5);
            popupWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.activity_public_clear) {
            confirmPop.showAtLocation(back, Gravity.CENTER, 0, 0);
        } else if (id == R.id.pop_window_cancle) {
            // The cancel button only dismisses; the field and the preference keep their previous
            // value.
            if (popupWindow == null) {
                return;
            }
            popupWindow.dismiss();
        } else if (id == R.id.pop_window_confirm) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The wheel is read after dismissal; dismissing does not reset its selection.
            String wheelItem = wheel_view_wv.getSelectedItem();
            String key_name_sp = "";
            // A new xd value also reloads the chord strip for that value.
            if (popType == 0) {
                xd.setText(wheelItem);
                mAdapter.setData(mPresenter.getHxItem(wheelItem));
                key_name_sp = "public_singer_xd";
            } else if (popType == 1) {
                yd.setText(wheelItem);
                key_name_sp = "public_singer_yd";
            } else if (popType == 2) {
                jz.setText(wheelItem);
                key_name_sp = "public_singer_jz";
            } else if (popType == 3) {
                speed.setText(wheelItem);
                key_name_sp = "public_singer_speed";
            } else if (popType == 4) {
                bdj.setText(wheelItem);
                key_name_sp = "public_singer_bdj";
            } else if (popType == 5) {
                // Type 5 saves and returns early, so the shared save below is never reached with
                // an empty key.
                dl.setText(wheelItem);
                SharedPreferencesUtils.saveStringData(this, "public_singer_dl", wheelItem);
                return;
            } else {
                return;
            }
            // Reached only for types 0 to 4, each of which has set key_name_sp.
            SharedPreferencesUtils.saveStringData(this, key_name_sp, wheelItem);
        } else if (id == R.id.activity_public_sf) {
            // Replaces the whole body with the bundled asset text, and the watcher then stores it
            // as the draft.
            content.setText(AssetUtil.getString("edit_content.txt", this));
        } else if (id == R.id.activity_public_dl_insert) {
            // Inserts the stored section value, defaulting to "▎主歌", at the cursor rather than the
            // dl view's text; both are kept equal by the wheel confirm step.
            String dl = SharedPreferencesUtils.getStringData(this, "public_singer_dl", "▎主歌");
            insertAtFocusedPosition(content, dl);
        } else if (id == R.id.activity_public_yl) {
            // Both checks read SharedPreferences, so they reflect the draft as last saved rather
            // than the views directly.
            if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(this, "public_singer_name", ""))) {
                ToastUtil.getlongToast(this, "歌名不能为空").show();
                return;
            }
            if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(this, "public_singer_content", ""))) {
                ToastUtil.getlongToast(this, "内容不能为空").show();
                return;
            }
            // No data is put in the intent.
            startActivity(new Intent(this, PreViewActivity.class));
        }
    }

    @Override
    public final void onSuccess() {
        // Only the dialog is closed here; the field updates come through updateBean or
        // updateBeanNew.
        closeProgressDialog();
    }

    @Override
    public final void onFailed(String msg) {
        closeProgressDialog();
        ToastUtil.getlongToast(this, msg).show();
    }

    @Override
    public final void updateBean(TextBean textBean) {
        // The nested getters are called with no null checks, so the article and its header must be
        // present.
        String title = textBean.getArticle().getTitle();
        String singer = textBean.getArticle().getSinger();
        String xuandiao = textBean.getArticle().getGuitarproHeader().getXuandiao();
        String yuandiao = textBean.getArticle().getGuitarproHeader().getYuandiao();
        String jz = textBean.getArticle().getGuitarproHeader().getJiezou();
        String jpbdj = textBean.getArticle().getGuitarproHeader().getCapo();
        String content = textBean.getArticle().getContent_y();
        String net_title = getNetWorkData(title, "");
        String net_singer = getNetWorkData(singer, "");
        String net_xuandiao = getNetWorkData(xuandiao, "C");
        String net_yuandiao = getNetWorkData(yuandiao, "C");
        String net_jz = getNetWorkData(jz, "4/4");
        String net_jpbdj = getNetWorkData(jpbdj, "0");
        String net_content = getNetWorkData(content, "");
        SharedPreferencesUtils.saveStringData(this, "public_singer_name", net_title);
        SharedPreferencesUtils.saveStringData(this, "public_singer_singer", net_singer);
        SharedPreferencesUtils.saveStringData(this, "public_singer_xd", net_xuandiao);
        SharedPreferencesUtils.saveStringData(this, "public_singer_yd", net_yuandiao);
        SharedPreferencesUtils.saveStringData(this, "public_singer_jz", net_jz);
        // Speed is always reset to "72" and the section to "▎主歌", because this response format
        // carries neither.
        SharedPreferencesUtils.saveStringData(this, "public_singer_speed", "72");
        SharedPreferencesUtils.saveStringData(this, "public_singer_bdj", net_jpbdj);
        SharedPreferencesUtils.saveStringData(this, "public_singer_content", net_content);
        SharedPreferencesUtils.saveStringData(this, "public_singer_dl", "▎主歌");
        singerName.setText(net_title);
        this.singer.setText(net_singer);
        xd.setText(net_xuandiao);
        yd.setText(net_yuandiao);
        this.jz.setText(net_jz);
        speed.setText("72");
        bdj.setText(net_jpbdj);
        dl.setText("▎主歌");
        // The body is rendered from HTML here, but the stored draft keeps the raw HTML, which
        // initData will later render again.
        this.content.setText(Html.fromHtml(net_content));
        mAdapter.setData(mPresenter.getHxItem(net_xuandiao));
    }

    @Override
    public final void updateBeanNew(TextWordBean.WordBean wordBean) {
        // 定义一个变量来保存内容，初始值为网络返回的原文
        String finalContent = wordBean.content;

        // If decryption throws, finalContent keeps the raw network text and loading continues with
        // it.
        try {
            // 使用密钥解密内容
            finalContent = CryptoUtils.decrypt(finalContent, ChordUtils.decryptPayload());
        } catch (Exception e) {
            // 捕获解密失败异常（如密钥错误、数据损坏等），记录错误并保持原内容
            // finalContent 保持原样
            e.printStackTrace();
        }

        String netTitle = getNetWorkData(wordBean.title, "");
        String netSinger = getNetWorkData(wordBean.geshou, "");
        String netXuandiao = getNetWorkData(wordBean.xuandiao, "C");
        String netYuandiao = getNetWorkData(wordBean.yuandiao, "C");
        String netJz = getNetWorkData(wordBean.rhythm, "4/4");
        // Unlike updateBean, this response carries a speed, so the default "72" applies only when
        // it is empty.
        String netSpeed = getNetWorkData(wordBean.speed, "72");
        String netJpbdj = getNetWorkData(wordBean.capo, "0");

        // 使用处理后的 finalContent 进行后续操作
        String net_content = getNetWorkData(finalContent, "");

        SharedPreferencesUtils.saveStringData(this, "public_singer_name", netTitle);
        SharedPreferencesUtils.saveStringData(this, "public_singer_singer", netSinger);
        SharedPreferencesUtils.saveStringData(this, "public_singer_xd", netXuandiao);
        SharedPreferencesUtils.saveStringData(this, "public_singer_yd", netYuandiao);
        SharedPreferencesUtils.saveStringData(this, "public_singer_jz", netJz);
        SharedPreferencesUtils.saveStringData(this, "public_singer_speed", netSpeed);
        SharedPreferencesUtils.saveStringData(this, "public_singer_bdj", netJpbdj);

        // The order matters: real newlines are removed before </p> becomes a newline. Example:
        // "<p>a&nbsp;b</p>\n<p>c</p>" becomes "ab\nc\n", with one line break per paragraph.
        String cleanContent = net_content
                .replace("&nbsp;", "")
                .replace("<p>", "")
                .replace("\n", "")
                .replace("</p>", "\n");
        // The cleaned plain text is what gets stored, so a later draft resume takes the plain-text
        // branch of initData.
        SharedPreferencesUtils.saveStringData(this, "public_singer_content", cleanContent);
        SharedPreferencesUtils.saveStringData(this, "public_singer_dl", "▎主歌");

        // 更新UI显示
        singerName.setText(netTitle);
        singer.setText(netSinger);
        xd.setText(netXuandiao);
        yd.setText(netYuandiao);
        jz.setText(netJz);
        speed.setText(netSpeed);
        bdj.setText(netJpbdj);
        dl.setText("▎主歌");
        // isFirst was set in initData, so this setText does not save again over the value just
        // stored.
        this.content.setText(cleanContent);
        mAdapter.setData(mPresenter.getHxItem(netXuandiao));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // initView must come before initData, which uses mAdapter and expects the watchers
        // attached. initConfirmPop only has to finish before any click on the clear button.
        initView();
        initConfirmPop();
        initData();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen closes an open picker and any progress dialog, so neither outlives
        // the visible activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        closeProgressDialog();
    }

    public final void showProgressDialog() {
        // Any earlier dialog is closed first, so at most one progress dialog is ever tracked.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, "发布中，清稍等...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A user cancel drops the reference, so a later closeProgressDialog does not
                // dismiss a dialog that is already gone.
                mDialog = null;
            }
        });
        // The text given to show is replaced straight away by this message.
        mDialog.setMessage("上传中...");
        mDialog.setBackgroundColor();
    }

    /**
     * 关闭对话框
     */
    public final void closeProgressDialog() {
        // Safe to call repeatedly: after the first call mDialog is null and nothing happens.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
