/*
 * Stand-in for the AppRater library's market (not served here): Google Play.
 */
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public class Market {

    public Uri getMarketURI(Context context) {
        return Uri.parse("market://details?id=" + getPackageName(context));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
