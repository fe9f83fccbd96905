/*
 * Fills and clears the view fields of an AssetLayout. The constructor looks up each child view by
 * id in the source view and stores it in the matching package-private field. unbind later sets
 * every one of those fields back to null.
 */
package com.quarilin.mastersystems.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

public class AssetLayout_ViewBinding implements Unbinder {
  private AssetLayout target;

  public AssetLayout_ViewBinding(AssetLayout target) {
    this(target, target);
  }

  /**
   * Each lookup names its field in the quoted text, which ButterKnife puts in the error it raises
   * when the id is missing or the view has another type.
   */
  public AssetLayout_ViewBinding(AssetLayout target, View source) {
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
    AssetLayout target = this.target;
    // A second unbind call fails here, because the first one nulls target.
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
