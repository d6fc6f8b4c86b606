/*
 * Runs a two-part web page in a scroll view and builds its lower half from six button presses. The
 * top view shows a fixed asset page. The bottom view is rebuilt from an asset template each time:
 * each press takes the next digit of a string from Config and adds an image row and a gif to the
 * template's placeholders. A seventh press opens ResultActivity with a query URL, sometimes after
 * an interstitial ad. On every resume the code fetches ad unit IDs from remote config and walks
 * several Firebase database nodes to gather ad content into SharedPreferences. It then takes the
 * database offline after a configured delay. The ad objects and flags are static, so all instances
 * share them.
 */
package com.melronex.molwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.linhkhunmobile.freeichingreading.BuildConfig;
import com.linhkhunmobile.freeichingreading.R;
import com.melronex.molwebview.util.Config;
import com.melronex.molwebview.util.Utils;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import org.codechimp.apprater.AppRater;

/**
 * Only mWebViewEnd is registered with this listener in onCreate, so the page callbacks below fire
 * for the bottom view alone.
 */
public class MainActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * The remote config value is read as seconds and multiplied by 1000 before use;
     * initRemoteConfig gives it a default of 15.
     */
    static final String TIME_TURN_OFF_FIREBASE = "time_turn_off_firebase"; // đơn vị giây
    /**
     * Built in the static block from the application ID with dots turned to underscores, so an ID
     * "a.b" gives the key "a_b_interstitial".
     */
    static final String RMCF_INTERSTITIAL; // interstital ad id id
    static final String RMCF_NATIVE;  // native ad id
    /**
     * initAdxAd creates this lazily, and updateMolAds replaces it when the fetched unit ID
     * changes; being static, it outlives a recreated activity.
     */
    public static PublisherInterstitialAd mPublisherInterstitialAd;
    /**
     * fillAdxAd moves this banner into adLayout, and removeAllAdview first detaches it from any
     * parent, because a view can sit in only one parent.
     */
    public static PublisherAdView nativeAdView;
    /**
     * A single request is built once and reused for every interstitial and banner load.
     */
    public static PublisherAdRequest adxAdRequest = new PublisherAdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("B0D4BFEF5935D3BD476678CE0FEA5D9A")
            .addTestDevice("9D54B19BA0C88F44D242D94958E3C0A6")
            .addTestDevice("AEC08EFC326E842434625A21AA51CE50")
            .addTestDevice("F0ABFE87D72E5CD3A323BE2215B06B42")
            .build();
    /**
     * Cleared when an interstitial is shown and set again 20 seconds later, so two interstitials
     * can't show within that window.
     */
    public static boolean isShowInterstitialAd = true;
    /**
     * Set false just before an interstitial shows so onPause leaves both web views running;
     * onResume sets it back to true.
     */
    public static boolean canPauseableWebview = true;
    /**
     * Set once the banner has been placed; onResume places it again while this is true, and
     * onDestroy clears it.
     */
    public static boolean isLoadedBanner = false;
    public static final String SPF_MY_PREFS_FILE = "MyPrefsFile";
    public static final String SPF_MY_FIRST_TIME = "my_first_time";
    private static final String TAG = "MainActivity";
    /**
     * updateMolAds writes the fetched "regex" text under this key, and the gathered ad strings
     * under the next key through Utils.saveArray.
     */
    public static final String SPF_MOL_AD_REGEX = "mol-ads-regex";
    public static final String SPF_MOL_AD_CONTENT = "mol-ads-content";
    /**
     * Used to schedule taking the database offline; a no-argument Handler binds to the looper of
     * the thread that creates it.
     */
    public static Handler handler = new Handler();
    /**
     * The bottom view shows the templated index_end page; the top view loads index_head directly.
     */
    @BindView(R.id.webview)
    AdvancedWebView mWebViewEnd;
    @BindView(R.id.webview2)
    AdvancedWebView mWebViewHead;
    @BindView(R.id.adLayout)
    LinearLayout adLayout;
    @BindView(R.id.adLayoutTop)
    LinearLayout adLayoutTop;
    @BindView(R.id.adLayoutBottom)
    LinearLayout adLayoutBottom;
    @BindView(R.id.loadingPanel)
    RelativeLayout loading;
    @BindView(R.id.buttonSubmit)
    Button buttonSubmit;
    @BindView(R.id.scrollAll)
    ScrollView scrollAll;
    /**
     * Holds the previous scroll position so each scroll event can tell whether the view moved down
     * or up.
     */
    int scrollYGlobal =0;
    /**
     * Maps template placeholders to HTML: "##1" holds only the latest image row, while "##2" grows
     * by one gif per press within a round.
     */
    HashMap<String,String> endPageFill = new HashMap<>();
    /**
     * A value n from 1 to 6 means the next press reads digit n-1 of que; 0 means the next press
     * submits.
     */
    int countGieo = 1;
    /**
     * Drawn at the first press of each round; characters 0 to 5 are read as single digits.
     */
    String que= "";
    static {
        // Both keys come from the same application ID, so each build looks up its own remote
        // config entries.
        RMCF_INTERSTITIAL = BuildConfig.APPLICATION_ID.replace(".", "_") + "_interstitial";
        RMCF_NATIVE = BuildConfig.APPLICATION_ID.replace(".", "_") + "_native";
    }

    /**
     * Armed by the first back press and cleared 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Posts to the UI thread, empties all three ad layouts, then adds the shared banner to
     * adLayout and clears rltLayoutMenu's padding; an exception while adding is logged rather than
     * thrown.
     */
    private void fillAdxAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the add, so onResume will try to place the banner again even if the
                // add below throws.
                isLoadedBanner = true;
                removeAllAdview();
                try {
                    adLayout.addView(nativeAdView);
                    rltLayoutMenu.setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    Log.i(TAG, "Not OK. Cannot load ad in MainActivity");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These defaults apply until fetched values are activated; onCreate calls this before
     * initAdxAd so the two ad ID keys already resolve to the string resources.
     */
    private void initRemoteConfig() {
        Map<String, Object> defaultValue = new HashMap<>();
        defaultValue.put(TIME_TURN_OFF_FIREBASE, 15);
        defaultValue.put(RMCF_INTERSTITIAL, getString(R.string.adx_interstitial));
        defaultValue.put(RMCF_NATIVE, getString(R.string.adx_native));
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaults(defaultValue);
    }

    /**
     * Starts two separate chains: a remote config fetch that may rebuild the ad objects and then
     * schedules going offline, and a sequence of one-shot database reads that ends by saving ad
     * content.
     */
    public void updateMolAds() {
        Log.d(TAG, "turn on firebase");
        FirebaseDatabase.getInstance().goOnline(); // make online firebase database
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean developerMode = firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // 60 * 60 * 12 is 43200 seconds, so a fetch within 12 hours uses the cache; developer mode
        // passes 0 to force a fresh fetch.
        long cacheExpiration = developerMode ? 0 : 60 * 60 * 12;
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The IDs are read before activation, so comparing them with the values read
                // afterwards shows whether the fetch changed them.
                String oldInterstitialId = firebaseRemoteConfig.getString(RMCF_INTERSTITIAL).trim();
                String oldNativeId = firebaseRemoteConfig.getString(RMCF_NATIVE).trim();
                if (task.isSuccessful()) {
                    // Activation happens only on a successful fetch; on failure the old and new
                    // IDs match, and neither ad is rebuilt.
                    firebaseRemoteConfig.activateFetched();
                }
                String newInterstitialId = firebaseRemoteConfig.getString(RMCF_INTERSTITIAL).trim();
                Log.d(TAG, "onComplete: oldInterstitialId: " + oldInterstitialId);
                Log.d(TAG, "onComplete: newInterstitialId: " + newInterstitialId);
                String newNativeId = firebaseRemoteConfig.getString(RMCF_NATIVE).trim();
                Log.d(TAG, "onComplete: oldNativeId: " + oldNativeId);
                Log.d(TAG, "onComplete: newNativeId: " + newNativeId);

                // A changed ID means a new interstitial with that unit, loaded at once so it is
                // ready for the next show.
                if (!oldInterstitialId.equals(newInterstitialId)) {
                    Log.d(TAG, "onComplete: something wrong");
                    mPublisherInterstitialAd = new PublisherInterstitialAd(getApplicationContext());
                    mPublisherInterstitialAd.setAdUnitId(firebaseRemoteConfig.getString(RMCF_INTERSTITIAL));
                    mPublisherInterstitialAd.loadAd(adxAdRequest);
                }
                // A changed banner ID gives a new fluid-size view; the AdListener set earlier in
                // onResume stays on the old object.
                if (!oldNativeId.equals(newNativeId)) {
                    Log.d(TAG, "onComplete: something wrong1");
                    nativeAdView = new PublisherAdView(getApplicationContext());
                    nativeAdView.setAdUnitId(firebaseRemoteConfig.getString(RMCF_NATIVE));
                    nativeAdView.setAdSizes(AdSize.FLUID);
                    nativeAdView.loadAd(adxAdRequest);
                }

                // With the default of 15 this is 15000 ms. The timer starts when the fetch
                // completes, whether or not the database reads below have finished.
                long delayTime = firebaseRemoteConfig.getLong(TIME_TURN_OFF_FIREBASE) * 1000; // đổi sang mili giây
                Log.d(TAG, "delayTime: " + delayTime);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "turn off firebase now");
                        FirebaseDatabase.getInstance().goOffline();
                    }
                }, delayTime);

            }
        });


        // Declared final so the nested listener can store the regex through it.
        final SharedPreferences settings = getSharedPreferences(SPF_MY_PREFS_FILE, Context.MODE_PRIVATE);


        // Picks, in priority order, the first enabled category whose "packet" text contains the
        // application ID; with no match the path falls back to mol-ads/mol-ads-global.
        FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-global-categories")
                .orderByPriority().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String globalPath = "mol-ads/mol-ads-global";
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Map<String, Object> map = (Map<String, Object>) ds.getValue();
                    // String.valueOf turns a missing key into "null", which Boolean.valueOf reads
                    // as false; only a case-insensitive "true" enables an entry.
                    boolean isEnable = Boolean.valueOf(String.valueOf(map.get("enable")));
                    // The non-short-circuit & still evaluates both sides here; the result equals
                    // that of &&.
                    if (String.valueOf(map.get("packet")).toLowerCase().contains(BuildConfig.APPLICATION_ID) & isEnable) {
                        globalPath = "mol-ads/mol-ads-global-categories/" + ds.getKey();
                        break;
                    }
                }

                // The listener removes itself after its first callback, so each updateMolAds call
                // reads the categories once.
                FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-global-categories").removeEventListener(this);
                Log.d(TAG, "onDataChange: globalPath: " + globalPath);
                final String finalGlobalPath = globalPath;


                FirebaseDatabase.getInstance().getReference(globalPath)
                        .orderByPriority().addValueEventListener(new ValueEventListener() {


                    // Collects ad strings across the recursive runAdsWithScreen reads of this one
                    // listener; it is cleared before each run.
                    List<String> molAds = new ArrayList<>();

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.d(TAG, "some one call me.................");
                        // Stack shared by the nested callbacks. Screens are pushed in order from
                        // the packet node, then the category node, then the global node, and pop
                        // reads the last one pushed first.
                        Stack<String> stack = new Stack<>();
                        Map<String, Object> mapGlobal = (Map<String, Object>) dataSnapshot.getValue();
                        boolean isEnableGlobal = Boolean.valueOf(String.valueOf(mapGlobal.get("enable")));
                        Log.d(TAG, "global isEnable = " + isEnableGlobal);
                        String blackList = String.valueOf(mapGlobal.get("black-list"));
                        Log.d(TAG, "onDataChange: blackList: " + blackList);
                        String whiteList = String.valueOf(mapGlobal.get("white-list"));
                        String regex = String.valueOf(mapGlobal.get("regex"));
                        // The regex is stored each time the global node is read, whether or not
                        // ads are enabled for this app.
                        settings.edit().putString(SPF_MOL_AD_REGEX, regex).apply();
                        // Like the listeners above, this one removes itself after the first
                        // callback, so each resume reads the global node once.
                        FirebaseDatabase.getInstance().getReference(finalGlobalPath).removeEventListener(this);

                        // enabled globally and not black-listed, or disabled globally but white-listed
                        boolean isB = !blackList.toLowerCase().contains(BuildConfig.APPLICATION_ID) & isEnableGlobal;
                        // Since & binds tighter than |, this reads as (!enabled & white-listed) |
                        // isB. A globally enabled app not on the black list passes through isB,
                        // and a globally disabled app passes only through the white list.
                        if (!isEnableGlobal & whiteList.toLowerCase().contains(BuildConfig.APPLICATION_ID) | isB) {
                            Log.d(TAG, "1");
                            // Takes the first enabled child whose packet text contains the
                            // application ID and pushes its screen and extras, then stops
                            // scanning.
                            FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-packet").orderByPriority().addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                        Map<String, Object> map = (Map<String, Object>) ds.getValue();
                                        boolean isEnable = Boolean.valueOf(String.valueOf(map.get("enable")));
                                        Log.d(TAG, "isEnable = " + isEnable);
                                        if (!isEnable) continue;
                                        String packet = String.valueOf(map.get("packet"));
                                        Log.d(TAG, "packet = " + packet);
                                        if (!packet.toLowerCase().contains(BuildConfig.APPLICATION_ID)) {
                                            continue;
                                        }
                                        String screen = String.valueOf(map.get("screen"));

                                        stack.add(screen);
                                        String screenExtra = String.valueOf(map.get("screen-extra"));
                                        Log.d(TAG, "screenExtra: " + screenExtra);
                                        // String.valueOf gives the text "null" for a missing key,
                                        // hence this comparison; an extra like "a#b" pushes two
                                        // entries, "a" and "b".
                                        if (!screenExtra.equals("null")) {
                                            String[] array = screenExtra.split("#");
                                            stack.addAll(Arrays.asList(array));
                                        }
                                        break;
                                    }

                                    // This read is registered only after the packet read has
                                    // filled the stack, so the order of pushes stays fixed.
                                    FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-packet").removeEventListener(this);

                                    FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-categories").orderByPriority().addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                                Map<String, Object> map = (Map<String, Object>) ds.getValue();
                                                boolean isEnable = Boolean.valueOf(String.valueOf(map.get("enable")));
                                                if (!isEnable) continue;
                                                String packet = String.valueOf(map.get("packet"));
                                                if (!packet.toLowerCase().contains(BuildConfig.APPLICATION_ID)) {
                                                    continue;
                                                }
                                                String screen = String.valueOf(map.get("screen"));
                                                stack.add(screen);
                                                String screenExtra = String.valueOf(map.get("screen-extra"));
                                                Log.d(TAG, "screenExtra: " + screenExtra);
                                                if (!screenExtra.equals("null")) {
                                                    String[] array = screenExtra.split("#");
                                                    stack.addAll(Arrays.asList(array));
                                                }
                                                break;
                                            }

                                            // The global node's screen and extras are pushed last,
                                            // on top of those from the packet and category nodes.
                                            String screen = String.valueOf(mapGlobal.get("screen"));
                                            stack.add(screen);
                                            String screenExtra = String.valueOf(mapGlobal.get("screen-extra"));
                                            Log.d(TAG, "screenExtra: " + screenExtra);
                                            if (!screenExtra.equals("null")) {
                                                String[] array = screenExtra.split("#");
                                                stack.addAll(Arrays.asList(array));
                                            }

                                            // load ad from stack
                                            if (stack.size() > 0) {
                                                Log.d(TAG, "Screen count: " + stack.size());
                                                // Emptied so strings from an earlier run of this
                                                // listener are not saved again.
                                                molAds.clear();
                                                runAdsWithScreen(stack);
                                            }
                                            FirebaseDatabase.getInstance().getReference("mol-ads/mol-ads-categories").removeEventListener(this);

                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });


                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });


                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                    // Pops one entry, reads its screen node and appends each child string to
                    // molAds, then recurses, so each read starts only after the previous one has
                    // returned. For a stack [A, "B,C"], it first reads B or C at random, then A.
                    private void runAdsWithScreen(Stack<String> stack) {

                        String path = "mol-ads/mol-ads-screens/" + getRandomScreen(stack.pop());
                        Log.d(TAG, "path = " + path);
                        FirebaseDatabase.getInstance().getReference(path).orderByPriority().addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                    // Each child is read as a String.
                                    String value = ds.getValue(String.class);
                                    Log.d(TAG, "value = " + value);
                                    molAds.add(value);
                                }
                                // Removing the listener keeps each screen path to a single read.
                                FirebaseDatabase.getInstance().getReference(path).removeEventListener(this);

                                if (!stack.isEmpty()) {
                                    runAdsWithScreen(stack);
                                } else { // srn ni xong thì lưu thông tin về sharepreferents
                                    String[] stringArray = new String[molAds.size()];
                                    // The save happens only once the stack is empty; a cancelled
                                    // read has an empty handler, which ends the chain without
                                    // saving.
                                    Utils.saveArray(molAds.toArray(stringArray), SPF_MOL_AD_CONTENT, getApplicationContext());
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                    // Splits on commas and returns one trimmed piece at random: "x, y" gives "x"
                    // or "y" with equal odds, and text with no comma comes back trimmed.
                    private String getRandomScreen(String screen) {
                        String[] arr = screen.split(",");
                        int rand = new Random().nextInt(arr.length);
                        return arr[rand].trim();
                    }

                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Creates each ad object only if it is still null, using the current remote config IDs. The
     * banner is not loaded here; onResume loads it.
     */
    public static void initAdxAd(final Context context) {
        if (mPublisherInterstitialAd == null) {
            mPublisherInterstitialAd = new PublisherInterstitialAd(context);
            mPublisherInterstitialAd.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(RMCF_INTERSTITIAL));
        }
        if (nativeAdView == null) {
            nativeAdView = new PublisherAdView(context);
            nativeAdView.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(RMCF_NATIVE));
            nativeAdView.setAdSizes(AdSize.FLUID);
        }

        // On boarding
        SharedPreferences settings = context.getSharedPreferences(SPF_MY_PREFS_FILE, Context.MODE_PRIVATE);
        // A missing key counts as the first run: the flag is cleared and the interstitial is not
        // loaded. Every later call loads it.
        if (settings.getBoolean(SPF_MY_FIRST_TIME, true)) {
            settings.edit().putBoolean(SPF_MY_FIRST_TIME, false).apply();
        } else {
            mPublisherInterstitialAd.loadAd(adxAdRequest);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onstop call!");
    }



    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before they are configured below, and remote config defaults must be
        // in place before initAdxAd reads the ad IDs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initBase();

        initRemoteConfig(); // setup remote config

        initAdxAd(getApplicationContext());



        mWebViewEnd.getSettings().setJavaScriptEnabled(true);
        mWebViewHead.getSettings().setJavaScriptEnabled(true);
        mWebViewEnd.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT);
        // The setters for file and universal URL access exist only from API 16 (JELLY_BEAN).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebViewEnd.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mWebViewEnd.getSettings().setAllowFileAccessFromFileURLs(true);
            mWebViewEnd.getSettings().setAllowContentAccess(true);
            mWebViewEnd.getSettings().setAllowFileAccess(true);
            mWebViewHead.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mWebViewHead.getSettings().setAllowFileAccessFromFileURLs(true);
            mWebViewHead.getSettings().setAllowContentAccess(true);
            mWebViewHead.getSettings().setAllowFileAccess(true);


        }
        mWebViewEnd.setListener(this, this);


        mWebViewHead.loadUrl("file:///android_asset/index_head.jsp",false);
        // Both placeholders start empty, so the first render shows the template with no rows.
        endPageFill.put("##1","");
        endPageFill.put("##2","");
        loadDataAssetHtml("index_end.jsp",endPageFill);
        // Hides the menu when the scroll position grows and is above 0, and shows it otherwise.
        // Moving from 100 to 150 hides it; from 150 to 80, or at 0, shows it.
        scrollAll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener(){
            @Override
            public void onScrollChanged() {
                int scrollY = scrollAll.getScrollY();
                Log.d(TAG, "scrollY: "+ scrollY);
                if(scrollY > scrollYGlobal & scrollY>0){
                    hideMenu();
                }else {
                    showMenu();
                }
                scrollYGlobal = scrollY;
            }
        });

        AppRater.setNumLaunchesForRemindLater(3);
        AppRater.app_launched(MainActivity.this, 1, 2);


        // Each press either draws one line (while countGieo is 1 to 6) or submits the finished
        // round (while it is 0).
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(countGieo == 0){
                    // The result URL carries the whole que string as its query value.
                    String url = "iching-result.example?que="+que;
                    System.out.println("url = "+url);
                    if (url.contains("iching-result.example")) {
                        System.out.println("load data");
                        mWebViewHead.stopLoading();
                        System.out.println("url= "+url);
                        // The listener is set before the show, so closing the ad requests the next
                        // one and then opens the result.
                        mPublisherInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mPublisherInterstitialAd.loadAd(adxAdRequest); // request new one
                                loadData(url);
                            }
                        });
                        // An interstitial shows only if one is loaded, the 20-second window is
                        // open and the enable_ad resource is true. Otherwise a new ad is requested
                        // and the result opens at once.
                        if (mPublisherInterstitialAd.isLoaded() & isShowInterstitialAd & getResources().getBoolean(R.bool.enable_ad)) {

                            // Keeps onPause from pausing the web views while the interstitial
                            // covers the activity.
                            canPauseableWebview = false;
                            mPublisherInterstitialAd.show();
                            isShowInterstitialAd = false;

                            // 20000 ms is the 20-second window before another interstitial may
                            // show.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isShowInterstitialAd = true;
                                }
                            }, 20000);
                        } else {
                            mPublisherInterstitialAd.loadAd(adxAdRequest); // request new one
                            loadData(url);

                        }
                        // Resets the counter and redraws the blank template, so the next press
                        // starts a new round with a fresh que.
                        countGieo = 1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                buttonSubmit.setText("build the I Ching");
                                endPageFill.put("##1","");
                                endPageFill.put("##2","");
                                loadDataAssetHtml("index_end.jsp",endPageFill);
                            }
                        });
                    }

                    return;
                }
                if(countGieo == 1){
                    // que is drawn only at the first press of a round; later presses read further
                    // characters of the same string.
                    que = Config.getNextDataRandom();
                    System.out.println("que = "+que);
                }

                System.out.print("data= ");
                String data = (countGieo > 1?endPageFill.get("##1"):"");
                System.out.println(data);
                // countGieo 3 reads the third character, for example; a character that is not a
                // digit makes parseInt throw NumberFormatException.
                int argGieo =Integer.parseInt(String.valueOf(que.charAt(countGieo-1)));
                // Each digit picks one of these tables, and a random row from it: 0 gives a row
                // with a single 1, 1 gives a row with a single 0, and 2 gives all 0s or all 1s.
                // Any other digit leaves row null, and the loop below throws.
                int[][] gua0 = {{0, 0, 1}, {0, 1, 0}, {1, 0, 0}};
                int[][] gua1 = {{0, 1, 1}, {1, 1, 0}, {1, 0, 1}};
                int[][] gua2 = {{0, 0, 0}, {1, 1, 1}};
                Random rand = new Random();
                int[] row = null;
                if(argGieo == 0){
                    row = gua0[rand.nextInt(gua0.length)];
                }else if(argGieo == 1){
                    row = gua1[rand.nextInt(gua1.length)];
                } else if (argGieo == 2) {
                    row = gua2[rand.nextInt(gua2.length)];
                }
                String rowImages = "";
                // Each cell becomes an img tag: 0 adds "am" and 1 adds "duong", so the row {0,1,1}
                // gives am, duong, duong.
                for (int n : row) {
                    switch (n){
                        case 0:
                            rowImages += "<img src=\"images/#.jpg\">".replace("#","am");
                            break;
                        case 1:
                            rowImages += "<img src=\"images/#.jpg\">".replace("#", "duong");
                            break;
                        case 2:
                            rowImages += "<img src=\"images/#.jpg\">".replace("#","nhay");
                            break;
                    }
                }
                // Overwrites "##1", so only the latest row is shown.
                endPageFill.put("##1",rowImages);
                // The same digit also picks the gif appended to "##2": 0 (a yang line) gives "lien",
                // 1 (a yin line) gives "dut", and any other digit gives "nhay".
                String saogieo =String.valueOf(que.charAt(countGieo-1)).equals("0")?"lien":(String.valueOf(que.charAt(countGieo-1)).equals("1")?"dut":"nhay");
                // The first press starts "##2" fresh; later presses append one gif paragraph to
                // what is already there.
                endPageFill.put("##2",(countGieo > 1?endPageFill.get("##2"):"")+(" <p><img src=\"images/#.gif\"></p>\n" +
                        "                            <p></p>").replace("#",saogieo));
                for (Map.Entry<String,String> entry  : endPageFill.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    System.out.println(k+ ": "+v);
                }
                // Re-renders the bottom view after each press with the updated placeholders.
                loadDataAssetHtml("index_end.jsp",endPageFill);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the sixth press the counter goes to 0 and the button reads Submit.
                        // Otherwise the counter rises: after the first press it becomes 2 and the
                        // label reads "Click 5 more times."
                        if(countGieo == 6){
                            buttonSubmit.setText("Submit");
                            countGieo = 0;
                        }else {
                            countGieo++;
                            buttonSubmit.setText("Click "+(7-countGieo)+" more times.");
                        }

                    }
                });
            }
        });
    }
    /**
     * Reads the asset through Utils, then replaces each key with its value using plain
     * String.replace, so the keys are matched literally, not as regexes.
     */
    public String loadHtmlFromFile(Context context, String fileName,HashMap<String,String> mapdata){
        String tmp = new Utils().ReadFromfile(fileName,context);
        for (Map.Entry<String,String> entry: mapdata.entrySet()) {
            tmp = tmp.replace(entry.getKey(),entry.getValue());
        }
        Log.d(TAG, "result = "+tmp.length()+"   "+tmp);
        return tmp;
    }
    /**
     * Loads only when the filled template is non-empty. The asset base URL lets relative paths
     * such as images/am.jpg resolve from the assets folder.
     */
    private void loadDataAssetHtml(String fileAssetName, HashMap<String,String> mapData){
        String dataEnd = loadHtmlFromFile(getApplicationContext(),fileAssetName,mapData);
        Log.d(TAG, "end= "+ dataEnd);
        if(dataEnd.length()>0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewEnd.loadDataWithBaseURL("file:///android_asset/", dataEnd, "text/html", "utf-8", null);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onresume call");
        // updateMolAds runs on every resume, so the ad IDs and ad content are refreshed each time
        // the activity returns.
        updateMolAds();// cập nhật mol ad

        mWebViewEnd.onResume();
        mWebViewHead.onResume();
        canPauseableWebview = true;

        mWebViewEnd.refreshDrawableState();
        // If the bottom view has history, it is reloaded.
        if(mWebViewEnd.canGoBack())   mWebViewEnd.reload();
        if (getResources().getBoolean(R.bool.enable_ad)) {
            // A banner placed earlier is placed again straight away, before the new load
            // completes.
            if (isLoadedBanner) {
                fillAdxAd();
            }
            // Each successful load places the banner again. If there is no banner yet, initAdxAd
            // creates one instead, and that new view is loaded below without this listener.
            if (nativeAdView != null) {
                nativeAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.i(TAG, "loaded from Mainactivity!");
                        fillAdxAd();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(TAG, "#cannot load ads " + errorCode);

                    }
                });
            } else {
                initAdxAd(getApplicationContext()); // init lần đầu tiên
            }
            // A new banner request is made on every resume while ads are enabled.
            nativeAdView.loadAd(adxAdRequest); // loading ads
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "On pause call!");
        // Skipped while an interstitial is showing, so the pages keep running behind it.
        if (canPauseableWebview) {
            mWebViewEnd.onPause();
            mWebViewHead.onPause();
        }
    }

    /**
     * Detaches the shared banner from whatever parent holds it, then empties the three ad layouts.
     * Each layout is cleared in its own try, so a failure on one does not stop the others.
     */
    private void removeAllAdview() {
        if (nativeAdView.getParent() != null)
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        try {
            adLayoutTop.removeAllViews();
            adLayoutTop.removeAllViewsInLayout();
        } catch (Exception e) {
        }
        try {
            adLayoutBottom.removeAllViews();
            adLayoutBottom.removeAllViewsInLayout();
        } catch (Exception e) {

        }
        try {
            adLayout.removeAllViews();
            adLayout.removeAllViewsInLayout();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "destroy call!");
        mWebViewEnd.onDestroy();
        mWebViewHead.onDestroy();
        // Cleared so that a later instance does not place the banner before it has loaded.
        isLoadedBanner = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both views get the result, since either may have started the activity that returns it.
        mWebViewEnd.onActivityResult(requestCode, resultCode, intent);
        mWebViewHead.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first finishes this activity and opens the home
        // screen; a first press only arms the flag and shows a toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this.getApplicationContext(), getString(R.string.double_click_to_exit), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Shows the spinner and scrolls to the top for each page that starts. A result URL is not
     * loaded in place: it goes to ResultActivity under the same interstitial rules as the submit
     * button.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        loading.setVisibility(View.VISIBLE);
        scrollAll.fullScroll(ScrollView.FOCUS_UP);
        Log.d(TAG, "url = " + url);
        if (url.contains("iching-result.example")) {
            Log.d(TAG, "load data");
            mWebViewEnd.stopLoading();
            Log.d(TAG, "url= " + url);
            mPublisherInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mPublisherInterstitialAd.loadAd(adxAdRequest); // request new one
                    loadData(url);
                }
            });
            if (mPublisherInterstitialAd.isLoaded() & isShowInterstitialAd & getResources().getBoolean(R.bool.enable_ad)) {
                canPauseableWebview = false;
                mPublisherInterstitialAd.show();
                isShowInterstitialAd = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowInterstitialAd = true;
                    }
                }, 20000);
            } else {
                mPublisherInterstitialAd.loadAd(adxAdRequest); // request new one
                loadData(url);
            }
        }

    }

    /**
     * Pauses both views and detaches the shared banner before opening ResultActivity with the URL
     * as the "url" extra.
     */
    private void loadData(String url) {

        mWebViewEnd.onPause();
        mWebViewHead.onPause();
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        intent.putExtra("url", url);
        removeAllAdview();
        startActivity(intent);
    }

    /**
     * The spinner is hidden whether the page finishes or fails.
     */
    @Override
    public void onPageFinished(String url) {

        loading.setVisibility(View.GONE);


    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        loading.setVisibility(View.GONE);
    }

    /**
     * Download requests and external page requests are ignored.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }



}
