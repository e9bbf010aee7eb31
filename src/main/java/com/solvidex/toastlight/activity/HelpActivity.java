/*
 * A help menu in which each row opens another activity: web pages, the two text pages, or the
 * guide again. The version label is set to fixed text.
 */
package com.solvidex.toastlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;

public class HelpActivity extends AppCompatActivity {
    private LinearLayout website;
    private LinearLayout support;
    private LinearLayout fresher;
    private LinearLayout fuwuxiye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        website = findViewById(R.id.website);
        website.setOnClickListener(v -> startActivity(new Intent(getBaseContext(),WebviewActivity.class)));
        support = findViewById(R.id.it_support);
        support.setOnClickListener(v -> startActivity(new Intent(getBaseContext(),WebActivity.class)));
        fresher = findViewById(R.id.new_forward);
        fresher.setOnClickListener(v -> {
            // Help finishes before starting the guide, so leaving the guide does not return here.
            finish();
            startActivity(new Intent(getBaseContext(),GuideActivity.class));
        });
        findViewById(R.id.yinsixieyirukou).setOnClickListener(v -> startActivity(new Intent(getBaseContext(),FuWuYuYinSiActivity.class)));


        TextView appversion = findViewById(R.id.appversion);

        // Fixed text; nothing here reads the installed package's version.
        appversion.setText("1.1.6");

        findViewById(R.id.fuwuxiye).setOnClickListener(v -> startActivity(new Intent(getBaseContext(),FuWuYuYinSiActivity2.class)));

    }

    public void onBackAction(View view) {
        finish();
    }
}
