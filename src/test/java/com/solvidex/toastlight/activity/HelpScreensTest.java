/*
 * Checks the Help screen and each screen its rows start, running them under Robolectric. Every
 * test calls tapHelpRow, which builds a fresh HelpActivity into the help field, clicks one row and
 * captures the started intent. start then checks that the intent names the expected screen class
 * and brings that screen up with the same intent. The web tests read the shadow WebView's last
 * loaded URL, and the error test drives the page's WebViewClient directly with a fixed error and
 * requests built by request.
 */
package com.solvidex.toastlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.toastlight.view.BridgeWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Help screen and the screens its rows open, started the way the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    /**
     * Address both web screens are expected to load; request also reports it as the URL of the
     * failing request.
     */
    private static final String SITE = "https://www.lightstore.example/";

    /**
     * Fixed host-lookup error handed to onReceivedError; between the two calls in the error test
     * only the request's main-frame flag differs.
     */
    private static final WebResourceError NOT_FOUND = new WebResourceError() {
        @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        @Override public CharSequence getDescription() { return "host not found"; }
    };

    /**
     * Set by each tapHelpRow call, so a test that checks Help itself, such as its version text or
     * whether it finished, must tap a row first.
     */
    private HelpActivity help;

    /** Starts Help as LeftMenuView does, taps the row and returns the intent it started. */
    private Intent tapHelpRow(int rowId) {
        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(help.findViewById(rowId).performClick());
        // Null if the click started nothing, and start's getComponent call would then fail.
        return shadowOf(help).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails early when a row opens a different screen than the test expects, before any
        // assertion runs on the wrong activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void helpShowsVersionAndWebsiteRowLoadsTheSite() {
        Intent intent = tapHelpRow(R.id.website);
        assertEquals("1.1.6", ((TextView) help.findViewById(R.id.appversion)).getText().toString());

        WebviewActivity web = start(WebviewActivity.class, intent);
        BridgeWebView webView = web.findViewById(R.id.webview);
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Null is passed as the view argument; the test only checks that the back handler finishes
        // the screen.
        web.backClick(null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void failedMainFrameShowsErrorPageAndBackLeavesTheScreen() {
        ActivityController<WebviewActivity> controller =
                Robolectric.buildActivity(WebviewActivity.class, tapHelpRow(R.id.website)).setup();
        BridgeWebView webView = controller.get().findViewById(R.id.webview);
        // Reports page history so a back step is available before either error arrives.
        shadowOf(webView).setCanGoBack(true);

        // A sub-frame error must leave the site loaded and the history intact.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(false), NOT_FOUND);
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.isCanBack());

        // A main-frame error swaps in the bundled error page and clears the back step, so back
        // below closes the screen instead of stepping back in the page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(true), NOT_FOUND);
        assertEquals("file:///android_asset/error404.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(webView.isCanBack());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void supportRowOpensTheWebPage() {
        WebActivity web = start(WebActivity.class, tapHelpRow(R.id.it_support));
        WebView webView = web.findViewById(R.id.website);
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void guideRowClosesHelpAndGuideStepsToLastPage() {
        Intent intent = tapHelpRow(R.id.new_forward);
        // Tapping the guide row closes Help as it starts the guide.
        assertTrue(help.isFinishing());

        GuideActivity guide = start(GuideActivity.class, intent);
        int[] pages = {R.id.layout_one, R.id.layout_two, R.id.layout_third, R.id.layout_four};
        View next = guide.findViewById(R.id.layout_next);
        // At each step exactly one page is VISIBLE and the rest are GONE. The next control shows
        // on the first three pages and is hidden on the fourth, so it is clicked only while shown
        // < 3.
        for (int shown = 0; shown < pages.length; shown++) {
            for (int p = 0; p < pages.length; p++) {
                assertEquals("page " + p + " at step " + shown, p == shown ? View.VISIBLE : View.GONE,
                        guide.findViewById(pages[p]).getVisibility());
            }
            assertEquals(shown < 3 ? View.VISIBLE : View.GONE, next.getVisibility());
            if (shown < 3) {
                assertTrue(next.performClick());
            }
        }
        // Reaching the last page does not close the guide; only the cancel control does.
        assertFalse(guide.isFinishing());
        assertTrue(guide.findViewById(R.id.tx_cancel).performClick());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void privacyRowRendersPrivacyBodyAsHtml() {
        FuWuYuYinSiActivity privacy = start(FuWuYuYinSiActivity.class, tapHelpRow(R.id.yinsixieyirukou));
        String shown = ((TextView) privacy.findViewById(R.id.privacyBody)).getText().toString();
        // Compares with the resource rendered through Html.fromHtml, so the view must show
        // formatted text; the check for a missing '<' catches raw markup.
        assertEquals(Html.fromHtml(privacy.getString(R.string.privacyBody)).toString(), shown);
        assertTrue(shown.startsWith("Privacy policy"));
        assertFalse(shown.contains("<"));
        privacy.findViewById(R.id.callBack).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void termsRowShowsTermsAndBackCloses() {
        FuWuYuYinSiActivity2 terms = start(FuWuYuYinSiActivity2.class, tapHelpRow(R.id.fuwuxiye));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so exactly one view may carry the terms text. isShown also requires that view and every
        // ancestor to be visible.
        terms.getWindow().getDecorView().findViewsWithText(found, terms.getString(R.string.termsBody),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
        terms.findViewById(R.id.callBack).performClick();
        assertTrue(terms.isFinishing());
    }

    /**
     * Minimal request for SITE in which only isForMainFrame varies; the other getters return fixed
     * values.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(SITE); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
