/*
 * Fills the view fields of PreScanFragment with views found by id in an inflated layout, and
 * clears them again. The constructor binds all five fields in one pass. unbind must come after the
 * constructor and works only once: it nulls its own target reference first, so a second call
 * throws.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class PreScanFragment_ViewBinding implements Unbinder {
  private PreScanFragment target;

  public PreScanFragment_ViewBinding(PreScanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.txtTextView = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txtTextView'", TextView.class);
    target.txt3TextView = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3TextView'", TextView.class);
    target.bulletTextView2 = Utils.findRequiredViewAsType(source, R.id.bulletTextView2, "field 'bulletTextView2'", ViewGroup.class);
    target.bulletTextView4 = Utils.findRequiredViewAsType(source, R.id.bulletTextView4, "field 'bulletTextView4'", ViewGroup.class);
    target.btnStartScan = Utils.findRequiredViewAsType(source, R.id.btnStartScan, "field 'btnStartScan'", Button.class);
  }

  @Override
  public void unbind() {
    PreScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTextView = null;
    target.txt3TextView = null;
    target.bulletTextView2 = null;
    target.bulletTextView4 = null;
    target.btnStartScan = null;
  }
}
