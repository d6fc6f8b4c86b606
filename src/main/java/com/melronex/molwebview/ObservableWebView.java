/*
 * A WebView that inherits all behaviour from AdvancedWebView and adds nothing of its own; each
 * constructor only passes its arguments to the parent.
 */
package com.melronex.molwebview;

import android.content.Context;
import android.util.AttributeSet;

import im.delight.android.webview.AdvancedWebView;

public class ObservableWebView extends AdvancedWebView {

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
