/*
 * Shows the about screen, whose three tappable views all report to the activity's single onClick
 * handler. That handler dispatches by view id: back closes the screen, the about item opens a web
 * page activity, and the privacy item opens a text web page with the privacy policy. The version
 * label is filled once when the activity is created.
 */
package com.welvenix.main.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;

public class AboutMenuActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String ABOUT_URL = "http://www.tabsite.example/article-177887-1.html";

    /**
     * Reads the orientation at tap time rather than at creation, so a rotation after onCreate
     * still picks the matching activity.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // An unknown id falls through without starting anything. Each branch assigns intent before
        // using it.
        switch (v.getId()) {
            case R.id.activity_about_back:

                finish();
                break;
            case R.id.activity_about_us:
                if (isLandscape()) {
                    intent = new Intent(this, MineWebViewLandActvivity.class);
                } else {
                    intent = new Intent(this, MineWebViewActvivity.class);
                }
                // The page address travels as the "url" extra for the landscape and portrait
                // activities alike.
                intent.putExtra("url", ABOUT_URL);
                startActivity(intent);
                break;
            case R.id.activity_about_privacy:
                intent = new Intent(this, TextWebViewActivity.class);
                intent.putExtra("url", Constant.yinSiUrl);
                // Type 0 and the title are handed over as extras alongside the URL.
                intent.putExtra("type", 0);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_menu);
        //状态栏解决方案
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);

        // Registering the activity itself routes every tap to onClick.
        findViewById(R.id.activity_about_back).setOnClickListener(this);
        findViewById(R.id.activity_about_us).setOnClickListener(this);
        findViewById(R.id.activity_about_privacy).setOnClickListener(this);
        TextView textView = findViewById(R.id.activity_about_version);
        // The version is a literal string, so it does not follow the app's actual build version.
        textView.setText("版本号：" + "2.7.8");
    }
}
