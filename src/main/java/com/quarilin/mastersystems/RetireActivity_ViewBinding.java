/*
 * Connects RetireActivity's toolbar, two text fields and retire button to the layout. The button
 * is wired through a debounced listener to retireBtnOnclick, and unbind reverses all of it.
 */
package com.quarilin.mastersystems;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RetireActivity_ViewBinding implements Unbinder {
  private RetireActivity target;

  private View retireBtnView;

  public RetireActivity_ViewBinding(RetireActivity target) {
    // Using the decor view as root lets lookups search the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RetireActivity_ViewBinding(final RetireActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextFinalActionTaken = Utils.findRequiredViewAsType(source, R.id.finalActionTaken, "field 'editTextFinalActionTaken'", EditText.class);
    target.editTextReferenceNo = Utils.findRequiredViewAsType(source, R.id.referenceNo, "field 'editTextReferenceNo'", EditText.class);
    // The button view is kept in retireBtnView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.retire_btn, "field 'buttonRetireBtn' and method 'retireBtnOnclick'");
    target.buttonRetireBtn = Utils.castView(view, R.id.retire_btn, "field 'buttonRetireBtn'", Button.class);
    retireBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retireBtnOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RetireActivity target = this.target;
    // Calling unbind twice throws. After the first call the fields are null and the listener is
    // removed, so the views no longer point at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editTextFinalActionTaken = null;
    target.editTextReferenceNo = null;
    target.buttonRetireBtn = null;

    retireBtnView.setOnClickListener(null);
    retireBtnView = null;
  }
}
