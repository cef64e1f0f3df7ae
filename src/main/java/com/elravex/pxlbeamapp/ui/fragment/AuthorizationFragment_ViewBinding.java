/*
 * Connects AuthorizationFragment's layout to its fields and click handlers. The constructor looks
 * up each view and throws if one is missing. It assigns indicatorDots, clear, submitButton and the
 * digits list, and installs debouncing listeners that call onClearClicked, onSubmitClicked or
 * onDigitClicked. Each view with a listener is kept in a private field so unbind can remove the
 * listeners and null the references. unbind is meant to run once, from onDestroyView.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.IndicatorDots;
import com.elravex.pxlbeamapp.custom.LoaderButton;

@SuppressWarnings("ALL")
public class AuthorizationFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which treats null as already unbound.
   */
  private AuthorizationFragment target;

  /**
   * These fields each hold one clicked view for unbind: clear, submitButton, then one through nine
   * and zero, in the order the constructor assigns them.
   */
  private View view7f0a009e;

  private View view7f0a021e;

  private View view7f0a019f;

  private View view7f0a0263;

  private View view7f0a0242;

  private View view7f0a0124;

  private View view7f0a011a;

  private View view7f0a01ff;

  private View view7f0a01f8;

  private View view7f0a00da;

  private View view7f0a0196;

  private View view7f0a028d;

  /**
   * target is final because the anonymous listeners call the parameter directly, not the field.
   */
  public AuthorizationFragment_ViewBinding(final AuthorizationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts the view. It fails with the given description if the
    // id is absent or the type does not match.
    target.indicatorDots = Utils.findRequiredViewAsType(source, R.id.pin_lock_indicator, "field 'indicatorDots'", IndicatorDots.class);
    // clear needs both a field and a click handler. The view is found once, cast for the field,
    // and reused for the listener and its unbind reference.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClearClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageButton.class);
    view7f0a009e = view;
    // The debouncing listener collapses rapid repeat taps, so a fast double tap reaches
    // onClearClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", LoaderButton.class);
    view7f0a021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // Digit views have no single fields, so each is found only for its listener.
    view = Utils.findRequiredView(source, R.id.one, "method 'onDigitClicked'");
    view7f0a019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onDigitClicked reads the digit from the button's text, so the clicked view is cast to
        // Button. castParam throws, naming doClick and onDigitClicked, if it is not one.
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onDigitClicked'");
    view7f0a0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onDigitClicked'");
    view7f0a0242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onDigitClicked'");
    view7f0a0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onDigitClicked'");
    view7f0a011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onDigitClicked'");
    view7f0a01ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onDigitClicked'");
    view7f0a01f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onDigitClicked'");
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onDigitClicked'");
    view7f0a0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    // zero is wired last here, though it comes first in the digits list below.
    view = Utils.findRequiredView(source, R.id.zero, "method 'onDigitClicked'");
    view7f0a028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigitClicked(Utils.castParam(p0, "doClick", 0, "onDigitClicked", 0, Button.class));
      }
    });
    // A second set of lookups fills digits in @BindViews order, zero through nine. Every lookup is
    // required and throws on a missing view, so listFilteringNull never receives a null.
    target.digits = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.zero, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.one, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.two, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.three, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.four, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.five, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.six, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.seven, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.eight, "field 'digits'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.nine, "field 'digits'", Button.class));
  }

  @Override
  public void unbind() {
    // The target is copied locally before the field is nulled, so its view fields can still be
    // cleared afterwards.
    AuthorizationFragment target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.indicatorDots = null;
    target.clear = null;
    target.submitButton = null;
    target.digits = null;

    // Each listener holds the fragment, so removing it breaks the link from view to fragment
    // before the view field is nulled.
    view7f0a009e.setOnClickListener(null);
    view7f0a009e = null;
    view7f0a021e.setOnClickListener(null);
    view7f0a021e = null;
    view7f0a019f.setOnClickListener(null);
    view7f0a019f = null;
    view7f0a0263.setOnClickListener(null);
    view7f0a0263 = null;
    view7f0a0242.setOnClickListener(null);
    view7f0a0242 = null;
    view7f0a0124.setOnClickListener(null);
    view7f0a0124 = null;
    view7f0a011a.setOnClickListener(null);
    view7f0a011a = null;
    view7f0a01ff.setOnClickListener(null);
    view7f0a01ff = null;
    view7f0a01f8.setOnClickListener(null);
    view7f0a01f8 = null;
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a0196.setOnClickListener(null);
    view7f0a0196 = null;
    view7f0a028d.setOnClickListener(null);
    view7f0a028d = null;
  }
}
