/*
 * Binds ResultActivity's webview, loading panel, back button, top ad container and scroll view on
 * top of the base menu fields, and clears them again in unbind. The base constructor runs first,
 * and unbind clears these fields before delegating to the base unbind.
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

public class ResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field type is ObservableWebView, so the view at webview2 in this layout must be of that
    // type for the required lookup to succeed.
    target.webviewHead = Utils.findRequiredViewAsType(source, R.id.webview2, "field 'webviewHead'", ObservableWebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loading'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.adLayoutTop = Utils.findRequiredViewAsType(source, R.id.adLayoutTop, "field 'adLayoutTop'", LinearLayout.class);
    target.scrollAll = Utils.findRequiredViewAsType(source, R.id.scrollAll, "field 'scrollAll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewHead = null;
    target.loading = null;
    target.btnBack = null;
    target.adLayoutTop = null;
    target.scrollAll = null;

    super.unbind();
  }
}
