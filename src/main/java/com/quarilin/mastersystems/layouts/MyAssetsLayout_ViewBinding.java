/*
 * Fills and clears the six view fields of a MyAssetsLayout, using the same ids as the AssetLayout
 * binding because both inflate layout_asset. The constructor finds each view by id in the source
 * and casts it to the field's type, and unbind nulls the fields.
 */
package com.quarilin.mastersystems.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

public class MyAssetsLayout_ViewBinding implements Unbinder {
  private MyAssetsLayout target;

  public MyAssetsLayout_ViewBinding(MyAssetsLayout target) {
    this(target, target);
  }

  /**
   * The source is the layout itself when built through the one-argument constructor, since the
   * views were inflated as its children.
   */
  public MyAssetsLayout_ViewBinding(MyAssetsLayout target, View source) {
    this.target = target;

    target.status_icon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'status_icon'", ImageView.class);
    target.asset_img = Utils.findRequiredViewAsType(source, R.id.asset_img, "field 'asset_img'", ImageView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_asset_title = Utils.findRequiredViewAsType(source, R.id.txt_asset_title, "field 'txt_asset_title'", TextView.class);
    target.txt_asset_id = Utils.findRequiredViewAsType(source, R.id.txt_asset_id, "field 'txt_asset_id'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAssetsLayout target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_icon = null;
    target.asset_img = null;
    target.txt_status = null;
    target.txt_asset_title = null;
    target.txt_asset_id = null;
    target.txt_date = null;
  }
}
