/*
 * Looks up the radio group and the second and third radio buttons in the fragment's view and
 * stores them in its fields, throwing if a view is missing or of another type; unbind clears those
 * fields again.
 */
package com.sellebex.mehood.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.main_radio = Utils.findRequiredViewAsType(source, R.id.main_radio, "field 'main_radio'", RadioGroup.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio3'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_radio = null;
    target.radio2 = null;
    target.radio3 = null;
  }
}
