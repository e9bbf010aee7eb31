/*
 * WebView that configures itself in every constructor. It enables JavaScript and DOM storage,
 * reads from the cache before the network and blocks mixed content. It keeps http and https links
 * inside itself and shows a bundled error page when the page itself fails to load. The client
 * callbacks share two flags: isLoadFirst limits HTTP-status handling to the first load, and
 * isCanBack records whether the error page is showing. Pages can call a logging method through the
 * "appSdk" object.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;

public class BridgeWebView extends WebView {

    private String htmlTitle;

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public BridgeWebView(Context context) {
        super(context);
        // All three constructors run init, so views built in code and from layout XML get the same
        // settings and client.
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts true, turns false whenever the error page is loaded, and turns true again on the next
     * link the client intercepts.
     */
    private boolean isCanBack = true;

    public boolean isCanBack() {
        return isCanBack;
    }

    private void init(Context context) {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);

        // 自适应屏幕
        // 不支持缩放
        settings.setSupportZoom(false);
        // Together with overview mode on the next line, this makes a page without a viewport tag
        // fit the screen width.
        settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);  // 使用localStorage则必须打开
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        this.setWebViewClient(new WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links are loaded here; returning true consumes every other
                // scheme, so it is neither loaded nor passed to another app.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    loadUrl(url);
                }
                isCanBack = true;
                return true;
            }

            /**
             * 处理 SSL 请求
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient behaviour cancels the request, so a page with a
                // certificate error does not load.
                super.onReceivedSslError(view, handler, error);

            }

            /**
             * 页面加载失败
             */
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int errorCode = errorResponse.getStatusCode();
                // Only until the first page finishes loading is an HTTP 404 or 500 of the page
                // itself (not of an image or script) replaced by the error page.
                if (isLoadFirst && request.isForMainFrame()) {
                    if (HttpURLConnection.HTTP_NOT_FOUND == errorCode || HttpURLConnection.HTTP_INTERNAL_ERROR == errorCode) {
                        // The blank page replaces the failed content first, and then the error
                        // page from the app's assets is loaded.
                        view.loadUrl("about:blank");
                        view.loadUrl("file:///android_asset/error404.html");
                        isCanBack = false;
                    }
                }
            }

            /**
             * 主框架加载出错时显示错误页
             */
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Unlike the HTTP-status branch, this applies to main-frame errors after the first
                // load as well.
                if (request.isForMainFrame()) {

                    view.loadUrl("about:blank");
                    view.loadUrl("file:///android_asset/error404.html");
                    isCanBack = false;
                }
            }

            /**
             * webview 加载完成后执行
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Set after any page finishes, including the error page, so later 404 or 500
                // responses are no longer replaced.
                isLoadFirst = false;
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // An https page cannot load http sub-resources on these versions.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        // Exposed to page scripts as window.appSdk; gotoSetting only logs the string it is given.
        this.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void gotoSetting(String s) {
                Log.e("WebVIew", s);
            }
        }, "appSdk");
    }

    /**
     * 是否首次加载
     */
    private boolean isLoadFirst = true;



}
