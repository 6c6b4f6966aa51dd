/*
 * Shows one button that opens the member screen matching the current orientation. It starts
 * MemberLandActivity when OrientationUtils reports 1, and MemberActivity for any other value.
 */
package com.welvenix.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.welvenix.main.R;
import com.welvenix.main.utils.OrientationUtils;

public class TestActivity extends Activity implements View.OnClickListener {
    private Button start;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        start = findViewById(R.id.activity_test_start);
        start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a new instance and expects no result back; the orientation is read at
        // tap time, not at creation.
        if (v.getId() == R.id.activity_test_start) {
            startActivity(OrientationUtils.getLandOrPortrait(this) == 1
                    ? new Intent(TestActivity.this, MemberLandActivity.class)
                    : new Intent(TestActivity.this, MemberActivity.class));
        }
    }
}
