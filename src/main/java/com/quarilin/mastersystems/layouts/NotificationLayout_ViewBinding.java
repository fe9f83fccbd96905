/*
 * Binds and releases the title and date text views of a NotificationLayout. The constructor looks
 * each one up by id in the source and stores it, and unbind sets both to null.
 */
package com.quarilin.mastersystems.layouts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

public class NotificationLayout_ViewBinding implements Unbinder {
  private NotificationLayout target;

  public NotificationLayout_ViewBinding(NotificationLayout target) {
    this(target, target);
  }

  public NotificationLayout_ViewBinding(NotificationLayout target, View source) {
    this.target = target;

    target.txt_asset_title = Utils.findRequiredViewAsType(source, R.id.txt_asset_title, "field 'txt_asset_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationLayout target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_asset_title = null;
    target.txt_date = null;
  }
}
