/*
 * Shows a WebView from activity_web and loads a fixed store page into it when created.
 */
package com.solvidex.toastlight.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;

public class WebActivity extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.website);
        webView.loadUrl("https://www.lightstore.example/");

    }
}
