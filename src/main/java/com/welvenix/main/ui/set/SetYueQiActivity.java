/*
 * Screen for choosing between two instruments, stored as "1" or "2" under the "music_type"
 * preference. Each option row writes its value, and then setImageType reads the preference back
 * and shows the check image only beside the saved choice. The back button just finishes the
 * screen, and show starts it from any activity.
 */
package com.welvenix.main.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.utils.SharedPreferencesUtils;

/**
 * 乐器选择
 */
public class SetYueQiActivity extends AppCompatActivity {


    private ImageView img_type_one;
    private ImageView img_type_two;

    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        setContentView(R.layout.activity_set_yue_qi);
        img_type_one = findViewById(R.id.img_yue_one);
        img_type_two = findViewById(R.id.img_yue_two);
        findViewById(R.id.ll_yue_one).setOnClickListener(this::onTypeOneClick);
        findViewById(R.id.ll_yue_two).setOnClickListener(this::onTypeTwoClick);
        findViewById(R.id.activity_yin_si_back).setOnClickListener(this::onBackClicked);
        // Sets the marks from the stored choice before any tap.
        setImageType();
    }

    private void onTypeOneClick(View view) {
        SharedPreferencesUtils.saveStringData(this, "music_type", "1");
        setImageType();
    }

    private void onTypeTwoClick(View view) {
        SharedPreferencesUtils.saveStringData(this, "music_type", "2");
        setImageType();
    }

    private void onBackClicked(View view) {
        finish();
    }


    private void setImageType() {
        // With nothing saved yet, "1" is assumed, so the first option shows as chosen; a stored
        // value other than "1" or "2" hides both marks.
        String musicType = SharedPreferencesUtils.getStringData(this, "music_type", "1");
        img_type_one.setVisibility("1".equals(musicType) ? View.VISIBLE : View.INVISIBLE);
        img_type_two.setVisibility("2".equals(musicType) ? View.VISIBLE : View.INVISIBLE);
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SetYueQiActivity.class);
        activity.startActivity(intent);
    }
}
