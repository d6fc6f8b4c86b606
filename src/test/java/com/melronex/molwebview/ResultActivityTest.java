/*
 * Checks ResultActivity: the reading page it builds for a que code, what it does when a link
 * starts loading in its WebView, its Back button, and hiding the menu on scroll. The open and
 * reading helpers are shared with RemoteAdsTest.
 */
package com.melronex.molwebview;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Readings open from the main screen, which sets up the ads they share. */
    static ResultActivity open(String url) {
        // MainActivity is set up first and left running; the intent carries the address in the url
        // extra, the same way MainActivity sends it.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** The reading is made on a thread of its own, then loaded on the main thread. */
    static String reading(ResultActivity activity) throws InterruptedException {
        ShadowWebView webView = shadowOf(activity.webviewHead);
        // Polls up to 500 times at 10 ms, about five seconds, draining the main looper each round
        // so the load posted from the worker thread can run. If no page arrives, the return line
        // throws a NullPointerException.
        for (int i = 0; i < 500 && webView.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aKnownCodeShowsItsHexagramInsideTheReadingPage() throws Exception {
        String page = reading(open("iching-result.example?que=000111"));
        assertTrue(page, page.startsWith("<!DOCTYPE html>"));
        assertTrue(page, page.contains("<body>\n<h2>Hexagram 11: Tai (Peace)</h2><p>Lower trigram: Qian (Heaven)</p>"
                + "<p>Upper trigram: Kun (Earth)</p>\n</body>"));
    }

    @Test
    public void anUnknownCodeShowsThatThePageCannotBeFound() throws Exception {
        // 222222 is not a known code, so the page shows the not-found text instead of a hexagram.
        assertTrue(reading(open("iching-result.example?que=222222")).contains("The page cannot be found!"));
    }

    @Test
    public void linksOpenReadingsTheStoreOrTheBrowserAndBackCloses() {
        ResultActivity activity = open("iching-result.example?que=000000");
        WebViewClient client = shadowOf(activity.webviewHead).getWebViewClient();

        // A link that carries que opens another ResultActivity with the same address.
        client.onPageStarted(activity.webviewHead, "https://content-site.example/?que=000111", null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://content-site.example/?que=000111", next.getStringExtra("url"));

        // Links ending in #ACTION_VIEW leave the app: a Play Store details link becomes a market
        // URI for the same id, and any other link becomes a googlechrome navigate URI without the
        // fragment.
        client.onPageStarted(activity.webviewHead, "https://play.google.com/store/apps/details?id=com.example.app#ACTION_VIEW", null);
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        client.onPageStarted(activity.webviewHead, "https://example.com/page#ACTION_VIEW", null);
        assertEquals("googlechrome://navigate?url=https://example.com/page",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingDownHidesTheMenuAndUpShowsIt() {
        ResultActivity activity = open("iching-result.example?que=000000");
        MainActivityTest.scroll(activity.scrollAll, 500);
        assertEquals(View.GONE, activity.menu.getVisibility());
        // Going back to 0 is an upward scroll, so the menu shows again.
        MainActivityTest.scroll(activity.scrollAll, 0);
        assertEquals(View.VISIBLE, activity.menu.getVisibility());
    }
}
