/*
 * Shows a settings screen locked to the orientation the caller requests, and returns the user's
 * choice as an activity result. The caller passes EXTRA_IS_LANDSCAPE, and onCreate picks the
 * orientation before inflating. Tapping one of the two options finishes with RESULT_OK and
 * EXTRA_ACTION set to ACTION_COLLECTION or ACTION_ORIENTATION. The back button finishes without
 * any result, so the caller receives the default cancel code.
 */
package com.welvenix.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;

public class SixLineSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_IS_LANDSCAPE = "is_landscape";
    public static final String EXTRA_ACTION = "settings_action";
    public static final String ACTION_COLLECTION = "collection";
    public static final String ACTION_ORIENTATION = "orientation";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, giving portrait.
        boolean isLandscape = getIntent().getBooleanExtra(EXTRA_IS_LANDSCAPE, false);
        setRequestedOrientation(isLandscape ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_six_line_settings);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        findViewById(R.id.six_line_settings_back).setOnClickListener(this);
        findViewById(R.id.six_line_settings_collection).setOnClickListener(this);
        findViewById(R.id.six_line_settings_orientation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.six_line_settings_back) {
            finish();
            return;
        }
        // The result intent carries only the action string. The caller distinguishes choices by
        // comparing it with the two ACTION_ constants.
        Intent data = new Intent();
        if (v.getId() == R.id.six_line_settings_collection) {
            data.putExtra(EXTRA_ACTION, ACTION_COLLECTION);
        } else if (v.getId() == R.id.six_line_settings_orientation) {
            data.putExtra(EXTRA_ACTION, ACTION_ORIENTATION);
        } else {
            // Any other clicked id leaves the screen open and sets no result.
            return;
        }
        // setResult must precede finish so that the caller receives the data.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
