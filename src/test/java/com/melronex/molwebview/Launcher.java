/*
 * Boots the app in Robolectric from a plain main method, starting whichever activity the
 * manifest's launch intent names. It then prints the submit button's label, the URL loaded in the
 * head WebView and the HTML handed to the casting WebView.
 */
package com.melronex.molwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.linhkhunmobile.freeichingreading.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, through the activity that the manifest names as
 * launcher, and prints what the main screen then shows. Not a test: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // JUnitCore honours the RunWith annotation, so start runs inside Robolectric's Android
        // environment even when called from main.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when start passed; the stack trace of each failure is printed
        // to standard error first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity declares the launcher category,
        // and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains main-thread work that the activity posted, such as page loads, before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Button: " + ((Button) activity.findViewById(R.id.buttonSubmit)).getText());
        System.out.println("Head page: " + shadowOf((WebView) activity.findViewById(R.id.webview2)).getLastLoadedUrl());
        System.out.println("Casting page:");
        // The casting page is loaded as HTML data rather than from a URL, so its markup is
        // printed, not an address.
        System.out.println(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
