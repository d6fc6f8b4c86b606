/*
 * Builds page text from stored settings. insertAds splits a page on a regex read from shared
 * preferences, lets calcInsert place stored content strings at the head, end, centre, a numbered
 * piece or a computed piece, and joins the pieces back. Entries keyed by a package name are placed
 * only when isPackageExisted finds that package installed, or for the key all.all.all. logFirebase
 * records each viewed file as an analytics view item, and the dayToString overloads pad single
 * digits.
 */
package com.melronex.molwebview.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.linhkhunmobile.freeichingreading.R;
import com.melronex.molwebview.MainActivity;

import java.util.List;

public class BaseConfig {

    public static final String URL_HOME_HEAD = "file:///android_asset/index_head.jsp";
    public static final String URL_HOME_END = "file:///android_asset/index_end.jsp";
    public static final String SEND_MESSAGE = "sample-host.example";

    protected void logFirebase(Context context, String filename) {
        try {
            // The non-short-circuit | tests both values before any use, and a null in either one
            // ends the call without logging.
            if (filename == null | context == null)
                return;

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, context.getString(R.string.app_name));
            // Removes the mol/ folder prefix, so mol/hl000101 is logged as hl000101.
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, filename.replace("mol/", ""));
            params.putString(FirebaseAnalytics.Param.ITEM_ID, filename.replace("mol/", ""));
            // Any exception here is caught and ignored, so analytics failures do not interrupt
            // page loading.
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception e) {
        }
    }

    /**
     * Mutates and returns the same array. The content is prepended to the chosen piece, or
     * appended when the target is the last piece. "\\d" accepts a single digit only, so positions
     * 10 and above cannot be given directly.
     */
    private String[] calcInsert(String[] pieces, String position, String content) {
        if (position.equals("head")) {
            pieces[0] = content + pieces[0];
        } else if (position.equals("end")) {
            pieces[pieces.length - 1] = pieces[pieces.length - 1] + content;
        } else if (position.equals("center")) {
            // Integer division: 4 pieces give index 2, and 5 pieces also give 2.
            int center = pieces.length / 2;
            pieces[center] = content + pieces[center];
        } else if (position.matches("\\d")) {
            int pst = Integer.parseInt(position);
            // An index past the end appends to the last piece instead of throwing.
            if (pst >= pieces.length) {
                pieces[pieces.length - 1] = pieces[pieces.length - 1] + content;
            } else {
                pieces[pst] = content + pieces[pst];
            }
        } else if (position.contains("length")) {
            //get number of paragraph.
            int agregate = 0;
            // The word length becomes the piece count, and the expression is read left to right
            // without precedence. With 5 pieces, length/2 becomes 5/2 and gives 2, and length-1/2
            // gives (5 - 1) / 2 = 2.
            position = position.replace("length", String.valueOf(pieces.length));

            // Splitting on digit runs leaves the operators, with an empty first element because
            // the text starts with a digit, so sign[i] is the operator in front of ns[i].
            String[] sign = position.split("[0-9]+");
            String[] ns = position.split("[+-/]");
            agregate = Integer.parseInt(ns[0]);
            for (int i = 1; i < ns.length; i++) {
                switch (sign[i]) {
                    case "+":
                        agregate = agregate + Integer.parseInt(ns[i]);
                        break;
                    case "-":
                        agregate = agregate - Integer.parseInt(ns[i]);
                        break;
                    case "/":
                        agregate = agregate / Integer.parseInt(ns[i]);
                        break;
                }
            }
            System.out.println("agregate = " + agregate);

            // A result past the end appends to the last piece, as in the digit case.
            if (agregate >= pieces.length) {
                pieces[pieces.length - 1] = pieces[pieces.length - 1] + content;
            } else {
                pieces[agregate] = content + pieces[agregate];
            }
        }
        return pieces;
    }

    /**
     * Returns str unchanged when no regex or no content entries are stored.
     */
    protected String insertAds(String str, Context context) {
        String adRegex = context.getSharedPreferences(MainActivity.SPF_MY_PREFS_FILE, Context.MODE_PRIVATE).getString(MainActivity.SPF_MOL_AD_REGEX, "");
        System.out.println("adRegex = " + adRegex);
        String[] adcontent = Utils.loadArray(MainActivity.SPF_MOL_AD_CONTENT, context);

        if (adRegex.length() > 0 && adcontent.length > 0) {
            // Text matched by adRegex is consumed by split and is not put back when the pieces are
            // joined; trailing empty pieces are also dropped.
            String[] pieces = str.split(adRegex);
            System.out.println("as size= " + pieces.length);
            boolean isAddable = true;
            // Entries are processed from last to first. Among package-conditioned entries, only
            // the first one that qualifies in this order is inserted, because isAddable is then
            // cleared.
            for (int i = adcontent.length - 1; i >= 0; i--) {
                String entry = adcontent[i];
                System.out.println("b = " + entry);
                // Entries without a # are skipped.
                if (entry.contains("#")) {
                    // The limit of 2 keeps later '#' characters inside content. Package entries
                    // therefore carry a second "position#content" pair.
                    String[] parts = entry.split("#", 2);
                    String key = parts[0];
                    String content = parts[1];

                    // Position keys are tested first, because head, end and center would also pass
                    // the package-name pattern below.
                    if (key.equals("head") | key.equals("end") | key.equals("center") | key.matches("\\d") | key.contains("length")) {
                        pieces = calcInsert(pieces, key, content);
                    } else if (key.matches("^([A-Za-z]{1}[A-Za-z\\d_]*\\.)*[A-Za-z][A-Za-z\\d_]*$")) { //validate pack..xxx..name
                        System.out.println("#ad with packet: " + key);
                        boolean isInstalled = isPackageExisted(key, context);
                        // all.all.all qualifies whether or not a package of that name is
                        // installed; the content part is split again into its own position and
                        // content.
                        if ((key.equals("all.all.all") | isInstalled) & isAddable) {
                            parts = content.split("#", 2);
                            pieces = calcInsert(pieces, parts[0], parts[1]);
                            isAddable = false;
                        }
                    }
                }
            }
            str = "";
            for (String piece : pieces) {
                str = str + piece;
            }
            System.out.println("a = " + str);
        }
        return str;
    }

    //check if package name exists
    public boolean isPackageExisted(String targetPackage, Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    /**
     * Zero-pads to two digits: 7 gives 07, and 12 stays 12.
     */
    public static String dayToString(int day) {
        return day < 10 ? "0" + day : day + "";
    }

    public static String dayToString(String day) {
        // Parsing first drops any existing padding, so 007 gives 07; a non-numeric string throws
        // NumberFormatException.
        int i = Integer.parseInt(day);
        return i < 10 ? "0" + i : i + "";
    }
}
