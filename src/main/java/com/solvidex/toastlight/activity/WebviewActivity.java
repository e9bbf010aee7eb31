/*
 * Hosts a BridgeWebView under a title bar and loads a store page into it when created. The back
 * key steps back through web history only when the WebView has history and BridgeWebView's
 * isCanBack also allows it. In every other case it closes the activity.
 */
package com.solvidex.toastlight.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;
import com.solvidex.toastlight.view.BridgeWebView;

public class WebviewActivity extends AppCompatActivity {

    BridgeWebView webView;
    String titleString;
    private String url;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if(getIntent().hasExtra("url")){
            url = getIntent().getStringExtra("url");
        }
        url = "https://www.lightstore.example/";
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the screen at once, without stepping back through web history.
     */
    public void backClick(View view) {
        finish();
    }
    private void initView() {
        titleTextView = findViewById(com.ycShuYi.puddingLightSE.R.id.title_text);
        titleTextView.setText(titleString);
        webView = (BridgeWebView) findViewById(R.id.webview);
        webView.loadUrl(url);
        // The title callback only calls the default handler, so page titles do not change
        // titleTextView.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Both checks must pass to go back a page; if either fails, the default back handling
        // finishes the activity.
        if (webView.canGoBack()) {
            if (webView.isCanBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void regToWx(String userid) {

    }
}
