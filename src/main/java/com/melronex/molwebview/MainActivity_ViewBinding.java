/*
 * Binds MainActivity's two webviews, scroll view, loading panel, submit button and three ad
 * containers on top of the shared menu fields. The super constructor runs first, so the menu views
 * are bound before these; unbind clears these fields and then calls the base unbind, which resets
 * its own target.
 */
package com.melronex.molwebview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.linhkhunmobile.freeichingreading.R;

import im.delight.android.webview.AdvancedWebView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept apart from the base class's private target so each level can check and clear its own
   * fields.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id webview fills mWebViewEnd and webview2 fills mWebViewHead, so the field names
    // run crosswise to the ids.
    target.mWebViewEnd = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebViewEnd'", AdvancedWebView.class);
    target.mWebViewHead = Utils.findRequiredViewAsType(source, R.id.webview2, "field 'mWebViewHead'", AdvancedWebView.class);
    target.scrollAll = Utils.findRequiredViewAsType(source, R.id.scrollAll, "field 'scrollAll'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loading'", RelativeLayout.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'buttonSubmit'", Button.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", LinearLayout.class);
    target.adLayoutBottom = Utils.findRequiredViewAsType(source, R.id.adLayoutBottom, "field 'adLayoutBottom'", LinearLayout.class);
    target.adLayoutTop = Utils.findRequiredViewAsType(source, R.id.adLayoutTop, "field 'adLayoutTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewEnd = null;
    target.mWebViewHead = null;
    target.scrollAll = null;
    target.loading = null;
    target.buttonSubmit = null;
    target.adLayout = null;
    target.adLayoutBottom = null;
    target.adLayoutTop = null;

    // Runs last, so the menu fields are cleared after this class's own; the base unbind throws if
    // its target was already cleared.
    super.unbind();
  }
}
