/*
 * Looks up the main screen's toolbar, drawer, header image and navigation button views inside a
 * root view and stores them in the activity's fields. On unbind it clears those fields again, so
 * the activity stops holding the views.
 */
package com.elravex.pxlbeamapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout change fails here rather than showing up later as a null
    // field.
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.headerBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackgroundLayout'", RelativeLayout.class);
    target.personPhoto = Utils.findRequiredViewAsType(source, R.id.personPhoto, "field 'personPhoto'", ImageView.class);
    target.photoBackground = Utils.findRequiredViewAsType(source, R.id.photoBackground, "field 'photoBackground'", ImageView.class);
    target.hamburger = Utils.findRequiredViewAsType(source, R.id.hamburger, "field 'hamburger'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding is allowed only once: target is nulled on the next line, so a repeated call
    // reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.headerBackgroundLayout = null;
    target.personPhoto = null;
    target.photoBackground = null;
    target.hamburger = null;
    target.backButton = null;
  }
}
