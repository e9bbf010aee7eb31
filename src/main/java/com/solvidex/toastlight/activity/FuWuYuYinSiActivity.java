/*
 * Shows a static text page with a back control. The body is an HTML string resource rendered by
 * Html.fromHtml, so its tags appear as styling rather than raw text.
 */
package com.solvidex.toastlight.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;

public class FuWuYuYinSiActivity extends AppCompatActivity {
    private TextView txtPrivacyBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu);
        findViewById(R.id.callBack).setOnClickListener(v -> {
            onBackPressed();
            finish();
        });
        txtPrivacyBody = findViewById(R.id.privacyBody);
        txtPrivacyBody.setText(Html.fromHtml(getString(R.string.privacyBody)));
    }

}
