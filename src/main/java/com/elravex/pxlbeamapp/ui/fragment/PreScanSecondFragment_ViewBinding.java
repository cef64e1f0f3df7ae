/*
 * Finds the start-scan button by id for PreScanSecondFragment and nulls it again on unbind. unbind
 * clears the target reference before anything else, so calling it a second time throws
 * IllegalStateException.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;

public class PreScanSecondFragment_ViewBinding implements Unbinder {
  private PreScanSecondFragment target;

  public PreScanSecondFragment_ViewBinding(PreScanSecondFragment target, View source) {
    this.target = target;

    target.btnStartScan = Utils.findRequiredViewAsType(source, R.id.btnStartScan, "field 'btnStartScan'", Button.class);
  }

  @Override
  public void unbind() {
    PreScanSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartScan = null;
  }
}
