/*
 * Shows a plain-text agreement read from the app's assets, with a title and a back button that
 * closes the screen. onCreate sets the layout and a white status bar, then initView looks up the
 * views before getIntentData and initData use them, so that order must hold. The intent's "title"
 * extra fills the header and its "type" extra picks the asset file.
 */
package com.welvenix.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.utils.AssetUtil;

public class TextWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private View back;
    private TextView contentTxt, title;
    private int type;

    private void getIntentData() {
        String titleTxt = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        title.setText(titleTxt);
        back.setOnClickListener(this);
    }

    private void initData() {
        // Any type other than 0 and 2 keeps yhxy.txt; an intent with no "type" extra gets the
        // default 0, so that case loads ysxy.txt.
        String fileName = "yhxy.txt";
        if (type == 0)
            fileName = "ysxy.txt";
        else if (type == 2)
            fileName = "member_service.txt";

        String content = AssetUtil.getString(fileName, this);
        contentTxt.setText(content);
    }

    private void initView() {
        contentTxt = findViewById(R.id.activity_text_web);
        back = findViewById(R.id.activity_text_back);
        title = findViewById(R.id.activity_text_title);
        back.setOnClickListener(this);
        getIntentData();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_text_back:
                finish();
                break;

        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        initView();

    }


}
