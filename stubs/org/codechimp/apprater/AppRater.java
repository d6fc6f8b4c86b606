/*
 * Stand-in for the AppRater library (not served here): counts launches and, once enough days and
 * launches have passed, asks the user to rate the app in its market.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

public final class AppRater {
    private static final String PREFS_NAME = "apprater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";
    private static final String REMIND_LATER = "remind_later";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";

    private static final Market market = new Market();
    private static int numLaunchesForRemindLater = -1;

    private AppRater() {
    }

    public static void setNumLaunchesForRemindLater(int launches) {
        numLaunchesForRemindLater = launches;
    }

    public static Market getMarket() {
        return market;
    }

    public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).apply();

        boolean remindLater = prefs.getBoolean(REMIND_LATER, false) && numLaunchesForRemindLater > -1;
        long launchesNeeded = remindLater ? numLaunchesForRemindLater : launchesUntilPrompt;
        if (launchCount >= launchesNeeded
                && System.currentTimeMillis() >= firstLaunch + daysUntilPrompt * 24L * 60 * 60 * 1000) {
            showRateDialog(context);
        }
    }

    public static void showRateDialog(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // The dialog text is fixed English in this stub. The library builds its title, message and
        // buttons from its own localized string resources.
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong(LAUNCH_COUNT, 0).putBoolean(REMIND_LATER, true).apply();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }
}
