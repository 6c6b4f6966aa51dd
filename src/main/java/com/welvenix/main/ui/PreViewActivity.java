/*
 * Preview screen for a song before publishing. initData reads the name, singer, several header
 * values and the chord-and-lyric text from SharedPreferences, fills the labels, and renders the
 * text line by line through ChordSpan into tvText. The publish button shows a progress dialog and
 * asks the presenter to upload. The presenter answers through onSuccess, which shows a success
 * popup that a delayed handler message dismisses after three seconds, or through onFiled, which
 * shows the message in a toast. onDestroy removes any pending handler messages.
 */
package com.welvenix.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.adapter.ContentAdapter;
import com.welvenix.main.fragment.imp.view.ChordSpan;
import com.welvenix.main.mvp.persenter.activity.PreViewActivityPersenter;
import com.welvenix.main.mvp.views.activity.IPreViewActivityViews;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.ToastUtil;

public class PreViewActivity extends BaseActivity<PreViewActivityPersenter> implements View.OnClickListener
        , IPreViewActivityViews {

    @BindView(R.id.activity_preview_back)
    ImageView back;
    @BindView(R.id.activity_preview_public)
    TextView fb;

    /**
     * Non-null only while the progress dialog is up. It is cleared on close and when the user
     * cancels.
     */
    private CustomProgress mDialog;

    //歌名
    @BindView(R.id.activity_preview_name)
    TextView name;
    //歌手
    @BindView(R.id.activity_preview_singer)
    TextView singer;
    @BindView(R.id.activity_preview_xd)
    TextView xd;
    @BindView(R.id.activity_preview_yd)
    TextView yd;
    @BindView(R.id.activity_preview_jz)
    TextView jz;
    //演奏速度
    @BindView(R.id.activity_preview_speed)
    TextView speed;
    @BindView(R.id.activity_preview_bdj)
    TextView bdj;
    @BindView(R.id.activity_preview_content)
    RecyclerView recyclerView;
    /**
     * Built once in onCreate and reused for every successful upload.
     */
    private CustomPopupWindow sucessPop;
    private ContentAdapter contentAdapter;
    /**
     * Looked up by id instead of bound, and it receives the rendered chord text.
     */
    private TextView tvText;

    @Override
    public final PreViewActivityPersenter buildPresenter() {
        return new PreViewActivityPersenter(this, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // Must be assigned before initData, which writes the rendered text into it.
        tvText = findViewById(R.id.textView);
        initView();
        initData();
        initSuccessPop();
    }

    private void initSuccessPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_success, null);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = view;
        // Fixed at 300 by 300 pixels, unlike the full-screen nickname popup.
        sucessPop = builder
                .widthpx(300)
                .heightpx(300)
                .isFocusable(true)
                .build();
    }

    private void initData() {
        String songName = SharedPreferencesUtils.getStringData(this, "public_singer_name", "");
        String singerName = SharedPreferencesUtils.getStringData(this, "public_singer_singer", "");
        // Stored values fall back to "C", "C", "4/4", "72" and "0" when missing. The name, singer
        // and content fall back to an empty string.
        String xdValue = SharedPreferencesUtils.getStringData(this, "public_singer_xd", "C");
        String ydValue = SharedPreferencesUtils.getStringData(this, "public_singer_yd", "C");
        String jzValue = SharedPreferencesUtils.getStringData(this, "public_singer_jz", "4/4");
        String speedNum = SharedPreferencesUtils.getStringData(this, "public_singer_speed", "72");
        String bdjNum = SharedPreferencesUtils.getStringData(this, "public_singer_bdj", "0");
        String content = SharedPreferencesUtils.getStringData(this, "public_singer_content", "");
        Log.e("jiejie", "11=" + content);
        name.setText(songName);
        singer.setText("歌手:" + singerName);
        xd.setText(xdValue);
        yd.setText(ydValue);
        jz.setText(jzValue);
        speed.setText(speedNum);
        bdj.setText(bdjNum);

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        // Empty content splits into one empty line, so the builder still ends with a single
        // newline.
        String[] lines = content.split("\n");
        for (String line : lines) {
            // Trims the line and removes whitespace between adjacent bracket groups. For example,
            // "  [C]  [G]hello " becomes "[C][G]hello".
            line = line.trim().replaceAll("\\]\\s*\\[", "][");
            // A newline is appended after every parsed line, including the last, so line breaks
            // are preserved.
            ssBuilder.append(ChordSpan.parseChordLyricLine(line, this)).append("\n");
        }
        tvText.setText(ssBuilder);

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        contentAdapter = new ContentAdapter(this);
        recyclerView.setAdapter(contentAdapter);
        back.setOnClickListener(this);
        fb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_preview_back:
                finish();
                break;
            case R.id.activity_preview_public:
                // The dialog is shown before the upload starts. onSuccess or onFiled closes it
                // again.
                showProgressDialog();
                mPresenter.upLoad();
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closing on pause is harmless when nothing is showing, because closeProgressDialog checks
        // for null.
        closeProgressDialog();
        if (sucessPop != null) {
            sucessPop.dismiss();
        }
    }

    @Override
    public final void onSuccess() {
        closeProgressDialog();
        // back only supplies the window to attach to, and the popup is centred on the screen.
        sucessPop.showAtLocation(back, Gravity.CENTER, 0, 0);
        // Message 0 tells mHandler to dismiss the popup after 3000 ms.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public final void onFiled(String msg) {
        closeProgressDialog();
        // The presenter's failure text is shown for the long toast duration.
        ToastUtil.getlongToast(this, msg).show();
    }

    /**
     * 显示loadding
     */
    public final void showProgressDialog() {
        // Closing first means repeated taps replace the dialog instead of stacking a second one.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, "发布中，清稍等...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A user cancel drops the reference, so a later close skips the dialog.
                mDialog = null;
            }
        });
        mDialog.setMessage("上传中...");
        mDialog.setBackgroundColor();
    }

    /**
     * 关闭loadding
     */
    public final void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * Only message 0 is handled; it hides the success popup if one exists.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (sucessPop != null) {
                        sucessPop.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public final void onDestroy() {
        // Removing every pending message keeps the delayed dismissal from running after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
