/*
 * Checks how ad snippets from the mol-ads tree of the Realtime Database end up inside a reading
 * page. MainActivity reads the tree when it resumes and saves a split regex and a list of entries
 * to preferences. Config.loadDataFromUrl then splits the reading with that regex and places each
 * entry's content at its position. Tests either fill the in-memory database and start
 * MainActivity, or write the preferences directly and call Config. The database is a shared
 * singleton, so it is emptied after every test.
 */
package com.melronex.molwebview;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.melronex.molwebview.util.Config;
import com.melronex.molwebview.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteAdsTest {
    private static final String APP_ID = "com.linhkhunmobile.freeichingreading";
    private static final String TITLE = "<h2>Hexagram 11: Tai (Peace)</h2>";
    private static final String LOWER = "<p>Lower trigram: Qian (Heaven)</p>";
    private static final String UPPER = "<p>Upper trigram: Kun (Earth)</p>";
    /** Splits the reading before each paragraph: three pieces. */
    private static final String BEFORE_PARAGRAPHS = "(?=<p>)";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emptyTheDatabase() {
        FirebaseDatabase.getInstance().getReference("mol-ads").setValue(null);
    }

    /**
     * Pairs arguments as key, value, key, value; an odd number of arguments throws on the missing
     * last value.
     */
    private static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }

    private String readingWith(String regex, String... contents) {
        context.getSharedPreferences(MainActivity.SPF_MY_PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(MainActivity.SPF_MOL_AD_REGEX, regex).apply();
        Utils.saveArray(contents, MainActivity.SPF_MOL_AD_CONTENT, context);
        String page = new Config().loadDataFromUrl("iching-result.example?que=000111", context);
        // Keeps only the reading between "<body>\n" and "\n</body>"; 7 is the length of
        // "<body>\n".
        return page.substring(page.indexOf("<body>\n") + 7, page.indexOf("\n</body>"));
    }

    @Test
    public void resumeSavesTheChosenScreensAndReadingsShowThem() throws Exception {
        // Both the packet node and the category node name this app's id, so their screens are
        // used, while the one global category names another package; global and global-extra give
        // head and end content.
        FirebaseDatabase.getInstance().getReference("mol-ads").setValue(node(
                "mol-ads-global-categories", node("other", node("enable", true, "packet", "com.example.other")),
                "mol-ads-global", node("enable", true, "regex", BEFORE_PARAGRAPHS, "black-list", "",
                        "screen", "global", "screen-extra", "global-extra"),
                "mol-ads-packet", node("p1", node("enable", true, "packet", APP_ID, "screen", "packet")),
                "mol-ads-categories", node("c1", node("enable", true, "packet", APP_ID, "screen", "category")),
                "mol-ads-screens", node(
                        "global", node("a", "head#[G]"),
                        "global-extra", node("a", "end#[GX]"),
                        "category", node("a", "center#[C]"),
                        "packet", node("a", "1#[P]"))));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // These helpers build another MainActivity before opening the reading, and then wait for
        // the reading's page.
        String page = ResultActivityTest.reading(ResultActivityTest.open("iching-result.example?que=000111"));
        assertEquals(true, page.contains("[G]" + TITLE + "[C][P]" + LOWER + UPPER + "[GX]"));
    }

    @Test
    public void aChangeOfTheGlobalNodeIsNotReadOnceForEachResume() {
        FirebaseDatabase.getInstance().getReference("mol-ads").setValue(node(
                "mol-ads-global-categories", node("other", node("enable", true, "packet", "com.example.other")),
                "mol-ads-global", node("enable", false, "regex", "", "black-list", "", "white-list", "")));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two more pause and resume cycles would each leave another reader on the global node if
        // resume added one without removing the last. Each read is counted through the log line
        // MainActivity writes, and one change must be read at most once.
        controller.pause().resume().pause().resume();

        int before = globalReads();
        FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-global/regex").setValue(BEFORE_PARAGRAPHS);
        int reads = globalReads() - before;
        assertTrue("read " + reads + " times", reads <= 1);
    }

    private static int globalReads() {
        int reads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            reads += item.msg.startsWith("some one call me") ? 1 : 0;
        }
        return reads;
    }

    @Test
    public void eachPositionPlacesItsContent() {
        // The regex splits the reading into three pieces. head goes before the first piece, center
        // and length-2 (3 minus 2 is 1) go after the first piece, 2 goes after the second, and 9
        // is past the last piece so it lands after it, ahead of end's content.
        assertEquals("[H]" + TITLE + "[C][L]" + LOWER + "[D]" + UPPER + "[P][E]",
                readingWith(BEFORE_PARAGRAPHS, "head#[H]", "end#[E]", "center#[C]", "2#[D]", "9#[P]", "length-2#[L]"));
    }

    @Test
    public void onlyTheLastEntryOfAnInstalledPackageOrAllIsPlaced() {
        // The absent package is skipped, and the app's own entry, being the last match, wins over
        // the earlier all.all.all entry. In the second call only all.all.all matches.
        assertEquals("[APP]" + TITLE + LOWER + UPPER,
                readingWith(BEFORE_PARAGRAPHS, "all.all.all#end#[ALL]", APP_ID + "#head#[APP]", "com.example.absent#head#[NO]"));
        assertEquals(TITLE + LOWER + UPPER + "[ALL]",
                readingWith(BEFORE_PARAGRAPHS, "com.example.absent#head#[NO]", "all.all.all#end#[ALL]"));
    }

    @Test
    public void withoutARegexTheReadingIsUnchanged() {
        // An empty regex leaves the reading untouched, even though a head entry is saved.
        assertEquals(TITLE + LOWER + UPPER, readingWith("", "head#[H]"));
    }
}
