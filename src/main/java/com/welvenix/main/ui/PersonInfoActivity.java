/*
 * Shows the nickname passed in the "nickName" extra and lets the user edit it in a popup. One
 * click listener handles the back arrow, the nickname row, and the popup's cancel and confirm
 * buttons. Each tap on the row builds a new popup pre-filled with the current nickname and shows
 * it centred. Confirm copies the edited text into nick and the label. The changed name is kept
 * only in this activity's field and label.
 */
package com.welvenix.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.welvenix.main.R;
import com.welvenix.main.mvp.persenter.activity.PersonInfoActivityPersenter;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.utils.ScreenSizeUtils;

public class PersonInfoActivity extends BaseActivity<PersonInfoActivityPersenter> implements View.OnClickListener {
    @BindView(R.id.activity_person_info_back)
    ImageView back;
    @BindView(R.id.activity_person_info_nickname_all)
    RelativeLayout nickNameAll;
    @BindView(R.id.activity_person_info_nickname)
    TextView nickName;
    /**
     * Current nickname: it starts as the intent extra, is replaced on confirm, and seeds the
     * popup's edit box each time the popup is rebuilt.
     */
    private String nick;
    private CustomPopupWindow popupWindow;
    /**
     * Edit box of the most recently built popup. It is null until the nickname row is first
     * tapped.
     */
    private EditText popEdit;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Inflates a fresh layout on every call, so popEdit and popupWindow always refer to the newest
     * popup, and its text starts from the current nick. Width and height are taken from the screen
     * size array, index 0 and index 1.
     */
    private void intedPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_modify, null);
        popEdit = view.findViewById(R.id.pop_modify_content);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = view;
        popupWindow = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_modify_cancle,this)
                .addViewOnclick(R.id.pop_modify_confirm,this)
                .setContent(R.id.pop_modify_title, "修改昵称")
                .setContent(R.id.pop_modify_content,nick)
                .isFocusable(true)
                .build();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is missing, nick is null and the label shows no text.
        nick = intent.getStringExtra("nickName");
        nickName.setText(nick);
    }

    private void initView() {
        back.setOnClickListener(this);
        nickNameAll.setOnClickListener(this);
    }

    @Override
    public final PersonInfoActivityPersenter buildPresenter() {
        return new PersonInfoActivityPersenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_person_info_back:
                finish();
                break;
            case R.id.activity_person_info_nickname_all:
                // The popup is rebuilt before each show, so it reflects the latest confirmed nick.
                intedPopwindow();
                popupWindow.showAtLocation(nickNameAll, Gravity.CENTER, 0, 0);
                break;
            case R.id.pop_modify_cancle:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_modify_confirm:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // For example, edit "Tom" to "Tommy" and confirm: nick and the label become
                // "Tommy", and the next popup opens pre-filled with "Tommy". Empty text is
                // accepted as well.
                nick = popEdit.getText().toString();
                nickName.setText(nick);
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The popup is dismissed on pause so it does not stay up over a hidden activity.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
