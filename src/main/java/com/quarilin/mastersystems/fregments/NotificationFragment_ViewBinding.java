/*
 * Binds the recyclerView field of a NotificationFragment from a source view and clears it again on
 * unbind.
 */
package com.quarilin.mastersystems.fregments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

/**
 * Fills NotificationFragment's recyclerView from the source view; unbind nulls it.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // target is nulled below before the field is cleared, so a second unbind call fails here
    // instead of touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
