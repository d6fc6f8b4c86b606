package com.melronex.molwebview.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.linhkhunmobile.freeichingreading.R;

import java.util.List;

public class BaseConfig {

    public static final String URL_HOME_HEAD = "file:///android_asset/index_head.jsp";
    public static final String URL_HOME_END = "file:///android_asset/index_end.jsp";
    public static final String SEND_MESSAGE = "sample-host.example";

    /**
     * Strips the "mol/" prefix so the analytics name and id are the bare file name. Any exception
     * is swallowed, so logging never interrupts page loading.
     */
    protected void logFirebase(Context context, String filename) {
        try {
            if (filename == null | context == null)
                return;

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, context.getString(R.string.app_name));
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, filename.replace("mol/", ""));
            params.putString(FirebaseAnalytics.Param.ITEM_ID, filename.replace("mol/", ""));
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception e) {
        }
    }

    /**
     * Mutates and returns the same array. Content c is prepended to the chosen piece, or appended
     * when the target is the last piece. "\\d" accepts a single digit only, so positions 10 and
     * above cannot be given directly.
     */
    private String[] calcInsert(String[] as, String b, String c) {
        if (b.equals("head")) {
            as[0] = c + as[0];
        } else if (b.equals("end")) {
            as[as.length - 1] = as[as.length - 1] + c;
        } else if (b.equals("center")) {
            int center = as.length / 2;
            as[center] = c + as[center];
        } else if (b.matches("\\d")) {
            int pst = Integer.parseInt(b);
            if (pst >= as.length) {
                as[as.length - 1] = as[as.length - 1] + c;
            } else {
                as[pst] = c + as[pst];
            }
        } else if (b.contains("length")) {
            //get number of paragraph.
            int agregate = 0;
            // Example: "length/2" with 7 pieces becomes "7/2". Splitting on digit runs gives ["",
            // "/"], so sign[i] lines up with ns[i].
            b = b.replace("length", String.valueOf(as.length));

            String[] sign = b.split("[0-9]+");
            // [+-/] is a character range from '+' to '/', so ',' and '.' also split.
            String[] ns = b.split("[+-/]");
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
                        // Division by 0 here throws ArithmeticException.
                        agregate = agregate / Integer.parseInt(ns[i]);
                        break;
                }
            }
            System.out.println("agregate = " + agregate);

            // Positions past the end are clamped to appending after the last piece. A negative
            // result throws instead.
            if (agregate >= as.length) {
                as[as.length - 1] = as[as.length - 1] + c;
            } else {
                as[agregate] = c + as[agregate];
            }
        }
        return as;
    }

    protected String insertAds(String str, Context context) {
        // Nothing changes unless both the stored regex and the content list are non-empty.
        String adRegex = context.getSharedPreferences("MyPrefsFile", 0).getString("mol-ads-regex", "");
        System.out.println("adRegex = " + adRegex);
        String[] adcontent = Utils.loadArray("mol-ads-content", context);

        if (adRegex.length() > 0 && adcontent.length > 0) {
            // split removes the matched separators, so the rejoined string no longer contains
            // them.
            String[] as = str.split(adRegex);
            System.out.println("as size= " + as.length);
            boolean isAddale = true;
            // Entries are processed from last to first. Among package-conditioned entries, only
            // the first one that qualifies in this order is inserted, because isAddale is then
            // cleared.
            for (int i = adcontent.length - 1; i >= 0; i--) {
                String string = adcontent[i];
                System.out.println("b = " + string);
                if (string.contains("#")) {
                    // The limit of 2 keeps later '#' characters inside c. Package entries
                    // therefore carry a second "position#content" pair.
                    String[] df = string.split("#", 2);
                    String b = df[0];
                    String c = df[1];

                    if (b.equals("head") | b.equals("end") | b.equals("center") | b.matches("\\d") | b.contains("length")) {
                        as = calcInsert(as, b, c);
                    } else if (b.matches("^([A-Za-z]{1}[A-Za-z\\d_]*\\.)*[A-Za-z][A-Za-z\\d_]*$")) { //validate pack..xxx..name
                        System.out.println("#ad with packet: " + b);
                        boolean a = isPackageExisted(b, context);
                        // "all.all.all" qualifies without an installed-package check. The package
                        // lookup runs regardless.
                        if ((b.equals("all.all.all") | a) & isAddale) {
                            df = c.split("#", 2);
                            as = calcInsert(as, df[0], df[1]);
                            isAddale = false;
                        }
                    }
                }
            }
            str = "";
            for (String string : as) {
                str = str + string;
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
     * Pads to two digits, so 5 becomes "05". Values of 10 or more, and negatives, are returned
     * unpadded.
     */
    public static String dayToString(int day) {
        return day < 10 ? "0" + day : day + "";
    }

    public static String dayToString(String day) {
        // Throws NumberFormatException for non-numeric input. The leading zero is normalised, so
        // "5" and "05" both give "05".
        int i = Integer.parseInt(day);
        return i < 10 ? "0" + i : i + "";
    }
}
