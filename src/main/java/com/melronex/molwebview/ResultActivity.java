/*
 * Shows one HTML page, fetched from the URL in the intent extra url, inside a webview with the
 * shared floating menu and a native ad slot. onCreate binds views, sets up the base menu,
 * configures the webview and starts a background fetch whose result is loaded on the UI thread.
 * Page starts are intercepted: content-site links open another instance of this screen, possibly
 * after an interstitial, and links marked #ACTION_VIEW open outside the app. The ad objects are
 * static fields on MainActivity shared between screens.
 */
package com.melronex.molwebview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.linhkhunmobile.freeichingreading.R;
import com.melronex.molwebview.util.Config;

import im.delight.android.webview.AdvancedWebView;

public class ResultActivity extends BaseActivity implements AdvancedWebView.Listener {

    private final String TAG = ResultActivity.class.getSimpleName();
    @BindView(R.id.webview2) ObservableWebView webviewHead;
    @BindView(R.id.loadingPanel) RelativeLayout loading;
    @BindView(R.id.btnBack) Button btnBack;
    @BindView(R.id.adLayoutTop) LinearLayout adLayoutTop;
    @BindView(R.id.scrollAll) ScrollView scrollAll;

    /**
     * Last seen vertical scroll offset, compared with the new one to tell downward from upward
     * scrolling.
     */
    int scrollYGlobal=0;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Binding must come before initBase, which attaches listeners to the bound menu buttons.
        ButterKnife.bind(this);
        initBase();
        // Enable javascript on webview
        webviewHead.getSettings().setJavaScriptEnabled(true);
        // The file-URL access setters exist from API 16; below that these lines are skipped and
        // platform defaults stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webviewHead.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webviewHead.getSettings().setAllowFileAccessFromFileURLs(false);
            webviewHead.getSettings().setAllowContentAccess(true);
            webviewHead.getSettings().setAllowFileAccess(true);
        }
        webviewHead.setListener(this, this);
        String urlResult = getIntent().getStringExtra("url");
        Log.d(TAG,"urlResult = "+urlResult);
        loadData(urlResult);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scrollAll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollAll.getScrollY(); // For ScrollView
                Log.d(TAG,"scrollY: "+scrollY);
                // Hides the menu only while moving down past the top. Tracing: 0 to 120 hides, 120
                // to 80 shows, and any return to 0 shows.
                if((scrollY>scrollYGlobal) & (scrollY>0)){
                    hideMenu();
                }else {
                    showMenu();
                }
                scrollYGlobal=scrollY;
            }
        });

    }
    /**
     * A view can have only one parent, so the shared native ad view is first removed from wherever
     * it sits, possibly another screen's layout, before this screen's slot is emptied.
     */
    private void removeAllAdview() {
        if (MainActivity.nativeAdView!=null) {
            if (MainActivity.nativeAdView.getParent() != null) {
                ((ViewGroup) MainActivity.nativeAdView.getParent()).removeView(MainActivity.nativeAdView);
            }
        }
        try {
            adLayoutTop.removeAllViews();
        }catch (Exception ignored){}
    }
    /**
     * Posts to the UI thread so it works whichever thread calls it; if adding fails, the failure
     * is only logged and the slot stays empty.
     */
    private void fillAd(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllAdview();
                try{
                    adLayoutTop.addView(MainActivity.nativeAdView);
                    rltLayoutMenu.setPadding(0,0,0,0);
                }catch(Exception e){
                    Log.i(TAG,"Not OK. Cannot load add in ResultActivity");
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        webviewHead.onResume();
        // With ads enabled, an ad already loaded is shown at once, and the listener below fills
        // the slot when a later load completes. setAdListener replaces whatever listener an
        // earlier screen installed.
        if (getResources().getBoolean(R.bool.enable_ad)) {
            if(MainActivity.isLoadedBanner){
                fillAd();
            }
            if(MainActivity.nativeAdView!=null) {
                MainActivity.nativeAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.i(TAG, "loaded fromm ResultActivity!");
                        MainActivity.isLoadedBanner = true;
                        fillAd();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(TAG, "##cannot load ads " + errorCode);
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        // The webview is paused before the activity, and in onDestroy destroyed before it.
        webviewHead.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webviewHead.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webviewHead.onActivityResult(requestCode, resultCode, intent);
    }


    private void loadData(final String url) {
        new Thread() {
            public void run() {
                Config configLoad = new Config();
                final String dataHead = configLoad.loadDataFromUrl(url, getApplicationContext());
                Log.d(TAG, "head= " + dataHead);
                if (dataHead.length() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webviewHead.loadDataWithBaseURL("file:///android_asset/", dataHead, "text/html", "utf-8", null);
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onPageStarted(final String url, Bitmap favicon) {
        loading.setVisibility(View.VISIBLE);
        Log.d(TAG,"url = "+url);
        // Content-site links stop loading and open in a new ResultActivity instead. The close
        // listener is set before the branch, so a shown interstitial still leads to the page once
        // dismissed and starts a fresh ad load.
        if (url.contains("content-site.example")) {
            Log.d(TAG,"load data");
            webviewHead.stopLoading();
            Log.d(TAG,"url= "+url);
            MainActivity.mPublisherInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    MainActivity.mPublisherInterstitialAd.loadAd(MainActivity.adxAdRequest);
                    Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
            // Shows only if loaded, allowed by the shared flag and enabled in resources; showing
            // clears the flag and a Handler restores it after 20000 ms, so this path shows at most
            // one interstitial per 20 seconds.
            if (MainActivity.mPublisherInterstitialAd.isLoaded() & MainActivity.isShowInterstitialAd & getResources().getBoolean(R.bool.enable_ad)) {
                MainActivity.canPauseableWebview = false;
                MainActivity.mPublisherInterstitialAd.show();
                MainActivity.isShowInterstitialAd = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.isShowInterstitialAd = true;
                    }
                }, 20000);
            } else {
                // Without an ad, a load starts for later and the page opens at once, with the
                // native ad detached first so the new screen can take it.
                MainActivity.mPublisherInterstitialAd.loadAd(MainActivity.adxAdRequest);
                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                intent.putExtra("url", url);
                removeAllAdview();
                startActivity(intent);
            }
        } else if (url.contains("#ACTION_VIEW")) {
            webviewHead.stopLoading();
            Log.d(TAG,"open web brower");
             try {
                 openUrlInChrome(url.replace("#ACTION_VIEW", ""));
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }
    void openUrlInChrome(String url) throws Exception {
        String packetId = "";
        boolean packetFind = false;
        if(url.contains("play.google.com") & url.contains("=")){
            packetId = url.substring(url.lastIndexOf("=") + 1);
        }
        Log.d(TAG,"packet = "+packetId);
        if(!packetId.isEmpty()) {
            Uri uri = Uri.parse("market://details?id=" + packetId);
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                packetFind = true;
            } catch (ActivityNotFoundException anfe) {
                packetFind = false;
            }
        }
        if(!packetFind) {
            try {
                // Uri.encode with ':/' allowed keeps colons and slashes and percent-encodes the
                // rest, such as '?' and '=', so the whole URL survives as one query value.
                Uri uri = Uri.parse("googlechrome://navigate?url=" + Uri.encode(url, ":/"));
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("link_click", url);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        analytics.logEvent("share", bundle);
    }

    @Override
    public void onPageFinished(String url) {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        loading.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // The ad view is detached after the normal back handling, so it no longer belongs to this
        // screen's layout.
        super.onBackPressed();
        removeAllAdview();
    }
}
