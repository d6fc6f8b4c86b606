/*
 * Shared base for screens with a floating action menu offering share, rate and about actions. A
 * subclass binds the views into the annotated fields first, then calls initBase, which hides the
 * action bar, paints the window background white and attaches the click listeners; calling it
 * before binding would leave the buttons null. Each action starts its screen or dialog, logs an
 * analytics event carrying a content type and closes the menu with animation. hideMenu and
 * showMenu toggle the whole menu's visibility.
 */
package com.melronex.molwebview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.linhkhunmobile.freeichingreading.R;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.Market;

public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_INVITE = 2708;

    /**
     * Filled by BaseActivity_ViewBinding from these layout ids; they stay null until a subclass
     * binds its views.
     */
    @BindView(R.id.menu_item_share)
    FloatingActionButton btnShare;
    @BindView(R.id.menu_item_rate)
    FloatingActionButton btnRate;
    @BindView(R.id.menu_item_about)
    FloatingActionButton btnAbout;
    @BindView(R.id.menu)
    FloatingActionMenu menu;
    @BindView(R.id.rltLayoutMenu)
    RelativeLayout rltLayoutMenu;

    protected void floatBtnAction() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text share whose text ends in a store details link built from this
                // app's package name, letting the user pick the receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String appName = getString(R.string.app_name);
                AppRater.getMarket();
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Tải ngay ứng dụng " + appName + " tại: https://play.google.com/store/apps/details?id=" + Market.getPackageName(BaseActivity.this));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                // All three buttons log under the same event name and differ only in the
                // CONTENT_TYPE value.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "invited_click");
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
                analytics.logEvent("share", bundle);
                menu.close(true);
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRater.showRateDialog(BaseActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rate_click");
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
                analytics.logEvent("share", bundle);
                menu.close(true);
            }
        });

        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, AboutActivity.class);
                startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "about_click");
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
                analytics.logEvent("share", bundle);
                menu.close(true);
            }
        });
    }

    protected void initBase() {
        getSupportActionBar().hide();
        this.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        floatBtnAction();
    }

    /**
     * GONE also frees the menu's layout space; ResultActivity calls these two as its page scrolls.
     */
    protected void hideMenu(){
        menu.setVisibility(View.GONE);
    }
    protected void showMenu(){
        menu.setVisibility(View.VISIBLE);
    }
}
