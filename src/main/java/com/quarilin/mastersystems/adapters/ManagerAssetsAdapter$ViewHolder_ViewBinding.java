/*
 * Fills ManagerAssetsAdapter.ViewHolder's view fields from a row view, in the form ButterKnife
 * uses for generated bindings. The constructor looks up each child by id and stores it on the
 * holder, and unbind later clears those same fields. A binding can be unbound only once.
 */
package com.quarilin.mastersystems.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

public class ManagerAssetsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagerAssetsAdapter.ViewHolder target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is missing from the row or the view has
   * the wrong type; the quoted field name appears in that error.
   */
  public ManagerAssetsAdapter$ViewHolder_ViewBinding(ManagerAssetsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layoutAssign = Utils.findRequiredViewAsType(source, R.id.assign_layout, "field 'layoutAssign'", RelativeLayout.class);
    target.status_icon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'status_icon'", ImageView.class);
    target.asset_img = Utils.findRequiredViewAsType(source, R.id.asset_img, "field 'asset_img'", ImageView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_asset_title = Utils.findRequiredViewAsType(source, R.id.txt_asset_title, "field 'txt_asset_title'", TextView.class);
    target.txt_asset_id = Utils.findRequiredViewAsType(source, R.id.txt_asset_id, "field 'txt_asset_id'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerAssetsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.layoutAssign = null;
    target.status_icon = null;
    target.asset_img = null;
    target.txt_status = null;
    target.txt_asset_title = null;
    target.txt_asset_id = null;
    target.txt_date = null;
  }
}
