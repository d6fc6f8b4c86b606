/*
 * Drives MainActivity under Robolectric: six presses that cast the lines and a seventh that hands
 * off to ResultActivity, links in the casting WebView, the share, rate and about menu, Remote
 * Config defaults, hiding the menu on scroll and the double-back exit. Before each test, start
 * builds a fresh activity and drains the main looper so queued loads and callbacks have run. Tests
 * read the activity's fields directly (que, buttonSubmit, the two WebViews) and check what
 * Robolectric shadows recorded, such as the last page load and the next started intent.
 */
package com.melronex.molwebview;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.linhkhunmobile.freeichingreading.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String castingPage() {
        // The casting page is passed to loadDataWithBaseURL, so its HTML is taken from the
        // shadow's record of that call.
        return shadowOf(activity.mWebViewEnd).getLastLoadDataWithBaseURL().data;
    }

    private String label() {
        return activity.buttonSubmit.getText().toString();
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so the count is pieces minus one
        // even when the part ends the text: "a.jpg\">x.jpg\">" splits into "a", "x" and "", giving
        // 2. Pattern.quote makes the dot and the quote literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /**
     * After each of the first five presses the label counts down the presses still needed, from 5
     * to 1, and the sixth press turns it into Submit.
     */
    private void castSix() {
        for (int left = 5; left >= 1; left--) {
            activity.buttonSubmit.performClick();
            assertEquals("Click " + left + " more times.", label());
        }
        activity.buttonSubmit.performClick();
        assertEquals("Submit", label());
    }

    @Test
    public void startShowsTheHeadPageAndAnEmptyCastingPage() {
        assertEquals("file:///android_asset/index_head.jsp", shadowOf(activity.mWebViewHead).getLastLoadedUrl());
        assertEquals("file:///android_asset/", shadowOf(activity.mWebViewEnd).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(castingPage().contains("column-reverse"));
        assertFalse(castingPage().contains("##"));
        assertEquals("build the I Ching", label());
    }

    @Test
    public void eachCastDrawsItsCoinsAndAddsTheLineOfItsDigit() {
        castSix();
        String page = castingPage();
        // After six casts the page holds three coin images but six line images.
        assertEquals(3, count(page, ".jpg\">"));
        assertEquals(6, count(page, "<p><img src=\"images/"));
        StringBuilder lines = new StringBuilder();
        // Maps each line image back to its digit in page order, lien to 0 and dut to 1; the
        // resulting string must equal que.
        Matcher line = Pattern.compile("images/(dut|lien)\\.gif").matcher(page);
        while (line.find()) {
            lines.append(line.group(1).equals("lien") ? '0' : '1');
        }
        assertEquals(activity.que, lines.toString());
        // The last digit of que decides how many duong coins show: one when it is 0, two when it
        // is 1. For example, que 010011 ends in 1, so two are expected.
        assertEquals(activity.que.endsWith("0") ? 1 : 2, count(page, "duong.jpg"));
    }

    @Test
    public void seventhPressOpensTheReadingAndResetsTheCasting() {
        castSix();
        // que is read before the seventh press, because that press resets the casting.
        String que = activity.que;
        activity.buttonSubmit.performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals("iching-result.example?que=" + que, reading.getStringExtra("url"));
        assertEquals("build the I Ching", label());
        assertFalse(castingPage().contains("<img"));
    }

    @Test
    public void aResultLinkInTheCastingPageOpensItsReading() {
        android.webkit.WebViewClient client = shadowOf(activity.mWebViewEnd).getWebViewClient();
        // A local asset page opening starts nothing; only the result address does, and that same
        // URL is passed on as the url extra.
        client.onPageStarted(activity.mWebViewEnd, "file:///android_asset/index_end.jsp", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.onPageStarted(activity.mWebViewEnd, "https://iching-result.example/?que=000111", null);
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals("https://iching-result.example/?que=000111", reading.getStringExtra("url"));
    }

    @Test
    public void menuSharesRatesAndOpensAbout() {
        activity.btnShare.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.linhkhunmobile.freeichingreading"));

        activity.btnRate.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Draining the main looper lets any work posted by the dialog's button run before the
        // started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.linhkhunmobile.freeichingreading",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.btnAbout.performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About intent is turned into a running activity, and its view tree is walked to find
        // the version text and the contact address.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(aboutActivity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Version 1.0"));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.email_to_us)));
    }

    /**
     * Walks the tree depth first and keeps the text of every TextView, including Buttons, which
     * extend it; it does not look inside a TextView.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void remoteConfigDefaultsHoldAndTheDatabaseGoesOfflineFifteenSecondsAfterTheFetch() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Nothing was fetched, so each key must give the ad unit id held in the string resources.
        assertEquals(activity.getString(R.string.adx_interstitial), config.getString(MainActivity.RMCF_INTERSTITIAL));
        assertEquals(activity.getString(R.string.adx_native), config.getString(MainActivity.RMCF_NATIVE));

        // A one-element array lets the anonymous listener increase a count that the test can read.
        final int[] answers = {0};
        ValueEventListener probe = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                answers[0]++;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("probe");
        // Nothing is stored at probe yet, so the in-memory database does not answer the new
        // listener and the count stays 0.
        reference.addValueEventListener(probe);
        // At 14 seconds the database is still online, so this write is answered and the count
        // becomes 1. One more second reaches the 15 seconds after the fetch, when the activity
        // takes the database offline, so the second write goes unanswered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        reference.setValue("online");
        assertEquals(1, answers[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        reference.setValue("offline");
        assertEquals(1, answers[0]);

        // The database is a static singleton that outlives the activity, so the listener and value
        // are removed and it is put back online for later tests.
        reference.removeEventListener(probe);
        reference.setValue(null);
        FirebaseDatabase.getInstance().goOnline();
    }

    /** Scrolls a laid-out page and tells the scroll listeners, as a frame would. */
    static void scroll(ScrollView scrollView, int y) {
        // The ScrollView and its 4000-pixel child are laid out first, because scrollTo on an
        // unmeasured view is clamped to 0. The observer's dispatch is called by reflection because
        // no frame is drawn under Robolectric.
        scrollView.layout(0, 0, 480, 800);
        scrollView.getChildAt(0).layout(0, 0, 480, 4000);
        scrollView.scrollTo(0, y);
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void scrollingDownHidesTheMenuAndUpShowsIt() {
        // Going from 0 to 500 is a downward scroll that hides the menu; going back to 200 is
        // upward and shows it again.
        scroll(activity.scrollAll, 500);
        assertEquals(View.GONE, activity.menu.getVisibility());
        scroll(activity.scrollAll, 200);
        assertEquals(View.VISIBLE, activity.menu.getVisibility());
    }

    @Test
    public void backOnceShowsAToastAndTwiceWithinTwoSecondsLeaves() {
        // The first press only shows the toast. After 2001 ms its two-second window has passed, so
        // the next press counts as a first press again, and the one after it finishes the activity
        // and starts the home screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
