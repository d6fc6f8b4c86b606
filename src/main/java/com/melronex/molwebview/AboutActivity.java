/*
 * Builds an about screen with the AboutPage library: a version row, a contact group with an email
 * item, an optional social link and a store rating link, all labelled from string resources.
 * onCreate hides the action bar and forces day mode through simulateDayNight, then assembles the
 * page and sets the view returned by AboutPage.create as the content.
 */
package com.melronex.molwebview;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.linhkhunmobile.freeichingreading.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class AboutActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Passing 0 selects the DAY branch, so day mode is forced unless the current configuration
        // already reads day.
        simulateDayNight(/* DAY */ 0);
        Element emailElement = new Element();
        emailElement.setTitle(getString(R.string.email_to_us));
        emailElement.setIconDrawable(R.drawable.about_icon_email);
        emailElement.setIconTint(R.color.about_item_icon_color);
        // ACTION_SENDTO with a bare mailto: URI lets only mail apps answer; the address, subject
        // and body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address)});
        // The subject joins email_subject, the app name, about_version and the literal 1.0, in
        // that order.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject) + getString(R.string.app_name) + " " + getString(R.string.about_version) + "1.0");
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_text) + getString(R.string.app_name) + "(com.linhkhunmobile.freeichingreading): ");
        emailElement.setIntent(emailIntent);

        AboutPage aboutPage = new AboutPage(this)
                .isRTL(false)
                .setImage(R.mipmap.ic_launcher)
                .addItem(new Element().setTitle(getString(R.string.about_version) + "1.0"))
                .addGroup(getString(R.string.about_connect_to_us))
                .addItem(emailElement)
                .setDescription(getString(R.string.about_application)+getString(R.string.app_name));
        // Any exception from adding the social item is swallowed, so the page is still built
        // without that row.
        try {
            aboutPage.addFacebook(getString(R.string.about_facebook_id),getString(R.string.about_follow_on_facebook));
        } catch (Exception ignored) {
        }
        aboutPage.addPlayStore("com.linhkhunmobile.freeichingreading", getString(R.string.about_ratting_us));

        setContentView(aboutPage.create());
    }

    /**
     * Sets the process-wide default night mode only when it differs from what the current
     * configuration shows. With currentSetting 0 and night bits equal to UI_MODE_NIGHT_YES,
     * MODE_NIGHT_NO is applied; if the bits already read UI_MODE_NIGHT_NO, nothing changes. Values
     * other than 0, 1 and 3 do nothing.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        if(currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if(currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
