/*
 * Shows a page whose content comes entirely from its layout; the back control calls onBackPressed
 * and then finish to close it.
 */
package com.solvidex.toastlight.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;

public class FuWuYuYinSiActivity2 extends AppCompatActivity {

    private TextView txtPrivacyBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu2);
        findViewById(R.id.callBack).setOnClickListener(v -> {
            onBackPressed();
            finish();
        });

    }
}
