/*
 * Connects BaseActivity's annotated view fields to the views in a layout and clears them again on
 * unbind. Construction looks up each id under the source view with a required-view check whose
 * message names the field when lookup fails; unbind nulls the fields and works once per binding.
 */
package com.melronex.molwebview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.linhkhunmobile.freeichingreading.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no explicit source the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionMenu.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.menu_item_share, "field 'btnShare'", FloatingActionButton.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.menu_item_rate, "field 'btnRate'", FloatingActionButton.class);
    target.btnAbout = Utils.findRequiredViewAsType(source, R.id.menu_item_about, "field 'btnAbout'", FloatingActionButton.class);
    target.rltLayoutMenu = Utils.findRequiredViewAsType(source, R.id.rltLayoutMenu, "field 'rltLayoutMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.btnShare = null;
    target.btnRate = null;
    target.btnAbout = null;
    target.rltLayoutMenu = null;
  }
}
